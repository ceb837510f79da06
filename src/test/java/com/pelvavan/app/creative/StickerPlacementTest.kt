/*
 * Checks that HeartStickerRenderer places heart stickers as a pure function of style, frame size,
 * faces and seed, and that stamping writes into a new image without touching the source.
 * `placements` is compared by value across repeated calls, while `apply` is checked by counting
 * the pixels whose RGB bytes changed.
 */
package com.pelvavan.app.creative

import app.filter2.RgbaImage
import com.pelvavan.filtercore.FaceRegion
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Where the heart stickers land: a pure function of style, size, faces and seed. */
@RunWith(RobolectricTestRunner::class)
class StickerPlacementTest {
    /**
     * The face box is in normalized frame coordinates: x 0.35, y 0.25, width 0.3, height 0.35.
     */
    private val face = FaceRegion(0.35f, 0.25f, 0.3f, 0.35f)

    @Test
    fun aSeedFixesTheLayoutAndShufflingMovesIt() {
        for (style in HeartStickerStyle.entries) {
            val first = HeartStickerRenderer.placements(style, 1200, 900, listOf(face), 42L)
            assertEquals(first, HeartStickerRenderer.placements(style, 1200, 900, listOf(face), 42L))
            // `randomSeed(42)` must produce a seed whose layout differs from seed 42 itself, for
            // every style.
            assertNotEquals(first, HeartStickerRenderer.placements(style, 1200, 900, listOf(face), HeartStickerRenderer.randomSeed(42L)))
            // Every sticker stays inside the frame.
            assertTrue(first.isNotEmpty() && first.all { it.x in 0f..1f && it.y in 0f..1f })
        }
        // A zero-width frame yields no placements; this call also relies on the default faces and
        // seed.
        assertTrue(HeartStickerRenderer.placements(HeartStickerStyle.Classic, 0, 900).isEmpty())
    }

    @Test
    fun classicKeepsOffTheFaceAndCheekSitsOnIt() {
        // A placement counts as on the face when x is in 0.35..0.65 and y is in 0.25..0.60.
        val inFace = { p: StickerPlacement -> p.x in face.x..face.x + face.w && p.y in face.y..face.y + face.h }
        val classic = HeartStickerRenderer.placements(HeartStickerStyle.Classic, 1200, 900, listOf(face), 7L)
        assertEquals(12, classic.size)
        assertTrue(classic.none(inFace))
        // The cheek hearts are the two stickers placed on the face itself.
        val cheek = HeartStickerRenderer.placements(HeartStickerStyle.Cheek, 1200, 900, listOf(face), 7L)
        assertEquals(2, cheek.count(inFace))
        // A face box no larger than 2% of the frame counts as no face.
        val tiny = FaceRegion(0.5f, 0.5f, 0.01f, 0.3f)
        assertEquals(HeartStickerRenderer.placements(HeartStickerStyle.Cheek, 1200, 900, emptyList(), 7L),
            HeartStickerRenderer.placements(HeartStickerStyle.Cheek, 1200, 900, listOf(tiny), 7L))
    }

    @Test
    fun stampingPaintsTheSpritesAndLeavesTheSourceAlone() {
        // Every pixel has RGB bytes of 40 and an alpha byte of −1, which is 255 unsigned.
        val pixels = ByteArray(400 * 300 * 4) { if (it % 4 == 3) -1 else 40 }
        val source = RgbaImage(pixels, 400, 300)
        val stamped = HeartStickerRenderer.apply(HeartStickerStyle.Classic, source, emptyList(), 5L)
        // The source array still holds only its original byte values after `apply`.
        assertTrue(pixels.all { it == 40.toByte() || it == (-1).toByte() })
        val changed = (0 until 400 * 300).count { i -> (0..2).any { stamped.pixels[i * 4 + it] != pixels[i * 4 + it] } }
        // Only RGB bytes are compared. More than 400 × 300 / 50 = 2400 pixels must change.
        assertTrue(changed > 400 * 300 / 50)
    }
}
