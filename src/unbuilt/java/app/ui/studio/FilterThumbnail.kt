/*
 * Draws the tile for the unfiltered choice: a 106 dp wide column holding a rounded preview box and
 * a one-line translated caption, tapped through a pressable modifier that forwards to onClick.
 * selectionAlpha drives both the semantics block and the highlight, and only when it is exactly 0f
 * does the tile get an accent border and an accent caption.
 */
package app.ui.studio

import app.theme.ThemeColors
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.compose2.CallbackAction
import app.ui.compose2.FloatBlock
import app.ui.clickable.pressable
import app.ui3.I18n

class FilterThumbnail(
    val selectionAlpha: Float,
    val onClick: (String?) -> Unit,
    val colors: ThemeColors,
    val thumbnail: Bitmap?
) {
    @Composable
    operator fun invoke() {
        // The semantics and click objects are remembered with their inputs as keys, so each is
        // rebuilt only when selectionAlpha or onClick changes rather than on every recomposition.
        Column(
            modifier = Modifier
                .width(106.dp)
                .semantics(properties = remember(selectionAlpha) { FloatBlock(selectionAlpha, 7) })
                .pressable(onClick = remember(onClick) { CallbackAction(onClick, 9) }),
            verticalArrangement = Arrangement.spacedBy(5.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Clip comes before background and border so the surface fill is cut to the 8 dp
            // corners; the border is 2 dp when selectionAlpha is 0f and 0 dp otherwise, so 0.5f,
            // for example, leaves no visible outline.
            Box(
                modifier = Modifier
                    .width(106.dp)
                    .height(68.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(colors.surface)
                    .border(
                        if (selectionAlpha == 0f) 2.dp else 0.dp,
                        if (selectionAlpha == 0f) colors.accent else Color.Transparent,
                        RoundedCornerShape(8.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // A null thumbnail leaves only the empty surface-colored box, while a present one
                // is cropped to fill the 106 by 68 dp area, so its edges are cut when its aspect
                // ratio differs.
                val bitmap = thumbnail
                if (bitmap != null) {
                    Image(
                        bitmap = bitmap.asImageBitmap(),
                        contentDescription = null,
                        modifier = Modifier.fillMaxSize(),
                        contentScale = ContentScale.Crop
                    )
                }
            }
            Text(
                text = I18n.translate("无滤镜"),
                color = if (selectionAlpha == 0f) colors.accent else colors.textPrimary,
                fontSize = 11.sp,
                maxLines = 1
            )
        }
    }
}
