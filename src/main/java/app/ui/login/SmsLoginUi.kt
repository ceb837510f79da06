package app.ui.login

import android.app.Activity
import android.graphics.BitmapFactory
import android.util.Base64

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.view.WindowCompat

import androidx.activity.compose.BackHandler
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import app.auth.SmsLoginController
import app.auth.SmsErrorType
import app.auth.SmsLoginState
import app.auth.copy
import app.auth.loadCaptcha
import app.auth.requestSms
import app.auth.submit
import app.theme.PelvaVan
import app.ui.localizedString
import app.util.PhoneNumbers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * Wraps SmsLoginPage in a full-screen dialog and turns each raw field edit into a state transform
 * passed to onSmsChange. Send, resend and login actions go to extension calls on smsController.
 * The page gets appBusy as its busy flag, which disables inputs and buttons. Dismissal and the
 * sheet's guards check sms.busy instead.
 */
@Composable
fun SmsLoginDialog(
    sms: SmsLoginState,
    smsController: SmsLoginController,
    appBusy: Boolean,
    onSmsChange: (SmsLoginState.() -> SmsLoginState?) -> Unit,
    onUseOtherMethod: () -> Unit,
    onClose: () -> Unit
) {
    // The dialog fills the screen and leaves insets to the page, which pads for safe drawing and
    // the keyboard. Dismissal is ignored while sms.busy is true.
    Dialog(
        onDismissRequest = {
            if (!sms.busy) {
                // A back press or outside tap closes the dialog only while sms.busy is false;
                // otherwise the request is dropped and the dialog stays.
                onClose()
            }
        },
        properties = DialogProperties(
            usePlatformDefaultWidth = false
        )
    ) {
        // Each change callback below reshapes its input before storing it, so SmsLoginState only
        // ever receives the filtered value.
        SmsLoginPage(
            sms = sms,
            onPhoneNumberChange = { phone ->
                onSmsChange {
                    // Drops every non-digit, then keeps at most 11 characters. For example,
                    // "138-0013-8000x" becomes "13800138000", and pasted extra digits past the
                    // eleventh are cut off.
                    copy(phoneNumber = phone.filter(Char::isDigit).take(11))
                }
            },
            onCaptchaInputChange = { input ->
                onSmsChange {
                    // Trims before truncating, so surrounding spaces do not count toward the
                    // 8-character limit. For example, " ab12 " is stored as "ab12".
                    copy(captchaAnswer = input.trim().take(8))
                }
            },
            onCodeChange = { code ->
                onSmsChange {
                    // Keeps digits only and at most 6, so "12 34 567" is stored as "123456". The
                    // login button's length check relies on this cap.
                    copy(code = code.filter(Char::isDigit).take(6))
                }
            },
            onRefreshCaptcha = {
                smsController.loadCaptcha()
            },
            onRequestSms = {
                smsController.requestSms()
            },
            onSubmit = {
                smsController.submit()
            },
            onUseOtherMethod = onUseOtherMethod,
            onClose = onClose,
            busy = appBusy,
            onSmsChange = onSmsChange
        )
    }
}

