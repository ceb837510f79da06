package app.grade

import android.media.MediaMetadataRetriever
import android.util.AtomicFile
import com.pelvavan.app.video.VideoLookRecipe
import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import com.pelvavan.app.video.VideoRecordingFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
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
        @Volatile
        private var instance: VideoProjectStore? = null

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
     * Only builds the project in memory; nothing is written until persistProject.
     */
    suspend fun createProject(recipe: VideoLookRecipe, format: VideoRecordingFormat): VideoProject {
        val projectId = UUID.randomUUID().toString()
        return withContext(Dispatchers.IO) {
            VideoProject(
                projectId = projectId,
                look = recipe,
                format = format,
                state = VideoProjectState.recording,
            )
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
        writeProjectFile(project)
    }

    suspend fun importSource(project: VideoProject, inputFile: File) = withContext(Dispatchers.IO) {
        inputFile.copyTo(sourceFile(project), overwrite = true)
        // If the copy is empty, this throws before project.json changes to pending.
        require(sourceFile(project).isFile && sourceFile(project).length() > 0L)
        writeProjectFile(project.copy(state = VideoProjectState.pending, errorMessage = null))
    }

    suspend fun recoverProject(project: VideoProject) = withContext(Dispatchers.IO) {
        writeProjectFile(
            project.copy(
                state = VideoProjectState.pending,
                recordingEndedAtEpochMillis = System.currentTimeMillis(),
                outputFileBytes = null,
                errorMessage = null,
            ),
        )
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

    fun loadProject(projectId: String): VideoProject? {
        val file = AtomicFile(File(projectDir(projectId), "project.json"))
        return file.openRead()
            .bufferedReader(Charsets.UTF_8)
            .use { reader ->
                json.decodeFromString<VideoProject>(reader.readText())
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
                json.encodeToString(project).toByteArray(Charsets.UTF_8),
            )
            // finishWrite replaces project.json atomically. On any failure, failWrite drops the
            // partial write, keeping the previous file, and the error is rethrown.
            file.finishWrite(output)
        } catch (error: Throwable) {
            file.failWrite(output)
            throw error
        }
    }

}
