/*
 * Removes journal entries by id through mutateJournal.
 */
package com.pelvavan.app.data

/**
 * Drops every entry with a matching id, and an unknown id leaves the entries unchanged.
 */
internal fun removeEntry(
    entryId: String,
    journal: CameraTrialJournal,
): CameraTrialJournal = journal.copy(entries = journal.entries.filterNot { it.id == entryId })

internal suspend fun CameraTrialManager.removeEntry(id: String) {
    mutateJournal { removeEntry(id, it) }
}
