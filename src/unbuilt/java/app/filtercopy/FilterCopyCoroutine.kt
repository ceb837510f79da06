package app.filtercopy

import android.content.Context
import androidx.compose.runtime.MutableState
import app.filter2.ColorMatcher
import app.filter3.ImageCodec
import app.filter3.SemanticModel
import app.indicator.DispatchingFunction
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.CoroutineScope

/**
 * 滤镜复刻执行协程：由两张输入图推断出滤镜参数与空间风格，再把它们套到源图的缩小版上，
 * 返回由滤镜图、原图与所用参数组成的 [CopyResult]。推断过程中的进度经 [DispatchingFunction] 回传。
 */
private class FilterCopyCoroutine(
    private val context: Context,
    private val sourceImage: CopyInput,
    private val copyImage: CopyInput,
    private val scope: CoroutineScope,
    private val filterIndex: Int,
    private val loadingState: MutableState<LoadState>,
    private val resultState: MutableState<CopyResult?>,
    private val doneState: MutableState<Boolean>,
) {
    suspend fun run(): CopyResult {
        val bytes = sourceImage.bytes
        val working = sourceImage.working
        val copyWorking = copyImage.working
        val dispatchingFunction: Function1<LoadState, Unit> =
            DispatchingFunction(scope, filterIndex, loadingState, resultState, doneState)
        val inferenceResult = SemanticModel.prepareModel(
            context = context.applicationContext,
            sourceWorking = working,
            copyWorking = copyWorking,
            sourceBytes = bytes,
            copyBytes = copyImage.bytes,
            onFrame = dispatchingFunction,
        )
        // The first inferred component is used as the preset id and the second as the spatial
        // style.
        val adjustments = inferenceResult.component1()
        val spatialStyle = inferenceResult.component2()
        val safeContext = context.applicationContext
        // This throws ClassCastException if the application context is not PelvaVanApplication.
        val repository = (safeContext as PelvaVanApplication).recipes
        val imageCodec = ImageCodec
        val sourceBytes = bytes
        // Despite its name, copyBitmap holds the source bytes decoded with maxDimension 1200, and
        // the filter is applied to this image.
        val copyBitmap = imageCodec.decodeBytes(sourceBytes, maxDimension = 1200)
        val photoAdjustments = PhotoAdjustments(
            id = "filter-copy",
            presetId = adjustments,
            spatialStyle = spatialStyle,
        )
        val frameBitmap = ColorMatcher.applyFilterWithDefaults(copyBitmap, repository, photoAdjustments)
        // The filtered frame is returned as copyImage and the unfiltered decode as sourceImage,
        // together with the adjustments used.
        return CopyResult(copyImage = FilterCopyScreen.toImageBitmap(frameBitmap), sourceImage = FilterCopyScreen.toImageBitmap(copyBitmap), params = photoAdjustments)
    }
}
