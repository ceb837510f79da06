/*
 * Checks StudioViewModel.paintMotionErase directly, with no screen: open builds an edit session
 * and UI state by hand, strokes are painted in normalised coordinates, and the session's 128 × 128
 * erase mask and undo stack are inspected afterwards.
 */
package com.pelvavan.app.studio

import app.studio.jobs.EditHistory
import app.studio.jobs.copy
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.creative.CreativeComposition
import com.pelvavan.filtercore.PhotoAdjustments
import com.pelvavan.filtercore.SeedPoint
import com.pelvavan.filtercore.TextureAdjustments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** How a brush stroke changes the motion-erase mask. */
@RunWith(RobolectricTestRunner::class)
class MotionEraseRulesTest {
    /**
     * JUnit makes a new test instance per test, so each test starts with a fresh view model.
     */
    private val vm = StudioViewModel(RuntimeEnvironment.getApplication() as PelvaVanApplication)

    /**
     * Puts the same adjustments, with motion background set to motion, into both the session and
     * the UI state.
     */
    private fun open(motion: Float) {
        val adjustments = PhotoAdjustments("original", 0f, TextureAdjustments(motionBackground = motion))
        vm.session = EditHistory(adjustments, null, null, null, null)
        vm.uiState.value = vm.uiState.value.copy(adjustments = adjustments)
    }

    /**
     * Maps a normalised point onto the row-major 128 × 128 mask, e.g. (0.5, 0.8) gives row 102,
     * column 64, index 13120; masking with 0xff reads the byte as 0 to 255.
     */
    private fun cell(x: Float, y: Float) = vm.session!!.eraseMask!!.values[(y * 128).toInt() * 128 + (x * 128).toInt()].toInt() and 0xff

    /**
     * A horizontal stroke across the middle height, from 20% to 80% of the width.
     */
    private val stroke = listOf(SeedPoint(0.2f, 0.5f), SeedPoint(0.8f, 0.5f))

    @Test
    fun eraseRaisesAlongTheStrokeAndRestoreLowersIt() {
        open(2f)
        vm.paintMotionErase(stroke, 0.05f, 0.05f, true)
        assertEquals(255, cell(0.5f, 0.5f))
        assertEquals(0, cell(0.5f, 0.8f))
        // One stroke is one undo step.
        assertEquals(1, vm.session!!.undoStack.size)
        // A wider erase over it never lowers a cell, and restoring brings the stroke back to clear.
        vm.paintMotionErase(stroke, 0.1f, 0.1f, true)
        assertEquals(255, cell(0.5f, 0.5f))
        vm.paintMotionErase(stroke, 0.2f, 0.2f, false)
        // A restore wider than both erases brings every cell back to 0, and a mask with no erased
        // cell becomes null.
        assertNull(vm.session!!.eraseMask)
        assertEquals(3, vm.session!!.undoStack.size)
    }

    @Test
    fun strokesAreIgnoredWithoutMotionOrUnderAComposition() {
        // With no motion background there is nothing to erase, so the stroke leaves no mask.
        open(0f)
        vm.paintMotionErase(stroke, 0.05f, 0.05f, true)
        assertNull(vm.session!!.eraseMask)
        open(2f)
        vm.uiState.value = vm.uiState.value.copy(composition = CreativeComposition())
        vm.paintMotionErase(stroke, 0.05f, 0.05f, true)
        assertNull(vm.session!!.eraseMask)
        // Points that are not finite are dropped; the rest still paint.
        vm.uiState.value = vm.uiState.value.copy(composition = null)
        vm.paintMotionErase(listOf(SeedPoint(Float.NaN, 0.5f), SeedPoint(0.5f, 0.5f)), 0.05f, 0.05f, true)
        assertEquals(255, cell(0.5f, 0.5f))
        // Only the point at 0.5 painted, so 0.2, well beyond a 0.05 brush, stays clear.
        assertTrue(cell(0.2f, 0.5f) == 0)
    }
}
