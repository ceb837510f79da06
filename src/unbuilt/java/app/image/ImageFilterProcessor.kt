/*
 * Applies photo adjustments to RGBA images with an OpenGL pass that runs on one dedicated thread.
 * A null result means the GPU path declined or failed. Settings with no visible effect skip the
 * GPU and only apply the transform and date stamp. The GL program, texture and framebuffer are
 * created by the first GPU job and reused after that. close() only marks the processor closed. The
 * actual release is queued on the same thread once the in-flight job count reaches zero, and the
 * executor shuts down after it.
 */
package app.image

import app.filter.ImageFilterRenderSupport
import app.gl.GlProgram
import app.filter2.DigitGlyphRenderer
import app.filter2.FilterMath
import app.graphics.ImageFilterProcessorConfig
import app.filter2.RgbaImage
import app.ui.camera2.FilterRenderer
import android.opengl.GLES20
import android.opengl.GLES30
import android.opengl.Matrix
import com.pelvavan.filtercore.PhotoAdjustments
import com.pelvavan.filtercore.TextureAdjustments
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

internal class ImageFilterProcessor(private val config: ImageFilterProcessorConfig) : AutoCloseable {
    /**
     * All GL calls run on this one thread, so the context made current there is the only one used.
     * The GL fields below are touched only from tasks on this executor.
     */
    private val executor = Executors.newSingleThreadExecutor(ImageFilterThreadFactory())
    private val dispatcher = executor.asCoroutineDispatcher()
    private val closed = AtomicBoolean(false)
    /**
     * Counts jobs that have passed the closed check and not yet finished. Release waits until this
     * count is zero.
     */
    private val activeJobs = AtomicInteger()
    /**
     * Makes sure the release task is queued at most once, even if several callers reach
     * releaseIfIdle together.
     */
    private val releaseScheduled = AtomicBoolean(false)
    private val identityMatrix = FloatArray(16).also { Matrix.setIdentityM(it, 0) }
    @Volatile
    private var disabled = false
    private var program: GlProgram? = null
    private var filterPass: FilterRenderer? = null
    private var textureId = 0
    private var framebufferId = 0
    private var loadCount = 0
    /**
     * Holds the last uploaded image, compared by reference, so a repeat call with the same
     * instance skips the texture upload.
     */
    private var lastImage: RgbaImage? = null
    private var pixelBuffer: ByteBuffer? = null

    private class ImageFilterThreadFactory : ThreadFactory {
        override fun newThread(runnable: Runnable): Thread = Thread(runnable, "photo-filter-pass")
    }

    suspend fun processImage(
        input: RgbaImage,
        renderSettings: PhotoAdjustments,
    ): RgbaImage? {
        // For example, a 1601×900 input has an edge above 1600 and returns null immediately.
        if (
            closed.get() ||
            disabled ||
            max(input.width, input.height) > MAX_TEXTURE_EDGE ||
            !ImageFilterRenderSupport.supports(renderSettings)
        ) return null
        if (
            renderSettings.strength == 0f &&
            renderSettings.basic.isNeutral &&
            renderSettings.texture == TextureAdjustments()
        ) {
            // This branch runs on the caller's thread, so cancellation is checked here before any
            // pixel work.
            currentCoroutineContext().ensureActive()
            val transformed = FilterMath.applyTransform(input, renderSettings.transform)
            // When a date stamp is placed, it is drawn onto a copy of the pixels rather than onto
            // the transformed image's own array. When there is no placement, the transformed image
            // is returned as it is.
            return DigitGlyphRenderer.layout(
                width = transformed.width,
                height = transformed.height,
                dateStamp = renderSettings.dateStamp,
            )?.let { placement -> RgbaImage(transformed.pixels.copyOf(), transformed.width, transformed.height).also { DigitGlyphRenderer.draw(it, placement) } } ?: transformed
        }
        // The count goes up before closed is checked a second time. Either close() then sees a
        // non-zero count and leaves release to this job, or this job sees closed, backs out and
        // triggers the release itself.
        activeJobs.incrementAndGet()
        if (closed.get()) {
            activeJobs.decrementAndGet()
            releaseIfIdle()
            return null
        }
        return try {
            withContext(dispatcher) {
                processOnDispatcher(input, renderSettings)
            }
        } catch (_: RejectedExecutionException) {
            null
        } finally {
            // Every job that incremented the count decrements it here, so the last job to finish
            // after close() performs the release.
            activeJobs.decrementAndGet()
            releaseIfIdle()
        }
    }

    override fun close() {
        // Only the first close proceeds; repeated calls do nothing.
        if (!closed.compareAndSet(false, true)) return
        releaseIfIdle()
    }

