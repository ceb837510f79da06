/*
 * Turns two picked photos into a copied look plus a preview: loadPickedImage keeps each photo's
 * raw bytes with a small working decode, and copyFilter feeds both inputs to the semantic model,
 * then renders the returned look on Dispatchers.Default.
 */
package app.filtercopy

import android.content.Context
import android.net.Uri
import app.filter2.ColorTransfer
import app.filter3.ImageException
import app.filter3.ProcessStage
import app.filter3.SemanticModel
import app.image.BitmapUtils
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 滤镜复刻执行协程：由两张输入图推断出滤镜参数与空间风格，再把它们套到源图的缩小版上，
 * 返回由滤镜图、原图与所用参数组成的 [CopyResult]。推断过程中的进度经 [onStage] 回传。
 */
suspend fun copyFilter(
    context: Context,
    sourceImage: CopyInput,
    copyImage: CopyInput,
    onStage: (ProcessStage) -> Unit,
): CopyResult {
        val bytes = sourceImage.bytes
        val working = sourceImage.working
        val copyWorking = copyImage.working
        // Inference runs before the switch to Dispatchers.Default, in the caller's context, and
        // gets both the working images and the untouched bytes.
        val inferenceResult = SemanticModel.prepareModel(
            context = context.applicationContext,
            sourceImage = working,
            referenceImage = copyWorking,
            source = bytes,
            reference = copyImage.bytes,
            onStage = onStage,
        )
        // The transfer's LUT (Base64) and spatial style become the copied look.
        val adjustments = inferenceResult.name
        val spatialStyle = inferenceResult.style
        val safeContext = context.applicationContext
        // This throws ClassCastException if the application context is not PelvaVanApplication.
        val repository = (safeContext as PelvaVanApplication).recipes
        return withContext(Dispatchers.Default) {
            val sourceBytes = bytes
            // The source is decoded again from its raw bytes with 1200 rather than the 640 used
            // for working images, so rendering uses a larger image than inference did.
            val copyBitmap = BitmapUtils.INSTANCE.decodeBytesToRgbaImage(sourceBytes, 1200)
            val photoAdjustments = PhotoAdjustments(
                "filter-copy",
                copiedLUT = adjustments,
                copiedStyle = spatialStyle,
            )
            val frameBitmap = ColorTransfer.applyFilterOptional(copyBitmap, repository, photoAdjustments, null, 8)
            // Filtered frame first, then the unfiltered decode of the same bytes, so both match in
            // size; the adjustments are returned for reuse.
            CopyResult(toImageBitmap(frameBitmap), toImageBitmap(copyBitmap), photoAdjustments)
        }
}

/**
 * 照片读取：在 IO 线程读取所选照片，原始字节随工作图（长边最多 640）一起保存。
 */
suspend fun loadPickedImage(context: Context, uri: Uri): CopyInput = withContext(Dispatchers.IO) {
    // A null stream and a read failure both end the call with an exception.
    val bytes = context.contentResolver.openInputStream(uri)?.use { it.readBytes() }
        ?: throw ImageException("这张图片读不出来")
    val working = BitmapUtils.INSTANCE.decodeBytesToRgbaImage(bytes, 640)
    CopyInput(bytes, working, toImageBitmap(working))
}
