/*
 * Applies photo adjustments on a GPU through one dedicated thread that owns the EGL context,
 * texture and framebuffer. applyAdjustments returns null for closed renderers, for images over
 * 1600 pixels on a side and for adjustments the filter gate refuses. When nothing is set it takes
 * a crop, rotate and text path on the caller, and otherwise runs applyAdjustmentsTask on the GPU
 * thread. close queues the release behind pending work and shuts the thread down.
 */
package app.filter3

import android.opengl.GLES20
import android.opengl.Matrix
import app.camera2.GpuRenderer
import app.coroutines.EglCore
import app.filter2.RasterImage
import app.filter2.RecipeRepository
import app.filter2.SegmentTextRenderer
import app.util.CropTransformUtil
import app.util.FilterGate
import com.pelvavan.filtercore.PhotoAdjustments
import com.pelvavan.filtercore.TextureAdjustments
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.nio.ByteBuffer
import java.util.concurrent.CancellationException
import java.util.concurrent.Executors
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicBoolean

internal class GpuFilterRenderer(private val source: RecipeRepository) : AutoCloseable
{
    // A single thread, so queued GPU tasks run one after another and never overlap.
    private val executor = Executors.newSingleThreadExecutor { NamedThreadFactory("GPU").newThread(it) }
    private val dispatcher = executor.asCoroutineDispatcher()
    private val closed = AtomicBoolean(false)
    internal val identityMatrix = FloatArray(16).apply { Matrix.setIdentityM(this, 0) }

    private var textureHelper: EglCore? = null
    internal var renderer: GpuRenderer? = null
    internal var textureId = 0
    internal var framebufferId = 0
    private var lastImage: RasterImage? = null
    internal var pixelBuffer: ByteBuffer? = null

    @Volatile
    internal var released = false

    override fun close()
    {
        // Only the first close queues the release, and later calls return at once.
        if (!closed.compareAndSet(false, true)) return
        // Queued before shutdown, so it runs after every task already submitted, and shutdown
        // still lets it finish.
        executor.execute { releaseGpu() }
        executor.shutdown()
    }

    internal fun initGpu()
    {
        // Returns early once a context exists. releaseGpu clears it, after which a call builds
        // everything again.
        if (textureHelper != null) return

        val helper = EglCore()
        textureHelper = helper
        EglCore.bind(helper)

        val limits = IntArray(1)
        GLES20.glGetIntegerv(3379, limits, 0)

        // The queried limit must reach 1600, the same cap applyAdjustments puts on image sides.
        if (limits[0] < 1600)
        {
            error("Studio GPU texture limit is too small")
        }

        renderer = GpuRenderer(source)

        val textures = IntArray(1)
        GLES20.glGenTextures(1, textures, 0)
        textureId = textures[0]

        val framebuffers = IntArray(1)
        GLES20.glGenFramebuffers(1, framebuffers, 0)
        framebufferId = framebuffers[0]

        GLES20.glBindTexture(3553, textureId)
        GLES20.glTexParameteri(3553, 10241, 9728)
        GLES20.glTexParameteri(3553, 10240, 9728)
        GLES20.glTexParameteri(3553, 10242, 33071)
        GLES20.glTexParameteri(3553, 10243, 33071)
    }

    private fun releaseGpu()
    {
        try
        {
            // The context has to be current before its GL objects can be deleted.
            textureHelper?.let { EglCore.bind(it) }
            renderer?.close()

            if (textureId != 0) GLES20.glDeleteTextures(1, intArrayOf(textureId), 0)
            if (framebufferId != 0) GLES20.glDeleteFramebuffers(1, intArrayOf(framebufferId), 0)
        }
        catch (_: Exception)
        {
        }
        finally
        {
            // Runs whether or not deletion threw, so fields never keep stale ids, and the EGL
            // helper is closed only after its GL objects.
            renderer = null
            textureId = 0
            framebufferId = 0
            lastImage = null
            pixelBuffer = null

            try
            {
                textureHelper?.close()
            }
            catch (_: Throwable)
            {
            }

            textureHelper = null
        }
    }

    internal suspend fun applyAdjustments(image: RasterImage, adjustments: PhotoAdjustments): RasterImage?
    {
        // For example, a 2000 by 1000 image fails the size check and gets null without touching
        // the GPU.
        if (closed.get() || released || maxOf(image.width, image.height) > 1600 || !FilterGate.allows(adjustments))
        {
            return null
        }

        if (adjustments.strength == 0.0f && adjustments.basic.isNeutral() && adjustments.texture == TextureAdjustments())
        {
            currentCoroutineContext().ensureActive()
            val cropped = CropTransformUtil.cropAndRotate(image, adjustments.transform)
            return SegmentTextRenderer.overlayText(cropped, adjustments.dateStamp)
        }

        return try
        {
            withContext(dispatcher) { applyAdjustmentsTask(this@GpuFilterRenderer, image, adjustments) }
        }
        catch (exception: CancellationException)
        {
            // Rethrown so the caller's coroutine stops instead of getting null.
            throw exception
        }
        catch (_: RejectedExecutionException)
        {
            // A rejected dispatch yields null instead of propagating.
            null
        }
    }

    internal fun uploadTexture(image: RasterImage)
    {
        // Skips the upload when this exact instance was uploaded last. Identity, not contents, is
        // compared.
        if (lastImage === image) return

        GLES20.glBindTexture(3553, textureId)
        val pixels = image.pixels
        val byteBuffer = ByteBuffer.wrap(pixels)
        GLES20.glTexImage2D(3553, 0, 32856, image.width, image.height, 0, 6408, 5121, byteBuffer)
        // Each new upload replaces the buffer with a fresh direct one sized to the pixel array.
        pixelBuffer = ByteBuffer.allocateDirect(pixels.size)
        lastImage = image
    }
}
