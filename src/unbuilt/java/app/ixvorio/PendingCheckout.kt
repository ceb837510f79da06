/*
 * Records a checkout by its order ID, with a legacy flag that defaults to false.
 */
package app.ixvorio

internal data class PendingCheckout(val orderId: String, val legacy: Boolean = false)
