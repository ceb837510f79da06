/*
 * Delegates account operations to the view model's api; fetching the current user first preserves
 * the local project, and stops before any request if that fails.
 */
package app.account.session

import com.pelvavan.app.AppViewModel
import com.pelvavan.app.data.ApiException
import com.pelvavan.app.data.Me
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class AccountActions(private val viewModel: AppViewModel) {
    /** The application's shared services: its api and the HTTP client holding the session. */
    val services get() = viewModel.app

    suspend fun verifyAndFetchMe(): Me {
        val keptLocalProject = withContext(Dispatchers.Default) {
            LocalProjectStore.keepCurrentLocalProjectNoFiles(viewModel.getApplication())
        }
        // A failed preservation surfaces as a NetworkException, so callers treat it like a network
        // error and me() is never called.
        if (!keptLocalProject) {
            throw ApiException.NetworkException("无法安全保留上一个账户的本机项目，请重新检查")
        }
        return viewModel.api.me()
    }

    suspend fun logout() {
        viewModel.api.logout()
    }

    suspend fun deleteAccount() {
        viewModel.api.deleteAccount()
    }
}
