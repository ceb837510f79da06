/*
 * Fills in accessibility semantics for a slider: a description, a state text ending in EV, the
 * current value and range split into 0.1-wide steps, and a set-progress action only when it is
 * enabled and the range has a positive span.
 */
package app.camera2

import androidx.compose.runtime.State
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription

internal class ProgressSemantics(
    private val contentDescription: String,
    private val stateDescription: String,
    private val current: Float,
    private val rangeStart: Float,
    private val rangeEnd: Float,
    private val showProgress: Boolean,
    private val progressState: State<Float>,
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(prop: SemanticsPropertyReceiver) {
        prop.contentDescription = contentDescription
        prop.stateDescription = "$stateDescription EV"
        // Steps count the points between the ends: range -2..2 gives 4*10-1 = 39, so the points
        // sit 0.1 apart; toInt truncates, and a zero span gives -1, which is raised to 0.
        prop.progressBarRangeInfo =
            ProgressBarRangeInfo(
                current = current,
                range = rangeStart..rangeEnd,
                steps = (((rangeEnd - rangeStart) * 10).toInt() - 1).coerceAtLeast(0),
            )
        // Without a positive span, no setProgress action is exposed.
        if (showProgress && rangeEnd > rangeStart) {
            prop.setProgress(
                action = ScaledFloatCallback(
                    rangeStart = rangeStart,
                    rangeEnd = rangeEnd,
                    progressValue = progressState,
                ),
            )
        }
    }
}
