/*
 * Draws the body of a profile screen as a callable object. It shows an optional loading spinner
 * and a translated status line, both driven by shared mutable state. Below them is a tappable
 * gradient membership card, then two titled sections whose contents come from PairAction and
 * ContentLambda. The constructor only collects state holders and callbacks. invoke() reads
 * isLoading and statusText during composition, so changing either one recomposes this content.
 */
package app.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.camera2.ProfileSource
import app.icons.pro.IconProvider
import app.navigation.ScreenRouter
import app.theme.Palette
import app.ui.I18n
import app.ui.PairAction
import app.ui.effects.pressScaleClickable
import com.pelvavan.app.PelvaVanApplication

/**
 * Holds no state of its own. Every holder is owned by the caller, and several are passed on
 * untouched to the section builders.
 */
internal class ProfileScreenContent(
    private val colors: Palette,
    private val onClick: () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val statusText: MutableState<String?>,
    private val application: PelvaVanApplication,
    private val sheetVisible: MutableState<Boolean>,
    private val themeState: State<*>,
    private val navController: ScreenRouter,
    private val userState: State<*>,
    private val refreshState: MutableState<*>,
    private val aboutVisible: MutableState<Boolean>
) {
    /**
     * Declared as operator invoke so a caller can render it by writing instance(), the same way
     * this code renders PairAction and ContentLambda.
     */
    @Composable
    operator fun invoke() {
        // The 24dp spinner appears only while isLoading is true. It sits above the rest of the
        // content rather than replacing it.
        if (isLoading.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(24.dp),
                strokeWidth = 2.dp
            )
        }
        // A null status shows nothing. A non-null value is used as a translation key and is not
        // shown as raw text.
        statusText.value?.let {
            Text(
                I18n.translate(it),
                color = colors.accent,
                fontSize = 13.sp
            )
        }
        // Membership card
        Row(
            Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(22.dp))
                .background(Brush.linearGradient(listOf(colors.gradientStart, colors.gradientEnd)))
                .border(1.dp, colors.accent.copy(alpha = 0.35f), RoundedCornerShape(22.dp))
                .pressScaleClickable(0.98f, onClick)
                .heightIn(min = 76.dp)
                .padding(16.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 44dp accent badge holds a 22dp icon centered in it, which leaves 11dp of accent
            // on every side.
            Box(
                Modifier
                    .size(44.dp)
                    .clip(RoundedCornerShape(13.dp))
                    .background(colors.accent),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    IconProvider.cardIcon(), null,
                    Modifier.size(22.dp), colors.onAccent
                )
            }
            // weight(1.0f) gives this column all the width the badge and trailing icon don't use,
            // so the trailing icon always sits at the right edge.
            Column(
                Modifier.weight(1.0f),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // This title is the only text on the card that bypasses I18n.translate, so it
                // reads the same in every language.
                Text(
                    "hue PRO", color = colors.textPrimary, fontSize = 17.sp, fontWeight = FontWeight.SemiBold
                )
                Text(
                    I18n.translate("了解会员权益与可用服务"),
                    color = colors.textSecondary, fontSize = 14.sp
                )
                Text(
                    I18n.translate("全部年份滤镜包无限导出 · AI 建议 · IxvoRio"),
                    color = colors.accent, fontSize = 12.sp
                )
            }
            // With a null contentDescription, accessibility services treat the icon as decorative.
            Icon(
                ProfileSource.trailingIcon(), contentDescription = null,
                tint = colors.accent
            )
        }
        // PairAction is built from the shared state holders and invoked at once inside the
        // section.
        ProfileSection(I18n.translate("设置")) {
            PairAction(application, sheetVisible, themeState, navController, userState, refreshState)()
        }
        ProfileSection(I18n.translate("关于")) {
            // The about-dialog flag, router and palette are passed on together with the literal 1,
            // which is forwarded unchanged.
            ContentLambda(application, navController, aboutVisible, colors, 1)()
        }
    }
}
