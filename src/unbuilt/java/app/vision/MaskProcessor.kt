/*
 * Runs an ONNX segmentation model over an image and returns one class label per cell of a 128×128
 * grid as JSON. segmentFile and segmentBytes decode the image, run one segmentation at a time
 * under a shared mutex, and move the work onto the IO dispatcher. runSegmentation encodes a
 * 512×512 tensor, resolves the model file, runs a session and reduces 150 logit planes to a label
 * per cell. hasEnoughMemory is a separate system-memory check.
 */
package app.vision

import app.filter2.RgbaImage
import app.image.FilterPipeline
import app.image.TensorInput
import ai.onnxruntime.OnnxTensor
import ai.onnxruntime.OrtEnvironment
import ai.onnxruntime.OrtSession
import android.app.ActivityManager
import android.content.Context
import java.io.File
import java.nio.FloatBuffer
import java.util.Base64
import java.util.Collections
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal object MaskProcessor {
    suspend fun runSegmentation(
        context: Context,
        image: RgbaImage
    ): JsonObject? {
        val input = TensorInput.encode(image)
        val contentSize = input.contentSize
        val contentHeight = contentSize.height
        val contentWidth = contentSize.width
        // Content smaller than 8 pixels in either dimension yields null before any model work.
        if (contentWidth < 8 || contentHeight < 8) return null
        val callerContext = coroutineContext
        // The callback checks the caller's job while the model file is resolved, so cancellation
        // can stop that step; a null file ends with null.
        val file = FilterPipeline.resolve(context, false) { callerContext.ensureActive() } ?: return null
        coroutineContext.ensureActive()
        val stride: Int
        val environment = OrtEnvironment.getEnvironment()
        // The session runs sequentially on two intra-op threads with basic optimization, memory
        // patterns and the CPU arena off; options, session, tensor and outputs are each closed
        // when their use block ends.
        val output = OrtSession.SessionOptions().use { options ->
            options.setIntraOpNumThreads(2)
            options.setInterOpNumThreads(1)
            options.setExecutionMode(OrtSession.SessionOptions.ExecutionMode.SEQUENTIAL)
            options.setOptimizationLevel(OrtSession.SessionOptions.OptLevel.BASIC_OPT)
            options.setMemoryPatternOptimization(false)
            options.setCPUArenaAllocator(false)
            environment.createSession(file.absolutePath, options).use { ortSession ->
                OnnxTensor.createTensor(environment, FloatBuffer.wrap(input.pixels), longArrayOf(1, 3, 512, 512)).use { tensor ->
                    ortSession.run(Collections.singletonMap("pixel_values", tensor)).use { outputs ->
                        val logits = outputs[0] as? OnnxTensor ?: return null
                        // Any output shape other than exactly 1×150×128×128 gives null; matching
                        // logits are copied into a plain array so they outlive the closed outputs.
                        if (!logits.info.shape.contentEquals(longArrayOf(1, 150, 128, 128))) return null
                        FloatArray(150 * 128 * 128).also { logits.floatBuffer.get(it) }
                    }
                }
            }
        }
        coroutineContext.ensureActive()
        if (contentWidth < 8 || contentHeight < 8) return null
        // Each label plane holds 16,384 floats, and label L at cell p sits at L*16384+p; for
        // example, label 2 at cell 5 is index 32,773.
        stride = 128 * 128
        // Per pixel, pick the label with the highest logit
        val labels = ByteArray(stride) { pixel ->
            var bestIndex = 0
            var bestValue = Float.NEGATIVE_INFINITY
            for (label in 0 until 150) {
                val value = output[label * stride + pixel]
                // A single NaN or infinite logit makes the whole result null.
                if (!value.isFinite()) return null
                // Strict greater-than keeps the lowest label index when logits tie.
                if (value > bestValue) {
                    bestValue = value
                    bestIndex = label
                }
            }
            bestIndex.toByte()
        }
        return buildJsonObject {
            put("version", 1)
            put("width", 128)
            put("height", 128)
            put("contentRect", buildJsonObject {
                // Maps the centered content from 512 space to the 128 grid. Width 400 gives left
                // (112/2)/4 = 14.0 and width 100.0, while width 401 gives left 55/4 = 13.75.
                put("left", ((512 - contentWidth) / 2) / 4.0)
                put("top", ((512 - contentHeight) / 2) / 4.0)
                put("width", contentWidth / 4.0)
                put("height", contentHeight / 4.0)
            })
            put("labels", Base64.getEncoder().encodeToString(labels))
        }
    }

    /**
     * True only when the system does not report low memory and at least 768 MiB are available.
     */
    fun hasEnoughMemory(context: Context): Boolean {
        val memory = ActivityManager.MemoryInfo().also {
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).getMemoryInfo(it)
        }
        return !memory.lowMemory && memory.availMem >= 768L * 1024L * 1024L
    }

    /**
     * A file that fails to decode yields null without running the model.
     */
    suspend fun segmentFile(context: Context, file: File): JsonObject? = mutex.withLock {
        withContext(Dispatchers.IO) {
            RgbaImage.decode(file)?.let { runSegmentation(context, it) }
        }
    }

    suspend fun segmentBytes(context: Context, bytes: ByteArray): JsonObject? = mutex.withLock {
        withContext(Dispatchers.IO) {
            RgbaImage.decode(bytes)?.let { runSegmentation(context, it) }
        }
    }

    /**
     * Shared by segmentFile and segmentBytes; runSegmentation itself takes no lock.
     */
    private val mutex = Mutex()
}
