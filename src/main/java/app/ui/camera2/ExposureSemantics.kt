/*
 * Supplies the exposure control's semantics as a function object, so an instance can be passed
 * wherever a semantics block is expected.
 */
package app.ui.camera2

import androidx.compose.runtime.State
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription

/**
 * Accessibility semantics for the exposure compensation control: description, current value
 * in EV, range info and, when adjustable, a progress action.
 */
class ExposureSemantics(
    private val contentDescription: String,
    private val stateDescription: String,
    private val currentEv: Float,
    private val minEv: Float,
    private val maxEv: Float,
    private val adjustable: Boolean,
    private val evState: State<(Float) -> Unit>,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = contentDescription
        receiver.stateDescription = "$stateDescription EV"
        // Steps are tenths of an EV. A range of -2..2 gives 40 - 1 = 39 inner steps, which are 0.1
        // EV apart. An empty range gives -1, clamped to 0, which means continuous.
        receiver.progressBarRangeInfo = ProgressBarRangeInfo(
            currentEv,
            minEv..maxEv,
            (((maxEv - minEv) * 10f).toInt() - 1).coerceAtLeast(0)
        )
        if (adjustable && maxEv > minEv) receiver.setProgress { targetValue ->
            evState.value(targetValue.coerceIn(minEv, maxEv))
            true
        }
    }

}
