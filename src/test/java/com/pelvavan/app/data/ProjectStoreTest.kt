/*
 * Checks ProjectStore's folder layout and its read rules: each project lives at root/<64-hex
 * account hash>/<id>, ids that could escape or overflow that layout are refused, a project file
 * copied into another project's folder is not read, and a project with a pending action cannot be
 * deleted.
 */
package com.pelvavan.app.data

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import java.io.File

class ProjectStoreTest {
    @get:Rule val temp = TemporaryFolder()

    /**
     * The default account "user/1" contains a slash, which the hashed directory name must absorb.
     */
    private fun project(id: String, account: String = "user/1") =
        IxvoRioProject(id = id, accountID = account, name = "p", width = 1, height = 1, sourceSHA256 = "s")

    @Test
    fun foldersStayInsideTheRootUnderAHashedAccount() {
        val root = temp.newFolder("projects")
        val store = ProjectStore(root)
        val folder = store.folder(project("abc-1"))
        // The account becomes a 64-hex directory whatever characters it holds.
        assertEquals(64, folder.parentFile!!.name.length)
        // The grandparent of the folder is the root itself, so the folder never escapes it.
        assertEquals(root.canonicalFile, folder.parentFile!!.parentFile!!.canonicalFile)
        // "..", a slash, an empty id and an 81-character id are all refused with
        // IllegalArgumentException.
        for (bad in listOf("..", "a/b", "", "x".repeat(81))) {
            assertTrue(bad, runCatching { store.folder(project(bad)) }.exceptionOrNull() is IllegalArgumentException)
        }
    }

    @Test
    fun aProjectFileCopiedIntoAnotherFolderIsNotRead() {
        val store = ProjectStore(temp.newFolder("projects"))
        val first = project("first")
        store.save(first)
        val second = project("second")
        val copyFolder = store.folder(second).also(File::mkdirs)
        // The copied file still holds the id "first", so reading it as "second" returns null.
        File(store.folder(first), "project.json").copyTo(File(copyFolder, "project.json"))
        assertNull(store.read(second))
        // Listing the account shows only the genuine "first" project.
        assertEquals(listOf("first"), store.projects("user/1").map { it.id })
        // A project whose action is pending keeps its files.
        store.update(first) { it.copy(pendingAction = "complete") }
        // While `pendingAction` is set, delete throws IllegalStateException and the folder stays
        // on disk.
        assertTrue(runCatching { store.delete(first) }.exceptionOrNull() is IllegalStateException)
        assertTrue(store.folder(first).isDirectory)
    }
}
