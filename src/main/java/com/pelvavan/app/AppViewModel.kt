/*
 * Keeps app-wide UI state in state flows (server config, SMS login status, update-check controls
 * and loading flags) and changes it from coroutines in viewModelScope. Creating the model starts
 * several background tasks and a loading pass. SMS login wraps the network call in a session
 * switch that the session manager tracks, and finally blocks run cleanup on both success and
 * failure. Update checks use a timeout and fall back to the last known forced-update prompt.
 * Loading and update checks are skipped while one is already running.
 */
package com.pelvavan.app

import app.account.session.AccountActions
import app.account.session.BeginPreservationCoroutine
import app.account.session.FinishPreservationCoroutine
import app.account.session.StartupTasksCoroutine
import app.account.session.LoginUiState
import app.account.session.ViewModelActionLambda
import app.account.session.copy
import app.auth.AlipayLoginFlow
import app.auth.SessionManager
import app.filter.ForcedUpdatePrompt
import app.filter.UpdatePolicy
import app.ixvorio.AppVersionStore
import app.update.UpdateControls

import android.app.Application
import android.os.SystemClock

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavan.app.data.ApiException
import com.pelvavan.app.data.ServerConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

class AppViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Uptime clock, so later elapsed-time readings are not affected by wall-clock changes.
     */
    val startTimeMillis = SystemClock.uptimeMillis()
    val app = application as PelvaVanApplication
    val api = app.getApi()
    /**
     * noBackupFilesDir is excluded from Android auto backup, so this gate file is not restored
     * onto another install.
     */
    val versionGate = AppVersionStore(File(app.noBackupFilesDir, "version-gate"))
    internal val sessionManager = SessionManager(AccountActions(this), ViewModelActionLambda(this, 0))

    val serverConfigState = MutableStateFlow(ServerConfig())
    val smsState = MutableStateFlow(LoginUiState())
    val updateState = MutableStateFlow(UpdateControls(null, 6))
    val loadingFlag = MutableStateFlow(true)
    val loginPendingFlag = MutableStateFlow(false)

    internal val tokenStore = AlipayLoginFlow(api)
    /**
     * Built on first access, not at construction.
     */
    val actionQueue = lazy(ViewModelActionLambda(this, 1))

    init {
        // The first task runs on the IO dispatcher; the others use viewModelScope's default main
        // dispatcher.
        viewModelScope.launch(Dispatchers.IO, block = StartupTasksCoroutine(this, null, 0) as suspend CoroutineScope.() -> Unit)
        viewModelScope.launch { bootstrapIfAuthenticated() }
        beginLoading()
        viewModelScope.launch { checkForUpdate() }
    }

    /** Reads the signed-in account, and with it its avatar, when a session is stored. */
    suspend fun bootstrapIfAuthenticated() = sessionManager.checkSession()

    suspend fun loginWithSms(
        phone: String,
        code: String,
        region: String,
    ) {
        // Rejecting while a send is in flight stops two logins from overlapping a session switch.
        // Both conditions fail with the same 503 error.
        if (!serverConfigState.value.smsLoginEnabled || smsState.value.busy) {
            throw ApiException.HttpStatusException(
                503,
                "SMS_DISABLED",
                "短信登录暂不可用",
            )
        }
        smsState.update { LoginUiState(true, null) }
        val imei0 = app.client.tokenGeneration
        // The IO step gets this flag and sets it. If it is still false afterward, login aborts
        // before any network call.
        val switching = Ref.BooleanRef()
        sessionManager.markUserUpdated()
        try {
            try {
                // NonCancellable lets the preparation step finish even if the caller is cancelled
                // partway through.
                withContext(NonCancellable + Dispatchers.IO, BeginPreservationCoroutine(switching, this, null, 1) as suspend CoroutineScope.() -> Unit)
                if (!switching.element) {
                    throw ApiException.NetworkException("无法安全保留上一个账户的本机项目，请重新检查")
                }
                // The step before ignored cancellation, so cancellation is checked here before the
                // network login starts.
                coroutineContext.ensureActive()
                api.smsLogin(phone, app.installId, code, region, imei0)
                val kept = withContext(Dispatchers.IO, StartupTasksCoroutine(this, null, 3) as suspend CoroutineScope.() -> Any?)
                if (!(kept as Boolean)) {
                    throw ApiException.NetworkException("无法安全保留上一个账户的本机项目，请重新检查")
                }
                sessionManager.reloadSession()
                app.projects.load()
            } finally {
                // Runs on success and on failure once the switch has been flagged.
                if (switching.element) {
                    // Cleanup also runs under NonCancellable, so a cancelled login still completes
                    // it.
                    withContext(NonCancellable + Dispatchers.IO, FinishPreservationCoroutine(this, imei0, null, 1) as suspend CoroutineScope.() -> Any?)
                }
            }
        } finally {
            // This outer finally also runs when the inner steps throw, so sending is always
            // cleared and a pending reload is still scheduled.
            if (sessionManager.consumeDirty()) {
                viewModelScope.launch { bootstrapIfAuthenticated() }
            }
            smsState.update { it.copy(busy = false) }
        }
    }

    fun refreshSmsAvailability() {
        // beginLoading sets loadingFlag to true, so repeated calls are ignored until loading
        // clears.
        if (smsState.value.busy || loadingFlag.value) return
        beginLoading()
    }

    fun beginLoading() {
        loadingFlag.value = true
        loginPendingFlag.value = false
        viewModelScope.launch {
            // A failed fetch keeps the previous config; loading clears either way.
            try {
                serverConfigState.value = api.config()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
            } finally {
                loadingFlag.value = false
            }
        }
    }

    suspend fun checkForUpdate() {
        val currentState = updateState
        // A cached prompt is reused, and disk is read on IO only when none is held yet.
        var prompt = currentState.value.required
        if (prompt == null) {
            prompt = withContext(Dispatchers.IO, StartupTasksCoroutine(this, null, 4) as suspend CoroutineScope.() -> Any?) as ForcedUpdatePrompt?
        }
        currentState.value = UpdateControls(true, prompt, true)
        try {
            // After 8000 ms this gives null, and null is handled the same as a version that
            // UpdatePolicy rejects.
            val current = withTimeoutOrNull(8000L) { api.appVersion(Locale.getDefault().toLanguageTag()) }

            if (current == null || !UpdatePolicy.INSTANCE.accepts(current)) {
                currentState.value = UpdateControls(prompt, 1)
                return
            }
            withContext(Dispatchers.IO) { runCatching { versionGate.write(current) } }
            currentState.value = UpdateControls(UpdatePolicy.INSTANCE.forcedUpdate(current, 32, false), 1)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // A failed check keeps the previously known prompt.
            currentState.value = UpdateControls(prompt, 1)
        }
    }

    fun ensureUpdateChecked() {
        // checkForUpdate marks the state as checking before its network wait, so overlapping calls
        // return here.
        if (updateState.value.checking) return
        viewModelScope.launch {
            checkForUpdate()
        }
    }

}
