/*
 * Bundles four unrelated two-argument callbacks into one Function2. The constructor that is used
 * sets a kind byte, and that byte picks the behaviour. Kind 0 renders a video-capture status
 * panel, 1 adds weighted color contributions over an index range, 2 turns horizontal drag into a
 * clamped camera roll, and 3 forwards a pointer change to TextFieldSelectionState.g. Each
 * constructor stores its captured values in the fixed slots first to fourth, plus flag. invoke
 * casts those slots, and its own two arguments, back to the types that kind expects, so a slot's
 * meaning depends only on kind.
 */
package app.video.capture

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.Handle
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.input.pointer.util.addPointerInputChange
import androidx.compose.ui.unit.Density
import app.math.MathUtils
import app.text.formatString
import com.pelvavan.app.data.CameraTrialEntitlement
import com.pelvavan.app.ui.video.VideoCaptureController
import kotlin.jvm.internal.Ref

/**
 * The slots are untyped, so each constructor and its matching branch of invoke must agree on slot
 * order; if they do not, the casts in invoke throw ClassCastException.
 */
class VideoCaptureLambda private constructor(
    private val kind: Byte,
    private val flag: Boolean,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * For kind 3, slot order differs from parameter order: selectionState goes to second and
     * handle to third, matching the argument order of the forwarded call.
     */
    constructor(
        firstRef: Ref.LongRef,
        secondRef: Ref.LongRef,
        handle: Handle,
        selectionState: TextFieldSelectionState,
        flag: Boolean,
    ) : this(3, flag, firstRef, selectionState, handle, secondRef)

    /**
     * For kind 2, flag only controls whether the roll angle is written; drags are still tracked
     * and accumulated when it is false.
     */
    constructor(
        velocityTracker: VelocityTracker,
        lastRollDeg: Ref.FloatRef,
        flag: Boolean,
        density: Density,
        cameraRollDeg: MutableFloatState,
    ) : this(2, flag, velocityTracker, lastRollDeg, density, cameraRollDeg)

    constructor(
        controller: VideoCaptureController,
        entitlementState: State<CameraTrialEntitlement?>,
        hasPaidVideoEntitlement: MutableState<Boolean>,
        flag: Boolean,
        videoModeLabel: String,
    ) : this(0, flag, controller, entitlementState, hasPaidVideoEntitlement, videoModeLabel)

    /**
     * For kind 1, histogram and index must cover every position in the range passed to invoke,
     * while weight and copy need four entries per position.
     */
    constructor(
        histogram: FloatArray,
        flag: Boolean,
        index: FloatArray,
        weight: FloatArray,
        copy: FloatArray,
    ) : this(1, flag, histogram, index, weight, copy)

    override fun invoke(input: Any?, detail: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val controller = first as VideoCaptureController
                @Suppress("UNCHECKED_CAST")
                val entitlementState = second as State<CameraTrialEntitlement?>
                @Suppress("UNCHECKED_CAST")
                val hasPaidVideoEntitlement = third as MutableState<Boolean>
                val videoModeLabel = fourth as String
                val composer = input as Composer
                val changedFlags = detail as Int
                // The body runs unless the low two bits of changedFlags are 0b10 and the composer
                // allows skipping; when it is skipped, skipToGroupEnd keeps the composer's group
                // structure consistent.
                if (composer.shouldExecute(changedFlags and 0x3 != 0x2, changedFlags and 0x1)) {
                    if (isTraceInProgress()) {
                        traceEventStart(1636623134, changedFlags, -1, "com.pelvavan.app.ui.video.VideoCaptureScreen.<anonymous> (VideoCaptureScreen.kt:386)")
                    }
                    val content: @Composable () -> Unit = {
                        Column {
                            // The format kind 3840 is labelled 4K; every other kind is labelled
                            // HD.
                            val resolution = controller.currentFormat().let { format ->
                                if (format.kind == 3840) "4K" else "HD"
                            }
                            val fps = controller.currentFormat().fps
                            Text("$resolution · $fps fps · SDR")
                            val entitlement = entitlementState.value
                            // A paid entitlement shows a fixed unlimited label. A non-null unpaid
                            // one shows remaining over total video trials, both clamped at zero,
                            // so remaining -1 with limit 3 prints 0 / 3. A null entitlement shows
                            // the login prompt.
                            val translate = if (entitlement != null && entitlement.paidAt()) {
                                "会员相机不限次数"
                            } else {
                                entitlementState.value?.let { paid ->
                                    val remaining = paid.remainingFor("video").coerceAtLeast(0)
                                    val total = paid.limitFor("video").coerceAtLeast(0)
                                    formatString("免费视频试拍剩余 %ld / %ld 段", arrayOf<Any?>(remaining, total), composer)
                                } ?: "免费试拍需登录并联网"
                            }
                            Text(translate)
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // Ticking the box flips the shared state, and the box is disabled
                                // while flag is true.
                                Checkbox(hasPaidVideoEntitlement.value, { hasPaidVideoEntitlement.value = !hasPaidVideoEntitlement.value }, enabled = !flag)
                                Text(videoModeLabel)
                            }
                        }
                    }
                    // Runs the composable content with the composer handed to this lambda.
                    @Suppress("UNCHECKED_CAST")
                    (content as (Composer, Int) -> Unit).invoke(composer, 0)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val histogram = first as FloatArray
                val index = second as FloatArray
                val weight = third as FloatArray
                val copy = fourth as FloatArray
                var startIndex = input as Int
                val length = detail as Int
                // Processes the half-open range from input up to detail; an empty or reversed
                // range changes nothing.
                while (startIndex < length) {
                    var weightSum = histogram[startIndex]
                    if (flag) {
                        weightSum += index[startIndex]
                    }
                    // Positions whose sum is zero or negative are skipped. For example, position 2
                    // with a sum of 0.5 and copy[8..10] = 2, 4, 6 adds 1, 2, 3 to weight[8..10],
                    // and the fourth component weight[11] is never touched.
                    if (weightSum > 0.0f) {
                        val destIndex = startIndex * 4
                        weight[destIndex] = weight[destIndex] + weightSum * copy[destIndex]
                        weight[destIndex + 1] = weight[destIndex + 1] + weightSum * copy[destIndex + 1]
                        weight[destIndex + 2] = weight[destIndex + 2] + weightSum * copy[destIndex + 2]
                    }
                    startIndex++
                }
                return Unit
            }
            2 -> {
                val velocityTracker = first as VelocityTracker
                val lastRollDeg = second as Ref.FloatRef
                val density = third as Density
                val cameraRollDeg = fourth as MutableFloatState
                val change = input as PointerInputChange
                val dragAmount = detail as Float
                // Every change feeds the velocity tracker, and the raw pixel drag is accumulated,
                // whether or not flag is set.
                velocityTracker.addPointerInputChange(change)
                lastRollDeg.element = lastRollDeg.element + dragAmount
                if (flag) {
                    // Converts the accumulated pixels to dp, negates the result and scales it by
                    // 0.12, then clamps it to ±10. For example, 100 px at density 2 gives 50 dp
                    // and a roll of -6, while 200 px at density 1 gives -24, which is clamped to
                    // -10.
                    val clampedRollDeg = MathUtils.clamp(-with(density) { lastRollDeg.element.toDp() }.value * 0.12f, -10.0f, 10.0f)
                    cameraRollDeg.floatValue = clampedRollDeg
                }
                return Unit
            }
            else -> {
                // Any kind other than 0, 1 and 2 ends up here, passing all four slots, flag and
                // both arguments through and returning whatever that call returns.
                return TextFieldSelectionState.g(first as Ref.LongRef, second as TextFieldSelectionState, third as Handle, fourth as Ref.LongRef, flag, input as PointerInputChange, detail as Offset)
            }
        }
    }

}
