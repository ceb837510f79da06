/*
 * Pairs an order id with a legacy flag that defaults to false.
 */
package app.filter

internal data class PendingCheckout(
    val orderId: String,
    val legacy: Boolean = false,
)
