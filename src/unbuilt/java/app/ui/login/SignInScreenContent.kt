/*
 * Lays out a sign-in card inside a constraint-aware box: a header row, a two-line headline, then a
 * fading content column with the main action button, an outlined secondary button, the consent
 * row, an optional note, an animated status message, a footer line and an optional recheck action.
 * All inputs arrive through the constructor and are read on each recomposition. Output leaves only
 * through the three MutableState fields and the callbacks. Alpha values are read inside
 * graphicsLayer blocks, so fades update in the draw phase. Callers pass the
 * BoxWithConstraintsScope from the enclosing box, since both the card's height and its alignment
 * come from that scope.
 */
package app.ui.login

import app.auth.AuthRequest
import app.auth.SmsLoginState
import app.i18n.translate
import app.account.session.LoginUiState
import app.theme.ThemeColors
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTag
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Holds the inputs for the sign-in card. The three MutableState fields are written from inside it:
 * the main button sets agreement to true, the outlined button clears codeSent, and the consent row
 * toggles agreed.
 */
class SignInScreenContent(
    val colors: ThemeColors,
    val contentAlpha: State<Float>,
    val buttonAlpha: State<Float>,
    val hapticFeedback: HapticFeedback,
    val enabled: Boolean,
    val interactionSource: MutableInteractionSource,
    val showAppleNote: Boolean,
    val pendingRequest: AuthRequest?,
    val authState: LoginUiState,
    val loading: Boolean,
    val userProfile: SmsLoginState,
    val onSubmit: () -> Unit,
    val photoUrl: String?,
    val checking: Boolean,
    val showRecheck: Boolean,
    val errorMessage: String?,
    val onRecheck: () -> Unit,
    val agreement: MutableState<Boolean>,
    val agreed: MutableState<Boolean>,
    val codeSent: MutableState<Boolean>
) {
    /**
     * Takes the box scope explicitly so it can read the available height and use the box-only
     * align modifier outside the box's own lambda.
     */
    @Composable
    operator fun invoke(boxScope: BoxWithConstraintsScope) {
        // Used as the minimum height after verticalScroll, so short content is centered vertically
        // in the viewport by Arrangement.Center, while taller content grows past it and scrolls.
        val cardMaxHeight = boxScope.maxHeight

        Column(
            modifier = with(boxScope) {
                // align exists only on the box scope, hence the with block. widthIn before
                // fillMaxWidth caps the fill: on a 600dp-wide box the column is 460dp wide and
                // centered, while on a 360dp box it takes the full 360dp.
                Modifier
                    .widthIn(max = 460.dp)
                    .fillMaxWidth()
                    .align(Alignment.TopCenter)
            }
                .verticalScroll(rememberScrollState())
                .heightIn(min = cardMaxHeight)
                .padding(horizontal = 28.dp, vertical = 28.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Header row holding the icon and the app name, spaced 10dp apart.
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                LoginAppIcon()

                Text(
                    text = "Tintly",
                    color = colors.secondaryTextColor,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Spacer(Modifier.height(42.dp))
            // A line break is added after each full-width comma in the translated headline, so the
            // source text renders as two lines. A translation that uses a different comma
            // character gets no break.
            Text(
                text = translate("把日常，调成喜欢的模样。").replace("，", "，\n"),
                color = colors.textColor,
                fontSize = 34.sp,
                fontFamily = FontFamily.Serif,
                letterSpacing = (-0.8).sp,
                lineHeight = 42.sp
            )
            // Everything below the headline fades with contentAlpha. Reading the value inside the
            // layer lambda means a change only redraws, without recomposing the column.
            Column(
                modifier = Modifier
                    .padding(top = 32.dp)
                    .graphicsLayer { alpha = contentAlpha.value },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val buttonShape = RoundedCornerShape(18.dp)
                // Colors are inverted relative to the surrounding text: the container uses the
                // text color and the label uses the accent.
                val buttonColors = ButtonDefaults.buttonColors(
                    containerColor = colors.textColor,
                    contentColor = colors.accent
                )
                // A press gives a haptic tick and then sets agreement to true; whatever reacts to
                // that value sits outside this composable. The button's own buttonAlpha multiplies
                // with the column's contentAlpha, so it can fade separately.
                Button(
                    onClick = {
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        agreement.value = true
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 58.dp)
                        .graphicsLayer { alpha = buttonAlpha.value }
                        .semantics(mergeDescendants = false) {
                            // Gives UI tests a stable handle. mergeDescendants = false keeps the
                            // label's own semantics separate.
                            testTag = "login-send-code"
                        },
                    enabled = enabled,
                    shape = buttonShape,
                    colors = buttonColors,
                    interactionSource = interactionSource
                ) {
                    // The label's content is chosen from authState and loading.
                    SignInButtonContent(authState, loading, colors)
                }
                Spacer(Modifier.height(10.dp))
                // All of these must hold: agreed, the note is shown, a request is pending, and
                // none of the three busy flags (authState.busy, loading, userProfile.busy) is set.
                val showBack = agreed.value && showAppleNote && pendingRequest != null && !authState.busy && !loading && !userProfile.busy
                // Clearing codeSent is its only effect, and it stays disabled unless showBack
                // holds.
                OutlinedButton(
                    onClick = {
                        codeSent.value = false
                    },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 56.dp),
                    enabled = showBack,
                    shape = RoundedCornerShape(18.dp),
                    colors = ButtonDefaults.outlinedButtonColors(contentColor = colors.textColor)
                ) {}
                Spacer(Modifier.height(8.dp))
                // Only authState.busy disables the row. loading and userProfile.busy do not.
                SignInConsentRow(
                    checked = agreed.value,
                    onCheckedChange = { agreed.value = it },
                    onOpenAgreement = onSubmit,
                    enabled = !authState.busy
                )
                // The same flag gates showBack above, so the outlined button is never enabled
                // while this note is hidden.
                if (showAppleNote) {
                    Text(
                        text = translate("手机号账户与 Apple 账户相互独立。即使 Apple ID 使用同一手机号，也不会共享数据或订阅，因为 Apple 不会向 PelvaVan 提供 Apple ID 的手机号。"),
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 8.dp),
                        color = colors.secondaryTextColor,
                        fontSize = 12.sp,
                        lineHeight = 18.sp,
                        textAlign = TextAlign.Start
                    )
                }
                // Shown while busy even when photoUrl is null, so SignInStatusMessage can receive
                // null. It fades in over 180ms and out over 120ms.
                AnimatedVisibility(
                    visible = photoUrl != null || authState.busy,
                    enter = fadeIn(tween(180)),
                    exit = fadeOut(tween(120))
                ) {
                    SignInStatusMessage(photoUrl, colors)
                }
                // Always shown, whatever the busy or error state.
                Text(
                    text = translate("照片默认留在设备上"),
                    modifier = Modifier.padding(top = 16.dp),
                    color = colors.secondaryTextColor,
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
                // Shown only when recheck is requested, nothing is checking and there is no error.
                // For example, checking = false, showRecheck = true and errorMessage = null shows
                // the recheck row.
                if (!checking && showRecheck && errorMessage == null) {
                    // While a sign-in is running the recheck action is shown as plain text only
                    if (authState.busy || loading) {
                        Text(
                            text = translate("重新检查登录状态"),
                            modifier = Modifier.padding(vertical = 12.dp),
                            color = colors.tertiaryTextColor,
                            fontSize = 12.sp,
                            textAlign = TextAlign.Center
                        )
                    } else {
                        // When idle, the same text becomes a tappable link that calls onRecheck.
                        RecheckLink(translate("重新检查登录状态"), onRecheck)
                    }
                }
            }
        }
    }
}
