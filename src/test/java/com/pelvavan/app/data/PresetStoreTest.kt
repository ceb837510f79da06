/*
 * Checks PresetStore against a temporary folder: names are trimmed on save, a synced preset leaves
 * a tombstone when deleted until `forget` removes it, files whose stored id does not match their
 * file name are skipped on load, and rename rejects a path-like id or a blank name.
 */
package com.pelvavan.app.data

import com.pelvavan.filtercore.PhotoAdjustments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class PresetStoreTest {
    @get:Rule val temp = TemporaryFolder()

    @Test
    fun deletingASyncedPresetLeavesATombstoneUntilForgotten() {
        val store = PresetStore(temp.newFolder("presets"))
        // The name is trimmed before it is stored.
        val local = store.save("  Warm  ", PhotoAdjustments(filterId = "f"))
        assertEquals("Warm", local.name)
        // Copying in a `remoteId` and clearing `dirty`, then writing it back with `put`, gives a
        // preset that counts as synced.
        val synced = store.save("Cool", PhotoAdjustments(filterId = "f")).copy(remoteId = "r1", dirty = false)
        store.put(synced)
        assertTrue(store.delete(local.id))
        // The unsynced preset is removed outright. The synced one becomes a tombstone that is
        // deleted and dirty and keeps "r1"; it is hidden from `load()` but returned with
        // `includeDeleted`.
        assertTrue(store.delete(synced.id))
        assertEquals(emptyList<SavedPreset>(), store.load())
        val tombstone = store.load(includeDeleted = true).single()
        assertTrue(tombstone.deleted && tombstone.dirty && tombstone.remoteId == "r1")
        // `forget` removes the tombstone itself.
        store.forget(synced.id)
        assertEquals(emptyList<SavedPreset>(), store.load(includeDeleted = true))
    }

    @Test
    fun filesWhoseIdDisagreesWithTheirNameAreSkipped() {
        val dir = temp.newFolder("presets")
        val store = PresetStore(dir)
        val preset = store.save("A", PhotoAdjustments(filterId = "f"))
        // The copy's file name no longer matches the id inside it, so load skips it and lists only
        // the original.
        File(dir, "${preset.id}.json").copyTo(File(dir, "other.json"))
        assertEquals(listOf(preset.id), store.load().map { it.id })
        // A path-like id and a blank new name both throw IllegalArgumentException.
        assertTrue(runCatching { store.rename("../x", "B") }.exceptionOrNull() is IllegalArgumentException)
        assertTrue(runCatching { store.rename(preset.id, " ") }.exceptionOrNull() is IllegalArgumentException)
    }
}
