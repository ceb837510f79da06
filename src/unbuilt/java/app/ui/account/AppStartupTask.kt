/*
 * Runs one AppViewModel step chosen by the stage byte; stage 8 returns the app version result,
 * every other stage returns Unit.
 */
package app.ui.account

import com.pelvavan.app.AppViewModel
import java.util.Locale

/** Coroutine bodies run against AppViewModel, selected by stage. */
internal class AppStartupTask(private val viewModel: AppViewModel, private val stage: Byte) {
    suspend fun run(): Any? {
        when (stage.toInt()) {
            0 -> viewModel.sessionManager.refreshUser()
            1 -> viewModel.sessionManager.refreshSession()
            2 -> viewModel.sessionManager.checkSession()
            // Suspends while the updates flow keeps emitting, rechecking the session on each
            // emission.
            3 -> viewModel.app.client.updates.collect { viewModel.sessionManager.checkSession() }
            4 -> viewModel.checkForUpdate()
            5, 6, 7 -> viewModel.sessionManager.checkSession()
            8 -> return viewModel.api.appVersion(Locale.getDefault().toLanguageTag())
            else -> viewModel.checkForUpdate()
        }
        return Unit
    }
}
