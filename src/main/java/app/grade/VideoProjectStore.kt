package app.grade

import android.content.ClipData
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import androidx.core.content.FileProvider
import java.io.FileOutputStream
import java.io.IOException
import android.media.MediaMetadataRetriever
import android.util.AtomicFile
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.video.VideoLookRecipe
import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import com.pelvavan.app.video.VideoRecordingFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import java.io.File
import java.util.UUID

/**
 * VideoProjectStore — 视频项目 CRUD 门面。
 */
class VideoProjectStore(
    val rootDir: File,
    internal val isSourceReady: (File) -> Boolean,
    internal val shouldDelete: (File) -> Boolean,
) {
    internal val mutex = Mutex()
    /**
     * Unknown keys in project.json are ignored instead of failing the decode.
     */
    val json = Json { ignoreUnknownKeys = true }
    companion object {
        private val instances = HashMap<File, VideoProjectStore>()

        /**
         * One shared store per files folder (per application), built from the first caller's
         * application: sources count as ready while the camera trial still holds their authorized
         * media, and a source the trial rejected deletes its project.
         */
        fun getInstance(context: Context): VideoProjectStore = synchronized(this) {
            val application = context.applicationContext
            val root = File(application.filesDir, "video-projects")
            instances.getOrPut(root) {
                val trials = { (application as? PelvaVanApplication)?.cameraTrials }
                VideoProjectStore(
                    root,
                    { file -> trials()?.hasRecoverableAuthorizedMedia(file.absolutePath) ?: false },
                    { file -> trials()?.hasRejectedMedia(file.absolutePath) ?: false },
                )
            }
        }

        /**
         * Returns null for a missing or empty file, a retriever error, or a missing or
         * non-positive duration. The retriever is always released.
         */
        fun readDurationMs(file: File): Long? {
            if (!file.isFile || file.length() == 0L) return null
            val retriever = MediaMetadataRetriever()
            return try {
                retriever.setDataSource(file.absolutePath)
                retriever.extractMetadata(
                    MediaMetadataRetriever.METADATA_KEY_DURATION,
                )?.toLongOrNull()?.takeIf { it > 0L }
            } catch (error: Exception) {
                null
            } finally {
                retriever.release()
            }
        }
    }

    /**
     * A new project starts in recording, unauthorized, with createdAt equal to updatedAt, and is
     * written at once, so a recording cut short is found by the next scan.
     */
    suspend fun createProject(recipe: VideoLookRecipe, format: VideoRecordingFormat): VideoProject {
        val projectId = UUID.randomUUID().toString()
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                val now = System.currentTimeMillis()
                VideoProject(projectId, now, now, recipe, 0L, VideoProjectState.recording, format, false).also { writeProjectFile(it) }
            }
        }
    }

    fun projectDir(projectId: String): File {
        val validIdentifier = runCatching {
            // Only canonical UUID text passes. "1-2-3-4-5" parses but prints as
            // "00000001-0002-0003-0004-000000000005", so it is rejected, and ids can never hold
            // path separators.
            UUID.fromString(projectId).toString() == projectId
        }.getOrDefault(false)
        require(validIdentifier)
        return File(rootDir, projectId)
    }

    fun sourceFile(project: VideoProject): File =
        File(projectDir(project.projectId), "source.mp4")

    fun renderedFile(project: VideoProject): File =
        File(projectDir(project.projectId), "rendered.mp4")

    suspend fun persistProject(project: VideoProject) = withContext(Dispatchers.IO) {
        mutex.withLock { writeProjectFile(project) }
    }

    suspend fun importSource(project: VideoProject, inputFile: File) = withContext(Dispatchers.IO) {
        mutex.withLock {
            inputFile.copyTo(sourceFile(project), overwrite = true)
            // If the copy is empty, this throws before project.json changes to pending.
            require(sourceFile(project).isFile && sourceFile(project).length() > 0L)
            writeProjectFile(project.copy(state = VideoProjectState.pending))
        }
    }

    /**
     * Keeps a finished recording as a pending project with the recorded file's duration (0 when
     * the file holds no playable video).
     */
    suspend fun recoverProject(project: VideoProject): VideoProject = withContext(Dispatchers.IO) {
        mutex.withLock {
            project.copy(
                state = VideoProjectState.pending,
                updatedAt = System.currentTimeMillis(),
                durationMs = readDurationMs(sourceFile(project)) ?: 0L,
            ).also { writeProjectFile(it) }
        }
    }

    /**
     * An absent directory is a no-op.
     */
    suspend fun discardProject(project: VideoProject) {
        withContext(Dispatchers.IO) {
            val directory = projectDir(project.projectId)
            if (directory.exists()) {
                directory.deleteRecursively()
            }
        }
    }

    fun loadProject(projectId: String): VideoProject {
        val file = AtomicFile(File(projectDir(projectId), "project.json"))
        return file.openRead()
            .bufferedReader(Charsets.UTF_8)
            .use { reader ->
                json.decodeFromString(VideoProject.Companion.serializer() as KSerializer<VideoProject>, reader.readText())
            }
    }

    internal fun writeProjectFile(project: VideoProject) {
        val directory = projectDir(project.projectId)
        if (!directory.isDirectory && !directory.mkdirs()) {
            error("无法创建视频项目。")
        }
        val file = AtomicFile(File(directory, "project.json"))
        val output = file.startWrite()
        try {
            output.write(
                json.encodeToString(VideoProject.Companion.serializer() as KSerializer<VideoProject>, project).toByteArray(Charsets.UTF_8),
            )
            // finishWrite replaces project.json atomically. On any failure, failWrite drops the
            // partial write, keeping the previous file, and the error is rethrown.
            file.finishWrite(output)
        } catch (error: Throwable) {
            file.failWrite(output)
            throw error
        }
    }


    /**
     * Scans every project on the IO dispatcher; authorizeCapture is ProjectScanner's forceRepair.
     */
    suspend fun loadProjects(authorizeCapture: Boolean): List<VideoProject> =
        withContext(Dispatchers.IO) { ProjectScanner(this@VideoProjectStore).scan(authorizeCapture) }

    /**
     * Moves a pending project to rendering; null when it can't be rendered now.
     */
    suspend fun reloadProject(project: VideoProject): VideoProject? =
        withContext(Dispatchers.IO) { ProjectStateUpdater2.update(1, this@VideoProjectStore, project) as VideoProject? }

    /**
     * Writes the given state over the stored project, as when a render is stopped or fails.
     */
    suspend fun updateState(project: VideoProject, state: VideoProjectState): VideoProject = withContext(Dispatchers.IO) {
        mutex.withLock {
            loadProject(project.projectId).copy(updatedAt = System.currentTimeMillis(), state = state).also { writeProjectFile(it) }
        }
    }

    /**
     * Saves a new look for the project and queues it for rendering again; null when the capture
     * isn't authorized.
     */
    suspend fun updateLookRecipe(projectId: String, recipe: VideoLookRecipe): VideoProject? = withContext(Dispatchers.IO) {
        mutex.withLock {
            val current = loadProject(projectId)
            if (!current.captureAuthorized) return@withLock null
            current.copy(updatedAt = System.currentTimeMillis(), recipe = recipe, state = VideoProjectState.pending).also { writeProjectFile(it) }
        }
    }

    /**
     * Publishes a rendered file: the project is checked under the mutex, the file is copied beside
     * the target outside the lock, then the project is checked again and the copy renamed into
     * place before the project is marked ready. The previous rendering stays if any step fails.
     */
    suspend fun publishRenderSuccess(project: VideoProject, file: File): VideoProject = withContext(Dispatchers.IO) {
        mutex.withLock { checkUnchanged(project) }
        require(readDurationMs(file) != null) { "视频导出未完成，原片已保留。" }
        val target = renderedFile(project)
        // Kept in the target's directory so the rename stays on one filesystem.
        val temporary = File(target.parentFile, "rendered.pending.${UUID.randomUUID()}.mp4")
        try {
            file.inputStream().use { input ->
                temporary.outputStream().use { output ->
                    input.copyTo(output)
                    output.fd.sync()
                }
            }
            mutex.withLock {
                // Rechecked because the project may have changed while the lock was released.
                val current = checkUnchanged(project)
                check(temporary.renameTo(target)) { "成片保存失败，原片已保留。" }
                current.copy(state = VideoProjectState.ready, updatedAt = System.currentTimeMillis()).also { writeProjectFile(it) }
            }
        } finally {
            // After a successful rename this path is gone, so this only removes leftovers.
            temporary.delete()
        }
    }

    /**
     * Copies the project's rendered video into the gallery (Movies/PelvaVan), as a row kept pending
     * until the bytes are synced; on any failure the row is removed and an IOException thrown.
     */
    suspend fun saveToGallery(context: Context, project: VideoProject): Uri = withContext(Dispatchers.IO) {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "PelvaVan-${System.currentTimeMillis()}.mp4")
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.MediaColumns.RELATIVE_PATH, "Movies/PelvaVan")
                put(MediaStore.MediaColumns.IS_PENDING, 1)
            }
        }
        val uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values) ?: throw IOException("相册不可用")
        try {
            resolver.openFileDescriptor(uri, "w")!!.use { descriptor ->
                FileOutputStream(descriptor.fileDescriptor).use { output ->
                    renderedFile(project).inputStream().use { it.copyTo(output) }
                    output.fd.sync()
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }, null, null)
            }
            uri
        } catch (error: Exception) {
            resolver.delete(uri, null, null)
            throw error as? IOException ?: IOException(error.message, error)
        }
    }

    /** Offers the project's rendered video to other apps through the share sheet. */
    suspend fun share(context: Context, project: VideoProject) {
        val uri = withContext(Dispatchers.IO) {
            FileProvider.getUriForFile(context, context.packageName + ".fileprovider", renderedFile(project))
        }
        val intent = Intent(Intent.ACTION_SEND).setType("video/mp4")
            .putExtra(Intent.EXTRA_STREAM, uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.clipData = ClipData.newRawUri(null, uri)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * Throws IllegalStateException unless the stored project is still rendering the caller's
     * copy, and returns the freshly read project.
     */
    private fun checkUnchanged(project: VideoProject): VideoProject {
        val current = loadProject(project.projectId)
        check(current.state == VideoProjectState.rendering && current.updatedAt == project.updatedAt) { "Video project changed before publish" }
        return current
    }
}

/**
 * Kotlin form of VideoProject.copy$default: projectId, createdAt and recordingFormat are always
 * kept.
 */
fun VideoProject.copy(
    updatedAt: Long = this.updatedAt,
    recipe: VideoLookRecipe = this.recipe,
    durationMs: Long = this.durationMs,
    state: VideoProjectState = this.state,
    captureAuthorized: Boolean = this.captureAuthorized,
): VideoProject = VideoProject(projectId, createdAt, updatedAt, recipe, durationMs, state, recordingFormat, captureAuthorized)
