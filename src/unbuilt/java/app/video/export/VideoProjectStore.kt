/*
 * Stores video projects as directories under a root, each named by a canonical UUID and holding
 * project.json plus source and rendered video files. Suspending operations switch to the IO
 * dispatcher and hand the store itself to work routines. The mutex is shared with the publish
 * routine, so checks and writes of a project do not interleave.
 */
package app.video.export

import android.content.Context
import android.media.MediaMetadataRetriever
import android.util.AtomicFile
import app.video.capture.SaveTaskRunner
import com.pelvavan.app.video.VideoLookRecipe
import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoRecordingFormat
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class VideoProjectStore(
    private val rootDir: File,
    private val recipeCodec: MediaAuthorizationCheck,
    private val formatCodec: MediaAuthorizationCheck
) {
    /**
     * Guards read-check-write sequences on project.json, and is internal so extension routines in
     * this package can lock it.
     */
    internal val mutex = Mutex()
    private val json = Json {
        prettyPrint = false
        // Fields left at their default value are not written, and ignoreUnknownKeys set to false
        // makes a project file with extra keys fail to decode.
        encodeDefaults = false
        ignoreUnknownKeys = false
    }

    suspend fun saveRecording(recipe: VideoLookRecipe, format: VideoRecordingFormat): VideoProject {
        val id = UUID.randomUUID().toString()
        return withContext(Dispatchers.IO) { SaveTaskRunner(this@VideoProjectStore, id, recipe, format) }
    }

    suspend fun commitProject(project: VideoProject): VideoProject =
        withContext(Dispatchers.IO) { VideoCopyWork(this@VideoProjectStore, project, 1) }

    fun projectDir(id: String): File {
        // Accepts only ids that round-trip exactly through UUID parsing, so uppercase forms (which
        // toString turns lowercase) and strings such as "../x" throw IllegalArgumentException
        // before any path is built.
        require(runCatching { UUID.fromString(id).toString() == id }.getOrDefault(false))
        return File(rootDir, id)
    }

    suspend fun clearRendering(project: VideoProject) {
        withContext(Dispatchers.IO) {
            VideoCopyWork(this@VideoProjectStore, project, 2)
        }
    }

    suspend fun finishRender(project: VideoProject) = withContext(Dispatchers.IO) {
        VideoCopyWork(this@VideoProjectStore, project, 3)
    }

    /** Publishes a rendered file by atomic rename; the original is left untouched if validation fails. */
    suspend fun publishRender(project: VideoProject, file: File): VideoProject =
        withContext(Dispatchers.IO) { publishRenderWork(project, file) }

    /**
     * Throws if project.json is missing or does not decode.
     */
    fun readProject(id: String): VideoProject = AtomicFile(File(projectDir(id), "project.json"))
        .openRead().bufferedReader().use { json.decodeFromString(it.readText()) }

    fun sourceFile(project: VideoProject): File = File(projectDir(project.id), "source.mp4")
    fun renderedFile(project: VideoProject): File = File(projectDir(project.id), "rendered.mp4")

    fun writeProject(project: VideoProject) {
        val directory = projectDir(project.id)
        check((directory.isDirectory || directory.mkdirs())) { "无法创建视频项目。" }
        val atomic = AtomicFile(File(directory, "project.json"))
        // Writes go to a side file until finishWrite, so readers never see a partly written
        // project.
        val output = atomic.startWrite()
        try {
            output.write(json.encodeToString(project).toByteArray())
            atomic.finishWrite(output)
        } catch (error: Throwable) {
            atomic.failWrite(output)
            throw error
        }
    }

    companion object {
        @Volatile
        @JvmField internal var instance: VideoProjectStore? = null
        /**
         * Double-checked locking over the volatile field yields one shared store.
         */
        fun from(context: Context): VideoProjectStore = instance ?: synchronized(this) {
            instance ?: VideoProjectStore(
                File(context.filesDir, "video-projects"),
                HashKey(context, "video_recipe_cipher"),
                HashKey(context, "video_format_cipher")
            ).also { instance = it }
        }
        fun readDurationMs(file: File): Long? {
            // Missing or empty files return null without touching the retriever, and any
            // extraction error or non-positive duration also gives null.
            if (!file.isFile || file.length() == 0L) return null
            val retriever = MediaMetadataRetriever()
            return try {
                retriever.setDataSource(file.absolutePath)
                retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                    ?.toLongOrNull()?.takeIf { it > 0 }
            } catch (e: Exception) { null } finally { retriever.release() }
        }
    }
}
