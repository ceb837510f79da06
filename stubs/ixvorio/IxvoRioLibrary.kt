/*
 * Stand-in for the native grading library `ixvorio` (libixvorio.so), which can't be had here. It
 * serves the JNI boundary that IxvoRioNativeRenderer declares, in plain Kotlin: a session opened
 * on a bitmap and a plan, advanced one plan node at a time, written back at full size and closed.
 * Each node's operations are applied plainly on the CPU to 8-bit sRGB pixels: exposure in stops,
 * lift/gamma/gain, saturation and RGB curve points; other operation types leave the pixels as
 * they are. It is no colour engine, only what lets the app's staged render run.
 */
package ixvorio

import android.graphics.Bitmap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.math.pow
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

object IxvoRioLibrary {
    private class Session(val width: Int, val height: Int, val pixels: IntArray, val nodes: List<JsonObject>) {
        var completed = 0
    }

    private val sessions = ConcurrentHashMap<Long, Session>()
    private val handles = AtomicLong()

    /** Stands for System.loadLibrary: only the library the app asks for is here. */
    fun loadLibrary(name: String) {
        if (name != "ixvorio") throw UnsatisfiedLinkError("no $name in the stand-in")
    }

    fun nativeValidate(configurationJson: String) {
        nodes(configurationJson)
    }

    fun nativeCreate(source: Bitmap, configurationJson: String, assetRoot: String): Long {
        val nodes = nodes(configurationJson)
        val pixels = IntArray(source.width * source.height)
        source.getPixels(pixels, 0, source.width, 0, 0, source.width, source.height)
        val handle = handles.incrementAndGet()
        sessions[handle] = Session(source.width, source.height, pixels, nodes)
        return handle
    }

    fun nativeNodeCount(handle: Long): Int = session(handle).nodes.size

    fun nativeNext(handle: Long, preview: Bitmap?, target: Bitmap?, shouldCancel: () -> Boolean): String {
        val session = session(handle)
        val started = System.nanoTime()
        val node = session.nodes[session.completed]
        node["operations"]?.jsonArray?.forEach { operation ->
            if (shouldCancel()) throw IllegalStateException("ULTRA_HUE_CANCELLED")
            apply(operation.jsonObject, session.pixels)
        }
        session.completed += 1
        preview?.let { draw(session, it) }
        target?.let { draw(session, it) }
        var minimum = 1.0
        var maximum = 0.0
        for (pixel in session.pixels) {
            val luma = (0.2126 * (pixel shr 16 and 0xFF) + 0.7152 * (pixel shr 8 and 0xFF) + 0.0722 * (pixel and 0xFF)) / 255.0
            minimum = minOf(minimum, luma)
            maximum = maxOf(maximum, luma)
        }
        return buildJsonObject {
            put("nodeId", node["id"]!!.jsonPrimitive.content)
            put("completed", session.completed)
            put("total", session.nodes.size)
            put("milliseconds", (System.nanoTime() - started) / 1_000_000.0)
            put("minimum", minimum)
            put("maximum", maximum)
            put("hasMask", false)
        }.toString()
    }

    fun nativeWrite(handle: Long, target: Bitmap) {
        val session = session(handle)
        check(target.width == session.width && target.height == session.height) { "Target size differs" }
        target.setPixels(session.pixels, 0, session.width, 0, 0, session.width, session.height)
    }

    fun nativeClose(handle: Long) {
        sessions.remove(handle)
    }

    private fun session(handle: Long) = sessions[handle] ?: throw IllegalStateException("Unknown grading session")

    // A plan is an object whose "nodes" each carry an id, a label and a list of operations.
    private fun nodes(configurationJson: String): List<JsonObject> {
        val plan = Json.parseToJsonElement(configurationJson).jsonObject
        val nodes = plan["nodes"]?.jsonArray ?: throw IllegalArgumentException("Plan has no nodes")
        return nodes.map { element ->
            val node = element.jsonObject
            require(node["id"] != null && node["label"] != null && node["operations"] is JsonArray) { "Invalid plan node" }
            node
        }
    }

    // Nearest-neighbour copy of the working pixels into a bitmap of any size.
    private fun draw(session: Session, bitmap: Bitmap) {
        val row = IntArray(bitmap.width)
        for (y in 0 until bitmap.height) {
            val sourceY = y * session.height / bitmap.height
            for (x in 0 until bitmap.width) row[x] = session.pixels[sourceY * session.width + x * session.width / bitmap.width]
            bitmap.setPixels(row, 0, bitmap.width, 0, y, bitmap.width, 1)
        }
    }

    private fun apply(operation: JsonObject, pixels: IntArray) {
        fun number(key: String, neutral: Double) = operation[key]?.jsonPrimitive?.double ?: neutral
        fun triple(key: String, neutral: Double) = DoubleArray(3) { operation[key]?.jsonArray?.getOrNull(it)?.jsonPrimitive?.double ?: neutral }
        val type = operation["type"]?.jsonPrimitive?.content
        val factor = 2.0.pow(number("stops", 0.0))
        val lift = triple("lift", 0.0)
        val gamma = triple("gamma", 1.0)
        val gain = triple("gain", 1.0)
        val amount = number("amount", 1.0)
        val points = if (type != "rgb_curve") emptyList() else operation["points"]?.jsonArray.orEmpty()
            .map { it.jsonArray[0].jsonPrimitive.double to it.jsonArray[1].jsonPrimitive.double }
            .sortedBy { it.first }
        for (index in pixels.indices) {
            val pixel = pixels[index]
            val c = doubleArrayOf((pixel shr 16 and 0xFF) / 255.0, (pixel shr 8 and 0xFF) / 255.0, (pixel and 0xFF) / 255.0)
            val luma = 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2]
            val out = when (type) {
                "linear_light_exposure" -> DoubleArray(3) { (c[it].pow(2.2) * factor).pow(1 / 2.2) }
                "primary_lgg" -> DoubleArray(3) { (c[it] * gain[it] + lift[it] * (1 - c[it])).coerceIn(0.0, 1.0).pow(1 / gamma[it]) }
                "saturation" -> DoubleArray(3) { luma + (c[it] - luma) * amount }
                "rgb_curve" -> if (points.size < 2) return else DoubleArray(3) { curve(points, c[it]) }
                else -> return
            }
            pixels[index] = pack(pixel, out)
        }
    }

    // Piecewise-linear through the control points, flat beyond the first and last.
    private fun curve(points: List<Pair<Double, Double>>, value: Double): Double {
        val upper = points.indexOfFirst { it.first >= value }.let { if (it < 0) points.lastIndex else it }.coerceAtLeast(1)
        val (x0, y0) = points[upper - 1]
        val (x1, y1) = points[upper]
        return if (x1 == x0) y1 else y0 + (y1 - y0) * ((value - x0) / (x1 - x0)).coerceIn(0.0, 1.0)
    }

    private fun pack(original: Int, channels: DoubleArray): Int {
        fun byte(value: Double) = (value.coerceIn(0.0, 1.0) * 255.0 + 0.5).toInt()
        return (original and -0x1000000) or (byte(channels[0]) shl 16) or (byte(channels[1]) shl 8) or byte(channels[2])
    }
}