/**
 * Renders either the phone-number step or the code step, chosen by codeStepActive. A captcha
 * bottom sheet sits between sending and receiving a code. Colors come from the palette's
 * luminance. A once-a-second clock drives the resend countdown derived from sms.retryAtMillis.
 * Local saveable flags track whether the code step was dismissed and whether the sheet or help
 * dialog is open. All user actions are forwarded through the callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SmsLoginPage(
    sms: SmsLoginState,
    onPhoneNumberChange: (String) -> Unit,
    onCaptchaInputChange: (String) -> Unit,
    onCodeChange: (String) -> Unit,
    onRefreshCaptcha: () -> Unit,
    onRequestSms: () -> Unit,
    onSubmit: () -> Unit,
    onUseOtherMethod: () -> Unit,
    onClose: () -> Unit,
    busy: Boolean,
    onSmsChange: (SmsLoginState.() -> SmsLoginState?) -> Unit
) {
    val palette = PelvaVan.palette
    // Any background with luminance below 0.5 selects the dark set of fixed colors below. For
    // example, a near-black background with luminance 0.02 counts as dark.
    val isDarkLoginTheme = palette.background.luminance() < 0.5f

    val backgroundColor = Color(if (isDarkLoginTheme) 0xFF131512 else 0xFFFAF7F2)
    val surfaceColor = if (isDarkLoginTheme) Color(0xFF20221D) else Color.White
    val contentColor = Color(if (isDarkLoginTheme) 0xFFF0EDDF else 0xFF292E26)
    val mutedColor = Color(if (isDarkLoginTheme) 0xFFABB09E else 0xFF6E7569)
    val accentColor = Color(if (isDarkLoginTheme) 0xFFCCBA85 else 0xFF526145)
    // In the dark set, fields share the page background; in the light set they are plain white.
    val fieldBackground = if (isDarkLoginTheme) backgroundColor else Color.White
    // The unfocused outline is the muted color at 22% alpha, so it stays faint in both themes.
    val outlineColor = mutedColor.copy(alpha = 0.22f)

    val view = LocalView.current

    // Status bar icons follow the login theme while the page is shown.
    DisposableEffect(view, isDarkLoginTheme) {
        // If the view's context is not an Activity, the cast yields null and the whole effect does
        // nothing, including on dispose.
        val window = (view.context as? Activity)?.window
        val insetsController = window?.let { WindowCompat.getInsetsController(it, view) }
        // The current icon mode is captured before it is overwritten, so onDispose can put back
        // exactly what was there.
        val previousLightStatusBars = insetsController?.isAppearanceLightStatusBars

        // Light-appearance status bars are requested only for the light login theme, so icons stay
        // readable against either background.
        insetsController?.isAppearanceLightStatusBars = !isDarkLoginTheme

        onDispose {
            // Restores only when a previous value was captured. Because the effect is keyed on
            // isDarkLoginTheme, a theme switch first restores the old value and then applies the
            // new one.
            if (insetsController != null && previousLightStatusBars != null) {
                insetsController.isAppearanceLightStatusBars = previousLightStatusBars
            }
        }
    }

    // Both labels are resolved once here and reused: the phone label in its field and the captcha
    // label as the sheet heading and the image description.
    val phoneLabel = localizedString("手机号码")
    val captchaLabel = localizedString("图形验证码")

    // Saveable so a configuration change keeps the user on the phone step after they backed out.
    // The challenge itself stays in sms.challenge and is not cleared by dismissing.
    var codeStepDismissed by rememberSaveable { mutableStateOf(false) }
    var captchaSheetVisible by rememberSaveable { mutableStateOf(false) }
    var helpDialogVisible by rememberSaveable { mutableStateOf(false) }

    // The code step needs both a challenge and no dismissal. For example, a challenge arrives and
    // the user taps back: dismissed becomes true, so the phone step shows while the challenge is
    // kept.
    val codeStepActive = sms.challenge != null && !codeStepDismissed
    val keyboardController = LocalSoftwareKeyboardController.current

    val phoneFocusRequester = remember { FocusRequester() }
    val codeFocusRequester = remember { FocusRequester() }
    val captchaFocusRequester = remember { FocusRequester() }

    // A new challenge brings the code step back and closes the captcha sheet.
    LaunchedEffect(sms.challenge?.challengeId) {
        // Keyed on the challenge id, so the effect reruns only when a different challenge appears.
        // When the challenge goes to null the key changes, but this branch is skipped.
        if (sms.challenge != null) {
            codeStepDismissed = false
            captchaSheetVisible = false
        }
    }

    // Moves focus to the code field whenever the code step is showing and the captcha sheet is
    // closed, for example after the sheet closes on a new challenge.
    LaunchedEffect(codeStepActive, captchaSheetVisible) {
        if (codeStepActive && !captchaSheetVisible) {
            // The short delay gives the code field time to join the composition. runCatching
            // absorbs the exception requestFocus throws when the requester is not yet attached.
            delay(80)
            runCatching { codeFocusRequester.requestFocus() }
        }
    }

    // Enabled only in the code step with the sheet closed; otherwise back falls through to the
    // dialog's dismiss handling. While busy, back is consumed but changes nothing.
    BackHandler(codeStepActive && !captchaSheetVisible) {
        if (!sms.busy) {
            codeStepDismissed = true
        }
    }

    // Wall-clock time held in state, so each tick recomposes everything that reads the countdown.
    var nowMillis by remember { mutableStateOf(System.currentTimeMillis()) }

    // Ticks once a second so the resend countdown stays current.
    LaunchedEffect(Unit) {
        // Runs for as long as the page stays composed and is cancelled when it leaves composition.
        while (true) {
            nowMillis = System.currentTimeMillis()
            delay(1_000L)
        }
    }

    // Rounds the remaining milliseconds up to whole seconds. For example, 1500 ms left gives
    // (1500+999)/1000 = 2, and 1 ms gives 1. A retry time already past gives 0 or a negative
    // value, which coerceAtLeast turns into 0.
    val remainingSmsSeconds =
        ((sms.retryAtMillis - nowMillis + 999L) / 1_000L).coerceAtLeast(0L)

    // A number counts as valid exactly when PhoneNumbers.normalize returns non-null for it.
    val phoneIsValid = PhoneNumbers.normalize(sms.phoneNumber) != null

    val imageBase64 = sms.captcha?.imageBase64
    // The decoded bitmap is held in state that is not reset when imageBase64 changes. The previous
    // image stays visible until the new decode finishes, and a null string sets it to null.
    val captchaImage = produceState<ImageBitmap?>(initialValue = null, imageBase64) {
        value = imageBase64?.let { encoded ->
            withContext(Dispatchers.Default) {
                runCatching {
                    // substringAfter(',') removes a data-URI header if present; with no comma it
                    // returns the whole string. Malformed Base64 throws and becomes null through
                    // getOrNull, and bytes BitmapFactory cannot decode also yield null. The work
                    // runs on Dispatchers.Default, off the main thread.
                    val bytes = Base64.decode(encoded.substringAfter(','), Base64.DEFAULT)
                    BitmapFactory.decodeByteArray(bytes, 0, bytes.size)?.asImageBitmap()
                }.getOrNull()
            }
        }
    }

    // Shared by the send button, the resend button and the phone field's Done key. The keyboard is
    // hidden even when busy, but the sheet opens and a fresh captcha is requested only when not
    // busy.
    val onSendClick: () -> Unit = {
        keyboardController?.hide()
        if (!busy) {
            captchaSheetVisible = true
            onRefreshCaptcha()
        }
    }

    // Pads for safe-drawing insets and then the keyboard, so the scrollable column below shrinks
    // above the IME instead of being covered.
    BoxWithConstraints(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .windowInsetsPadding(WindowInsets.safeDrawing)
            .imePadding()
    ) {
        // Short windows get a smaller gap above the title. For example, a maximum height of 600 dp
        // gives 8 dp, and 800 dp gives 32 dp.
        val topSpacing = if (maxHeight < 640.dp) 8.dp else 32.dp

        // Scrolling keeps every control reachable when the keyboard or a large font scale leaves
        // less height than the content needs.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(18.dp)
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // In the code step this returns to the phone step and clears the typed code and
                // any error so they do not carry over; otherwise it closes. Neither path checks
                // busy.
                TextButton(
                    onClick = {
                        if (codeStepActive) {
                            codeStepDismissed = true
                            onSmsChange {
                                copy(code = "", error = null)
                            }
                        } else {
                            onClose()
                        }
                    }
                ) {
                    Text(
                        text = localizedString(if (codeStepActive) "返回更换手机号码" else "取消"),
                        color = mutedColor
                    )
                }

                // The weighted spacer pushes the help button to the far end of the row.
                Spacer(modifier = Modifier.weight(1f))

                TextButton(onClick = { helpDialogVisible = true }) {
                    Text(
                        text = localizedString("未收到短信？"),
                        color = accentColor
                    )
                }
            }

            Spacer(modifier = Modifier.height(topSpacing))

            // Marked as a heading so screen readers can jump to it; the text follows the current
            // step.
            Text(
                text = localizedString(if (codeStepActive) "验证" else "手机号码登录"),
                modifier = Modifier.semantics { heading() },
                color = contentColor,
                fontSize = 28.sp,
                lineHeight = 36.sp,
                fontWeight = FontWeight.ExtraBold
            )

            if (codeStepActive) {
                // Shows the stored digits after a fixed +86 prefix; the prefix is never part of
                // sms.phoneNumber.
                Text(
                    text = "+86 ${sms.phoneNumber}",
                    color = mutedColor,
                    fontSize = 16.sp,
                    lineHeight = 24.sp
                )

                // Any error, of whatever type, marks the code boxes with the error color.
                SmsCodeInput(
                    value = sms.code,
                    onValueChange = onCodeChange,
                    enabled = !busy,
                    focusRequester = codeFocusRequester,
                    accentColor = accentColor,
                    containerColor = surfaceColor,
                    isError = sms.error != null,
                    onSubmit = onSubmit
                )

                sms.error?.let { error ->
                    SmsStatus(
                        text = smsErrorText(error),
                        contentColor = contentColor,
                        accentColor = accentColor
                    )
                }

                // Enabled only at exactly 6 characters. Because onCodeChange caps input at 6
                // digits, a length of 6 means the code is complete.
                SmsAction(
                    text = localizedString("登录"),
                    enabled = !busy && sms.code.length == 6,
                    loading = busy,
                    containerColor = accentColor,
                    contentColor = surfaceColor,
                    disabledContentColor = mutedColor,
                    loadingText = localizedString("请稍候"),
                    onClick = onSubmit
                )

                // Resending reopens the captcha sheet through onSendClick instead of sending
                // directly. It is enabled only once the countdown reaches 0 and nothing is busy.
                TextButton(
                    onClick = onSendClick,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    enabled = remainingSmsSeconds == 0L && !busy
                ) {
                    // While counting down, the label reads the seconds left, for example "12s "
                    // followed by the localized suffix.
                    Text(
                        text = if (remainingSmsSeconds > 0L) {
                            "${remainingSmsSeconds}s " + localizedString("后可重发")
                        } else {
                            localizedString("重新发送验证码")
                        },
                        color = accentColor
                    )
                }
            } else {
                // The +86 prefix is drawn only as decoration, and the phone keyboard type requests
                // a dial-pad style IME. Input still passes through the digit filter in
                // onPhoneNumberChange.
                OutlinedTextField(
                    value = sms.phoneNumber,
                    onValueChange = onPhoneNumberChange,
                    modifier = Modifier
                        .fillMaxWidth()
                        .focusRequester(phoneFocusRequester),
                    enabled = !busy,
                    label = { Text(phoneLabel) },
                    prefix = { Text("+86 ") },
                    singleLine = true,
                    shape = RoundedCornerShape(16.dp),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    ),
                    keyboardActions = KeyboardActions(
                        onDone = {
                            if (phoneIsValid && remainingSmsSeconds == 0L) {
                                // Reached only for a valid number with no countdown left;
                                // onSendClick still applies its own busy check.
                                onSendClick()
                            }
                        }
                    ),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = contentColor,
                        unfocusedTextColor = contentColor,
                        focusedContainerColor = fieldBackground,
                        unfocusedContainerColor = fieldBackground,
                        cursorColor = accentColor,
                        focusedBorderColor = accentColor,
                        unfocusedBorderColor = outlineColor,
                        focusedLabelColor = accentColor,
                        unfocusedLabelColor = mutedColor
                    )
                )

                sms.error?.let { error ->
                    SmsStatus(
                        text = smsErrorText(error),
                        contentColor = contentColor,
                        accentColor = accentColor
                    )
                }

                // Uses the same countdown label as the resend button. The button needs a valid
                // number, a zero countdown and no busy state all at once.
                SmsAction(
                    text = if (remainingSmsSeconds > 0L) {
                        "${remainingSmsSeconds}s " + localizedString("后可重发")
                    } else {
                        localizedString("获取短信验证码")
                    },
                    enabled = phoneIsValid && remainingSmsSeconds == 0L && !busy,
                    loading = busy,
                    containerColor = accentColor,
                    contentColor = surfaceColor,
                    disabledContentColor = mutedColor,
                    loadingText = localizedString("请稍候"),
                    onClick = onSendClick
                )

                // Not gated on busy, so switching methods stays possible during a request.
                TextButton(
                    onClick = onUseOtherMethod,
                    modifier = Modifier.align(Alignment.CenterHorizontally)
                ) {
                    Text(
                        text = localizedString("使用其他登录方式"),
                        color = accentColor
                    )
                }
            }

            Text(
                text = localizedString("登录即代表您已同意用户协议与隐私政策"),
                modifier = Modifier.fillMaxWidth(),
                color = mutedColor,
                fontSize = 12.sp,
                lineHeight = 18.sp,
                textAlign = TextAlign.Center
            )
        }
    }

    // Both the OK button and an outside tap or back press clear the same flag, the only way the
    // dialog closes.
    if (helpDialogVisible) {
        AlertDialog(
            onDismissRequest = { helpDialogVisible = false },
            confirmButton = {
                TextButton(onClick = { helpDialogVisible = false }) {
                    Text(
                        text = stringResource(android.R.string.ok),
                        color = accentColor
                    )
                }
            },
            title = { Text(localizedString("未收到短信？")) },
            text = {
                Text(
                    localizedString(
                        "我们尚不能确认验证码是否已发送。请先检查手机短信（部分输入法支持短信弹出）。若确认未收到验证码，请等待倒计时结束后再点击重发按钮。"
                    )
                )
            },
            containerColor = surfaceColor,
            titleContentColor = contentColor,
            textContentColor = mutedColor
        )
    }

    // Everything inside, including the sheet state, exists only while the flag is true. Each
    // reopening therefore starts with a fresh sheet state and reruns the focus effect at the end.
    if (captchaSheetVisible) {
        // Both guards keep the sheet open while sms.busy is true. This one refuses the Hidden
        // state, and the dismiss handler below refuses to clear the visibility flag.
        val sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = { sheetValue ->
                sheetValue != SheetValue.Hidden || !sms.busy
            }
        )

        // The sheet is capped at 536 dp wide so it does not stretch across large screens. It is
        // closed programmatically by the effect keyed on the challenge id, not by the send button.
        ModalBottomSheet(
            onDismissRequest = {
                if (!sms.busy) {
                    captchaSheetVisible = false
                }
            },
            sheetState = sheetState,
            sheetMaxWidth = 536.dp,
            containerColor = backgroundColor,
            contentColor = contentColor
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .padding(bottom = 28.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                Text(
                    text = captchaLabel,
                    modifier = Modifier.semantics { heading() },
                    color = contentColor,
                    fontSize = 20.sp,
                    lineHeight = 28.sp,
                    fontWeight = FontWeight.Bold
                )

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // No keyboard type is set, so the default text keyboard appears. Input is
                    // trimmed and capped at 8 characters by onCaptchaInputChange.
                    OutlinedTextField(
                        value = sms.captchaAnswer,
                        onValueChange = onCaptchaInputChange,
                        modifier = Modifier
                            .weight(1f)
                            .focusRequester(captchaFocusRequester),
                        enabled = !busy,
                        singleLine = true,
                        shape = RoundedCornerShape(16.dp),
                        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                        keyboardActions = KeyboardActions(
                            onDone = {
                                if (sms.captchaAnswer.isNotBlank() && remainingSmsSeconds == 0L && !busy) {
                                    // Applies the same conditions as the continue button, so the
                                    // Done key cannot send what the button would refuse.
                                    onRequestSms()
                                }
                            }
                        ),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedTextColor = contentColor,
                            unfocusedTextColor = contentColor,
                            focusedContainerColor = fieldBackground,
                            unfocusedContainerColor = fieldBackground,
                            cursorColor = accentColor,
                            focusedBorderColor = accentColor,
                            unfocusedBorderColor = outlineColor
                        )
                    )

                    // Tapping the image loads a new captcha.
                    Box(
                        modifier = Modifier
                            .size(width = 120.dp, height = 56.dp)
                            .clip(RoundedCornerShape(14.dp))
                            .background(fieldBackground)
                            .border(1.dp, outlineColor, RoundedCornerShape(14.dp))
                            .clickable(enabled = !busy, onClick = onRefreshCaptcha),
                        contentAlignment = Alignment.Center
                    ) {
                        // A spinner shows whenever there is no bitmap, which covers loading, a
                        // missing captcha and a failed decode alike.
                        val image = captchaImage.value
                        if (image != null) {
                            Image(
                                bitmap = image,
                                contentDescription = captchaLabel,
                                modifier = Modifier.fillMaxSize(),
                                contentScale = ContentScale.Fit
                            )
                        } else {
                            CircularProgressIndicator(
                                modifier = Modifier.size(20.dp),
                                color = accentColor,
                                strokeWidth = 2.dp
                            )
                        }
                    }
                }

                // Sending here calls onRequestSms directly; the page leaves the sheet open until a
                // new challenge id arrives.
                SmsAction(
                    text = if (remainingSmsSeconds > 0L) {
                        "${remainingSmsSeconds}s " + localizedString("后可重发")
                    } else {
                        localizedString("继续发送")
                    },
                    enabled = sms.captchaAnswer.isNotBlank() && remainingSmsSeconds == 0L && !busy,
                    loading = busy,
                    containerColor = accentColor,
                    contentColor = surfaceColor,
                    disabledContentColor = mutedColor,
                    loadingText = localizedString("请稍候"),
                    onClick = onRequestSms
                )
            }

            // Runs each time the sheet content enters composition. The delay and runCatching serve
            // the same purpose as the code-field focus effect above.
            LaunchedEffect(Unit) {
                delay(80)
                runCatching { captchaFocusRequester.requestFocus() }
            }
        }
    }
}

/**
 * A full-width button that, while loading, puts a spinner before loadingText in place of its
 * label. loading does not disable the button by itself. Every caller here passes busy as loading
 * and includes !busy in enabled, so a loading button is also disabled, and the spinner's color
 * matches the disabled text.
 */
