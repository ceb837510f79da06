/*
 * Holds a trial's id, owner, kind and session; localPaid defaults false.
 */
package app.filter

data class CameraTrialTicket(
    val id: String,
    val owner: String,
    val kind: String,
    val session: Long,
    val localPaid: Boolean = false
)
