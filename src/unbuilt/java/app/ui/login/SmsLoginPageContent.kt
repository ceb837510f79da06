/*
 * Draws a two-step phone sign-in screen in Compose: a phone-number step and, when smsMode is true,
 * a code-entry step. The class takes every value and callback through its constructor and draws
 * them when invoked with a BoxWithConstraintsScope, whose maximum height and width select compact,
 * short and narrow layouts. Moving between steps only writes toggleState: the back arrow and the
 * change-number button set it false, and the return-to-code button sets it true. Submission is
 * gated by canSend, agreementChecked, the code length and a comparison of countdownState against
 * state.codeExpiresAt, and the same test appears in the keyboard action and in the footer button.
 * The class keeps no state of its own; toggleState, countdownState and resendState arrive as
 * MutableState instances owned by the caller.
 */
package app.ui.login

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.material.icons.outlined.Sms
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.SmsErrorType
import app.auth.SmsLoginState
import app.i18n.localized
import app.i18n.localizedFormat
import app.icons.phoneValidIcon

/**
 * Holds the inputs for one screen so the layout can be called like a function. Reading
 * countdownState.value during composition subscribes the layout to it, so each tick of that state
 * recomposes and re-evaluates the expiry checks. toggleState and resendState are only written
 * here, never read.
 */
