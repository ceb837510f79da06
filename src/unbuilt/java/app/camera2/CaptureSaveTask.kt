/*
 * Saves one captured photo from a coroutine. The capture is imported through CameraExporter,
 * rendered on Dispatchers.Default, added to the camera's loaded items and reported to usage
 * analytics. Between the steps, the task stops quietly if the coroutine is cancelled, if the
 * shared isActive flag is cleared or if the lifecycle has dropped below RESUMED. Failures are
 * written to the Compose states passed in. The finally block always frees the bitmap buffer and
 * removes leftover files.
 */
package app.camera2

import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.export.ExportRequest
import app.export.ExportSink
import app.filter.AnalyticsEvent
import app.studio.RenderPhotoCoroutine
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.data.HttpStatusException
import com.pelvavan.app.ui.camera.CameraOriginalManifest
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.io.File
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.coroutineContext

/**
 * Holds everything one save needs. It shares isActive, tempFiles and the Compose states with its
 * caller, and changes them during run().
 */
internal class CaptureSaveTask(
    private val application: PelvaVanApplication,
    private val exportRequest: ExportRequest,
    private val outputFile: File,
    private val sink: ExportSink,
    private val executor: Executor,
    private val photoPath: String,
    private val adjustments: PhotoAdjustments,
    private val composition: CreativeComposition?,
    private val settings: CaptureConfig,
    private val keepOriginal: Boolean,
    private val isActive: AtomicBoolean,
    private val lifecycleOwner: LifecycleOwner,
    private val tempFiles: MutableSet<File>,
    private val callbacks: CameraCallbacks,
    private val lensId: String?,
    private val filterId: String?,
    private val cameraEffectId: String?,
    private val filesToClean: List<File>,
    private val statusState: MutableState<String>,
    private val errorMessage: MutableState<String>,
    private val quotaExceeded: MutableState<Boolean>
) {

    /**
     * Import, guard, render, guard, publish. A quota failure sets quotaExceeded. Other failures
     * set errorMessage only while isActive is still true.
     */
    suspend fun run() {
        // Passed to the renderer so that the finally block can recycle a bitmap that was left
        // behind after a failure or early return.
        val bitmapRef = AtomicReference<Bitmap?>(null)
        // The file that was kept; every other file in filesToClean is deleted at the end
        var savedFile: File? = null
        try {
            val manifest = CameraOriginalManifest(
                relativePath = photoPath,
                adjustments = adjustments,
                composition = composition,
                previewAspectRatio = settings.aspectRatio.toFloat(),
                captureKeepsOriginalOnWifi = keepOriginal
            )
            val record = CameraExporter.importCapture(
                application = application,
                request = exportRequest,
                path = outputFile,
                sink = sink,
                executor = executor,
                manifest = manifest,
                onOriginalStored = { relativePath ->
                    statusState.value = relativePath
                }
            )
            // Both guards return without setting an error, so a screen that was left or paused
            // gets no message. savedFile is still null, so the finally block deletes every file in
            // filesToClean.
            coroutineContext.ensureActive()
            if (!isActive.get() ||
                !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            ) {
                return
            }
            // Rendering runs off the main thread. The guard after it repeats the checks, because
            // the screen may have paused during rendering.
            val item = withContext(Dispatchers.Default) {
                RenderPhotoCoroutine(application, record, outputFile, bitmapRef)
            }
            coroutineContext.ensureActive()
            if (!isActive.get() ||
                !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
            ) {
                return
            }
            // outputFile is tracked here before it becomes savedFile, which keeps it out of the
            // deletion loop.
            tempFiles += outputFile
            callbacks.loadState.value += item
            // Clearing the reference hands the bitmap to the rendered item, so the finally block
            // will not recycle it.
            bitmapRef.set(null)
            savedFile = outputFile
            // Fire save analytics
            val analytics = application.usageAnalytics
            // Usage is recorded only for IDs that are non-null.
            lensId?.let { AnalyticsEvent.recordUsage(analytics, "lens", it, "export") }
            filterId?.let { AnalyticsEvent.recordUsage(analytics, "filter", it, "export") }
            cameraEffectId?.let { AnalyticsEvent.recordUsage(analytics, "camera_effect", it, "export") }
            composition?.paperID?.let { AnalyticsEvent.recordUsage(analytics, "paper", it, "export") }
            composition?.collageID?.let { AnalyticsEvent.recordUsage(analytics, "collage", it, "export") }
        } catch (error: CancellationException) {
            // On the JVM, the coroutine CancellationException is this same class. Rethrowing it
            // lets cancellation spread instead of being reported by the Exception branch.
            throw error
        } catch (error: OutOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. The
            // message depends on whether the original file already exists under photoPath.
            if (isActive.get()) {
                errorMessage.value = if (CameraExporter.libraryFor(application)
                        .originalFile(photoPath).isFile
                ) {
                    "原片已保留，但内存不足以生成预览，请释放空间后重试。"
                } else {
                    "设备内存不足，请清理后台后重新拍摄。"
                }
            }
        } catch (error: Exception) {
            // A 402 status sets quotaExceeded even when isActive is false.
            if (error is HttpStatusException && error.status == 402) {
                quotaExceeded.value = true
            } else if (isActive.get()) {
                errorMessage.value =
                    if (CameraExporter.libraryFor(application)
                            .originalFile(photoPath).isFile
                    ) {
                        "原片已保留，联网后将继续确认拍摄额度。"
                    } else {
                        // Otherwise the error's own message is shown, or a fixed default when it
                        // has none.
                        error.message ?: "无法确认试拍额度，请联网后重试。"
                    }
            }
        } finally {
            // This yields null after a successful save, because the reference was cleared on the
            // success path.
            bitmapRef.getAndSet(null)?.recycle()
            // On success, every file except outputFile is deleted and untracked. On failure or
            // early return, all of them are.
            filesToClean.forEach {
                if (it != savedFile) {
                    tempFiles -= it
                    it.delete()
                }
            }
        }
    }
}
