/*
 * Fills the semantics of a stepped progress control. It sets both descriptions, a range from 0 to
 * max at the current progress, and a setProgress action that hands max, onValueChange and
 * progressUpdater to MultiArgDispatcher.
 */
package app.ui.studio

import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import app.ui.dispatch.MultiArgDispatcher
import app.util.enums.EnumCollection

class ProgressSemantics(
    val contentDescription: String,
    val stateDescription: String,
    val progress: Int,
    val max: Int,
    val steps: Int,
    val onValueChange: (Any?) -> Any?,
    val progressUpdater: EnumCollection
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val p1 = p1 as SemanticsPropertyReceiver
        p1.contentDescription = contentDescription
        p1.stateDescription = stateDescription
        p1.progressBarRangeInfo = ProgressBarRangeInfo(
            progress.toFloat(),
            0f..max.toFloat(),
            ((steps - 2).let { if (it < 0) 0 else it })
        )
        // A null label leaves the setProgress action unnamed.
        p1.setProgress(null, MultiArgDispatcher(max, onValueChange, progressUpdater))
        return Unit
    }
}
