/*
 * Runs one Alipay sign-in for the view model: it loads the Alipay configuration, starts the SDK
 * sign-in against the given activity, then maps the resulting status onto smsState. Configuration
 * loading and the closing preservation step run under NonCancellable, so cancellation cannot skip
 * them. Nested finally blocks fix the order: the preservation step runs only if configuration
 * succeeded, and finish always runs last, even after an early return or an exception.
 */
package app.account.session

import android.app.Activity
import androidx.lifecycle.viewModelScope
import app.auth.FailedLoginStatus
import app.auth.LoginCancelled
import app.auth.LoginPending
import app.auth.LoginStatus
import app.auth.LoginSuccess
import com.alipay.sdk.app.AuthTask
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.BuildConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class SessionRefreshJob(
    private val viewModel: AppViewModel,
    private val activity: Activity,
) {
    suspend fun run() {
        // Captured before sign-in so the inner finally can tell finishLoginPreservation whether
        // the client's tokenGeneration changed during this run.
        val previousExpiresAt = viewModel.app.client.tokenGeneration
        var configured = false
        viewModel.sessionManager.markUserUpdated()
        try {
            try {
                withContext(NonCancellable + Dispatchers.Default) {
                    val appVersionCode = BuildConfig.VERSION_CODE
                    configured = Native.getAlipayConfig(
                        BuildConfig.APPLICATION_ID,
                        if (appVersionCode == -1) BuildConfig.VERSION_CODE else appVersionCode,
                        appVersionCode,
                    )
                }
                // Returning here still runs both finally blocks, but with configured false only
                // finish does any work.
                if (!configured) {
                    viewModel.smsState.update { it.copy(error = LoginError.Network) }
                    return
                }

                // Stop here if the coroutine was cancelled before the Alipay login starts.
                currentCoroutineContext().ensureActive()
                // loginWithAlipay invokes this lambda with the auth info; a finished or destroyed
                // activity makes check throw IllegalStateException instead of starting the SDK.
                handleLogin(viewModel.tokenStore.loginWithAlipay { authInfo ->
                    // The activity must still be alive before the sign-in bound to it starts.
                    check(!activity.isFinishing && !activity.isDestroyed)
                    // authV2 is a blocking SDK call, so it runs on the IO dispatcher.
                    withContext(Dispatchers.IO) { AuthTask(activity).authV2(authInfo, true) }
                })
            } finally {
                if (configured) {
                    withContext(NonCancellable + Dispatchers.Default) {
                        viewModel.app.projects.finishLoginPreservation(viewModel.app.client.tokenGeneration != previousExpiresAt)
                    }
                }
            }
        } finally {
            finish()
        }
    }

    /**
     * Pending and cancelled only clear busy. Success resets the whole UI state once the local
     * project is kept. Failures map server codes to a LoginError, and any unrecognized code
     * becomes AlipayFailed.
     */
    private suspend fun handleLogin(status: LoginStatus) {
        when (status) {
            is LoginPending,
            is LoginCancelled,
            -> viewModel.smsState.update { it.copy(busy = false) }

            is LoginSuccess -> {
                val keptLocalProject = withContext(Dispatchers.Default) {
                    LocalProjectStore.keepCurrentLocalProjectNoFiles(viewModel.getApplication())
                }
                // If the local project cannot be kept, the session is not reloaded and the user
                // sees a network error.
                if (keptLocalProject) {
                    viewModel.smsState.value = LoginUiState()
                    viewModel.sessionManager.reloadSession()
                    viewModel.app.projects.load()
                } else {
                    viewModel.smsState.update {
                        it.copy(busy = false, error = LoginError.Network)
                    }
                }
            }

            is FailedLoginStatus -> {
                viewModel.smsState.update {
                    it.copy(
                        busy = false,
                        error = when (status.code) {
                            "OAUTH_DISABLED" -> LoginError.AlipayUnavailable
                            "RATE_LIMITED" -> LoginError.RateLimited
                            "SESSION_CHANGED",
                            "INVALID_AUTH_STATE",
                            -> LoginError.AlipayExpired

                            "ALIPAY_SDK_6002",
                            "NETWORK",
                            -> LoginError.Network

                            else -> LoginError.AlipayFailed
                        },
                    )
                }
            }
        }
    }

    private fun finish() {
        // Bootstrap is launched in viewModelScope rather than awaited, so it does not depend on
        // this coroutine staying active.
        if (viewModel.sessionManager.consumeDirty()) {
            viewModel.viewModelScope.launch { viewModel.bootstrapIfAuthenticated() }
        }
        viewModel.smsState.update { it.copy(busy = false) }
    }
}
