/*
 * Immutable ticket record; localPaid defaults to false when omitted.
 */
package app.ixvorio

data class CameraTrialTicket(
    val id: String,
    val owner: String,
    val kind: String,
    val session: Long,
    val localPaid: Boolean = false,
)
