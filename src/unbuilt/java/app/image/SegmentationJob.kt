/*
 * Runs face detection and portrait segmentation at the same time on one image and combines both
 * outcomes into a single SegmentationResult. run starts both helper calls as async children of the
 * given scope before it awaits either one. It then awaits faces first and the portrait second, so
 * a portrait failure message replaces a face failure message. A failure other than cancellation
 * leaves that part at its default, which is no mask or an empty face list.
 */
package app.image

import android.graphics.Bitmap
import app.filter2.ByteMask
import com.google.mlkit.vision.common.InputImage
import com.pelvavan.filtercore.FaceRegion
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/**
 * 并行执行人脸检测与人物分割。两者各自失败时只给出提示文案，
 * 分割失败的文案优先于人脸检测失败的文案。
 */
internal class SegmentationJob(
    private val detectFaces: Boolean,
    private val segmentPortrait: Boolean,
    private val bitmap: Bitmap,
    private val image: InputImage
) {
    suspend fun run(scope: CoroutineScope): SegmentationResult {
        var portrait: ByteMask? = null
        var faces: List<FaceRegion> = emptyList()
        var message: String? = null
        // Both tasks are started before the first await. Awaiting one before launching the other
        // would make them run one after another.
        val facesTask = if (detectFaces) {
            scope.async { SegmentationHelper.detectFaces(bitmap, image) }
        } else {
            null
        }
        val portraitTask = if (segmentPortrait) {
            scope.async { SegmentationHelper.segmentPortrait(bitmap, image) }
        } else {
            null
        }
        if (facesTask != null) {
            try {
                faces = facesTask.await()
            } catch (e: CancellationException) {
                throw e
            } catch (throwable: Throwable) {
                message = when (throwable) {
                    is OutOfMemoryError -> "设备内存不足，请关闭其他应用后重试人物识别。"
                    is LinkageError -> "本机人物识别组件不可用，请重新安装 App 后重试。"
                    else -> "人脸识别暂不可用，人物分割仍在本机进行。"
                }
            }
        }
        // Throws if the calling coroutine was cancelled during the face wait, so it does not go on
        // to wait for segmentation.
        coroutineContext.ensureActive()
        if (portraitTask != null) {
            try {
                portrait = portraitTask.await()
            } catch (e: CancellationException) {
                throw e
            } catch (throwable: Throwable) {
                message = when (throwable) {
                    is OutOfMemoryError -> "设备内存不足，请关闭其他应用后重试人物识别。"
                    is LinkageError -> "本机人物识别组件不可用，请重新安装 App 后重试。"
                    else -> "人物分割失败，请重试。动态效果保持原样。"
                }
            }
        }
        coroutineContext.ensureActive()
        return SegmentationResult(portrait, faces, message)
    }
}
