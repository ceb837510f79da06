/*
 * Runs one of many small coroutine jobs, picked by kind, with source, holder and value carrying
 * that job's inputs and each cast to the type the chosen branch expects. A launch goes through
 * invoke, which builds a fresh task with create and at once runs invokeSuspend with Unit. No
 * branch suspends, so the branch result goes straight back to the caller. The jobs cover progress
 * syncing, GPU filtering followed by CPU transform and date stamp, thumbnail decoding, export with
 * shrinking decode sizes, look fallback, cleanup, sharing and gallery writes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.video.capture

import app.auth.SmsLoginState
import app.filter2.DigitGlyphRenderer
import app.filter2.FilterMath
import app.filter2.ImageFormat
import app.filter2.PhotoRenderer
import app.filter2.RgbaImage
import app.filters.FilterOption
import app.gl.GlProgram
import app.image.BitmapUtils
import app.image.FilterPipeline
import app.image.ImageFilterProcessor
import app.image.ImageSharing
import app.image.ModelLoadState
import app.image.ProcessingStage
import app.studio.jobs.PreviewFrame
import app.studio.jobs.StudioUiState
import app.ui.camera2.CameraOriginalRecovery
import app.ui.studio.CreativeCard
import app.video.export.VideoColorSpace
import app.vision.ModelFileProvider
import com.pelvavan.app.AppViewModel
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.creative.SocialProfilePreset
import com.pelvavan.app.data.AiSuggestionChoice
import com.pelvavan.app.data.AppVersionInfo
import com.pelvavan.app.data.StudioProject
import com.pelvavan.app.studio.StudioViewModel
import com.pelvavan.app.ui.camera.CameraLook
import com.pelvavan.app.video.VideoProject
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.PhotoAdjustments
import android.content.ActivityNotFoundException
import android.content.Context
import android.graphics.BitmapFactory
import android.net.Uri
import android.opengl.GLES20
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import java.util.concurrent.CancellationException

internal class SuspendTask(
    val kind: Byte,
    var source: Any?,
    val holder: Any?,
    val value: Any?,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Continuation<Any?>, Any?> {
    /**
     * Copies kind, holder and value unchanged into the new task, so one prepared task can be
     * launched many times without runs sharing a continuation.
     */
    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> = SuspendTask(
        kind = kind,
        // Kinds 3, 8, 12 and 13 take the lambda's argument as their source
        source = when (kind.toInt()) {
            3, 8, 12, 13 -> value
            else -> source
        },
        holder = holder,
        value = this.value,
        completion = completion as Continuation<Any?>,
    )

    /**
     * Returns whatever the chosen branch returns; a thrown exception leaves through this call.
     */
    override fun invoke(p1: Any?, p2: Continuation<Any?>): Any? =
        (create(p1, p2) as SuspendTask).invokeSuspend(Result.success(Unit))

    @Suppress("UNCHECKED_CAST")
    override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (kind.toInt()) {
            // Copies the progress stored for the current project's kind into the float state,
            // writing 0 when that kind has no entry.
            0 -> {
                val progress = value as MutableFloatState
                val progressByProject = (source as State<*>).value as Map<*, *>
                progress.floatValue =
                    (progressByProject[((holder as MutableState<*>).value as VideoProject).kind] as Float?) ?: 0.0f
                Unit
            }
            // Reports LoadingModel before the pipeline starts, so observers see the loading state
            // even if the run fails at once.
            1 -> {
                (source as (ModelLoadState) -> Unit).invoke(ModelLoadState.LoadingModel)
                FilterPipeline.run(holder as Context, ModelFileProvider(value as Continuation<Unit?>, 2.toByte()))
            }
            // Returns null without touching GL when the processor is closed or has been disabled
            // after repeated failures.
            2 -> {
                context.ensureActive()
                val task = source as ImageFilterProcessor
                if (task.closed.get() || task.disabled) {
                    null
                } else {
                    // Initialization, program binding and texture upload must come before render,
                    // which reads processor.textureId from the upload.
                    try {
                        task.initialize()
                        GlProgram.bind(task.program ?: throw IllegalArgumentException("Required value was null."))
                        task.uploadTexture(holder as RgbaImage)
                        val processor = source as ImageFilterProcessor
                        val image = holder as RgbaImage
                        // The GPU pass runs without transform and date stamp; both are applied below on the CPU
                        val textureId = (processor.filterPass ?: throw IllegalArgumentException("Required value was null."))
                            .render(
                                processor.textureId,
                                false,
                                processor.identityMatrix,
                                image.width,
                                image.height,
                                (value as PhotoAdjustments).copy(
                                    transform = ImageTransform(),
                                    dateStamp = null,
                                ),
                                null,
                                0.0,
                                VideoColorSpace.SRGB,
                            )
                        // Checks for cancellation again between the GPU pass and the readback.
                        context.ensureActive()
                        // Attaches the rendered texture to the processor's framebuffer so that
                        // glReadPixels reads the filtered result.
                        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, task.framebufferId)
                        GLES20.glFramebufferTexture2D(
                            GLES20.GL_FRAMEBUFFER,
                            GLES20.GL_COLOR_ATTACHMENT0,
                            GLES20.GL_TEXTURE_2D,
                            textureId,
                            0,
                        )
                        // An incomplete framebuffer throws IllegalStateException, which the catch
                        // below counts as a failure.
                        check(GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE)
                        val buffer = task.pixelBuffer ?: throw IllegalArgumentException("Required value was null.")
                        // Resets the buffer position to 0 so the pixels are written from the
                        // start.
                        buffer.clear()
                        GLES20.glReadPixels(
                            0,
                            0,
                            image.width,
                            image.height,
                            GLES20.GL_RGBA,
                            GLES20.GL_UNSIGNED_BYTE,
                            buffer,
                        )
                        if (GLES20.glGetError() != GLES20.GL_NO_ERROR) {
                            throw IllegalStateException("Studio GPU readback failed")
                        }
                        // The readback array has the input's byte count, width × height × 4 for
                        // RGBA, e.g. 4,000,000 bytes for 1000×1000.
                        val length = image.pixels.size
                        val readback = ByteArray(length)
                        buffer.position(0)
                        buffer.get(readback)
                        // Keep the source alpha: every fourth byte of the RGBA data comes from the input
                        for (index in 3 until length step 4) {
                            readback[index] = image.pixels[index]
                        }
                        context.ensureActive()
                        // The geometric transform runs on the readback and may change the size, so
                        // the stamp layout uses the transformed width and height.
                        val transformed = FilterMath.applyTransform(
                            RgbaImage(readback, image.width, image.height),
                            (value as PhotoAdjustments).transform,
                        )
                        val stampLayout = DigitGlyphRenderer.layoutFor(
                            transformed.width,
                            transformed.height,
                            (value as PhotoAdjustments).dateStamp,
                        )
                        // A null layout means there is no stamp to draw.
                        if (stampLayout != null) {
                            DigitGlyphRenderer.draw(transformed, stampLayout)
                        }
                        // A success resets the failure counter, so only failures in a row lead to
                        // disabling.
                        task.loadCount = 0
                        transformed
                    } catch (e: CancellationException) {
                        throw e
                    } catch (ignored: Throwable) {
                        // Counts the failure and disables the processor on the third: loadCount 2
                        // becomes 3, and later calls return null at once. Resources are released
                        // after every failure, so the next call starts from a fresh initialize.
                        val failed = source as ImageFilterProcessor
                        val failures = failed.loadCount + 1
                        failed.loadCount = failures
                        if (failures >= 3) {
                            failed.disabled = true
                        }
                        (source as ImageFilterProcessor).releaseResources()
                        null
                    }
                }
            }
            // Decodes the frame's preview at size 160; any failure gives null instead of an
            // exception.
            3 -> {
                val frame = value as PreviewFrame
                runCatching { StudioViewModel.decodeThumbnail(frame.preview, 160) }.getOrNull()
            }
            // Renames the project by id and returns the result of rename.
            4 -> (holder as StudioProject).let { project -> (source as PelvaVanApplication).projects().rename(project.id, value as String) }
            // Discards the recovery entries for the given keys before deleting the files; the
            // results of delete are ignored.
            5 -> {
                CameraOriginalRecovery.from(source as PelvaVanApplication).discard(holder as Set<String>)
                for (file in value as ArrayList<File>) {
                    file.delete()
                }
                Unit
            }
            // Does nothing when nothing is selected or the list is empty. Example: with "warm"
            // selected and looks [vivid, natural], "natural" is chosen and its adjustments are
            // written.
            6 -> {
                val looks = source as List<CameraLook>
                val selected = holder as MutableState<CameraLook?>
                val currentId = selected.value?.id
                // Fall back to "natural" (or the first look) when the selected look is no longer listed
                if (currentId != null && looks.isNotEmpty() && looks.none { it.id == currentId }) {
                    val look = looks.firstOrNull { it.id == "natural" }
                        ?: looks.firstOrNull()
                    selected.value = look
                    if (look != null) {
                        (value as MutableState<Any?>).value = look.toPhotoAdjustments()
                    }
                }
                Unit
            }
            // Tries full size first (null), then smaller edges. A ProcessingStage error moves to
            // the next size, an OutOfMemoryError runs a gc and then moves on, and any other error
            // stops the loop.
            7 -> {
                var lastFailure: Throwable? = null
                // Retry with smaller decode sizes after memory or processing failures
                val sizes = listOf<Int?>(null, 4096, 3072, 2048, 1600).iterator()
                while (sizes.hasNext()) {
                    val maxEdge = sizes.next()
                    try {
                        val rendered = PhotoRenderer.render(
                            BitmapUtils.decode(source as ByteArray, maxEdge),
                            (holder as PelvaVanApplication).filterEngine(),
                            value as PhotoAdjustments,
                            null,
                            24,
                        )
                        // Returns on the first size that renders, as a JPEG at quality 92.
                        return BitmapUtils.encode(
                            rendered,
                            ImageFormat.JPEG,
                            92,
                        )
                    } catch (e: CancellationException) {
                        throw e
                    } catch (error: Throwable) {
                        lastFailure = error
                        if (error is ProcessingStage) continue
                        if (error is OutOfMemoryError) {
                            System.gc()
                        } else break
                    }
                }
                // Throws the last recorded failure, such as the error from the 1600 attempt when
                // every size failed.
                throw (lastFailure ?: IllegalStateException("导出失败"))
            }
            // Loads stored bytes by project id through the holder function; missing bytes or a
            // failed decode both give null.
            8 -> {
                (holder as (String) -> ByteArray?).invoke((value as StudioProject).id)?.let { byteArray ->
                    runCatching {
                        BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)?.asImageBitmap()
                    }.getOrNull()
                }
            }
            // Sets both flags to false only when the login state holds an error; otherwise changes
            // nothing.
            9 -> if ((source as SmsLoginState).error != null) {
                (holder as MutableState<Boolean?>).value = false
                (value as MutableState<Boolean?>).value = false
                Unit
            } else {
                Unit
            }
            // Decodes only the bounds first, reading outWidth and outHeight without allocating
            // pixels. A 400×300 asset is decoded at 128 and cached under the key, while a 1024×768
            // asset gives null. The range starting at 1 also rejects the non-positive sizes left
            // when the bounds are not decoded.
            10 -> {
                var thumbnail: ImageBitmap? = null
                try {
                    val asset = (source as CreativeCatalog).assetBytes((holder as SocialProfilePreset).photoAsset)
                    if (asset != null) {
                        val key = value as String
                        val options = BitmapFactory.Options()
                        options.inJustDecodeBounds = true
                        BitmapFactory.decodeByteArray(asset, 0, asset.size, options)
                        // Only assets of at most 512 px per side are decoded and cached
                        if (options.outWidth in 1..512 && options.outHeight in 1..512) {
                            val bitmap = CreativeCard.decodeScaled(asset, 128)
                            if (bitmap != null) {
                                CreativeCard.thumbnailCache.put(key, bitmap)
                                thumbnail = bitmap
                            }
                        }
                    }
                } catch (e: OutOfMemoryError) {
                }
                // Null when the asset is missing or too large, decoding fails, or memory runs out.
                thumbnail
            }
            // Checks the suggestions only when there are any; the callback fires at most once per
            // run because of the break.
            11 -> {
                val state = source as StudioUiState
                if (state.aiChoices.isNotEmpty()) {
                    val filters = value as List<FilterOption>
                    // Invoked with null once a suggestion names a filter missing from the list
                    for (choice: AiSuggestionChoice in state.aiChoices) {
                        if (filters.none { it.id == choice.filterId }) {
                            (holder as (Any?) -> Unit).invoke(null)
                            break
                        }
                    }
                }
                Unit
            }
            // Any failure of the write is caught and returned as a failed Result instead of being
            // thrown.
            12 -> {
                runCatching<Unit> { (holder as AppViewModel).versionStore.write(value as AppVersionInfo) }
            }
            // PNG is chosen only when the held value equals "PNG" exactly; null or any other text
            // gives JPEG. Both a missing share target and a security error come out as the same
            // IllegalStateException.
            13 -> {
                try {
                    (value as Context).startActivity(
                        ImageSharing.shareIntent(
                            value as Context,
                            source as File,
                            if ((holder as MutableState<String?>).value.equals("PNG")) ImageFormat.PNG else ImageFormat.JPEG,
                        ),
                    )
                    Unit
                } catch (e: ActivityNotFoundException) {
                    throw IllegalStateException("无法创建分享文件")
                } catch (e: SecurityException) {
                    throw IllegalStateException("无法创建分享文件")
                }
            }
            // Copies the file into the content URI, closing both streams; a null output stream
            // raises IllegalStateException.
            14 -> {
                (source as Context).contentResolver.openOutputStream((holder as Uri))?.use { outputStream ->
                    val file = value as File
                    FileInputStream(file).use { input ->
                        input.copyTo(outputStream)
                    }
                } ?: throw IllegalStateException("无法写入相册")
            }
            else -> ImageSharing.save(
                source as Context,
                value as File,
                if ((holder as MutableState<String?>).value.equals("PNG")) ImageFormat.PNG else ImageFormat.JPEG,
            )
        }
    }
}
