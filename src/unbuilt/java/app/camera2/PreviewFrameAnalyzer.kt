/*
 * Builds a live filtered preview from camera frames. Each frame is checked against shared atomic
 * flags, cropped, filtered with the current adjustments, optionally passed through the creative
 * renderer, converted to a Bitmap and handed to the executor. The atomics let other threads change
 * the photo, adjustments, composition and capture settings while frames arrive. The rendering flag
 * limits the work to one pending result at a time.
 */
package app.camera2

import a.aj.an
import a.aj.h0
import android.graphics.Bitmap
import androidx.compose.runtime.MutableState
import app.filters.AdjustmentChecks
import app.imaging.FilterPipeline
import app.imaging.PixelImage
import app.lazy2.ComposeCallback
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.app.creative.CreativeRenderer
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.PhotoAdjustments
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

class PreviewFrameAnalyzer(
	val photoPath: AtomicReference<String?>,
	val adjustmentsRef: AtomicReference<PhotoAdjustments?>,
	val compositionRef: AtomicReference<CreativeComposition?>,
	val filterRef: AtomicReference<CaptureConfig?>,
	val flipped: AtomicBoolean,
	val busy: AtomicBoolean,
	val loaded: AtomicBoolean,
	val active: AtomicBoolean,
	val rendering: AtomicBoolean,
	val bitmapConverter: CaptureSettings,
	val cameraFacing: AtomicReference<Int?>,
	val app: PelvaVanApplication,
	val executor: Executor,
	val catalogRef: AtomicReference<CreativeCatalog?>,
	val resultState: MutableState<Bitmap?>
) : an {

	override fun a(image: h0) {
		try {
			val path = photoPath.get()
			val adjustments = adjustmentsRef.get()
			val composition = compositionRef.get()
			val captureConfig = filterRef.get()
			val isFlipped = flipped.get()

			// Drops the frame when busy, not loaded, inactive, a result is still pending,
			// adjustments are missing, or there is neither a composition nor an adjustment that
			// needs rendering.
			if (busy.get() || adjustments == null || !loaded.get() || !active.get() || rendering.get() ||
				(composition == null && !AdjustmentChecks.needsRender(adjustments))) {
				return
			}

			// 1. Crop and convert
			val croppedImage: PixelImage = bitmapConverter.cropFrom(image)
			val w = croppedImage.width
			val h = croppedImage.height
			// Odd quotients swap the sides: a value of 90 gives 1 and swaps width and height,
			// while 180 gives 2 and keeps them.
			val rotation = image.e.f() / 90
			val rotatedW = if (rotation % 2 == 1) h else w
			val rotatedH = if (rotation % 2 == 1) w else h
			
			val facing = cameraFacing.get()
			// Mirroring applies only when the facing value is exactly 0; null means no mirror.
			val isMirror = facing != null && facing == 0
			// A null capture config throws here, and the catch below drops the frame.
			val transform = captureConfig!!.aspectRatioFor(rotatedW, rotatedH, isFlipped)
			
			val previewAdjustments = adjustments.copy(
				transform = ImageTransform(
					rotationDegrees = rotation,
					mirrorHorizontal = isMirror,
					aspectRatio = transform
				)
			)
			
			// 2. First pass: filter adjustments
			val processed = FilterPipeline.applyFilterWithDefaults(
				input = croppedImage,
				recipes = app.filterRecipes(),
				adjustments = previewAdjustments
			)

			// 3. Second pass: creative composition
			val graded = if (composition != null) {
				val catalog = catalogRef.get()
				val creativeBitmap = if (catalog != null) {
					CreativeRenderer.render(
						input = processed,
						composition = composition,
						renderMaxEdge = 640,
						catalog = catalog,
						halftoneEngine = ComposeCallback(13),
						isPreview = true
					)
				} else null
				// Falls back to the filtered image when there is no catalog or the renderer
				// returns null.
				creativeBitmap ?: processed
			} else {
				processed
			}

			val nativeBitmap = bitmapConverter.toBitmap(graded)
			// Set before the hand-off, so the guard turns away later frames while this flag stays
			// set.
			rendering.set(true)
			// The task receives each reference together with the value read from it at the start
			// of this frame.
			executor.execute(
				BitmapRecycleTask(
					active, loaded, photoPath, path, adjustmentsRef, adjustments, 
					compositionRef, composition, filterRef, captureConfig, flipped, 
					isFlipped, nativeBitmap, rendering, resultState
				)
			)
		} catch (e: Exception) {
			// Skip frame on error
		} catch (e: OutOfMemoryError) {
			// Skip frame on OOM
		} finally {
			// Runs on every path, including the early return, so every frame is closed.
			image.close()
		}
	}
}
