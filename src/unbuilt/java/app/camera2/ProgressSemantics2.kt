/*
 * Fills in accessibility semantics for a progress bar. It sets the content description, a state
 * description formatted from progress, and range info over rangeStart..rangeEnd. The setProgress
 * action only reads the four states and returns true, ignoring the requested value.
 */
package app.camera2

import androidx.compose.runtime.State
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription

private class ProgressSemantics2(
    private val contentDescription: String,
    private val progress: Float,
    private val rangeStart: Float,
    private val rangeEnd: Float,
    private val activeState: State<*>,
    private val trackState: State<*>,
    private val thumbState: State<*>,
    private val valueState: State<*>
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.contentDescription = contentDescription
        receiver.stateDescription = ProgressFormatter.format(progress)
        receiver.progressBarRangeInfo = ProgressBarRangeInfo(
            progress,
            rangeStart..rangeEnd,
            0
        )
        receiver.setProgress {
            activeState
            trackState
            thumbState
            valueState
            // Returning true tells accessibility services that the action was handled.
            true
        }
    }
}
