/*
 * Builds the sign-in screen from an app icon, a pressable login button, a status message, a
 * consent row with inline legal links, and two dialogs. SignInScreen picks one message from the
 * error in smsState or from the checking, completing and fallback flags. It enables the button
 * from those same flags plus the controller's isLoggingIn. Consent lives in the local
 * consentChecked state, which LoginConsentRow writes through its checkbox. Pressing the button
 * without consent opens a confirmation dialog instead of calling onLoginClick. When isAuthSheet is
 * set and a controller is given, a text link opens SmsLoginSheet, which shares the same consent
 * state.
 */
package app.ui.login

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.account.session.LoginError
import app.account.session.LoginUiState
import app.auth.SmsLoginController
import app.auth.SmsLoginState
import app.i18n.Localizer
import app.theme.PaletteLocal
import app.ui.I18n
import app.ui.localizedString
import kotlinx.coroutines.flow.update
import com.pelvavan.app.R

/**
 * Titles may not contain ']' and the target must be exactly privacy or terms; any other bracketed
 * text stays plain in LoginConsentRow.
 */
private val legalLinkPattern = Regex(
    // 匹配 [标题](pelvavan-legal:privacy|terms) 形式的条款链接。
    "\\[([^\\]]+)]\\(pelvavan-legal:(privacy|terms)\\)"
)

/**
 * Underlined, centred caption that acts as a button. heightIn keeps the touch target at least 48dp
 * tall with the 14dp vertical padding inside it, and the text doubles as the click label for
 * accessibility services.
 */
@Composable
internal fun AuthTextLink(
    text: String,
    onClick: () -> Unit
) {
    val palette = PaletteLocal.current
    Text(
        text = text,
        modifier = Modifier
            .clickable(onClickLabel = text, onClick = onClick)
            .heightIn(min = 48.dp)
            .padding(horizontal = 0.dp, vertical = 14.dp),
        color = palette.secondaryText,
        fontSize = 12.sp,
        textDecoration = TextDecoration.Underline,
        textAlign = TextAlign.Center
    )
}

/**
 * Draws the launcher icon at 26dp with 6dp rounded corners; the null contentDescription makes
 * screen readers skip it as decoration.
 */
@Composable
internal fun LoginAppIcon() {
    Image(
        painter = painterResource(id = R.mipmap.ic_launcher),
        contentDescription = null,
        modifier = Modifier
            .size(26.dp)
            .clip(RoundedCornerShape(6.dp))
    )
}

/**
 * The checkbox reports its new value through requirementVisible, while accepted only drives what
 * is drawn, so the caller must store the value and pass it back. enabled disables the checkbox
 * only; the inline links stay clickable.
 */
@Composable
internal fun LoginConsentRow(
    accepted: Boolean,
    requirementVisible: (Boolean) -> Unit,
    onToggle: () -> Unit,
    enabled: Boolean
) {
    // The localized template must keep the [title](scheme:target) markup, otherwise nothing
    // matches and the whole sentence is appended as plain text.
    val linkText = localizedString(
        "我已阅读并同意[隐私政策](pelvavan-legal:privacy)和[使用条款](pelvavan-legal:terms)"
    )
    val uriHandler = LocalUriHandler.current
    val language = (I18n.LocalStrings.current as Localizer).language
    val linkStyles = TextLinkStyles(
        style = SpanStyle(
            textDecoration = TextDecoration.Underline
        )
    )
    val annotated = buildAnnotatedString {
        // cursor marks where the last consumed match ended, and the text between matches is copied
        // verbatim, so two matches yield prefix, link, connector, link, suffix.
        var cursor = 0
        legalLinkPattern.findAll(linkText).forEach { match ->
            append(linkText.substring(cursor, match.range.first))
            val title = match.groupValues[1]
            val target = match.groupValues[2]
            // 点击 privacy / terms 链接时的处理。
            val linkListener = remember(target, onToggle, language, this, uriHandler) {
                // Because every argument is a key, a language switch or a new callback produces a
                // fresh listener.
                LinkClickListener(target, onToggle, language, this, uriHandler)
            }
            withLink(LinkAnnotation.Clickable(target, linkStyles, linkListener)) {
                append(title)
            }
            // match.range.last is inclusive, hence the +1 to resume right after the closing
            // parenthesis.
            cursor = match.range.last + 1
        }
        // Appends the tail after the last link, or the whole text when nothing matched.
        append(linkText.substring(cursor))
    }
    // The checkbox gets its own link-free label, because it is announced separately from the
    // sentence beside it.
    val checkboxLabel = localizedString("我已阅读并同意隐私政策和用户协议")
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = accepted,
            onCheckedChange = requirementVisible,
            modifier = Modifier.semantics { contentDescription = checkboxLabel },
            enabled = enabled
        )
        // weight(1f) gives the sentence whatever width the checkbox leaves, so it wraps there.
        Text(
            text = annotated,
            modifier = Modifier
                .weight(1f)
                .padding(vertical = 6.dp),
            color = PaletteLocal.current.bodyText,
            fontSize = 14.sp
        )
    }
}