    private fun releaseIfIdle() {
        if (!closed.get() || activeJobs.get() != 0 || !releaseScheduled.compareAndSet(false, true)) return
        executor.execute {
            try {
                // The program's context must be current on this thread before the texture and
                // framebuffer can be deleted.
                program?.let(GlProgram::makeCurrent)
                filterPass?.close()
                if (textureId != 0) GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
                if (framebufferId != 0) GLES20.glDeleteFramebuffers(1, intArrayOf(framebufferId), 0)
            } catch (_: Exception) {
                // 释放失败时忽略，照常清理状态
            } finally {
                // The fields are cleared even if a delete threw, so nothing points at released GL
                // objects.
                filterPass = null; textureId = 0; framebufferId = 0; lastImage = null; pixelBuffer = null
                runCatching { program?.close() }
                // The executor shuts down only after cleanup, so this task itself still runs.
                program = null; executor.shutdown()
            }
        }
    }

    private suspend fun processOnDispatcher(
        input: RgbaImage,
        renderSettings: PhotoAdjustments,
    ): RgbaImage? {
            // Checked again on the worker thread, because close() or a failed job may have changed
            // state while this job waited in the queue.
            if (closed.get() || disabled) return null
            return runCatching {
                // Lazy setup runs on the first GPU job. Any check failing here is caught below and
                // disables the processor for good.
                if (program == null) {
                    program = GlProgram().also(GlProgram::makeCurrent)
                    val maxTextureSize = IntArray(1)
                    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, maxTextureSize, 0)
                    check(maxTextureSize[0] >= MAX_TEXTURE_EDGE) { "Studio GPU texture limit is too small" }
                    filterPass = FilterRenderer(config)
                    val items = IntArray(1)
                    GLES20.glGenTextures(1, items, 0)
                    textureId = items[0]
                    val buffer = IntArray(1)
                    GLES20.glGenFramebuffers(1, buffer, 0)
                    framebufferId = buffer[0]
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
                    // Nearest filtering and clamped edges keep the source pixels unchanged when
                    // sampled at a 1:1 size.
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST)
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST)
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
                }
                val shader = checkNotNull(filterPass)
                uploadTexture(input)
                val finalSurface = shader.render(
                    textureId = textureId,
                    input = input,
                    adjustments = renderSettings,
                    mvp = identityMatrix,
                )
                // uploadTexture has just run and sets pixelBuffer whenever it uploads a new image.
                // The allocation here applies only when pixelBuffer is still null.
                val outputPixels = pixelBuffer ?: ByteBuffer.allocateDirect(finalSurface.width * finalSurface.height * 4).also { pixelBuffer = it }
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId)
                // The render output texture is attached to the framebuffer so that glReadPixels
                // can read it back.
                GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, finalSurface.textureId, 0)
                check(GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER) == GLES20.GL_FRAMEBUFFER_COMPLETE) { "Studio GPU output framebuffer is incomplete" }
                // clear() resets the buffer's position to zero before glReadPixels writes into it.
                outputPixels.clear()
                GLES20.glReadPixels(0, 0, finalSurface.width, finalSurface.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, outputPixels)
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
                    // glGetError reports any error raised since it was last checked, not only
                    // errors from the read.
                    check(GLES20.glGetError() == GLES20.GL_NO_ERROR) { "Studio GPU render failed" }
                    // For example, a 1600×1200 output needs 1600·1200·4 = 7,680,000 bytes.
                    val rendered = RgbaImage(ByteArray(finalSurface.width * finalSurface.height * 4), finalSurface.width, finalSurface.height)
                    // Cancellation is checked before the CPU copy and stamping, and that exception
                    // is rethrown below.
                    currentCoroutineContext().ensureActive()
                    // The buffer is rewound to position zero so that get() copies from the first
                    // byte.
                    outputPixels.position(0)
                    outputPixels.get(rendered.pixels)
                    DigitGlyphRenderer.layout(rendered.width, rendered.height, renderSettings.dateStamp)?.let { glyphPlacement ->
                        DigitGlyphRenderer.draw(rendered, glyphPlacement)
                    }
                    rendered
            }.getOrElse {
                // Cancellation is rethrown so that it is never treated as a GPU failure, which
                // would disable the processor.
                if (it is CancellationException) throw it
                disabled = true
                null
            }
    }

    private fun uploadTexture(input: RgbaImage) {
        // Compared by identity: a different instance with the same pixels is still uploaded again.
        if (lastImage === input) return
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)

        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES30.GL_RGBA8, input.width, input.height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(input.pixels))
        pixelBuffer = ByteBuffer.allocateDirect(input.pixels.size)
        lastImage = input
    }

    private companion object {
        private const val MAX_TEXTURE_EDGE = 1_600
    }
}
