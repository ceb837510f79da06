/*
 * Renders the body of a profile screen as a composable function object: an optional loading
 * spinner and localized subtitle, a pressable membership card, and two SettingsGroup sections.
 * SettingsContentLambda and AccountContentLambda build the contents of those sections. The
 * constructor captures the palette, the card's click handler, and the states that the body reads
 * or passes on to the section contents. Because isLoading and subtitle are read during
 * composition, changes to them cause this body to recompose. The call follows the usual pattern of
 * taking a Composer and a changed mask, then either running with optional tracing or skipping.
 */
package app.ui.account

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.pelvavan.app.PelvaVanApplication
import app.i18n.Localizer
import app.icons.badge.BadgeIcon
import app.icons.trailing.TrailingIcon
import app.nb.ThemeColors
import app.ui.clickable.pressClickable
import app.ui3.SettingsContentLambda
import app.ui3.localized
import app.util.roundCorners
import app.util.roundedBorder

class ProfileScreenLambda(
    val palette: ThemeColors,
    val onClick: () -> Unit,
    val isLoading: MutableState<Boolean>,
    val subtitle: MutableState<String?>,
    val app: PelvaVanApplication,
    val editState: MutableState<Any?>,
    val mode: State<Any?>,
    val repository: Localizer,
    val modeState: State<Any?>,
    val draftState: MutableState<Any?>,
    val aboutFlag: MutableState<Any?>,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        val changed = second as Int
        // The body is skipped only when the low two bits of changed equal 2 and the composer
        // permits skipping; in that case skipToGroupEnd reuses the previous output.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -174061420,
                    changed,
                    -1,
                    "com.pelvavan.app.ui.account.ProfileScreen.<anonymous> (ProfileScreen.kt:145)",
                )
            }
            (@Composable {
                // The enclosing block is invoked at once with the same composer and changed. The
                // 24dp spinner appears only while isLoading is true and does not replace the
                // content below it.
                if (isLoading.value) {
                    CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                }
                // A null subtitle draws nothing; a non-null one is passed through localized before
                // display.
                subtitle.value?.let {
                    Text(
                        localized(it),
                        color = palette.accent,
                        fontSize = 13.sp,
                    )
                }
                // Membership card: rounded gradient background with a thin accent border, scaling slightly when pressed.
                val cardShape = roundCorners(Modifier.fillMaxWidth(), 22f)
                // Modifiers apply in chain order: the gradient follows roundCorners, the border
                // follows the background, and pressClickable wraps all three. heightIn and padding
                // come last, so the 16dp padding lies inside the clickable card.
                val cardBackground = cardShape.background(Brush.linearGradient(listOf(palette.gradientStart, palette.gradientEnd)))
                val cardBorder = roundedBorder(22f, cardBackground, 1.dp, palette.accent.copy(alpha = 0.35f))
                // onClick comes from the constructor, so pressing the card runs the caller's
                // handler.
                val cardModifier = pressClickable(cardBorder, 0.98f, onClick)
                    .heightIn(min = 76.dp)
                    .padding(16.dp)
                Row(
                    cardModifier,
                    horizontalArrangement = Arrangement.spacedBy(14.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        roundCorners(Modifier.size(44.dp), 13f).background(palette.accent),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The badge icon passes a null content description and is tinted with
                        // onAccent against the accent square.
                        Icon(BadgeIcon.vector(), null, Modifier.size(22.dp), palette.onAccent)
                    }
                    // weight(1f) gives the text column all remaining row width, which pushes the
                    // trailing icon to the end.
                    Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                        Text(
                            "hue PRO",
                            color = palette.textPrimary,
                            fontSize = 17.sp,
                            fontWeight = FontWeight.SemiBold,
                        )
                        Text(
                            localized("了解会员权益与可用服务"),
                            color = palette.textSecondary,
                            fontSize = 14.sp,
                        )
                    }
                    Icon(TrailingIcon.vector(), contentDescription = null, tint = palette.accent)
                }
                // Both sections are headed by localized strings, and each wraps its content in
                // rememberComposableLambda with a fixed key. The settings content receives the
                // app, the edit, mode and draft states, and the Localizer.
                SettingsGroup(
                    localized("设置"),
                    rememberComposableLambda(
                        -830808860,
                        true,
                        SettingsContentLambda(app, editState, mode, repository, modeState, draftState),
                    ),
                )
                // The second section uses AccountContentLambda with kind 1, handing it aboutFlag
                // and the palette.
                SettingsGroup(
                    localized("关于"),
                    rememberComposableLambda(
                        1521868827,
                        true,
                        AccountContentLambda(app, repository, aboutFlag, palette, 1),
                    ),
                )
            } as (Composer, Int) -> Unit)(composer, changed)
            // Trace end is emitted only while tracing is active, matching the earlier trace start.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
