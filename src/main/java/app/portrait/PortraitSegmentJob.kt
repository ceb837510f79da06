package app.portrait

import android.graphics.Bitmap
import app.filter2.ByteMask
import app.filter3.FilterResult
import app.filter3.runDetection
import com.google.mlkit.vision.common.InputImage
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import java.util.concurrent.CancellationException

/**
 * Runs face detection and person segmentation on a photo, at the same time, and gathers what they
 * found (or why they failed) into a FilterResult: the portrait body among the coroutine bodies
 * that shared this class (a network response cached for the image loader, a render run under the
 * task runner's lock and the camera originals' entries; the build does that work elsewhere).
 */
class PortraitSegmentJob(
    private val subject: Any?,
    private val payload: Any?,
) : suspend (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(receiver: Any?): Any? {
        val scope = receiver as CoroutineScope
        val bitmap = subject as Bitmap
        val image = payload as InputImage

        // Both detections are started before either is awaited, so they run at the same
        // time.
        val faceDetection = scope.async { runDetection(0, bitmap, image) as List<Any?> }
        val segmentation = scope.async { runDetection(1, bitmap, image) as ByteMask }

        var faces: List<Any?>
        var message: String?
        try {
            faces = faceDetection.await()
            message = null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            message = when (e) {
                is OutOfMemoryError -> "\u8bbe\u5907\u5185\u5b58\u4e0d\u8db3\uff0c\u8bf7\u5173\u95ed\u5176\u4ed6\u5e94\u7528\u540e\u91cd\u8bd5\u4eba\u7269\u8bc6\u522b\u3002"
                is LinkageError -> "\u672c\u673a\u4eba\u7269\u8bc6\u522b\u7ec4\u4ef6\u4e0d\u53ef\u7528\uff0c\u8bf7\u91cd\u65b0\u5b89\u88c5 App \u540e\u91cd\u8bd5\u3002"
                else -> "\u4eba\u8138\u8bc6\u522b\u6682\u4e0d\u53ef\u7528\uff0c\u4eba\u7269\u5206\u5272\u4ecd\u5728\u672c\u673a\u8fdb\u884c\u3002"
            }
            // If face detection fails, an empty face list is used and segmentation is
            // still awaited.
            faces = emptyList()
        }
        // A cancellation that arrives while the failure is handled stops the job here,
        // before the second await.
        coroutineContext.ensureActive()

        var mask: ByteMask? = null
        try {
            mask = segmentation.await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // A segmentation failure replaces any message from face detection. The mask
            // stays null.
            message = when (e) {
                is OutOfMemoryError -> "\u8bbe\u5907\u5185\u5b58\u4e0d\u8db3\uff0c\u8bf7\u5173\u95ed\u5176\u4ed6\u5e94\u7528\u540e\u91cd\u8bd5\u4eba\u7269\u8bc6\u522b\u3002"
                is LinkageError -> "\u672c\u673a\u4eba\u7269\u8bc6\u522b\u7ec4\u4ef6\u4e0d\u53ef\u7528\uff0c\u8bf7\u91cd\u65b0\u5b89\u88c5 App \u540e\u91cd\u8bd5\u3002"
                else -> "\u4eba\u7269\u5206\u5272\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5\u3002\u52a8\u6001\u6548\u679c\u4fdd\u6301\u539f\u6837\u3002"
            }
        }
        coroutineContext.ensureActive()
        return FilterResult(mask, faces, message)
    }
}