// 把登录错误映射为提示文案。
@Composable
private fun errorText(error: LoginError): String =
    localizedString(
        when (error) {
            // The when has no else branch, so it must list every LoginError value for the expression
            // to compile.
            LoginError.RateLimited -> "请求太频繁，请稍后再试"
            LoginError.Network -> "网络不稳定，连不上服务器"
            LoginError.AlipayUnavailable -> "支付宝登录服务暂不可用，请稍后重新检查。"
            LoginError.AlipayExpired -> "授权已过期或登录状态已改变，请重新授权"
            LoginError.AlipayFailed -> "支付宝授权失败，请重试。"
        }
    )

/**
 * Holds only local state for the dialogs, consent and entrance animation; every other input comes
 * from the caller's flags.
 */
@Composable
internal fun SignInScreen(
    smsState: LoginUiState,
    isCheckingLogin: Boolean,
    isCompletingLogin: Boolean,
    showFallback: Boolean,
    onForegroundCheck: () -> Unit,
    onLoginClick: () -> Unit,
    onBack: () -> Unit,
    authMessage: String?,
    privacyAccepted: Boolean,
    isAuthSheet: Boolean,
    onPrivacyAcceptedChange: SmsLoginController?
) {
    val palette = PaletteLocal.current
    var privacyRequiredHighlight by remember { mutableStateOf(false) }
    var showPrivacyDetailDialog by remember { mutableStateOf(false) }
    // Without a controller, a default SmsLoginState() is used; with one, its state is collected
    // only while the lifecycle is at least started.
    val loginState =
        onPrivacyAcceptedChange?.state?.collectAsStateWithLifecycle()?.value ?: SmsLoginState(0L, 128)
    val error = smsState.error
    // An error always wins; otherwise the first true flag picks the text, so with
    // isCompletingLogin and showFallback both true the completing message shows. When only
    // isCheckingLogin or isAuthSheet holds, authMessage is used as is and may be null.
    val authDisplayMessage =
        if (error != null) {
            errorText(error)
        } else {
            when {
                isCompletingLogin -> localizedString("正在检查登录服务…")
                showFallback -> localizedString("无法连接登录服务，请检查网络后重试。")
                isCheckingLogin || isAuthSheet -> authMessage
                else -> localizedString("支付宝登录服务暂不可用，请稍后重新检查。")
            }
        }
    // The shared interaction source lets the button's pressed state drive loginButtonScale.
    val loginInteractionSource = remember { MutableInteractionSource() }
    val loginButtonPressed by loginInteractionSource.collectIsPressedAsState()
    val haptic = LocalHapticFeedback.current
    // 防止界面重建时丢失入场动画状态。
    var hasPlayedAuthEntrance by rememberSaveable { mutableStateOf(false) }
    // 监听事件或状态变化。
    LaunchedEffect(Unit) {
        // The entrance plays once; the saved flag keeps it from replaying after recreation.
        hasPlayedAuthEntrance = true
    }
    // Animates between 0 and 1 over one second; graphicsLayer maps it to alpha 0.34 + 0.66 ×
    // progress, so the halfway point gives 0.67.
    val authEntranceProgress by animateFloatAsState(
        targetValue = if (hasPlayedAuthEntrance) 1f else 0f,
        animationSpec = tween(durationMillis = 1_000, easing = FastOutSlowInEasing),
        label = "login-entrance"
    )
    // Shrinks the button to 97.5% while pressed, using a slightly bouncy spring with damping 0.65.
    val loginButtonScale by animateFloatAsState(
        targetValue = if (loginButtonPressed) 0.975f else 1f,
        animationSpec = spring(
            dampingRatio = 0.65f,
            stiffness = 650f
        ),
        label = "login-press"
    )
    var consentChecked by remember { mutableStateOf(false) }
    // Same conditions as the button's enabled state; only the dialog's confirm button reads it,
    // and confirming there gives the consent.
    val authLoginEnabled =
        isCheckingLogin &&
            !isCompletingLogin &&
            !smsState.busy &&
            !loginState.busy
    BoxWithConstraints(
        modifier =
            Modifier
                .fillMaxSize()
                .background(palette.background)
                .navigationBarsPadding()
    ) {
        // The layout is compact below 360dp wide or 640dp tall, so a 360×600 window is compact
        // because of its height alone.
        val isCompactAuth = maxWidth < 360.dp || maxHeight < 640.dp
        Column(
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = if (isCompactAuth) 16.dp else 20.dp,
                        vertical = if (isCompactAuth) 16.dp else 18.dp
                    )
                    .graphicsLayer {
                        // Clamping keeps alpha within 0.34 to 1 whatever value the animation
                        // reports.
                        val progress = authEntranceProgress.coerceIn(0f, 1f)
                        alpha = 0.34f + 0.66f * progress
                    },
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            LoginAppIcon()
            Spacer(modifier = Modifier.height(if (isCompactAuth) 18.dp else 24.dp))
            Box(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .graphicsLayer {
                            scaleX = loginButtonScale
                            scaleY = loginButtonScale
                        }
            ) {
                // The button stays enabled without consent so that a tap can reach onClick. There
                // the click either continues to onLoginClick or raises the consent dialog with a
                // reject haptic.
                Button(
                    onClick = {
                        if (consentChecked) {
                            onLoginClick()
                        } else {
                            // 未勾选协议时弹出提示。
                            privacyRequiredHighlight = true
                            haptic.performHapticFeedback(HapticFeedbackType.Reject)
                        }
                    },
                    enabled =
                        isCheckingLogin &&
                            !isCompletingLogin &&
                            !smsState.busy &&
                            !loginState.busy,
                    modifier =
                        Modifier
                            .fillMaxWidth()
                            .height(48.dp),
                    interactionSource = loginInteractionSource,
                    shape = RoundedCornerShape(8.dp)
                ) {
                    Text(
                        localizedString("支付宝登录"),
                        fontSize = if (isCompactAuth) 15.sp else 16.sp,
                        maxLines = 1
                    )
                }
            }
            Spacer(modifier = Modifier.height(if (isCompactAuth) 10.dp else 18.dp))
            // Nothing is drawn when the message is null, and longer text is cut at two lines.
            authDisplayMessage?.let { message ->
                Text(
                    text = message,
                    color = palette.secondaryText,
                    fontSize = 12.sp,
                    lineHeight = 18.sp,
                    textAlign = TextAlign.Center,
                    maxLines = 2
                )
            }
            Spacer(modifier = Modifier.height(if (isCompactAuth) 8.dp else 14.dp))
            // This enabled check omits isAuthorizing, so the checkbox stays usable while
            // authorization runs; the legal links receive onBack as their callback.
            LoginConsentRow(
                accepted = consentChecked,
                requirementVisible = { consentChecked = it },
                onToggle = onBack,
                enabled =
                    isCheckingLogin &&
                        !isCompletingLogin &&
                        !loginState.busy
            )
            // The link appears only on the auth sheet with a controller present, and it only flips
            // the flag that shows SmsLoginSheet below.
            if (isAuthSheet && onPrivacyAcceptedChange != null) {
                AuthTextLink(
                    text = localizedString("短信验证码登录"),
                    onClick = { showPrivacyDetailDialog = true }
                )
            }
        }
    }
    if (privacyRequiredHighlight) {
        // Dismissing, cancelling and confirming all clear the flag. Confirming also ticks the
        // consent, gives a confirm haptic and calls onForegroundCheck, but only when
        // authLoginEnabled holds at that moment.
        AlertDialog(
            onDismissRequest = { privacyRequiredHighlight = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        privacyRequiredHighlight = false
                        consentChecked = true
                        if (authLoginEnabled) {
                            haptic.performHapticFeedback(HapticFeedbackType.Confirm)
                            onForegroundCheck()
                        }
                    }
                ) {
                    Text(localizedString("同意并继续"))
                }
            },
            dismissButton = {
                TextButton(onClick = { privacyRequiredHighlight = false }) {
                    Text(localizedString("取消"))
                }
            },
            title = { Text(localizedString("登录提示")) },
            text = {
                AuthTextLink(
                    text = localizedString("查看隐私政策和使用条款"),
                    onClick = onBack
                )
            }
        )
    }
    // The isAuthSheet and controller checks are repeated, so the sheet leaves composition if
    // either changes while it is open. It edits consentChecked through the lambda it is given and
    // clears showPrivacyDetailDialog through its last callback.
    if (showPrivacyDetailDialog && isAuthSheet && onPrivacyAcceptedChange != null) {
        SmsLoginDialog(
            loginState,
            onPrivacyAcceptedChange,
            loginState.busy,
            { change -> onPrivacyAcceptedChange.state.update { it.change() ?: it } },
            { showPrivacyDetailDialog = false },
            { showPrivacyDetailDialog = false }
        )
    }
}
