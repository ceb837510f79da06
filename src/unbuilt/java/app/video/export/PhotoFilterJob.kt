/*
 * Turns a stored photo edit into a rendered result, starts a video render task, and builds a
 * preview that copies one photo's style onto another. processPhoto decodes the photo only when the
 * edit needs a person mask or face regions. It then runs subject detection on an analysis bitmap,
 * frees both bitmaps, and passes the possibly updated adjustments to the view model's renderer.
 * start hands every constructor field, unchanged, to a VideoRenderTask. copyFilter derives a
 * spatial style, renders it over a downscaled decode and returns the rendered and unedited
 * bitmaps.
 */
package app.video.export

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.asImageBitmap
import app.copyfilter.FilterPreview
import app.copyfilter.LoadedPhoto
import app.filter.PersonMask
import app.filter.RenderResources
import app.filter.renderPhoto
import app.imaging.DetectionResult
import app.imaging.ImageCodec
import app.imaging.StyleCopier
import app.imaging.SubjectDetection
import app.progress.ExportProgressListener
import app.progress.ProgressCallback
import app.studio.StudioState
import com.google.mlkit.vision.common.InputImage
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * These constructor values are held only to be passed, in the same order, to VideoRenderTask in
 * start. processPhoto and copyFilter take all their inputs as parameters.
 */
class PhotoFilterJob(
    private val context: Context,
    private val index: Int,
    private val source: ExportProgressListener,
    private val file: File,
    private val repository: RenderResources,
    private val adjustments: PhotoAdjustments,
    private val renderConfig: RenderConfig,
    private val outputFile: File,
    private val request: a.zc.af
) {

    /**
     * Works on a local copy of the project's adjustments, so the project itself is never changed.
     * The rendered adjustments can differ from the project's only in face regions.
     */
    suspend fun processPhoto(
        label: String,
        model: StudioViewModel,
        project: StudioProject,
        state: StudioState
    ): Any? {
        // A missing photo for the label throws IllegalStateException before any decoding starts.
        val rawPhoto = model.repository.photos().photo(label) ?: error("\u539f\u56fe\u4e0d\u5b58\u5728")
        var adjustments = project.adjustments
        // Any one of these three settings is enough to ask for a person mask; for example,
        // motionSubject 0.3 on its own turns segmentation on.
        val requiresPersonSegmentation = adjustments.personIndependent ||
                adjustments.texture.motionSubject > 0f ||
                adjustments.texture.motionBackground > 0f
        // Faces are only detected when an edit needs them and none are stored yet.
        val requiresFaceDetection = (adjustments.texture.faceFocus > 0f ||
                project.heartSticker != null) &&
                adjustments.faceRegions.isEmpty()

        var personMask: PersonMask? = null
        if (requiresPersonSegmentation || requiresFaceDetection) {
            // The photo is decoded at previewMaxSize rather than the output size, so detection
            // works on the smaller preview image.
            val decoded = ImageCodec.toBitmap(ImageCodec.decode(rawPhoto, model.previewMaxSize))
            // If preparing the analysis bitmap fails, the decoded bitmap is recycled here, because
            // the finally block below has not been entered yet.
            val segmented = try {
                model.prepareAnalysisBitmap(decoded)
            } catch (e: Throwable) {
                decoded.recycle()
                throw e
            }
            try {
                val masked: DetectionResult = if (!requiresFaceDetection && !requiresPersonSegmentation) {
                    DetectionResult(null, emptyList(), null)
                } else if (segmented.isRecycled || segmented.width <= 0 || segmented.height <= 0) {
                    DetectionResult(
                        null,
                        emptyList(),
                        "\u7167\u7247\u5df2\u91ca\u653e\uff0c\u8bf7\u91cd\u65b0\u6253\u5f00\u8fd9\u5f20\u7167\u7247\u540e\u518d\u8bd5\u3002"
                    )
                } else {
                    // A failure to wrap the bitmap becomes an error result with a message instead
                    // of an exception, so rendering still goes ahead without a mask.
                    val image = try {
                        InputImage.fromBitmap(segmented, 0)
                    } catch (e: Throwable) {
                        null
                    }
                    if (image == null) {
                        DetectionResult(
                            null,
                            emptyList(),
                            "\u7167\u7247\u683c\u5f0f\u6682\u4e0d\u652f\u6301\u4eba\u7269\u8bc6\u522b\uff0c\u8bf7\u6362\u4e00\u5f20\u7167\u7247\u3002"
                        )
                    } else {
                        a.nd.ae.af(
                            SubjectDetection(
                                requiresFaceDetection,
                                requiresPersonSegmentation,
                                segmented,
                                image,
                                null
                            )
                        )
                    }
                }
                // With any of the error results this stays null, and the photo is rendered without
                // person-dependent work.
                personMask = masked.personMask
                // Stored face regions are replaced only when detection ran, which happens only
                // when none were stored. An error result sets an empty list.
                if (requiresFaceDetection) {
                    adjustments = adjustments.copy(faceRegions = masked.faceRegions)
                }
            } finally {
                // prepareAnalysisBitmap may return the very bitmap it was given. The identity
                // check keeps that object from being recycled twice.
                if (segmented !== decoded) {
                    segmented.recycle()
                }
                decoded.recycle()
            }
        }

        // Renders at the export size option's maxSize, not at the previewMaxSize used for
        // detection.
        return model.renderEdit(
            rawPhoto,
            state.sizeOption.maxSize,
            adjustments,
            personMask,
            project.motionErase,
            label,
            project.composition,
            project.heartSticker,
            project.heartStickerSeed,
            state.outputSpec,
            state.quality
        )
    }

    suspend fun start(): File {
        return a.nd.ae.k(
            VideoRenderTask(
                context,
                index,
                source,
                file,
                repository,
                adjustments,
                renderConfig,
                outputFile,
                request,
                null
            )
        )
    }

    /**
     * Suspends through style copying, decoding and rendering. Progress is reported through a
     * ProgressCallback built from the scope, the index and the three states.
     */
    suspend fun copyFilter(
        context: Context,
        reference: LoadedPhoto,
        target: LoadedPhoto,
        bytes: ByteArray,
        scope: CoroutineScope,
        index: Int,
        progressState: MutableState<*>,
        statusState: MutableState<*>,
        resultState: MutableState<*>
    ): FilterPreview {
        // The copied style's name and spatial style are the only parts of this result that later
        // steps use.
        val spatial = StyleCopier.copyStyle(
            context.applicationContext,
            reference.image,
            target.image,
            bytes,
            target.bytes,
            ProgressCallback(scope, index, progressState, statusState, resultState, 4)
        )
        // The application context must be an PelvaVanApplication, or this cast throws.
        val backdrop = (context.applicationContext as PelvaVanApplication).renderResources()
        // The preview is decoded from the bytes parameter, not from target.bytes, with 1_200
        // passed as the size limit.
        val source = ImageCodec.decode(bytes, 1_200)
        // All other adjustment fields keep their defaults, so the preview shows only the copied
        // style.
        val adjustments = PhotoAdjustments(
            id = "filter-copy",
            styleName = spatial.styleName,
            spatialStyle = spatial.spatialStyle
        )
        val adjusted = renderPhoto(source, backdrop, adjustments)
        // The rendered image comes first and the unedited source second. The adjustments are
        // returned with them so the caller gets the exact style that was rendered.
        return FilterPreview(
            ImageCodec.toBitmap(adjusted).asImageBitmap(),
            ImageCodec.toBitmap(source).asImageBitmap(),
            adjustments
        )
    }
}
