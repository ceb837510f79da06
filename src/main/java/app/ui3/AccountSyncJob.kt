/*
 * Passes the current account id, null when signed out, to four account-scoped stores, resets the
 * Studio session on an account change, records the id, then refreshes membership and syncs
 * favorites.
 */
package app.ui3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.auth.AccountState
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.PresetViewModel
import com.pelvavan.app.studio.StudioViewModel

suspend fun accountSyncJob(
    presetViewModel: PresetViewModel,
    application: PelvaVanApplication,
    studioViewModel: StudioViewModel,
    accountState: State<AccountState>,
    accountIdState: MutableState<String?>
) {
    presetViewModel.setAccount(accountState.value.me?.id)
    application.membership.setAccount(accountState.value.me?.id)
    application.cameraTrials.setAccount(accountState.value.me?.id)
    application.filterFavorites.setAccount(accountState.value.me?.id)
    // Clear the Studio session when a different account signs in
    if (accountIdState.value != null && accountIdState.value != accountState.value.me?.id) {
        // Sign-out also lands here, since a stored id differs from null; a null stored id never
        // triggers a reset.
        studioViewModel.resetSession(false)
    }
    // Written only after the comparison, so the next run compares against this account.
    accountIdState.value = accountState.value.me?.id
    application.membership.refresh()
    application.filterFavorites.sync()
}
