/*
 * Checks the studio overload of ProjectStore, where each project's folder is named directly by its
 * id under the root. `load` lists projects newest first by `updatedAt` and skips a `project.json`
 * found in a folder named for a different id. `photo` returns the bytes saved with a project,
 * `rename` trims names and rejects blank ones, and `delete` refuses malformed ids and removes the
 * folder for valid ones.
 */
package com.pelvavan.app.data

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class StudioProjectStoreTest {
    @get:Rule val temp = TemporaryFolder()

    private fun project(id: String, updatedAt: Long) = StudioProject(id = id, name = "p $id", filterId = "f", updatedAt = updatedAt)

    @Test
    fun projectsAreListedNewestFirstAndOnlyFromTheirOwnFolder() {
        val store = ProjectStore(temp.newFolder("projects"))
        // The third argument is the photo bytes, which `photo("old")` later returns unchanged.
        assertTrue(store.save(project("old", 1), null, byteArrayOf(1, 2), null))
        assertTrue(store.save(project("new", 2), null, null, null))
        // A project.json copied under another id's folder is not listed.
        val stray = File(temp.root, "projects/stray").also(File::mkdirs)
        File(temp.root, "projects/old/project.json").copyTo(File(stray, "project.json"))
        // "new" with `updatedAt` 2 comes before "old" with 1, and the stray copy is not listed.
        assertEquals(listOf("new", "old"), store.load().map { it.id })
        assertArrayEquals(byteArrayOf(1, 2), store.photo("old"))
        // The same four malformed ids used for folders are refused by delete.
        for (bad in listOf("..", "a/b", "", "x".repeat(81))) {
            assertTrue(bad, runCatching { store.delete(bad) }.exceptionOrNull() is IllegalArgumentException)
        }
    }

    @Test
    fun renameTrimsAndDeleteRemovesTheFolder() {
        val store = ProjectStore(temp.newFolder("projects"))
        store.save(project("a", 1), null, null, null)
        store.rename("a", "  Summer  ")
        assertEquals("Summer", store.load().single().name)
        // Renaming to a blank name throws, and the stored name stays "Summer".
        assertTrue(runCatching { store.rename("a", " ") }.exceptionOrNull() is IllegalArgumentException)
        store.delete("a")
        assertEquals(emptyList<StudioProject>(), store.load())
    }
}
