/*
 * Holds the checkout flags, owner, entitlements and message as one immutable value, so any change
 * needs copy().
 */
package app.filter

import com.pelvavan.app.data.BillingEntitlement
import com.pelvavan.app.data.IxvoRioEntitlement

/**
 * Every field defaults to false or null, so CheckoutState() with no arguments is an empty state.
 */
data class CheckoutState(val loading: Boolean = false, val busy: Boolean = false, val owner: String? = null, val entitlement: BillingEntitlement? = null, val ixvoRio: IxvoRioEntitlement? = null, val pending: Boolean = false, val message: String? = null)
