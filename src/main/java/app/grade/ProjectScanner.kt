/*
 * Scans the store's root folder while holding the store mutex, reading each subfolder's
 * project.json and returning the projects it could read, newest first. A project not yet
 * authorized has its folder deleted when the store's shouldDelete check matches its source, and is
 * skipped while its source isn't ready. Otherwise it is marked authorized and rewritten. Recording
 * or rendering projects may then be repaired to pending when the source yields a duration, or to
 * failed when it doesn't. An exception in one folder drops only that folder.
 */
package app.grade

import android.util.AtomicFile
import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.KSerializer
import java.io.File

/**
 * ProjectScanner — 遍历项目根目录，读取每个 project.json，
 * 删除或跳过源文件不可用的项目，并把中断的录制/渲染项目改为待处理或失败。
 * 每个条目独立 try/catch，损坏文件不阻塞其他项目。
 */
internal class ProjectScanner(
    private val store: VideoProjectStore,
) {
    suspend fun scan(forceRepair: Boolean): List<VideoProject> = store.mutex.withLock {
        store.rootDir.listFiles()
            .orEmpty()
            .filter { it.isDirectory }
            .mapNotNull { dir ->
                runCatching {
                    val file = AtomicFile(File(dir, "project.json"))
                    file.openRead()
                        .bufferedReader(Charsets.UTF_8)
                        .use { reader ->
                            var project =
                                store.json.decodeFromString(VideoProject.Companion.serializer() as KSerializer<VideoProject>, reader.readText())
                            // A folder whose name differs from the stored projectId throws here,
                            // and runCatching drops it from the result.
                            require(dir.name == project.projectId)
                            if (!project.captureAuthorized) {
                                if (store.shouldDelete(store.sourceFile(project))) {
                                    dir.deleteRecursively()
                                    return@runCatching null
                                }
                                if (!store.isSourceReady(store.sourceFile(project))) {
                                    return@runCatching null
                                }
                                project = project.copy(captureAuthorized = true)
                                store.writeProjectFile(project)
                            }
                            val state = project.state
                            // Without forceRepair, only an authorized recording project with a
                            // ready source is repaired. A rendering project is repaired only with
                            // forceRepair, and any other state always returns unchanged.
                            if (!forceRepair &&
                                (!project.captureAuthorized ||
                                    state != VideoProjectState.recording ||
                                    !store.isSourceReady(store.sourceFile(project))) ||
                                state != VideoProjectState.recording &&
                                state != VideoProjectState.rendering
                            ) {
                                return@runCatching project
                            }
                            // A null duration keeps the stored durationMs, and the same null check
                            // below chooses failed.
                            val durationMs = VideoProjectStore.readDurationMs(store.sourceFile(project))
                            project = project.copy(
                                durationMs = durationMs ?: project.durationMs,
                                state = if (VideoProjectStore.readDurationMs(
                                        store.sourceFile(project),
                                    ) != null
                                ) {
                                    VideoProjectState.pending
                                } else {
                                    VideoProjectState.failed
                                },
                            )
                            store.writeProjectFile(project)
                            project
                        }
                }.getOrNull()
            }
            .sortedWith(ProjectComparator())
    }
}

private class ProjectComparator : Comparator<VideoProject> {
    override fun compare(left: VideoProject, right: VideoProject): Int {
        // Arguments are reversed so later createdAt sorts first: 200 comes before 100. Ties fall
        // back to ascending projectId.
        val createdOrder = right.createdAt.compareTo(left.createdAt)
        return if (createdOrder != 0) createdOrder else left.projectId.compareTo(right.projectId)
    }
}
