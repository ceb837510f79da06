/*
 * Collects small static helpers: text names for numbered states, packed-size and colour
 * arithmetic, path and string builders, Compose node updater calls, and builders that turn a
 * single int into an options object. UiHelpers has no fields, so the helpers share no state and
 * can be called in any order. Several of them reach library members that the file-level
 * suppression makes accessible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import app.json.JsonSource
import app.json.JsonUtils
import androidx.compose.foundation.text.selection.BaseTextPreparedSelection
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collection.MutableVector
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import com.google.android.gms.internal.mlkit_vision_common.zzae
import com.google.android.gms.internal.mlkit_vision_common.zzai
import com.google.android.gms.internal.mlkit_vision_face.zzcq
import com.google.android.gms.internal.mlkit_vision_face.zzcu
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzbi
import com.google.android.gms.internal.mlkit_vision_face_bundled.zzbm
import kotlinx.serialization.json.JsonElement

object UiHelpers {

    /**
     * Reads the exceptionsWithDebugInfo flag from the configuration of the source's Json instance.
     */
    @JvmStatic
    fun shouldIncludeDebugInfo(source: JsonSource): Boolean =
        source.json.configuration.exceptionsWithDebugInfo

    /**
     * Only codes 1 to 5 have names; 0, negative values and values above 5 take the else branch.
     */
    @JvmStatic
    fun describeInitState(state: Int): String =
        when (state) {
            1 -> "NOT_INITIALIZED"
            2 -> "INITIALIZING"
            3 -> "PENDING_RELEASE"
            4 -> "READY"
            5 -> "RELEASED"
            else -> null.toString() // "null"
        }

    /**
     * Same scheme with nine codes, 1 to 9; for example 7 gives PENDING_RELEASE, while 10 falls
     * through to else.
     */
    @JvmStatic
    fun describeState(state: Int): String =
        when (state) {
            1 -> "CONFIGURED"
            2 -> "STARTED"
            3 -> "PAUSED"
            4 -> "STOPPING"
            5 -> "PENDING_START"
            6 -> "PENDING_START_PAUSED"
            7 -> "PENDING_RELEASE"
            8 -> "ERROR"
            9 -> "RELEASED"
            else -> null.toString() // "null"
        }

    /**
     * Six codes, 1 to 6; the two error states are 5 and 6.
     */
    @JvmStatic
    fun describeEncoderState(state: Int): String =
        when (state) {
            1 -> "INITIALIZING"
            2 -> "IDLING"
            3 -> "DISABLED"
            4 -> "ENABLED"
            5 -> "ERROR_ENCODER"
            6 -> "ERROR_SOURCE"
            else -> null.toString() // "null"
        }

    /**
     * Adds seed to the hash of the Color built from colorValue's bits, then multiplies by factor,
     * and Int overflow wraps; for example, hash h with seed 3 and factor 31 gives (h + 3) * 31.
     */
    @JvmStatic
    fun combineColorHash(seed: Int, factor: Int, colorValue: Long): Int =
        (Color(colorValue.toULong()).hashCode() + seed) * factor

    /**
     * Example: packedSize 0x3F800000_40000000 gives width 1.0 and height 2.0, because each half is
     * read as raw Float bits.
     */
    @JvmStatic
    fun restoreAndSetSize(context: DrawContext, packedSize: Long) {
        // Pops the canvas state before the size is set, so the caller needs a matching earlier
        // save on this canvas.
        context.canvas.restore()
        // 打包的 long：高 32 位为宽，低 32 位为高
        context.size = Size(
            Float.fromBits((packedSize ushr 32).toInt()),
            Float.fromBits((packedSize and 0xFFFFFFFFL).toInt())
        )
    }

    /**
     * Moves to (x, y), then draws a horizontal run of dx and a vertical run of dy, each relative
     * to the previous end; (0, 0, 4, 3) ends at (4, 3).
     */
    @JvmStatic
    fun moveHorizontalVertical(builder: PathBuilder, x: Float, y: Float, dx: Float, dy: Float) {
        builder.moveTo(x, y)
        builder.horizontalLineToRelative(dx)
        builder.verticalLineToRelative(dy)
    }

    /**
     * Example: value 5, a 1, b 2, offset 3 gives (5 - 1) * 2 + 3 = 11.
     */
    @JvmStatic
    fun mapValue(value: Float, a: Float, b: Float, offset: Float): Float =
        (value - a) * b + offset

    /**
     * Scale and offset are applied first, factor last; value 2, scale 3, offset 1, factor 10 gives
     * 70.
     */
    @JvmStatic
    fun scaleAndShift(value: Float, scale: Float, offset: Float, factor: Float): Float =
        (value * scale + offset) * factor

    /**
     * Floats use StringBuilder's float formatting, so 1f is appended as "1.0".
     */
    @JvmStatic
    fun appendFloatsAndStrings(builder: StringBuilder, first: Float, separator: String, second: Float, suffix: String) {
        builder.append(first)
        builder.append(separator)
        builder.append(second)
        builder.append(suffix)
    }

    /**
     * Two relative lines from the current point, then close back to the subpath start; the
     * returned list also holds any nodes added before this call.
     */
    @JvmStatic
    fun buildClosedPath(builder: PathBuilder, dx1: Float, dy1: Float, dx2: Float, dy2: Float): List<PathNode> {
        builder.lineToRelative(dx1, dy1)
        builder.lineToRelative(dx2, dy2)
        builder.close()
        return builder.nodes
    }

    @JvmStatic
    fun appendStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
        builder.append(first)
        builder.append(second)
        builder.append(third)
        builder.append(fourth)
    }

    @JvmStatic
    fun appendAndBuild(first: String, second: String, builder: StringBuilder): String {
        builder.append(first)
        builder.append(second)
        return builder.toString()
    }

    /**
     * Clears the selection's cached horizontal position and then returns the text length.
     */
    @JvmStatic
    fun resetCachedXAndLength(selection: BaseTextPreparedSelection<*>): Int {
        selection.state.resetCachedX()
        return selection.text.length
    }

    /**
     * Reads the aggregate child kind set from the head of the layout node's modifier node chain.
     */
    @JvmStatic
    fun headAggregateChildKindSet(node: LayoutNode): Int =
        node.nodes.head.aggregateChildKindSet

    @JvmStatic
    fun startPath2(startX: Float, startY: Float): PathBuilder =
        PathBuilder().apply { moveTo(startX, startY) }

    @JvmStatic
    fun updateNodeState(
        companion: ComposeUiNode.Companion,
        measureComposer: Composer,
        policy: MeasurePolicy,
        localsComposer: Composer,
        map: CompositionLocalMap
    ) {
        // The measure policy goes through measureComposer and the resolved composition locals
        // through localsComposer, in that order.
        Updater<ComposeUiNode>(measureComposer).set(policy, companion.SetMeasurePolicy)
        Updater<ComposeUiNode>(localsComposer).set(map, companion.SetResolvedCompositionLocals)
    }

    @JvmStatic
    fun appendIntAndString(value: Int, prefix: String): String =
        prefix + value

    @JvmStatic
    fun appendIntWithSuffix(value: Int, prefix: String, suffix: String): String =
        prefix + value + suffix

    @JvmStatic
    fun appendLongAndString(prefix: String, value: Long, suffix: String): String =
        prefix + value + suffix

    /**
     * Writes value under name into sequence, but returns info.properties rather than the sequence
     * passed in.
     */
    @JvmStatic
    fun addFloatProperty(value: Float, sequence: ValueElementSequence, name: String, info: InspectorInfo): ValueElementSequence {
        sequence.set(name, value)
        return info.properties
    }

    /**
     * No separator is placed between prefix and first, so ("x", 1, 2, ",") gives "x1,2".
     */
    @JvmStatic
    fun concatIntsAndStrings(prefix: String, first: Int, second: Int, separator: String): String =
        prefix + first + separator + second

    // mask 与 marker 原样转交给带默认参数的 minify
    @JvmStatic
    fun minifyJson(element: JsonElement, value: Int, mask: Int, marker: Any?): String =
        JsonUtils.`minify$default`(element.toString(), value, mask, marker).toString()

    /**
     * Starts a path at (startX, startY) and adds one absolute line to (endX, endY).
     */
    @JvmStatic
    fun startLinePath(startX: Float, startY: Float, endX: Float, endY: Float): PathBuilder =
        PathBuilder().also {
            it.moveTo(startX, startY)
            it.lineTo(endX, endY)
        }

    /**
     * Each createOptions helper sets one int on a new builder and returns what it builds; A, B and
     * C differ only in builder type.
     */
    @JvmStatic
    fun createOptionsA(value: Int): zzai {
        val builder = zzae()
        builder.zza(value)
        return builder.zzb()
    }

    @JvmStatic
    fun createOptionsB(value: Int): zzcu {
        val builder = zzcq()
        builder.zza(value)
        return builder.zzb()
    }

    @JvmStatic
    fun createOptionsC(value: Int): zzbm {
        val builder = zzbi()
        builder.zza(value)
        return builder.zzb()
    }

    /**
     * n counts from the end, so n = 1 removes the last element; n = 0 or n greater than size gives
     * an index out of range.
     */
    @JvmStatic
    fun removeFromEnd(vector: MutableVector<Any?>, n: Int): Any? =
        vector.removeAt(vector.size - n)
}
