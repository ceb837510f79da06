/*
 * Loops forever awaiting pointer events from the receiver scope and consumes every change in each
 * event, so later handlers see them as consumed.
 */
package app.ui3

import androidx.compose.ui.input.pointer.AwaitPointerEventScope

internal class ConsumePointerEvents(val scope: AwaitPointerEventScope) {
    suspend fun AwaitPointerEventScope.run() {
        while (true) {
            val event = awaitPointerEvent()
            event.changes.forEach { change -> change.consume() }
        }
    }
}
