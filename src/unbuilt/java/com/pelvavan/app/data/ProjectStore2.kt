/*
 * Persists colour-grading projects as JSON, one folder per project inside a per-account folder
 * named by the SHA-256 hex of the account ID. Changes go through update, which reads the stored
 * copy under the shared lock, applies a change, checks that the identity fields are unchanged, and
 * saves with atomicWrite. Loading discards any JSON whose computed folder differs from the folder
 * it was read from.
 */
package com.pelvavan.app.data

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class ProjectStore2(private val root: File) {
    // Stores for the same canonical root share one lock.
    private val lock = locks.computeIfAbsent(root.canonicalPath) { Any() }
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }

    fun save(project: IxvoRioProject) = synchronized(lock) {
        val folder = folder(project)
        // The isDirectory check comes first because mkdirs returns false for a folder that already
        // exists.
        if (!folder.isDirectory && !folder.mkdirs()) error("无法保存调色项目，请检查设备存储空间。")
        atomicWrite(File(folder, "project.json"), json.encodeToString(project).toByteArray())
    }

    fun projects(accountID: String): List<IxvoRioProject> = synchronized(lock) {
        val userFolder = File(root, sha256(accountID.toByteArray()))
        // listFiles gives null for a missing account folder, which becomes an empty list; folders
        // whose JSON fails to load are dropped.
        userFolder.listFiles().orEmpty()
            .mapNotNull(::load)
            .filter { it.accountID == accountID }
            .sortedByDescending { it.updatedAt }
    }

    fun read(project: IxvoRioProject): IxvoRioProject? = synchronized(lock) {
        // A stored project whose id or accountID differs from the requested one is treated as
        // absent.
        load(folder(project))?.takeIf {
            it.accountID == project.accountID && it.id == project.id
        }
    }

    fun folder(project: IxvoRioProject): File {
        // Only letters, digits and hyphens are allowed, so the id cannot hold a separator or "..".
        require(project.id.matches(Regex("[a-zA-Z0-9-]{1,80}")))
        val candidate = File(
            File(root, sha256(project.accountID.toByteArray())),
            project.id,
        )
        // The separator is appended so that a sibling such as root + "2" does not pass the prefix
        // test.
        require(candidate.canonicalPath.startsWith(root.canonicalPath + File.separator))
        return candidate
    }

    fun source(project: IxvoRioProject): File = folder(project).resolve("source.dat")

    fun result(project: IxvoRioProject): File = folder(project).resolve("result.png")

    fun rename(project: IxvoRioProject, name: String): IxvoRioProject {
        // The length is checked after trimming, so "  Look " is stored as "Look".
        require(name.isNotBlank() && name.trim().length <= 80)
        return update(project) { it.copy(name = name.trim(), updatedAt = System.currentTimeMillis()) }
    }

    // Writes the given project over the stored one, keeping only the stored name.
    fun saveLifecycle(project: IxvoRioProject): IxvoRioProject = update(project) { saved ->
        project.copy(name = saved.name, updatedAt = System.currentTimeMillis())
    }

    fun delete(project: IxvoRioProject) = synchronized(lock) {
        // Deleting a project that is already gone does nothing.
        val saved = read(project) ?: return@synchronized
        // Deletion is refused while an action is pending, or while admission has started but has
        // not completed.
        check(saved.pendingAction == null && !(saved.admissionStarted && !saved.completed)) {
            "任务确认尚未完成，原片与项目已保留，请稍后重试。"
        }
        check(folder(saved).deleteRecursively()) {
            "无法删除调色项目，请稍后重试。"
        }
    }

    fun update(
        project: IxvoRioProject,
        change: (IxvoRioProject) -> IxvoRioProject,
    ): IxvoRioProject = synchronized(lock) {
        val current = read(project)
            ?: error("调色项目已删除，请重新打开项目列表。")
        change(current).also { saved ->
            require(saved.id == current.id && saved.accountID == current.accountID)
            save(saved)
        }
    }

    fun writeSource(project: IxvoRioProject, data: ByteArray) {
        atomicWrite(File(folder(project), "source.dat"), data)
    }
    fun writeUpload(project: IxvoRioProject, data: ByteArray) {
        atomicWrite(File(folder(project), "upload.jpg"), data)
    }
    fun upload(project: IxvoRioProject): ByteArray = File(folder(project), "upload.jpg").readBytes()
    fun stage(project: IxvoRioProject, index: Int): File {
        // Stage files are numbered 0 to 31.
        require(index in 0 until 32)
        return File(folder(project), "stage-$index.png")
    }

    companion object {
        private val locks = ConcurrentHashMap<String, Any>()

        fun sha256(data: ByteArray): String =
            MessageDigest.getInstance("SHA-256").digest(data).joinToString("") { "%02x".format(it) }

        // Writes to a temporary sibling file and renames it over the target.
        fun atomicWrite(target: File, data: ByteArray) {
            val folder = target.parentFile!!
            check(folder.isDirectory || folder.mkdirs())
            // The random suffix keeps concurrent writers off the same temporary file.
            val next = File(target.parentFile, "${target.name}.${UUID.randomUUID()}.next")
            try {
                next.outputStream().use {
                    it.write(data)
                    // Syncing before the rename makes the renamed file hold complete data.
                    it.fd.sync()
                }
                check(next.renameTo(target)) { "无法保存调色项目，请检查设备存储空间。" }
            } finally {
                // After a successful rename the temporary name no longer exists; after a failure
                // this removes the partial file.
                next.delete()
            }
        }
    }

    private fun load(folder: File): IxvoRioProject? = runCatching {
            json.decodeFromString<IxvoRioProject>(File(folder, "project.json").readText())
                .takeIf { folder(it).canonicalFile == folder.canonicalFile }
        }.getOrNull()

}
