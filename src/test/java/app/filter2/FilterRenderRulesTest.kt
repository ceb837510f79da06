/*
 * Checks the filter pipeline on a 4×2 image that image() builds afresh for each call: the top row
 * reads 200,40,40 and the bottom row 40,40,200 as unsigned red, green and blue.
 * ColorTransfer.applyFilter grades it with a LUT and sliders from a RecipeRepository that reads
 * from the classpath. FilterMath.applyTransform turns, mirrors and crops it, and
 * ColorTransfer.buildHistogram counts it.
 */
package app.filter2

import app.ixvorio.ClasspathByteReader
import com.pelvavan.filtercore.BasicAdjustments
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.NormalizedCrop
import com.pelvavan.filtercore.PhotoAdjustments
import com.pelvavan.filtercore.TextureAdjustments
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FilterRenderRulesTest {
    private val recipes = RecipeRepository(ClasspathByteReader())

    /** 4×2 image: a red row over a blue row, opaque. */
    private fun image() = RgbaImage(ByteArray(32) { i -> if ((i / 16 == 0 && i % 4 == 0) || (i / 16 == 1 && i % 4 == 2) || i % 4 == 3) -56 else 40 }, 4, 2)

    @Test
    fun aShippedLutGradesAtFullStrengthAndStrengthZeroLeavesThePhoto() {
        assertNotNull(recipes.getLut("mono-contrast"))
        val mono = ColorTransfer.applyFilter(image(), recipes, PhotoAdjustments("mono-contrast"), null, null)
        for (p in 0 until 8) {
            val px = mono.pixels
            // The input has red and blue at 200 and 40, or 40 and 200; after the grey grade they
            // must sit within 2 of each other.
            assertEquals((px[p * 4].toInt() and 255).toFloat(), (px[p * 4 + 2].toInt() and 255).toFloat(), 2f)
        }
        val untouched = ColorTransfer.applyFilter(image(), recipes, PhotoAdjustments("mono-contrast", strength = 0f), null, null)
        // Strength 0 must give back the input byte for byte.
        assertArrayEquals(image().pixels, untouched.pixels)
    }

    @Test
    fun basicAdjustmentsAndTextureSlidersMoveThePixels() {
        // The LUT is at strength 0, so only the slider under test moves the pixels.
        val plain = PhotoAdjustments("mono-contrast", strength = 0f)
        val brighter = ColorTransfer.applyFilter(image(), recipes, plain.copy(basic = BasicAdjustments(exposure = 0.5f)), null, null)
        // Byte 1 is the first pixel's green, 40 in the input.
        assertTrue((brighter.pixels[1].toInt() and 255) > 40)
        val faded = ColorTransfer.applyFilter(image(), recipes, plain.copy(basic = BasicAdjustments(fade = 0.4f)), null, null)
        // Byte 0 is the first pixel's red, 200 in the input, and fade must pull it down.
        assertTrue((faded.pixels[0].toInt() and 255) < 200)
        // A 64×64 image with every byte 255, so any darkening comes from the vignette alone.
        val vignetted = ColorTransfer.applyFilter(RgbaImage(ByteArray(64 * 64 * 4) { -1 }, 64, 64), recipes, plain.copy(texture = TextureAdjustments(vignette = 4f)), null, null)
        // Byte 0 is the corner pixel's red, and (32·64+32)·4 is the centre pixel's red; the corner
        // must come out darker.
        assertTrue((vignetted.pixels[0].toInt() and 255) < (vignetted.pixels[(32 * 64 + 32) * 4].toInt() and 255))
    }

    @Test
    fun transformsCropTurnAndMirror() {
        val img = image()
        // A first argument of 1 swaps the sides, turning 4×2 into 2×4.
        val turned = FilterMath.applyTransform(img, ImageTransform(1, false, NormalizedCrop()))
        assertEquals(2, turned.width)
        assertEquals(4, turned.height)
        val mirrored = FilterMath.applyTransform(img, ImageTransform(0, true, NormalizedCrop()))
        // Bytes 12 to 15 are the top row's last pixel, and mirroring moves it to the first place.
        assertArrayEquals(img.pixels.copyOfRange(12, 16), mirrored.pixels.copyOfRange(0, 4))
        val cropped = FilterMath.applyTransform(img, ImageTransform(0, false, NormalizedCrop(0.5f, 0.5f, 0.5f, 0.5f)))
        assertEquals(2, cropped.width)
        assertEquals(1, cropped.height)
        // Byte 2, the first kept pixel's blue, is -56 (200 unsigned), so the 2×1 result comes from
        // the lower, blue row.
        assertEquals(-56, cropped.pixels[2].toInt())
    }

    @Test
    fun histogramCountsEachSampledPixelOncePerChannel() {
        val h = ColorTransfer.buildHistogram(image())
        assertEquals(8, h.total)
        // All four top-row pixels have red 200, and all four bottom-row pixels have blue 200.
        assertEquals(4, h.red[200])
        assertEquals(4, h.blue[200])
        // The bins add up to the pixel count, 8.
        assertEquals(8, h.bins.sum())
    }
}