@Composable
private fun SmsAction(
    text: String,
    enabled: Boolean,
    loading: Boolean,
    containerColor: Color,
    contentColor: Color,
    disabledContentColor: Color,
    loadingText: String,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 58.dp),
        enabled = enabled,
        shape = RoundedCornerShape(18.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = containerColor.copy(alpha = 0.12f),
            disabledContentColor = disabledContentColor
        ),
        contentPadding = PaddingValues(18.dp)
    ) {
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = disabledContentColor,
                strokeWidth = 2.dp
            )

            Spacer(modifier = Modifier.width(10.dp))
        }

        // Limited to one line with an ellipsis, so long localized labels or countdown text never
        // grow the button taller.
        Text(
            text = if (loading) loadingText else text,
            fontSize = 17.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Shows the six-digit code entry in one of two layouts. Above a font scale of 1.5 it is a plain
 * outlined field. Otherwise it is a BasicTextField whose own text and cursor are transparent, with
 * six boxes drawn in its decoration showing the digits. Both layouts share the focus tracking, the
 * bring-into-view effect and the Done behavior, and submit only when enabled with exactly 6
 * characters.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun SmsCodeInput(
    value: String,
    onValueChange: (String) -> Unit,
    enabled: Boolean,
    focusRequester: FocusRequester,
    accentColor: Color,
    containerColor: Color,
    isError: Boolean,
    onSubmit: () -> Unit
) {
    val palette = PelvaVan.palette
    val verificationCodePlaceholder = localizedString("6 位短信验证码")
    val density = LocalDensity.current
    // For example, a font scale of 1.3 uses the six boxes, while 2.0 switches to the single wide
    // field so the enlarged digits fit.
    val useStackedLayout = density.fontScale > 1.5f
    val smsBringIntoViewRequester = remember { BringIntoViewRequester() }
    var smsFieldFocused by remember { mutableStateOf(false) }
    // The keyboard inset is read in pixels on every composition. A change in keyboard height
    // changes this key and reruns the effect below.
    val imeBottom = WindowInsets.ime.getBottom(density)

    // Keeps the focused field visible above the keyboard.
    LaunchedEffect(smsFieldFocused, imeBottom, density.fontScale) {
        // Scrolling is requested only while the field has focus. Otherwise keyboard or font
        // changes would pull an unfocused field into view.
        if (!smsFieldFocused) {
            return@LaunchedEffect
        }

        smsBringIntoViewRequester.bringIntoView()
    }

    if (useStackedLayout) {
        val codeStyle = TextStyle(
            color = palette.text,
            fontSize = 24.sp,
            fontFamily = FontFamily.Monospace
        )

        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .bringIntoViewRequester(smsBringIntoViewRequester)
                .onFocusChanged { focusState -> smsFieldFocused = focusState.isFocused }
                .semantics {
                    // Neither layout has a visible label, so this description is what
                    // accessibility services read for the field.
                    contentDescription = verificationCodePlaceholder
                },
            enabled = enabled,
            textStyle = codeStyle,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.NumberPassword,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    if (enabled && value.length == 6) {
                        onSubmit()
                    }
                }
            ),
            singleLine = true,
            shape = RoundedCornerShape(16.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedContainerColor = containerColor,
                unfocusedContainerColor = containerColor,
                cursorColor = accentColor,
                focusedBorderColor = accentColor
            )
        )

        // Returning here keeps the box layout below from being composed in the stacked case.
        return
    }

    // The real text is transparent; the digits are drawn in the boxes below.
    val smsCodeStyle = TextStyle(
        color = Color.Transparent,
        fontSize = 24.sp
    )
    // A transparent cursor hides the real caret. The active box's thicker border marks the input
    // position instead.
    val smsCodeCursorBrush = SolidColor(Color.Transparent)

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(focusRequester)
            .bringIntoViewRequester(smsBringIntoViewRequester)
            .onFocusChanged { focusState -> smsFieldFocused = focusState.isFocused }
            .semantics {
                contentDescription = verificationCodePlaceholder
            },
        enabled = enabled,
        textStyle = smsCodeStyle,
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.NumberPassword,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                if (enabled && value.length == 6) {
                    onSubmit()
                }
            }
        ),
        singleLine = true,
        cursorBrush = smsCodeCursorBrush,
        decorationBox = { innerTextField ->
            Box {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(if (useStackedLayout) 6.dp else 10.dp)
                ) {
                    // All six boxes are always drawn, whatever the value's length, so the row
                    // keeps a fixed width.
                    repeat(6) { codeIndex ->
                        val codeDigit = value.getOrNull(codeIndex)?.toString().orEmpty()
                        // The active box is the next empty slot, capped at index 5. For example,
                        // "12" highlights box 2, and a full "123456" keeps box 5 highlighted. No
                        // box is active while unfocused or disabled.
                        val activeBox = smsFieldFocused && enabled && codeIndex == value.length.coerceAtMost(5)
                        // An error color overrides the active highlight; the active box still gets
                        // the 2 dp border width.
                        val boxBorderColor = when {
                            isError -> MaterialTheme.colorScheme.error
                            activeBox -> accentColor
                            else -> accentColor.copy(alpha = 0.3f)
                        }

                        Box(
                            modifier = Modifier
                                .weight(1f)
                                .height(64.dp)
                                .background(containerColor, RoundedCornerShape(14.dp))
                                .border(
                                    if (activeBox) 2.dp else 1.dp,
                                    boxBorderColor,
                                    RoundedCornerShape(14.dp)
                                ),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = codeDigit,
                                color = palette.text,
                                fontSize = 24.sp,
                                fontFamily = FontFamily.Monospace
                            )
                        }
                    }
                }

                // The real field is still composed, on top of the boxes, so it keeps receiving
                // input and focus even though its transparent text draws nothing visible.
                innerTextField()
            }
        }
    )
}

