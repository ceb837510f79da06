/*
 * Keeps per-account colour-grading projects on disk: each project gets a folder under the root,
 * inside a directory named by the SHA-256 hex of its account ID, holding project.json and its
 * image files. Metadata reads and writes share a lock with every store on the same canonical root,
 * and update reads the stored copy, applies a transform and saves the result. All file writes go
 * through atomicWrite, which writes to a uniquely named sibling, syncs it and renames it over the
 * target. A loaded project is accepted only if its own id and account lead back to the folder it
 * was read from.
 */
package com.pelvavan.app.data

import kotlinx.serialization.json.Json
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.security.MessageDigest
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

internal class ProjectStore(private val root: File) {
    private val json = Json {
        // Unknown fields in project.json are skipped rather than failing the decode, and
        // encodeDefaults writes every field, even ones left at their default.
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    // Stores opened on the same root directory share one lock.
    private val lock: Any = locks.computeIfAbsent(root.canonicalPath) { Any() }

    fun delete(project: IxvoRioProject) {
        synchronized(lock) {
            val current = read(project) ?: return
            // Files are kept while an action is pending or admission has started but not
            // completed; a project that is already gone returns silently.
            if (current.pendingAction != null || (current.admissionStarted && !current.completed)) {
                throw IllegalStateException("任务确认尚未完成，原片与项目已保留，请稍后重试。")
            }
            if (!folder(current).deleteRecursively()) {
                throw IllegalStateException("无法删除调色项目，请稍后重试。")
            }
        }
    }

    // Studio projects: one folder per project id directly under the root, holding project.json,
    // the photo and its preview.
    fun load(): List<StudioProject> = synchronized(lock) {
        root.listFiles().orEmpty().mapNotNull { folder ->
            runCatching {
                json.decodeFromString(StudioProject.serializer(), File(folder, "project.json").readText())
                    .takeIf { folder(it.id).canonicalFile == folder.canonicalFile }
            }.getOrNull()
        }.sortedWith(compareByDescending<StudioProject> { it.updatedAt }.thenBy { it.id })
    }

    fun save(project: StudioProject, preview: ByteArray?, photo: ByteArray?, generation: Long?): Boolean =
        synchronized(lock) {
            val target = folder(project.id)
            if (!target.isDirectory && !target.mkdirs()) return false
            photo?.let { atomicWrite(File(target, "photo.jpg"), it) }
            preview?.let { atomicWrite(File(target, "preview.jpg"), it) }
            atomicWrite(File(target, "project.json"), json.encodeToString(StudioProject.serializer(), project).toByteArray())
            true
        }

    fun photo(id: String): ByteArray? = File(folder(id), "photo.jpg").takeIf { it.isFile }?.readBytes()

    fun preview(id: String): ByteArray? = File(folder(id), "preview.jpg").takeIf { it.isFile }?.readBytes()

    // A collage window's photo: a folder of its own named after the project, holding only the
    // photo, so photo(id) reads it and load() lists no project for it.
    fun saveExtra(projectId: String, photo: ByteArray, generation: Long): String? = synchronized(lock) {
        val id = "$projectId-" + UUID.randomUUID()
        val target = folder(id)
        if (!target.mkdirs()) return@synchronized null
        atomicWrite(File(target, "photo.jpg"), photo)
        id
    }

    fun rename(id: String, name: String) = synchronized(lock) {
        require(name.isNotBlank() && name.trim().length <= 80)
        val project = load().firstOrNull { it.id == id } ?: return@synchronized
        save(project.copy(name = name.trim(), updatedAt = System.currentTimeMillis()), null, null, null)
    }

    fun delete(id: String) {
        synchronized(lock) { folder(id).deleteRecursively() }
    }

    // Account switches: studio projects belong to the device and stay across sign-ins, so a login
    // keeps them while their folder stays usable, and the end of a session retires only the staging
    // files that its unfinished studio writes left behind.
    fun beginLoginPreservation(): Boolean = synchronized(lock) { root.isDirectory || root.mkdirs() }

    fun finishLoginPreservation(sessionChanged: Boolean): Boolean = synchronized(lock) { root.isDirectory }

    fun invalidate(): InvalidationResult = synchronized(lock) {
        InvalidationResult(root.listFiles().orEmpty().flatMap { folder -> folder.listFiles().orEmpty().filter { it.isFile && it.name.endsWith(".next") } })
    }

    fun purgeRetired(result: InvalidationResult) = synchronized(lock) { result.retired.forEach { it.delete() } }

    class InvalidationResult(val retired: List<File>)

    private fun folder(id: String): File {
        require(Regex("[a-zA-Z0-9-]{1,80}").matches(id))
        val target = File(root, id)
        require(target.canonicalPath.startsWith(root.canonicalPath + File.separator))
        return target
    }

    fun folder(project: IxvoRioProject): File {
        // Only 1 to 80 letters, digits and hyphens are allowed, so an id such as ".." or "a/b"
        // fails here.
        require(Regex("[a-zA-Z0-9-]{1,80}").matches(project.id))
        // The account directory is always a 64-character hex name, whatever characters the account
        // ID holds.
        val target = File(File(root, sha256(project.accountID.toByteArray())), project.id)
        // The project folder must stay inside the store root.
        require(target.canonicalPath.startsWith(root.canonicalPath + File.separator))
        return target
    }

    fun projects(accountID: String): List<IxvoRioProject> = synchronized(lock) {
        // A missing account directory gives null from listFiles and so an empty list; unreadable
        // or mismatched folders drop out in load.
        File(root, sha256(accountID.toByteArray())).listFiles().orEmpty()
            .mapNotNull(::load)
            .filter { it.accountID == accountID }
            .sortedWith(ProjectComparator())
    }

    fun read(project: IxvoRioProject): IxvoRioProject? = synchronized(lock) {
        load(folder(project))?.takeIf { it.accountID == project.accountID && it.id == project.id }
    }

    fun rename(project: IxvoRioProject, name: String): IxvoRioProject {
        // The 80-character limit applies after trimming, and "  ab  " is stored as "ab".
        require(name.isNotBlank() && name.trim().length <= 80)
        return update(project) {
            it.copy(name = name.trim(), updatedAt = System.currentTimeMillis())
        }
    }

    fun result(project: IxvoRioProject): File = File(folder(project), "result.png")

    fun save(project: IxvoRioProject) = synchronized(lock) {
        val target = folder(project)
        if (!target.isDirectory && !target.mkdirs()) {
            throw IllegalStateException("无法保存调色项目，请检查设备存储空间。")
        }
        atomicWrite(
            File(target, "project.json"),
            json.encodeToString(IxvoRioProject.serializer(), project).toByteArray()
        )
    }

    fun saveLifecycle(project: IxvoRioProject): IxvoRioProject =
        update(project) { current -> project.copy(name = current.name, updatedAt = System.currentTimeMillis()) }

    fun source(project: IxvoRioProject): File = File(folder(project), "source.dat")

    fun stage(project: IxvoRioProject, stage: Int): File {
        // Stages 0 through 31 map to stage-0.png through stage-31.png.
        require(stage in 0 until 32)
        return File(folder(project), "stage-$stage.png")
    }

    fun update(
        project: IxvoRioProject,
        transform: (IxvoRioProject) -> IxvoRioProject,
    ): IxvoRioProject = synchronized(lock) {
        val current = read(project) ?: throw IllegalStateException("调色项目已删除，请重新打开项目列表。")
        val updated = transform(current)
        // A transform that changes id or account fails here before save, so the project never
        // moves to another folder.
        require(updated.id == current.id && updated.accountID == current.accountID)
        save(updated)
        updated
    }

    fun upload(project: IxvoRioProject): ByteArray = File(folder(project), "upload.jpg").readBytes()

    fun writeSource(project: IxvoRioProject, data: ByteArray) = atomicWrite(File(folder(project), "source.dat"), data)

    fun writeUpload(project: IxvoRioProject, data: ByteArray) = atomicWrite(File(folder(project), "upload.jpg"), data)

    private fun load(folder: File): IxvoRioProject? = runCatching {
        val text = File(folder, "project.json").readText()
        val decoded = json.decodeFromString(IxvoRioProject.serializer(), text)
        // A project.json copied into another project's folder decodes but is rejected, because its
        // own id and account lead elsewhere.
        decoded.takeIf { this.folder(it).canonicalFile == folder.canonicalFile }
    }.getOrNull()

    companion object {
        private val locks = ConcurrentHashMap<String, Any>()

        fun atomicWrite(file: File, write: (OutputStream) -> Unit) {
            check(file.parentFile!!.isDirectory || file.parentFile!!.mkdirs())
            // The random UUID gives each writer its own staging file, so two writers to one target
            // never share a partial file.
            val staging = File(file.parentFile, "${file.name}.${UUID.randomUUID()}.next")
            try {
                // Syncing before the rename means the target is only ever replaced by fully
                // written contents.
                FileOutputStream(staging).use { output -> write(output); output.fd.sync() }
                if (!staging.renameTo(file)) {
                    throw IllegalStateException("无法保存调色项目，请检查设备存储空间。")
                }
            } finally {
                // After a successful rename the staging file no longer exists; after a failure
                // this removes the partial copy.
                staging.delete()
            }
        }

        fun atomicWrite(file: File, data: ByteArray) = atomicWrite(file) { it.write(data) }

        fun sha256(file: File): String {
            val digest = MessageDigest.getInstance("SHA-256")
            file.inputStream().use { input ->
                val buffer = ByteArray(64 * 1024)
                while (true) {
                    val read = input.read(buffer)
                    if (read < 0) break
                    digest.update(buffer, 0, read)
                }
            }
            // Masking to 0..255 keeps negative bytes at two hex digits, so byte -1 becomes "ff".
            return digest.digest().joinToString("") { "%02x".format(it.toInt() and 0xFF) }
        }

        fun sha256(bytes: ByteArray): String =
            MessageDigest.getInstance("SHA-256").digest(bytes)
                .joinToString("") { "%02x".format(it.toInt() and 0xFF) }
    }
}

// Most recently updated first; equal times fall back to the id, so the order is stable.
private class ProjectComparator : Comparator<IxvoRioProject> {
    override fun compare(left: IxvoRioProject, right: IxvoRioProject): Int {
        val updatedOrder = right.updatedAt.compareTo(left.updatedAt)
        return if (updatedOrder != 0) updatedOrder else left.id.compareTo(right.id)
    }
}
