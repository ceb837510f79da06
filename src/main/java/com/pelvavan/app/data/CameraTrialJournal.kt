/*
 * Holds serializable camera-trial state; finishing returns an updated copy and leaves the original
 * unchanged.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

@Serializable
data class CameraTrialJournal(
    val entries: List<CameraTrialEntry> = emptyList(),
    val proofs: Map<String, CameraTrialEntitlement> = emptyMap(),
    val authorizedMedia: Set<String> = emptySet(),
    val rejectedMedia: Set<String> = emptySet(),
) {
    fun finishing(entryId: String, owner: String, succeeded: Boolean): CameraTrialJournal =
        copy(
            entries = entries.map {
                // Only an entry matching both id and owner changes, and one already succeeded or
                // released keeps its phase, so repeating a call changes nothing.
                if (it.id != entryId || it.owner != owner || it.phase in setOf("succeeded", "released")) it
                else it.copy(phase = if (succeeded) "succeeded" else "released")
            },
        )
}
