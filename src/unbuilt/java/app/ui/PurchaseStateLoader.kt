/*
 * Fetches the server config and, only on a forced refresh, also refreshes the purchase
 * repositories and the entitlement, reporting through the loading and error holders.
 */
package app.ui

import androidx.compose.runtime.MutableState

import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.MembershipPurchaseManager
import com.pelvavan.app.data.PelvaVanApi
import com.pelvavan.app.data.ServerConfig
import com.pelvavan.app.data.IxvoRioEntitlement

import java.util.concurrent.CancellationException

suspend fun PurchaseStateLoader(
    api: PelvaVanApi,
    forceRefresh: Boolean,
    configRepo: MembershipPurchaseManager,
    entitlementRepo: MembershipPurchaseManager,
    application2: PelvaVanApplication,
    loadingState: MutableState<Boolean>,
    errorState: MutableState<Boolean>,
    configState: MutableState<ServerConfig?>,
    entitlementState: MutableState<IxvoRioEntitlement?>,
) {
    loadingState.value = true
    errorState.value = false
    // Clearing the old config makes the card show no payment flags while the fetch runs.
    configState.value = null
    try {
        configState.value = api.config()
        // Without forceRefresh only the config is fetched, and finally still clears loadingState.
        if (!forceRefresh) {
            return
        }
        configRepo.refresh()
        entitlementRepo.refresh()
        application2.checkoutRepository().refresh()
        // A failed entitlement fetch keeps the previous value
        val entitlementResult = runCatching {
            api.ixvoRioEntitlement()
        }
        if (entitlementResult.isSuccess) {
            entitlementState.value = entitlementResult.getOrNull()
        }
    } catch (cancellation: CancellationException) {
        // Rethrowing cancellation keeps a cancelled load from setting errorState.
        throw cancellation
    } catch (_: Exception) {
        errorState.value = true
    } finally {
        loadingState.value = false
    }
}
