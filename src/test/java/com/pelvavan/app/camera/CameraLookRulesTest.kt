/*
 * Checks the pure rules behind camera looks: parsing bundled look presets, folding catalog lens
 * items into the look list, applying film presets, cropping to a frame ratio and picking a zoom
 * multiplier for a lens. The private `preset` and `look` helpers build preset JSON in which only a
 * few fields vary, so each failing case differs from a valid one in exactly one way. Every test
 * calls the production function directly and asserts on its result; there is no shared state
 * between tests.
 */
package com.pelvavan.app.camera

import app.camera.ClampSupport
import app.ui.camera2.AdjustmentEditor
import app.ui.camera2.AspectRatio
import app.ui.camera2.CameraPhysicalLens
import app.ui.camera2.CameraZoomProfile
import app.ui.camera2.FilmPreset
import com.pelvavan.app.creative.CreativeCatalog
import com.pelvavan.app.ui.camera.CameraLook
import com.pelvavan.app.ui.camera.mergeCatalogLooks
import com.pelvavan.app.ui.camera.parseLookPreset
import com.pelvavan.filtercore.PhotoAdjustments
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The rules the camera's looks rest on: the bundled presets, catalog lenses, films, frame and lens zoom. */
class CameraLookRulesTest {
    /**
     * An empty `looks` list yields `"presets":[]`, which is one of the documents parsing must
     * reject.
     */
    private fun preset(vararg looks: String, version: Int = 1) =
        """{"schemaVersion":$version,"presets":[${looks.joinToString(",")}]}"""

    /**
     * Flash is always "off" and category always "film"; only id, lens and exposure vary between
     * cases, and the id doubles as the title.
     */
    private fun look(id: String, lens: String = "wide", exposure: Float = 0f) =
        """{"id":"$id","title":"$id","subtitle":"","detail":"","effect":"","lens":"$lens","exposure":$exposure,"flash":"off","category":"film"}"""

    @Test
    fun presetsAreCheckedBeforeTheyAreUsed() {
        // A telephoto look with exposure 1.5 is accepted, and the parsed ids keep document order.
        assertEquals(listOf("a", "b"), parseLookPreset(preset(look("a"), look("b", "telephoto", 1.5f))).map { it.id })
        // Each bad document breaks one rule: a repeated id, an unknown lens name, exposure 3.5,
        // schema version 2, or no presets at all. Parsing must throw for every one of them.
        for (bad in listOf(
            preset(look("a"), look("a")),
            preset(look("a", lens = "fisheye")),
            preset(look("a", exposure = 3.5f)),
            preset(look("a"), version = 2),
            preset(),
        )) {
            assertTrue(bad, runCatching { parseLookPreset(bad) }.isFailure)
        }
    }

    @Test
    fun catalogLensesReuseTheirPresetOrTheirFilterAndNeverReplaceALook() {
        val base = CameraLook("warm", "Warm", "", "", "", "warm-gold-200", "film").copy(exposure = 0.4f)
        fun item(id: String, extra: String = "") =
            """{"id":"$id","kind":"lens","title":"T-$id","subtitle":"S-$id","visible":["camera"],"canvas":[3,4],"windows":[[0,0,1,1]]$extra}"""
        // Four lens items: "warm" has the same id as the base look and its own filterId, "warm-2"
        // points at preset "warm", "plain" names only a filter, and "none" names neither.
        val catalog = CreativeCatalog.parse(
            """{"schemaVersion":1,"catalogVersion":"1","items":[${item("warm", ",\"filterId\":\"x\"")},${item("warm-2", ",\"presetId\":\"warm\"")},""" +
                """${item("plain", ",\"filterId\":\"lakeveil\"")},${item("none")}]}""",
        )
        val merged = mergeCatalogLooks(listOf(base), catalog)
        // "none" is dropped because it names neither a preset nor a filter. "warm" keeps the base
        // look's filter "warm-gold-200" rather than the catalog's "x", so a catalog item never
        // replaces an existing look.
        assertEquals(listOf("warm", "warm-2", "plain"), merged.map { it.id })
        assertEquals("warm-gold-200", merged[0].filterId)
        // "warm-2" inherits the base preset's exposure of 0.4 but takes its title from the catalog
        // item.
        assertEquals(0.4f, merged[1].exposure)
        assertEquals("T-warm-2", merged[1].title)
        assertEquals("lakeveil", merged[2].filterId)
    }

    @Test
    fun theDatedFilmStampsTheDateOverTheLook() {
        val look = PhotoAdjustments("mono-contrast")
        // With no film preset, the adjustments come back unchanged and paired with null.
        assertEquals(look to null, AdjustmentEditor(null, 1f).process(look))
        val dated = AdjustmentEditor(FilmPreset.DatedYellowedFilm, 1f).process(look).first
        assertEquals("'98 10 27", dated.dateStamp)
        assertEquals("mono-contrast", dated.filterId)
        // The dated film keeps the filter id and raises contrast above the plain look's contrast.
        assertTrue(dated.basic.contrast > look.basic.contrast)
        assertNull(AdjustmentEditor(FilmPreset.YellowedFilm, 1f).process(look).first.dateStamp)
        // A plain frame with no filter strength, no edit and no stamp is not graded.
        assertFalse(ClampSupport.isRenderable(PhotoAdjustments("portrait-400", 0f)))
        // A date stamp alone is enough to make the frame renderable, even at strength 0.
        assertTrue(ClampSupport.isRenderable(dated.copy(strength = 0f)))
    }

    @Test
    fun theFrameRatioKeepsTheMiddleOfTheFrame() {
        // For a 640×480 frame cropped to a square, the kept width is 480/640 = 0.75 of the frame,
        // centred at (1 − 0.75) / 2 = 0.125.
        val square = AspectRatio.Square.crop(640, 480, false)
        assertEquals(0.125f, square.cropX, 1e-4f)
        assertEquals(0.75f, square.cropWidth, 1e-4f)
        // With the flag set, the Standard ratio on 640×480 keeps the whole frame at 1×1.
        val standard = AspectRatio.Standard.crop(640, 480, true)
        assertEquals(1f, standard.cropWidth, 1e-4f)
        assertEquals(1f, standard.cropHeight, 1e-4f)
    }

    @Test
    fun aLooksLensPicksItsZoomWithinTheCamerasRange() {
        val plain = CameraZoomProfile("0", emptyList())
        // Without physical lenses, "zoom2x" gives 2 within 1..8, is clamped to 1.5 when that is
        // the maximum, and "ultraWide" falls back to the minimum of 1.
        assertEquals(2f, plain.resolveMultiplier("zoom2x", 1f, 8f))
        assertEquals(1.5f, plain.resolveMultiplier("zoom2x", 1f, 1.5f))
        assertEquals(1f, plain.resolveMultiplier("ultraWide", 1f, 8f))
        // Physical lenses at 0.5 and 3 let "ultraWide" and "telephoto" use those multipliers. The
        // zoom stops merge the lens values with 1 and 2 in ascending order.
        val lenses = CameraZoomProfile("0", listOf(CameraPhysicalLens("2", 0.5f), CameraPhysicalLens("3", 3f)))
        assertEquals(0.5f, lenses.resolveMultiplier("ultraWide", 0.5f, 8f))
        assertEquals(3f, lenses.resolveMultiplier("telephoto", 0.5f, 8f))
        assertEquals(listOf(0.5f, 1f, 2f, 3f), lenses.zoomStops(0.5f, 8f).map { it.multiplier })
    }
}
