/*
 * Keeps captured original photos on disk under rootDir, one directory per manifest id holding
 * original.jpg and manifest.json. A capture is opened with newCaptureFile in a hidden
 * ".awaiting-<id>" directory that listAwaiting can find again after an interruption.
 * importOriginal builds a ".tmp-<id>" directory and renames it to "<id>", which listPending
 * returns until a "saved" file appears in it. Every member except the file-path helpers is
 * synchronized on the instance, so listing, import and deletion never run at the same time.
 */
package app.camera2

import com.pelvavan.app.ui.camera.CameraOriginalManifest

import java.io.File
import java.util.UUID

import kotlinx.serialization.json.Json

/**
 * rootDir need not exist yet; importOriginal creates it, and the listing methods treat a missing
 * root as empty.
 */
class OriginalStore(private val rootDir: File) {
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Hidden directories (".awaiting-", ".tmp-") are skipped here. Any entry whose manifest is
     * missing or unparsable, or whose name is not a valid id, is dropped by runCatching rather
     * than failing the whole list.
     */
    @Synchronized
    fun listPending(): List<CameraOriginalEntry> = rootDir.listFiles().orEmpty()
        .filter { it.isDirectory && !it.name.startsWith(".") && !File(it, "saved").exists() }
        .sortedBy { it.name }
        .mapNotNull { dir ->
            runCatching {
                val manifest = json.decodeFromString<CameraOriginalManifest>(File(dir, "manifest.json").readText())
                // A directory whose name differs from its manifest id is ignored, so a copied or
                // renamed folder is never listed under the wrong id.
                require(dir.name == manifest.manifestId)
                CameraOriginalEntry(manifest, originalFile(manifest.manifestId))
            }.getOrNull()?.takeIf { it.file.isFile && it.file.length() > 0L }
        }

    @Synchronized
    fun listAwaiting(): List<CameraOriginalEntry> = rootDir.listFiles().orEmpty()
        .filter { it.isDirectory && it.name.startsWith(".awaiting-") }
        .mapNotNull { dir ->
            runCatching {
                // Unlike listPending, this does not require original.jpg to exist, so a capture
                // interrupted before its photo was written is still listed.
                val manifest = json.decodeFromString<CameraOriginalManifest>(File(dir, "manifest.json").readText())
                require(dir.name == ".awaiting-${manifest.manifestId}")
                CameraOriginalEntry(manifest, awaitingOriginalFile(manifest.manifestId))
            }.getOrNull()
        }

    // Writes into a temporary directory first and renames it into place once both files are synced.
    @Synchronized
    fun importOriginal(manifest: CameraOriginalManifest, source: File): CameraOriginalEntry {
        check(source.isFile && source.length() > 0L)
        if (!rootDir.isDirectory && !rootDir.mkdirs()) error("原片未能写入本机备份，请检查设备存储空间。")
        val finalDir = entryDir(manifest.manifestId)
        val temporaryDir = File(rootDir, ".tmp-${manifest.manifestId}")
        // An id that is already finalized cannot be imported a second time; this throws
        // IllegalStateException.
        check(!finalDir.exists())
        // Clears a temporary directory left behind by an earlier failed import before reusing the
        // name.
        temporaryDir.deleteRecursively()
        try {
            check(temporaryDir.mkdirs())
            // Both files are synced before the rename, so a renamed directory never holds
            // unwritten data.
            source.inputStream().use { input -> File(temporaryDir, "original.jpg").outputStream().use { output -> input.copyTo(output); output.fd.sync() } }
            File(temporaryDir, "manifest.json").outputStream().use { output ->
                output.write(json.encodeToString(manifest).toByteArray())
                output.fd.sync()
            }
            // The rename is the commit point: before it, listPending cannot see the entry, and
            // after it both files are complete.
            if (!temporaryDir.renameTo(finalDir)) error("原片未能写入本机备份，请检查设备存储空间。")
            return CameraOriginalEntry(manifest, originalFile(manifest.manifestId))
        } finally {
            // After a successful rename the temporary path no longer exists, so this removes
            // something only when the import failed.
            temporaryDir.deleteRecursively()
        }
    }

    /**
     * Opens an awaiting entry for a capture: its directory with the manifest in place, so that an
     * interrupted capture can be listed and recovered, and returns where the photo is to be written.
     */
    @Synchronized
    fun newCaptureFile(manifest: CameraOriginalManifest): File {
        val file = awaitingOriginalFile(manifest.manifestId)
        val dir = file.parentFile!!
        check(dir.isDirectory || dir.mkdirs()) { "原片未能写入本机备份，请检查设备存储空间。" }
        // Writing the manifest before the photo is what allows listAwaiting to recover a capture
        // that ended early.
        File(dir, "manifest.json").writeText(json.encodeToString(manifest))
        return file
    }

    fun awaitingOriginalFile(manifestId: String): File =
        File(rootDir, ".awaiting-${entryDir(manifestId).name}/original.jpg")

    private fun entryDir(manifestId: String): File {
        // Only the canonical lowercase form passes: an uppercase id parses, but it differs from
        // toString() and fails. An id such as "../x" is rejected before it can reach a path.
        require(UUID.fromString(manifestId).toString() == manifestId)
        return File(rootDir, manifestId)
    }

    @Synchronized
    fun deleteAwaiting(manifestId: String) {
        awaitingOriginalFile(manifestId).parentFile?.deleteRecursively()
    }

    @Synchronized
    fun deleteEntries(manifestIds: Set<String>) {
        // An invalid id throws partway through, and entries deleted before it stay deleted.
        manifestIds.forEach { entryDir(it).deleteRecursively() }
    }

    fun originalFile(manifestId: String): File =
        File(entryDir(manifestId), "original.jpg")
}
