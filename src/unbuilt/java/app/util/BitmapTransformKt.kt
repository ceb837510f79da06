/*
 * Runs a request's transformation list over an image result. It first gets a Bitmap, either from
 * the existing BitmapSource or by drawing the source as a drawable using the request's size,
 * config and scale. Each transformation receives the previous output, and cancellation is checked
 * between steps. The original flag, metadata and tag are carried into the new result.
 */
package app.util

import android.graphics.Bitmap
import app.image.loader.BitmapHolder
import app.image.loader.BitmapSource
import app.image.loader.ImageSource
import app.image.loader.RequestUtils
import app.image.request.ImageRequest
import app.image.request.RequestKeys
import app.image.request.SizeKey
import app.image.request.TransformParams
import app.image.transform.PrecisionMode
import app.image.transform.TransformConfigs
import app.video.publish.ImageResult
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

object BitmapTransformKt {

    /**
     * 应用请求的 transformations。
     *
     * - 无 transformations 时直接返回原结果；
     * - 有 transformations 时，若现有位图的 config 不适用或尚无 Bitmap，先转换出一张 Bitmap，
     *   再依次应用每个 Transformation；
     * - 结果包装为 BitmapSource 返回。
     */
    internal suspend fun applyTransform(
        result: ImageResult,
        request: ImageRequest,
        options: TransformParams,
        bitmapHolder: BitmapHolder
    ): ImageResult {
        val transformations = request[RequestKeys.transformations]
        if (transformations.isEmpty()) return result

        // BitmapSource 已有位图，否则需按请求参数转换一次
        val src: ImageSource = result.source
        // A non-bitmap source continues only when keepOriginal is true, and a BitmapSource always
        // continues.
        if (src !is BitmapSource && request[RequestKeys.keepOriginal].not()) {
            // 非位图且请求不允许转换：不做变换
            return result
        }
        val existing: Bitmap? = (src as? BitmapSource)?.bitmap
        // A bitmap with a null config is checked as ARGB_8888. Any bitmap whose config is not in
        // validConfigs causes the source to be drawn into a new bitmap.
        var target: Bitmap = if (existing != null && (existing.config ?: Bitmap.Config.ARGB_8888) in TransformConfigs.validConfigs) {
            existing
        } else {
            DrawableBitmaps.drawableToBitmap(
                RequestUtils.asDrawable(src, options.context.resources),
                options[SizeKey.config],
                options.width, options.height,
                options[RequestKeys.scale],
                options.precision == PrecisionMode.INEXACT
            )
        }
        // 逐个应用 transformation，每步之后检查协程是否仍处于活动状态
        for (transformation in transformations) {
            // The output of one step feeds the next, so the list order matters.
            target = transformation.transform(target, options.width)
            coroutineContext.ensureActive()
        }
        return ImageResult(BitmapSource(target), result.flag, result.metadata, result.tag)
    }
}
