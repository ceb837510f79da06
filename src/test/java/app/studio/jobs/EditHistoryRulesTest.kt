/*
 * Checks how EditHistory turns edits into undo steps. updateAdjustments gathers a pending run,
 * which commitPending turns into at most one step. updateSticker commits at once and empties the
 * redo stack, and after sixty steps the undo stack holds fifty.
 */
package app.studio.jobs

import com.pelvavan.filtercore.PhotoAdjustments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The undo rules the editor's undo, redo and reset rest on. */
class EditHistoryRulesTest {
    private fun history() = EditHistory(PhotoAdjustments("portrait-400"), null, null, null, null)

    @Test
    fun aSliderRunIsOneUndoStep() {
        val h = history()
        listOf(0.2f, 0.4f, 0.6f).forEach { s -> assertTrue(h.updateAdjustments { it.copy(strength = s) }) }
        h.commitPending()
        assertEquals(1, h.undoStack.size)
        // The step holds the state from before the run, strength 1.
        assertEquals(1f, h.undoStack.last().adjustments.strength, 0f)
    }

    @Test
    fun draggingBackToTheStartAddsNoStep() {
        val h = history()
        h.updateAdjustments { it.copy(strength = 0.3f) }
        h.updateAdjustments { it.copy(strength = 1f) }
        // The run ends where it began, so no step is added.
        h.commitPending()
        assertTrue(h.undoStack.isEmpty())
        // An update that changes nothing returns false.
        assertFalse(h.updateAdjustments { it })
    }

    @Test
    fun aDiscreteChangeCommitsThePendingRunAndClearsRedo() {
        val h = history()
        h.redoStack.addLast(h.snapshot())
        h.updateAdjustments { it.copy(strength = 0.5f) }
        assertTrue(h.updateSticker(null, null) { it.copy(filterId = "other") })
        // The pending 0.5 run and the filter change become one step each.
        assertEquals(2, h.undoStack.size)
        assertTrue(h.redoStack.isEmpty())
        assertEquals("other", h.adjustments.filterId)
    }

    @Test
    fun theUndoStackKeepsTheLastFifty() {
        val h = history()
        repeat(60) { i -> h.updateSticker(null, null) { it.copy(strength = i / 100f) } }
        // Sixty discrete steps leave fifty on the stack.
        assertEquals(50, h.undoStack.size)
    }
}
