/*
 * Drives a native grading library that renders a source bitmap through the nodes described by a
 * JSON configuration. Both render paths open a grading session and advance it once per node. They
 * check cancellation before each node and once more before building the final bitmap. The session
 * is closed through use even when a render is cancelled or fails. render reports every step with a
 * preview bitmap, while renderExport only advances the nodes. validate confirms the library loaded
 * before it calls native code.
 */
package com.pelvavan.app.ui.ixvorio

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Paint
import ixvorio.IxvoRioLibrary
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

object IxvoRioNativeRenderer {
    const val RENDER_CONTRACT = 4
    @JvmField
    internal val json = Json {
        ignoreUnknownKeys = true
    }
    /**
     * This is evaluated once. A missing, unlinkable or denied library leaves false instead of
     * throwing, so ensureLoaded can report the failure later.
     */
    private val loaded by lazy {
        try {
            IxvoRioLibrary.loadLibrary("ixvorio")
            true
        } catch (e: LinkageError) {
            false
        } catch (e: SecurityException) {
            false
        }
    }

    /**
     * onFrame receives each preview bitmap and is responsible for recycling it, as the default
     * does. shouldCancel is also passed into the session so work inside a node can stop.
     */
    fun render(
        source: Bitmap,
        configurationJson: String,
        assetRoot: File,
        onFrame: (completed: Int, total: Int, nodeId: String, preview: Bitmap?, elapsedMilliseconds: Double) -> Unit = { _, _, _, preview, _ ->
            preview?.recycle()
        },
        shouldCancel: () -> Boolean = { false },
    ): Bitmap {
        IxvoRioGradingSession(source, configurationJson, assetRoot).use { session ->
            val nodeCount = session.nodeCount
            for (nodeIndex in 0 until nodeCount) {
                // Checking before each node means a cancel takes effect at the next node boundary
                // as a CancellationException, and use still closes the session.
                if (shouldCancel()) throw CancellationException("IxvoRio rendering cancelled")
                val frame = session.renderNext(shouldCancel)
                onFrame(frame.completed, frame.total, frame.nodeId, frame.preview, frame.milliseconds)
            }
            // A cancel raised during the last node is caught here, before the full bitmap is
            // produced.
            if (shouldCancel()) throw CancellationException("IxvoRio rendering cancelled")
            return session.renderBitmap()
        }
    }

    fun renderExport(
        source: Bitmap,
        configurationJson: String,
        assetRoot: File,
        shouldCancel: () -> Boolean = { false },
        onStart: () -> Unit = { },
    ): Bitmap {
        IxvoRioGradingSession(source, configurationJson, assetRoot).use { session ->
            onStart()
            repeat(session.nodeCount) {
                if (shouldCancel()) throw CancellationException("IxvoRio rendering cancelled")
                session.advanceNode(shouldCancel)
            }
            if (shouldCancel()) throw CancellationException("IxvoRio rendering cancelled")
            return session.renderBitmap()
        }
    }

    fun validate(configurationJson: String) {
        ensureLoaded()
        nativeValidate(configurationJson)
    }

    // The native side expects ARGB_8888 pixels in the sRGB color space.
    fun encodedSrgb(source: Bitmap): Bitmap {
        // When the source already fits, this returns the source itself, so the caller must not
        // treat the result as a separate bitmap to recycle. Otherwise it draws the source into a
        // new sRGB ARGB_8888 bitmap of the same size and keeps the alpha flag.
        if (source.config == Bitmap.Config.ARGB_8888) {
            val colorSpace = source.colorSpace
            if (colorSpace != null && colorSpace.isSrgb) {
                return source
            }
        }
        val result = Bitmap.createBitmap(
            source.width,
            source.height,
            Bitmap.Config.ARGB_8888,
            source.hasAlpha(),
            ColorSpace.get(ColorSpace.Named.SRGB),
        )
        Canvas(result).drawBitmap(source, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
        return result
    }

    fun ensureLoaded() {
        // check throws IllegalStateException carrying this user-facing message.
        check(loaded) {
            "本机调色组件不可用，请重新安装 App 后重试。"
        }
    }

    private fun nativeValidate(configurationJson: String) = IxvoRioLibrary.nativeValidate(configurationJson)
    /**
     * Returns a handle that the other native calls take; nativeClose releases it.
     */
    fun nativeCreate(source: Bitmap, configurationJson: String, assetRoot: String): Long =
        IxvoRioLibrary.nativeCreate(source, configurationJson, assetRoot)
    fun nativeNodeCount(handle: Long): Int = IxvoRioLibrary.nativeNodeCount(handle)
    fun nativeNext(
        handle: Long,
        previousPreview: Bitmap?,
        targetPreview: Bitmap?,
        shouldCancel: () -> Boolean,
    ): String = IxvoRioLibrary.nativeNext(handle, previousPreview, targetPreview, shouldCancel)
    external fun nativeCopyFloats(handle: Long, preview: Boolean): FloatArray
    fun nativeWrite(handle: Long, target: Bitmap) = IxvoRioLibrary.nativeWrite(handle, target)
    fun nativeClose(handle: Long) = IxvoRioLibrary.nativeClose(handle)

    /**
     * This can be decoded with the json instance above, which ignores keys this class does not
     * declare.
     */
    @Serializable
    data class Metadata(
        val nodeId: String,
        val completed: Int,
        val total: Int,
        val milliseconds: Double,
        val minimum: Double,
        val maximum: Double,
        val hasMask: Boolean,
    )
}
