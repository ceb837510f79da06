/*
 * Stores saved filter presets as one JSON file per preset id in a single directory, with every
 * public operation serialized on one lock. Writes go through a synced temporary file that is
 * renamed over the target. Load skips files that fail to parse or whose stored id disagrees with
 * the file name. Deleting a preset the server knows leaves a tombstone, which load hides unless
 * asked.
 */
package com.pelvavan.app.data

import com.pelvavan.filtercore.PhotoAdjustments
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlinx.serialization.json.Json

class PresetStore(directory: File) {
    /**
     * Canonical root, so the canonical-versus-absolute checks on child files compare like with
     * like; it falls back to the absolute path if resolution fails.
     */
    private val root = runCatching { directory.canonicalFile }.getOrElse { directory.absoluteFile }
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
    private val lock = Any()

    init {
        // A failure here is ignored, because write creates the directory again and fails there if
        // it still can't.
        runCatching { directory.mkdirs() }
    }

    fun load(includeDeleted: Boolean = false): List<SavedPreset> = synchronized(lock) {
        // A file counts only if its canonical path equals its absolute path, which excludes
        // symlinks; files over MAX_BYTES are never read.
        root.listFiles().orEmpty().asSequence()
            .filter { it.isFile && it.canonicalFile == it.absoluteFile && it.extension == "json" && it.length() <= MAX_BYTES }
            .mapNotNull { file ->
                // Unreadable or inconsistent files are skipped.
                runCatching {
                    json.decodeFromString(SavedPreset.serializer(), file.readText()).also {
                        require(file.nameWithoutExtension == it.id && validId(it.id))
                        require(!it.name.isBlank() && it.name.length <= MAX_NAME)
                    }
                }.getOrNull()
            }
            .filter { includeDeleted || !it.deleted }
            .sortedWith(compareByDescending<SavedPreset> { it.updatedAt })
            .take(if (includeDeleted) Int.MAX_VALUE else MAX_PRESETS)
            .toList()
    }

    fun save(name: String, adjustments: PhotoAdjustments, createdAt: Long = System.currentTimeMillis()): SavedPreset =
        synchronized(lock) {
            // load() omits tombstones, so deleted-but-unsynced presets don't count toward the
            // limit; with 500 visible presets, a new save throws.
            if (load().size >= MAX_PRESETS) throw IllegalArgumentException("预设数量已达上限，请先删除不需要的预设。")
            SavedPreset(UUID.randomUUID().toString(), cleanName(name), adjustments, createdAt).also(::write)
        }

    fun put(preset: SavedPreset) = synchronized(lock) { write(preset) }

    fun rename(id: String, name: String, updatedAt: Long = System.currentTimeMillis()): Boolean =
        synchronized(lock) {
            val destination = file(id)
            if (!destination.isFile || destination.length() > MAX_BYTES) return false
            val current = json.decodeFromString(SavedPreset.serializer(), destination.readText())
            require(current.id == id)
            // The require rejects a file whose stored id differs from its name. The copy carries
            // dirty = true along with the new name.
            write(current.copy(name = cleanName(name), updatedAt = updatedAt, dirty = true))
            true
        }

    fun delete(id: String): Boolean = synchronized(lock) {
        val destination = file(id)
        // A missing file counts as already deleted, so repeated calls return true.
        if (!destination.exists()) return true
        require(destination.length() <= MAX_BYTES)
        val current = json.decodeFromString(SavedPreset.serializer(), destination.readText())
        require(current.id == id)
        // Presets known to the server are kept as tombstones until synced.
        return if (current.remoteId == null) destination.delete()
        else {
            write(current.copy(dirty = true, deleted = true))
            true
        }
    }

    fun forget(id: String) = synchronized(lock) {
        val destination = file(id)
        // Unlike delete, this removes the file even for a server-known preset and leaves no
        // tombstone. It fails only if an existing file can't be deleted.
        check(!destination.exists() || destination.delete())
    }

    private fun write(preset: SavedPreset) {
        require(!preset.name.isBlank() && preset.name.length <= MAX_NAME)
        val destination = file(preset.id)
        val data = json.encodeToString(SavedPreset.serializer(), preset).toByteArray(Charsets.UTF_8)
        if (data.size > MAX_BYTES) {
            throw IllegalArgumentException("这份预设过大，暂时无法保存。")
        }
        if (!root.isDirectory && !root.mkdirs()) {
            error("无法创建预设目录")
        }
        // Write to a temporary file first, then move it into place.
        val temporary = File.createTempFile("preset-", ".tmp", root)
        try {
            FileOutputStream(temporary).use { output ->
                output.write(data)
                // Flushes the bytes to disk before the rename, so the destination is replaced only
                // by a complete file.
                output.fd.sync()
            }
            check(temporary.renameTo(destination)) { "预设保存失败，请重试。" }
        } catch (error: Throwable) {
            temporary.delete()
            throw error
        }
    }

    private fun file(id: String): File {
        require(validId(id)) { "非法预设标识" }
        val destination = File(root, "$id.json")
        // validId allows only letters, digits and '-', so the name can't leave root. This check
        // also rejects an existing symlink at the target.
        require(destination.canonicalFile == destination.absoluteFile) { "预设文件不能是链接" }
        return destination
    }

    private fun cleanName(name: String): String =
        name.trim().also { require(it.isNotEmpty() && it.length <= MAX_NAME) { "预设名称需为 1–40 个字符。" } }

    private fun validId(id: String) =
        id.length in 1..80 && id.all { it in 'a'..'z' || it in 'A'..'Z' || it in '0'..'9' || it == '-' }

    companion object {
        const val MAX_PRESETS = 500
        const val MAX_NAME = 40
        private const val MAX_BYTES = 8 * 1024 * 1024
    }
}
