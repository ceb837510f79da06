/*
 * Immutable snapshot of checkout screen flags, owner, entitlements and message; every field has a
 * default, so CheckoutState() is the empty state.
 */
package app.ixvorio

import com.pelvavan.app.data.BillingEntitlement
import com.pelvavan.app.data.IxvoRioEntitlement

data class CheckoutState(
    val loading: Boolean = false,
    val busy: Boolean = false,
    val owner: String? = null,
    val entitlement: BillingEntitlement? = null,
    val ixvoRio: IxvoRioEntitlement? = null,
    val pending: Boolean = false,
    val message: String? = null,
)
