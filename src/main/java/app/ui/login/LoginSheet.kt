package app.ui.login

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import app.account.session.LoginUiState
import app.account.session.SessionRefreshJob
import app.auth.SmsLoginController
import app.ui.findActivity
import app.ui3.AppAction
import com.pelvavan.app.AppViewModel
import kotlinx.coroutines.launch

/**
 * The sign-in screen while a login is asked for (loginPendingFlag) and no account is signed in:
 * Alipay login through SessionRefreshJob, SMS login through the view model's controller. It goes
 * away once the account is read; back gives up the login.
 */
@Composable
internal fun LoginSheet(viewModel: AppViewModel) {
    val pending by viewModel.loginPendingFlag.collectAsState()
    val account by viewModel.sessionManager.stateFlow.collectAsState()
    if (!pending) return
    if (account.me != null) {
        viewModel.loginPendingFlag.value = false
        return
    }
    val login by viewModel.smsState.collectAsState()
    val config by viewModel.serverConfigState.collectAsState()
    val loading by viewModel.loadingFlag.collectAsState()
    val activity = findActivity(LocalContext.current)
    val scope = rememberCoroutineScope()
    // Busy is set before the job starts, so a second tap can't start another login.
    val loginWithAlipay = {
        if (!login.busy) {
            viewModel.smsState.value = LoginUiState(true, null)
            scope.launch { SessionRefreshJob(viewModel, activity).run() }
        }
    }
    BackHandler { viewModel.loginPendingFlag.value = false }
    SignInScreen(
        smsState = login,
        isCheckingLogin = config.alipayLoginEnabled,
        isCompletingLogin = loading,
        showFallback = false,
        onForegroundCheck = loginWithAlipay,
        onLoginClick = loginWithAlipay,
        onBack = { AppAction(viewModel.app, 0).invoke() },
        authMessage = null,
        privacyAccepted = true,
        isAuthSheet = config.smsLoginEnabled,
        onPrivacyAcceptedChange = viewModel.actionQueue.value as SmsLoginController,
    )
}