class SmsLoginPageContent(
    val smsMode: Boolean, val state: SmsLoginState, val toggleState: MutableState<Boolean>, val primaryColor: Color, val containerColor: Color,
    val onBackClick: () -> Unit, val accentColor: Color, val dimColor: Color, val hintColor: Color, val onPhoneChanged: (String) -> Unit,
    val phoneFocusRequester: FocusRequester, val canSend: Boolean, val agreementChecked: Boolean,
    val onSubmit: () -> Unit, val resendSeconds: Long, val onResend: () -> Unit, val countdownState: MutableState<Long>,
    val codeFocusRequester: FocusRequester, val phoneText: String, val onCodeChanged: (String) -> Unit, val bannerColor: Color,
    val onAgreementToggle: (Boolean) -> Unit, val onAgreementClick: () -> Unit, val resendState: MutableState<Boolean>
) {
    /**
     * Builds the whole screen: a fixed header row, a scrolling middle column and a footer column
     * pinned below it. It should be called from inside a BoxWithConstraints, because the layout
     * depends on the scope's maxHeight and maxWidth and on its align modifier.
     */
    @Composable
    operator fun invoke(scope: BoxWithConstraintsScope) {
        val state = state
        // Height thresholds: at 500dp maxHeight the layout is compact but not short; at 300dp it
        // is both. At 340dp maxWidth the side padding is 20dp, and at 360dp or more it is 28dp.
        val isCompact = scope.maxHeight < 590.dp
        val isShort = scope.maxHeight < 320.dp
        val horizontalPadding = if (scope.maxWidth < 360.dp) 20.dp else 28.dp
        // This is an upper bound, not a fixed size. On a 400dp-wide screen the column fills the
        // width, while on an 800dp screen it stays 536dp wide and is centred.
        val contentWidth = 536.dp

        // with(scope) is needed because align is an extension of the box scope. Modifier order
        // matters: widthIn caps the width before fillMaxSize, and the padding is applied inside
        // that cap, so at 28dp the content is 536 − 56 = 480dp wide.
        Column(
            modifier = with(scope) { Modifier.widthIn(max = contentWidth).fillMaxSize().align(Alignment.TopCenter) }
                .padding(horizontal = horizontalPadding),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            // Header row: a back arrow or a spacer, the title, a flexible gap, the step indicator
            // and a close button.
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Only the code step gets a back arrow. It returns to the phone step by clearing
                // toggleState and is disabled while a request is busy. The phone step puts
                // HeaderSpacer in that slot instead.
                if (smsMode) {
                    IconButton(
                        onClick = { toggleState.value = false },
                        modifier = Modifier.size(44.dp),
                        enabled = !state.busy,
                    ) {
                        Icon(
                            imageVector = Icons.Default.ArrowBack,
                            contentDescription = null,
                            tint = primaryColor,
                        )
                    }
                } else {
                    HeaderSpacer()
                }
                Text(
                    text = "Lumora",
                    color = primaryColor,
                    fontSize = 23.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = FontFamily.Serif,
                    letterSpacing = (-0.8).sp,
                )
                // The weighted spacer takes all leftover width, which pushes the step indicator
                // and close button to the right end of the row.
                Spacer(
                    modifier = Modifier.weight(1f),
                )
                // Two-step progress indicator; the second bar lights up on the code step.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(5.dp),
                    verticalAlignment = Alignment.Top,
                    modifier = Modifier.clearAndSetSemantics {},
                ) {
                    // The first bar is always lit. clearAndSetSemantics on the enclosing row hides
                    // both bars from accessibility services, because they are purely visual.
                    Box(
                        modifier = Modifier
                            .width(18.dp)
                            .height(3.dp)
                            .clip(CircleShape)
                            .background(accentColor),
                    )
                    Box(
                        modifier = Modifier
                            .width(18.dp)
                            .height(3.dp)
                            .clip(CircleShape)
                            .background(if (smsMode) accentColor else dimColor),
                    )
                }
                // The close button calls onBackClick on either step and, like the back arrow, is
                // disabled while busy.
                IconButton(
                    onClick = onBackClick,
                    modifier = Modifier.size(44.dp).background(containerColor, CircleShape),
                    enabled = !state.busy,
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = null,
                        tint = primaryColor,
                    )
                }
            }

            // error and codeExpiresAt are read once into locals and used by both the scrolling
            // body and the footer.
            val error = state.error
            val codeExpiresAt = state.codeExpiresAt

            // weight(1f) gives this column whatever height the header and footer leave, so only
            // the middle part scrolls and the footer stays at the bottom. The top padding is 40dp
            // normally and 16dp when compact, and the section spacing is 36dp or 24dp.
            Column(
                modifier = Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(
                    top = 40.dp.takeIf { !isCompact } ?: 16.dp,
                    bottom = 24.dp,
                ),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.spacedBy(36.dp.takeIf { !isCompact } ?: 24.dp),
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(18.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Compact layouts drop the 64dp icon badge to save vertical space.
                    if (!isCompact) {
                        Box(
                            modifier = Modifier
                                .size(64.dp)
                                .background(
                                    accentColor.copy(alpha = 0.09f),
                                    RoundedCornerShape(22.dp),
                                ),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                imageVector = if (smsMode) Icons.Outlined.Sms else Icons.Outlined.PhoneAndroid,
                                contentDescription = null,
                                modifier = Modifier.size(28.dp),
                                tint = accentColor,
                            )
                        }
                    }
                    // The title changes with the step. Compact layouts shrink it from 36sp/44sp to
                    // 30sp/38sp for font size and line height.
                    Text(
                        text = localized(
                            if (smsMode) {
                                "输入验证码"
                            } else {
                                "用手机号登录"
                            }
                        ),
                        fontSize = if (isCompact) 30.sp else 36.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = (-1.2).sp,
                        lineHeight = if (isCompact) 38.sp else 44.sp,
                        color = primaryColor,
                    )
                    // The code step shows the number the code went to, as a button that leads back
                    // to the phone step.
                    if (smsMode) {
                        Column(
                            verticalArrangement = Arrangement.spacedBy(6.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // When error is SendUncertain, the label above the number switches
                            // from the sent-to wording to the plain phone-number label.
                            Text(
                                text = localized(
                                    if (error == SmsErrorType.SendUncertain) {
                                        "手机号码"
                                    } else {
                                        "验证码已发送至"
                                    }
                                ),
                                color = hintColor,
                                fontSize = 14.sp,
                            )
                            // Tapping the number clears toggleState, just like the header back
                            // arrow, so the user can edit the phone.
                            TextButton(
                                onClick = { toggleState.value = false },
                                modifier = Modifier.heightIn(min = 44.dp),
                                enabled = !state.busy,
                                contentPadding = PaddingValues(0.dp),
                            ) {
                                Text(
                                    text = state.phone,
                                    color = primaryColor,
                                )
                                Text(
                                    text = "修改",
                                    color = accentColor,
                                )
                            }
                        }
                    } else {
                        Text(
                            text = localized("欢迎回来。新号码验证后将自动注册。"),
                            color = hintColor,
                            fontSize = 14.sp,
                            lineHeight = 23.sp,
                        )
                    }
                }

                // Code-step body: a label, the code input, a resend button and, once the code has
                // expired, an expiry notice.
                if (smsMode) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(20.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = localized("6 位短信验证码"),
                            color = primaryColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        // The final lambda is the input's submit action. It calls onSubmit only
                        // when the footer's canSubmit test would also pass, so both entry points
                        // accept exactly the same input.
                        CodeInputField(
                            state.code,
                            onCodeChanged,
                            !state.busy,
                            codeFocusRequester,
                            accentColor,
                            containerColor,
                            isShort,
                            {
                                // Example: a five-character code never submits. With six
                                // characters, codeExpiresAt 0 is treated as no known expiry and is
                                // allowed. countdownState 1000 against an expiry of 1200 passes,
                                // while 1200 against 1200 fails.
                                if (canSend && agreementChecked && state.code.length == 6 &&
                                    (state.codeExpiresAt == 0L || countdownState.value < state.codeExpiresAt)
                                ) {
                                    onSubmit()
                                }
                            },
                        )
                        // Resend needs canSend, no busy request and a finished countdown. While
                        // disabled, the text takes hintColor instead of the accent.
                        TextButton(
                            onClick = onResend,
                            modifier = Modifier.heightIn(min = 44.dp),
                            enabled = canSend && !state.busy && resendSeconds == 0L,
                            colors = ButtonDefaults.textButtonColors(
                                contentColor = accentColor,
                                disabledContentColor = hintColor,
                            ),
                            contentPadding = PaddingValues(0.dp),
                        ) {
                            // While the countdown runs, the label shows the remaining seconds (for
                            // example, 42 is formatted into the %ld pattern). At zero it switches
                            // to the plain resend label.
                            Text(
                                text = if (resendSeconds > 0L) {
                                    localizedFormat("%ld 秒后重发", resendSeconds)
                                } else {
                                    localized("重新发送")
                                },
                            )
                        }
                        // The code has run past its expiry time.
                        if (codeExpiresAt > 0L && countdownState.value >= codeExpiresAt) {
                            // This notice only informs the user. The submit checks already reject
                            // the code from the moment countdownState.value reaches codeExpiresAt.
                            NoticeText(localized("短信验证码已过期，请重新发送。"), hintColor, accentColor)
                        }
                    }
                } else {
                    // Phone-step body: a label, a bordered input row, a region hint and, if a code
                    // is pending, a way back to the code step.
                    Column(
                        verticalArrangement = Arrangement.spacedBy(18.dp),
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Text(
                            text = localized("手机号码"),
                            color = primaryColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = 72.dp)
                                .background(containerColor, RoundedCornerShape(18.dp))
                                .border(1.dp, dimColor, RoundedCornerShape(18.dp))
                                .padding(horizontal = 18.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The country prefix is drawn as fixed text and is not part of
                            // state.phone.
                            Text(
                                text = "+86",
                                color = primaryColor,
                                fontSize = 19.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = FontFamily.Monospace,
                            )
                            // A 1dp-wide, 24dp-tall bar separates the prefix from the input.
                            Box(
                                modifier = Modifier
                                    .width(1.dp)
                                    .height(24.dp)
                                    .background(dimColor),
                            )
                            // This is a controlled field: it shows state.phone, so typed text only
                            // appears once the change callback updates the state and recomposes.
                            // It is disabled while busy and exposes phoneText as its accessibility
                            // description.
                            BasicTextField(
                                value = state.phone,
                                onValueChange = onPhoneChanged,
                                modifier = Modifier
                                    .weight(1f)
                                    .padding(vertical = 20.dp)
                                    .focusRequester(phoneFocusRequester)
                                    .testTag("sms-phone")
                                    .semantics { contentDescription = phoneText },
                                enabled = !state.busy,
                                textStyle = TextStyle(
                                    color = primaryColor,
                                    fontSize = 19.sp,
                                    fontFamily = FontFamily.Monospace,
                                ),
                                keyboardOptions = KeyboardOptions(
                                    keyboardType = KeyboardType.Phone,
                                    imeAction = ImeAction.Next,
                                ),
                                keyboardActions = KeyboardActions(
                                    onNext = {
                                        if (agreementChecked && canSend && resendSeconds == 0L) {
                                            // The keyboard's Next key requests a code under the
                                            // same conditions as the phone-step footer button:
                                            // agreement checked, canSend, and no running
                                            // countdown.
                                            onResend()
                                        }
                                    },
                                ),
                                singleLine = true,
                                cursorBrush = SolidColor(accentColor),
                                // Shows a hint until a number is typed.
                                decorationBox = { innerTextField ->
                                    Box {
                                        // The hint is drawn first in the same Box, so the caret
                                        // from innerTextField sits on top of it. Once any
                                        // character is typed, the hint disappears.
                                        if (state.phone.isEmpty()) {
                                            Text(
                                                text = "请输入手机号",
                                                color = hintColor,
                                            )
                                        }
                                        // innerTextField must be called inside the decoration box,
                                        // or the editable text and cursor are not drawn.
                                        innerTextField()
                                    }
                                },
                            )
                            // The 20dp trailing icon appears only while agreementChecked is true.
                            if (agreementChecked) {
                                Icon(
                                    imageVector = phoneValidIcon(),
                                    contentDescription = null,
                                    modifier = Modifier.size(20.dp),
                                    tint = accentColor,
                                )
                            }
                        }
                        // A fixed 12sp hint under the input row, shown on every phone-step layout.
                        Text(
                            text = localized("仅支持中国大陆手机号"),
                            color = hintColor,
                            fontSize = 12.sp,
                        )
                        // A code was already requested: offer to go back to the code step.
                        if (state.pendingVerification != null) {
                            // Setting toggleState to true switches straight to the code step
                            // without sending a new code. The button is disabled while busy.
                            TextButton(
                                onClick = { toggleState.value = true },
                                enabled = !state.busy,
                                colors = ButtonDefaults.textButtonColors(contentColor = accentColor),
                            ) {
                                Text(text = "输入已收到的验证码")
                            }
                        }
                    }
                }

                // Any non-null error, including SendUncertain, is shown on either step below the
                // body, with its text produced by errorMessage.
                if (error != null) {
                    NoticeText(errorMessage(error), hintColor, accentColor)
                }
            }

            // The footer sits outside the scrolling column, so the primary button stays visible
            // even when the body overflows.
            Column(
                modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // On the code step, the code must have six characters and must not have expired.
                // On the phone step, no resend countdown may be running; for example,
                // resendSeconds 15 gives false. Both cases also require canSend and
                // agreementChecked.
                val canSubmit = canSend && agreementChecked && (
                    if (smsMode) {
                        state.code.length == 6 && (codeExpiresAt == 0L || countdownState.value < codeExpiresAt)
                    } else {
                        resendSeconds == 0L
                    }
                )
                val label = localized(if (smsMode) "验证并登录" else "继续")
                val busy = state.busy
                // The countdown label is only produced on the phone step while seconds remain.
                // Otherwise it is null, and the button keeps its plain label.
                val countdownLabel = if (!smsMode && resendSeconds > 0L) {
                    localizedFormat("%ld 秒后重发", resendSeconds)
                } else {
                    null
                }
                // The button is enabled only when not busy and canSubmit holds, and busy is passed
                // on separately. A click submits the code on the code step and requests a code
                // through onResend on the phone step.
                PrimaryActionButton(
                    label,
                    !busy && canSubmit,
                    busy,
                    accentColor,
                    bannerColor,
                    hintColor,
                    countdownLabel,
                    { if (smsMode) onSubmit() else onResend() },
                )
                // The agreement row is shown only on the phone step and is disabled while busy.
                if (!smsMode) {
                    AgreementRow(agreementChecked, onAgreementToggle, onAgreementClick, !state.busy)
                }
                // The help button appears only on the phone step in non-compact layouts. It sets
                // resendState to true and, unlike the other buttons, stays enabled while busy.
                if (!smsMode && !isCompact) {
                    TextButton(
                        onClick = { resendState.value = true },
                        modifier = Modifier.fillMaxWidth().heightIn(min = 44.dp),
                        contentPadding = PaddingValues(0.dp),
                    ) {
                        Text(
                            text = "遇到问题？",
                            color = hintColor,
                        )
                    }
                }
            }
        }
    }
}
