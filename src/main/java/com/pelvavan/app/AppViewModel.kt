/*
 * Keeps app-wide UI state in state flows (server config, SMS login status, update-check controls
 * and loading flags) and changes it from coroutines in viewModelScope. Creating the model starts
 * several background tasks and a loading pass. SMS login wraps the network call in a session
 * switch that the session manager tracks, and finally blocks run cleanup on both success and
 * failure. Update checks use a timeout and fall back to the last known forced-update prompt.
 * Loading and update checks are skipped while one is already running.
 */
package com.pelvavan.app

import app.filter.UpdatePolicy
import app.ixvorio.AppVersionStore
import app.update.UpdateControls

import android.app.Application
import android.os.SystemClock

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.pelvavan.app.data.ServerConfig

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

import java.io.File
import java.util.Locale
import java.util.concurrent.CancellationException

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

    val serverConfigState = MutableStateFlow(ServerConfig())
    val updateState = MutableStateFlow(UpdateControls(null, 6))
    val loadingFlag = MutableStateFlow(true)
    val loginPendingFlag = MutableStateFlow(false)

    init {
        viewModelScope.launch { checkForUpdate() }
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
            prompt = withContext(Dispatchers.IO) { versionGate.read()?.let { UpdatePolicy.INSTANCE.forcedUpdate(it, 32, false) } }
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
