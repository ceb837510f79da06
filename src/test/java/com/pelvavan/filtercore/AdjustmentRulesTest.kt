/*
 * Plain JUnit checks of how BasicAdjustments, TextureAdjustments and SoftMask clamp their values,
 * reset non-finite ones and validate their grid.
 */
package com.pelvavan.filtercore

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test

class AdjustmentRulesTest {
    @Test
    fun basicAdjustmentsClampEachRangeAndResetNonFiniteValues() {
        val c = BasicAdjustments(exposure = 2f, contrast = -1f, temperature = Float.NaN, saturation = 0.1f, fade = -0.2f).clamped()
        // Exposure 2 is cut to 0.5, contrast -1 is raised to -0.3, NaN temperature is reset to 0
        // and fade -0.2 is raised to 0. Saturation 0.1 is already in range.
        assertEquals(BasicAdjustments(0.5f, -0.3f, 0f, 0.1f, 0f), c)
        assertEquals(0.4f, BasicAdjustments(fade = 1f).clamped().fade)
        // Neutrality reads the raw fields, so an out-of-range value is not neutral.
        assertFalse(BasicAdjustments(exposure = 9f).isNeutral)
        assertTrue(BasicAdjustments.neutral.isNeutral)
    }

    @Test
    fun textureAdjustmentsKeepOnlyGrainVersionOneAndBoundTheRest() {
        // Grain 9 is held at 4 and an infinite halation at 1, so infinity is clamped like a large
        // number, while NaN goes to 0. grainVersion 2 becomes 0.
        val c = TextureAdjustments(grain = 9f, grainVersion = 2, halation = Float.POSITIVE_INFINITY, blur = -1f).clamped()
        assertEquals(4f, c.grain)
        assertEquals(0, c.grainVersion)
        assertEquals(1f, c.halation)
        assertEquals(0f, c.blur)
        assertEquals(1, TextureAdjustments(grainVersion = 1).clamped().grainVersion)
    }

    @Test
    fun softMaskChecksItsGridSamplesBilinearlyAndClamps() {
        val mask = SoftMask(2, 2, floatArrayOf(0f, 1f, 0f, 1f))
        // Sampling the centre of a 2x2 grid blends all four cells: (0 + 1 + 0 + 1) / 4 = 0.5.
        assertEquals(0.5f, mask.sample(0.5f, 0.5f), 1e-6f)
        // If cells run row by row, the right column holds 1, so an x far past the edge clamps onto
        // it.
        assertEquals(1f, mask.sample(7f, 0f), 1e-6f)
        // A mask already in range comes back as the same instance.
        assertSame(mask, mask.clamped())
        val clamped = SoftMask(1, 2, floatArrayOf(2f, Float.NaN)).clamped()
        assertEquals(listOf(1f, 0f), clamped.values.toList())
        assertTrue(SoftMask(1, 1, floatArrayOf(0.001f)).isEmpty)
        val bad = runCatching { SoftMask(2, 2, FloatArray(3)) }
        assertTrue(bad.exceptionOrNull() is IllegalArgumentException)
    }
}
