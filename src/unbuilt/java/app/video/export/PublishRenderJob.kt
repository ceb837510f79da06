/*
 * Publishes a finished render and helps camera capture save originals without leaving half-done
 * work. publishRenderWork checks the project under the store mutex and copies the output beside
 * the target outside the lock. It then relocks, rechecks and renames before marking the project
 * ready.
 */
package app.video.export

import app.filter.CameraTrialTicket
import app.ui.camera2.CameraOriginal
import app.ui.camera2.CameraOriginalStore
import com.pelvavan.app.data.MediaRecoveryStore
import com.pelvavan.app.ui.camera.CameraOriginalManifest
import com.pelvavan.app.video.VideoProject
import com.pelvavan.app.video.VideoProjectState
import java.io.File
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.withLock

internal suspend fun VideoProjectStore.publishRenderWork(project: VideoProject, file: File): VideoProject {
    // Fails fast on a stale project, then releases the lock so the copy does not block other store
    // calls.
    mutex.withLock { checkUnchanged(project) }
    require(VideoProjectStore.readDurationMs(file) != null) { "视频导出未完成，原片已保留。" }
    val target = renderedFile(project)
    // Kept in the target's directory so the rename stays on one filesystem.
    val temporary = File(
        target.parentFile,
        "rendered.pending.${UUID.randomUUID()}.mp4"
    )
    try {
        file.inputStream().use { input ->
            temporary.outputStream().use { output ->
                input.copyTo(output)
                output.fd.sync()
            }
        }
        return mutex.withLock {
            // Rechecked because the project may have changed while the lock was released.
            val current = checkUnchanged(project)
            check(temporary.renameTo(target)) { "成片保存失败，原片已保留。" }
            current.copy(state = VideoProjectState.ready, updatedAt = System.currentTimeMillis()).also(this::writeProject)
        }
    } finally {
        // After a successful rename this path is gone, so this only removes leftovers from a
        // failed step.
        temporary.delete()
    }
}

/**
 * Throws IllegalStateException unless the stored project is still rendering at the caller's
 * revision, and returns the freshly read copy.
 */
private fun VideoProjectStore.checkUnchanged(project: VideoProject): VideoProject {
    val current = readProject(project.id)
    check(current.isRendering && current.state == VideoProjectState.rendering &&
        current.revision == project.revision) { "Video project changed before publish" }
    return current
}

/**
 * Starts [produce] in the background, then runs [prepare] and [onPrepared] and hands back the produced value.
 * If anything fails before that, a successfully produced value is passed to [discard].
 */
internal suspend fun <T> CoroutineScope.awaitWithDiscard(
    prepare: suspend () -> Unit,
    onPrepared: () -> Unit,
    produce: suspend () -> T,
    discard: suspend (T) -> Unit
): T {
    val pending = async(Dispatchers.IO) { runCatching { produce() } }
    var delivered = false
    try {
        prepare()
        onPrepared()
        val value = pending.await().getOrThrow()
        delivered = true
        return value
    } catch (error: Throwable) {
        if (delivered) throw error
        // Waits for produce even when preparation fails, so a produced value always reaches
        // discard; a failed produce yields null and nothing is discarded.
        withContext(NonCancellable) {
            pending.await().getOrNull()?.let { discard(it) }
        }
        throw error
    }
}

/** Saves a camera original, registers it with the recovery store and copies it to [target]. */
internal suspend fun saveCameraOriginal(
    store: CameraOriginalStore,
    file: File,
    manifest: CameraOriginalManifest,
    saved: Ref.BooleanRef,
    recoveryStore: MediaRecoveryStore,
    ticket: Ref.ObjectRef<CameraTrialTicket?>,
    target: File
): CameraOriginal {
    val original = store.saveOriginal(file, manifest, true)
    saved.element = true
    // Throws if no ticket is set, after saved already reports the original as stored.
    val currentTicket = requireNotNull(ticket.element)
    recoveryStore.started(currentTicket, original.file.absolutePath)
    recoveryStore.clearAuthorizedMedia(original.file.absolutePath)
    original.file.copyTo(target, overwrite = true)
    recoveryStore.clearAuthorizedMedia(file.absolutePath)
    store.finishOriginal(manifest.id)
    return original
}
