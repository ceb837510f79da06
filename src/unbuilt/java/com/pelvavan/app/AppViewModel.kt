/*
 * Keeps app-wide UI state in state flows (server config, SMS login status, update-check controls
 * and loading flags) and changes it from coroutines in viewModelScope. Creating the model starts
 * several background tasks and a loading pass. SMS login wraps the network call in a session
 * switch that the session manager tracks, and finally blocks run cleanup on both success and
 * failure. Update checks use a timeout and fall back to the last known forced-update prompt.
 * Loading and update checks are skipped while one is already running.
 */
package com.pelvavan.app

import app.ui.home.SuspendEffect
import app.auth.AlipayLogin
import app.auth.SessionManager
import core.tasks.ViewModelTask
import app.filter.ForcedUpdatePrompt
import app.filter.UpdatePolicy
import app.filter.VersionGate
import core.viewmodel.ClearSessionLambda
import core.viewmodel.InitLambda
import core.viewmodel.SessionCallback
import core.viewmodel.SessionEvents
import core.viewmodel.SmsLoginLambda
import core.viewmodel.SmsState
import core.viewmodel.UpdateControls
import app.video.capture.SuspendTask

import android.app.Application
import android.os.SystemClock

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavan.app.data.AiServiceException
import com.pelvavan.app.data.AppVersionInfo
import com.pelvavan.app.data.ServerConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import java.io.File
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

class AppViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Uptime clock, so later elapsed-time readings are not affected by wall-clock changes.
     */
    val startTimeMillis = SystemClock.uptimeMillis()
    val app = application as PelvaVanApplication
    val api = app.api()
    /**
     * noBackupFilesDir is excluded from Android auto backup, so this gate file is not restored
     * onto another install.
     */
    val versionGate = VersionGate(File(app.noBackupFilesDir, "version-gate"))
    val sessionManager = SessionManager(SessionEvents(this), SessionCallback(this, 0))

    val serverConfigState = MutableStateFlow(ServerConfig())
    val smsState = MutableStateFlow(SmsState())
    val updateState = MutableStateFlow(UpdateControls(null, 6))
    val loadingFlag = MutableStateFlow(true)
    val loginPendingFlag = MutableStateFlow(false)

    val tokenStore = AlipayLogin(api)
    /**
     * Built on first access, not at construction.
     */
    val actionQueue = lazy(SessionCallback(this, 1))

    init {
        // The first task runs on the IO dispatcher; the others use viewModelScope's default main
        // dispatcher.
        viewModelScope.launch(Dispatchers.IO, block = InitLambda(this, null, 0))
        viewModelScope.launch(block = ViewModelTask(this, null, 2))
        beginLoading()
        viewModelScope.launch(block = ViewModelTask(this, null, 3))
        viewModelScope.launch(block = ViewModelTask(this, null, 4))
    }

    suspend fun loginWithSms(
        phone: String,
        code: String,
        region: String,
    ) {
        // Rejecting while a send is in flight stops two logins from overlapping a session switch.
        // Both conditions fail with the same 503 error.
        if (!serverConfigState.value.smsLoginEnabled || smsState.value.sending) {
            throw AiServiceException.HttpStatusException(
                503,
                "SMS_DISABLED",
                "短信登录暂不可用",
            )
        }
        smsState.update { SmsState(true, null) }
        val imei0 = app.deviceInfo().imei
        // The IO step gets this flag and sets it. If it is still false afterward, login aborts
        // before any network call.
        val switching = Ref.BooleanRef()
        sessionManager.beginSwitch()
        try {
            try {
                // NonCancellable lets the preparation step finish even if the caller is cancelled
                // partway through.
                withContext(NonCancellable + Dispatchers.IO, SmsLoginLambda(switching, this, null, 1))
                if (!switching.element) {
                    throw AiServiceException.NetworkException("无法安全保留上一个账户的本机项目，请重新检查")
                }
                // The step before ignored cancellation, so cancellation is checked here before the
                // network login starts.
                coroutineContext.ensureActive()
                api.smsLogin(phone, app.clientId(), code, region, imei0)
                val kept = withContext(Dispatchers.IO, InitLambda(this, null, 3))
                if (!(kept as Boolean)) {
                    throw AiServiceException.NetworkException("无法安全保留上一个账户的本机项目，请重新检查")
                }
                sessionManager.completeSwitch()
                app.projectStore().reload()
            } finally {
                // Runs on success and on failure once the switch has been flagged.
                if (switching.element) {
                    // Cleanup also runs under NonCancellable, so a cancelled login still completes
                    // it.
                    withContext(NonCancellable + Dispatchers.IO, ClearSessionLambda(this, imei0, null, 1))
                }
            }
        } finally {
            // This outer finally also runs when the inner steps throw, so sending is always
            // cleared and a pending reload is still scheduled.
            if (sessionManager.needsReload()) {
                viewModelScope.launch(block = ViewModelTask(this, null, 6))
            }
            smsState.update { it.copy(sending = false) }
        }
    }

    fun refreshSmsAvailability() {
        // beginLoading sets loadingFlag to true, so repeated calls are ignored until loading
        // clears.
        if (smsState.value.sending || loadingFlag.value) return
        viewModelScope.launch(block = ViewModelTask(this, null, 7))
        beginLoading()
    }

    fun beginLoading() {
        loadingFlag.value = true
        loginPendingFlag.value = false
        viewModelScope.launch(block = SuspendEffect(this, null, 11))
    }

    suspend fun checkForUpdate() {
        val currentState = updateState
        // A cached prompt is reused, and disk is read on IO only when none is held yet.
        var prompt = currentState.value.forcedPrompt
        if (prompt == null) {
            prompt = withContext(Dispatchers.IO, InitLambda(this, null, 4)) as ForcedUpdatePrompt?
        }
        currentState.value = UpdateControls(true, prompt, true)
        try {
            // After 8000 ms this gives null, and null is handled the same as a version that
            // UpdatePolicy rejects.
            val current = withTimeoutOrNull(8000L, ViewModelTask(this, null, 8)) as AppVersionInfo?

            if (current == null || !UpdatePolicy.accepts(current)) {
                currentState.value = UpdateControls(prompt, 1)
                return
            }
            withContext(Dispatchers.IO, SuspendTask(this, current, null, 12))
            currentState.value = UpdateControls(UpdatePolicy.forcedUpdate(current, 32, false), 1)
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
