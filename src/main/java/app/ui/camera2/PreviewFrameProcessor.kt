/*
 * Turns each camera analysis frame into a graded preview bitmap. Other threads steer it through
 * shared atomic flags and references, which analyze reads once at the start. A frame is skipped
 * unless adjustments exist and the check and contrast flags are set. No look change or earlier
 * frame may be pending, and there must be a creative or renderable adjustments. A processed frame
 * is rotated, mirrored, cropped, graded and maybe composited. It is then made a bitmap and posted
 * to the display executor with the values it was built from.
 */
package app.ui.camera2

import android.graphics.Bitmap
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.compose.runtime.MutableState
import app.camera.ClampSupport
import app.filter2.ColorTransfer
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.CreativeRenderer
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.PhotoAdjustments
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class PreviewFrameProcessor(
    private val activePrompt: AtomicReference<String?>,
    private val options: AtomicReference<PhotoAdjustments?>,
    private val activeCreative: AtomicReference<CreativeComposition?>,
    private val pendingOp: AtomicReference<AspectRatio>,
    private val requestScale: AtomicBoolean,
    private val activeLook: AtomicBoolean,
    private val check: AtomicBoolean,
    private val activeContrast: AtomicBoolean,
    private val loadingStickers: AtomicBoolean,
    private val primaryPipeline: ImageConverter,
    private val adjustmentsOverride: AtomicReference<PhotoAdjustments?>,
    private val lensFacing: AtomicReference<Int?>,
    private val adjustmentEditor: AtomicReference<AdjustmentEditor>,
    private val app: PelvaVanApplication,
    private val displayRunner: Executor,
    private val pendingAdjustments: AtomicReference<CreativeCatalog?>,
    private val currentPreview: MutableState<Bitmap?>
) : ImageAnalysis.Analyzer {
    // Grades the frame with the current adjustments, composites the active creative over it,
    // then hands the resulting bitmap to the display executor.
    override fun analyze(proxy: ImageProxy) {
        try {
            val prompt = activePrompt.get()
            val adjustments = options.get()
            val composition = activeCreative.get()
            val crop = pendingOp.get()
            val scaleRequested = requestScale.get()
            // Returning here still runs the finally block, so skipped frames are closed too.
            if (activeLook.get() || adjustments == null || !check.get() || !activeContrast.get() || loadingStickers.get() || (composition == null && !ClampSupport.isRenderable(adjustments))) {
                return
            }

            val frame = primaryPipeline.extractFrame(proxy)
            val width = frame.width
            val height = frame.height
            val rotationDegrees = proxy.getImageInfo().getRotationDegrees()
            val rotationQuarterTurns = rotationDegrees / 90
            // Width and height are swapped for odd quarter turns, so the crop works upright. A
            // 640x480 frame at 90 degrees gives sourceWidth 480 and sourceHeight 640.
            val sourceWidth = if (rotationQuarterTurns % 2 == 1) height else width
            val sourceHeight = if (rotationQuarterTurns % 2 == 1) width else height
            val overrideAdjustments = adjustmentsOverride.get()
            // A non-null override replaces the adjustments for rendering only. The guard above and
            // the task below still use the value read from options.
            val previewAdjustments = overrideAdjustments ?: adjustments
            val transformFacing = lensFacing.get()
            // Only the front lens mirrors, and a null facing counts as not mirrored.
            val mirrored = transformFacing != null && transformFacing == CameraSelector.LENS_FACING_FRONT
            val imageTransform = ImageTransform(
                rotationQuarterTurns,
                mirrored,
                crop.crop(sourceWidth, sourceHeight, scaleRequested)
            )
            // The editor returns a pair. The first filter always runs on the raw frame, and the
            // second, when present, runs on that result.
            val graded = adjustmentEditor.get().process(previewAdjustments.copy(transform = imageTransform))
            val recipes = app.recipes
            val baseFrame = ColorTransfer.applyFilterOptional(frame, recipes, graded.first, null, 24)
            val gradedFrame = graded.second?.let { ColorTransfer.applyFilterOptional(baseFrame, recipes, it, null, 24) } ?: baseFrame
            var outputFrame = if (composition != null) {
                (pendingAdjustments.get()?.let {
                    CreativeRenderer.render(
                        gradedFrame,
                        composition,
                        640,
                        it,
                        { null },
                        true
                    )
                } ?: gradedFrame)
            } else {
                gradedFrame
            }
            val previewBitmap: Bitmap = primaryPipeline.toBitmap(outputFrame)
            // Mark a frame as in flight until the display task has taken the bitmap.
            loadingStickers.set(true)
            // Each shared reference is passed with the value read from it at the start of this
            // call, plus the in-flight flag. While that flag stays set, the guard at the top drops
            // every new frame.
            displayRunner.execute(
                BitmapUpdateTask(
                    activeContrast,
                    check,
                    activePrompt,
                    prompt,
                    options,
                    adjustments,
                    activeCreative,
                    composition,
                    pendingOp,
                    crop,
                    requestScale,
                    scaleRequested,
                    previewBitmap,
                    loadingStickers,
                    currentPreview
                )
            )
        } catch (e: Exception) {
            // Any exception or out-of-memory error drops this frame without a trace, and the next
            // frame starts afresh.
            return
        } catch (e: OutOfMemoryError) {
            return
        } finally {
            // CameraX delivers no more analysis frames until each ImageProxy is closed, so the
            // proxy is closed on every path.
            proxy.close()
        }
    }

}
