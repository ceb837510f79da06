/*
 * Builds two pieces of the filter picker: a per-pixel routine that applies a lookup-table filter
 * and blends it into an accumulation buffer, and the composable for the "no filter" thumbnail.
 * blendPixelRange returns a worker over a pixel range [start, end), so callers can split one image
 * into several ranges. noFilterThumbnail treats intensity 0 as selected and reports 0 through
 * onSelect when tapped.
 */
package app.filter2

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
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.pressClickable
import app.filter.FilterTable
import app.palette.Palette
import app.ui.localized

/**
 * 处理像素区间 [start, end)：每个像素 4 字节，按通道查表，
 * 颜色变换非恒等时再做变换，最后与 out 中已有值按 blend 混合
 */
internal fun blendPixelRange(
    table: FilterTable,
    pixels: ByteArray,
    transform: ToneAdjuster,
    out: FloatArray,
    blend: Float
): (Int, Int) -> Unit = { start, end ->
    val rgb = FloatArray(3)
    for (i in start * 4 until end * 4 step 4) {
        // The RGBA byte at offset i is masked with 0xff to get an index from 0 to 255 into the
        // channel's table, which is read as an IntArray; the alpha byte at i + 3 and out[i + 3]
        // are never touched.
        var r = (table.red as IntArray)[pixels[i].toInt() and 0xff].toFloat()
        var g = (table.green as IntArray)[pixels[i + 1].toInt() and 0xff].toFloat()
        var b = (table.blue as IntArray)[pixels[i + 2].toInt() and 0xff].toFloat()
        // An identity transform is skipped, so the table values go straight to blending.
        if (!transform.isIdentity()) {
            // Results land in the rgb scratch array, which is allocated once for each call of the
            // returned lambda and reused for every pixel in that range.
            transform.apply(r, rgb, g, b)
            r = rgb[0]
            g = rgb[1]
            b = rgb[2]
        }
        // out must use the same 4-per-pixel layout as pixels; blend 1 keeps the existing value,
        // blend 0 replaces it with the filtered one, e.g. out 100, r 200, blend 0.25 gives (100 −
        // 200) × 0.25 + 200 = 175.
        out[i] = (out[i] - r) * blend + r
        out[i + 1] = (out[i + 1] - g) * blend + g
        out[i + 2] = (out[i + 2] - b) * blend + b
    }
}

/**
 * “无滤镜”缩略图 — 强度为 0 时视为选中，显示描边并高亮标签
 */
internal fun noFilterThumbnail(
    intensity: Float,
    onSelect: (Float) -> Unit,
    palette: Palette,
    sourceBitmap: Bitmap?,
    preview: State<ImageBitmap?>
): @Composable () -> Unit = {
    Column(
        modifier = Modifier
            .width(106.dp)
            .semantics { selected = intensity == 0f }
            .pressClickable(onClick = { onSelect(0f) }),
        verticalArrangement = Arrangement.spacedBy(5.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The border is 2dp in the accent colour only when intensity is exactly 0f, otherwise 0dp
        // and transparent.
        Box(
            modifier = Modifier
                .width(106.dp)
                .height(68.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(palette.surface)
                .border(
                    width = if (intensity == 0f) 2.dp else 0.dp,
                    color = if (intensity == 0f) palette.accent else Color.Transparent,
                    shape = RoundedCornerShape(8.dp)
                )
        ) {
            // 优先显示已生成的预览，否则退回原图
            val previewImage = preview.value
            // Reading preview.value here makes the thumbnail recompose when the preview state
            // changes.
            if (previewImage != null) {
                Image(bitmap = previewImage, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
            } else {
                // remember is keyed on the bitmap, so asImageBitmap reruns only for a different
                // bitmap; if both images are null the box shows just the surface background.
                sourceBitmap?.let { bitmap ->
                    val image = remember(bitmap) { bitmap.asImageBitmap() }
                    Image(bitmap = image, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
                }
            }
        }
        // The label colour follows the same intensity == 0f test as the border and the selected
        // semantics.
        Text(
            text = localized("\u65e0\u6ee4\u955c"),
            color = if (intensity == 0f) palette.accent else palette.textSecondary,
            fontSize = 11.sp,
            maxLines = 1
        )
    }
}