/**
 * Draws a tinted message row with an info icon. The polite live region makes screen readers
 * announce a new message without interrupting speech in progress.
 */
@Composable
private fun SmsStatus(
    text: String,
    contentColor: Color,
    accentColor: Color
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(accentColor.copy(alpha = 0.07f), RoundedCornerShape(14.dp))
            .padding(14.dp)
            .semantics {
                liveRegion = LiveRegionMode.Polite
            },
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top
    ) {
        // The icon is decorative, so a null description keeps screen readers from reading anything
        // extra before the message.
        Icon(
            imageVector = Icons.Outlined.Info,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = contentColor
        )

        Text(
            text = text,
            color = contentColor,
            fontSize = 13.sp,
            lineHeight = 21.sp
        )
    }
}

/**
 * Maps each error type to a fixed message and then passes it through localizedString, so the two
 * input steps show identical wording for the same error.
 */
@Composable
private fun smsErrorText(error: SmsErrorType): String {
    // An exhaustive when with no else, so a new SmsErrorType case fails to compile until it gets
    // a message here.
    val message = when (error) {
        SmsErrorType.InvalidPhone -> "请输入有效的中国大陆手机号码。"
        SmsErrorType.CaptchaRequired -> "请先完成图形验证码。"
        SmsErrorType.CaptchaFailed -> "图形验证码错误或已过期，请重试。"
        SmsErrorType.CodeRequired -> "请输入收到的 6 位短信验证码。"
        SmsErrorType.CodeInvalid -> "短信验证码错误或已过期，请重新输入或获取。"
        SmsErrorType.CodeExpired -> "短信验证码已过期，请重新发送。"
        SmsErrorType.RateLimited -> "请求太频繁，请等待倒计时结束。"
        SmsErrorType.ProviderLimit -> "短信服务今日额度已用完，请明天再试。"
        SmsErrorType.ProviderUnavailable -> "短信服务暂不可用，请稍后重试或使用其他登录方式。"
        SmsErrorType.Unavailable -> "短信登录暂不可用，请稍后重试。"
        SmsErrorType.SendUncertain -> "短信发送结果暂未确认。如已收到验证码，请直接输入；否则请等待倒计时结束后重试。"
        SmsErrorType.SendPending -> "短信正在发送，请稍等片刻。"
        SmsErrorType.VerifyUncertain -> "验证结果未能确认，请重新获取验证码后登录。"
        SmsErrorType.Network -> "网络不稳定，请稍后重试。如已收到验证码，请直接输入。"
    }

    // As with every label in this file, the Chinese text is what goes into localizedString.
    return localizedString(message)
}
