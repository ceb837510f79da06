/*
 * Runs when the signed-in account may have changed and brings every account-bound store and piece
 * of screen state into line with it. Each store is pointed at the current account id first. Then,
 * only on a real switch away from a previously recorded account, the studio session and all
 * transient flags, counters and selections are cleared. The new id is recorded, and the membership
 * refresh and favorites sync follow. This order means the refresh and the sync always act for the
 * account just set.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.PresetViewModel
import com.pelvavan.app.studio.StudioViewModel

import app.auth.AccountState
import kotlinx.coroutines.CoroutineScope

// Points the per-account stores at the signed-in account, clears the session state when the
// account changes, then refreshes the membership and syncs.
class AccountSyncAction(
    val application: PelvaVanApplication,
    val presetViewModel: PresetViewModel,
    val studioViewModel: StudioViewModel,
    val accountState: State<AccountState>,
    val lastAccountId: MutableState<String?>,
    val isSyncing: MutableState<Boolean>,
    val showUpgradeDialog: MutableState<Boolean>,
    val showPaywall: MutableState<Boolean>,
    val showTrialBanner: MutableState<Boolean>,
    val retryCount: MutableState<Int>,
    val pendingPreset: MutableState<Any?>,
    val selectedPreset: MutableState<Any?>,
    val pendingCreative: MutableState<Any?>,
    val errorMessage: MutableState<String?>,
    val isLoading: MutableState<Boolean>,
    val syncStatus: MutableState<List<Any?>>,
    val syncError: MutableState<String?>
) : suspend (CoroutineScope) -> Unit {

    /**
     * Reads accountState.value.me afresh on each line, so every store gets the same id only as
     * long as the state does not change while this runs. When signed out, me is null and null is
     * passed everywhere.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // Both anchor inputs are null when no account is signed in.
        this.application.freeExportQuota().applyAccountAnchor(this.accountState.value.me?.freeQuotaAnchorAt, this.accountState.value.me?.createdAt)
        this.presetViewModel.setAccount(this.accountState.value.me?.id)
        this.application.membershipStore().setAccount(this.accountState.value.me?.id)
        this.application.mediaRecoveryStore().setAccount(this.accountState.value.me?.id)
        this.application.favoritesStore().setAccount(this.accountState.value.me?.id)
        // A null lastAccountId marks the first run, which clears nothing. Example: last "a", now
        // "b" resets; last "a", now signed out (null) also resets; last null, now "a" does not.
        if (this.lastAccountId.value != null && this.lastAccountId.value != this.accountState.value.me?.id) {
            this.studioViewModel.resetSession(false)
            this.isSyncing.value = false
            this.showUpgradeDialog.value = false
            this.showPaywall.value = false
            this.showTrialBanner.value = false
            this.retryCount.value = 0
            this.pendingPreset.value = null
            this.selectedPreset.value = null
            this.pendingCreative.value = null
            this.errorMessage.value = null
            this.isLoading.value = false
            this.syncStatus.value = emptyList()
            this.syncError.value = null
        }
        // Written only after the comparison above; recording it earlier would make the check never
        // see a change. Storing null on sign-out means the next sign-in is treated like a first
        // run and clears nothing.
        this.lastAccountId.value = this.accountState.value.me?.id
        // Runs after setAccount above, so the refresh and the sync below target the account just
        // applied.
        this.application.membershipStore().refresh()
        this.application.favoritesStore().sync()
    }
}
