/*
 * Robolectric tests of the video rules that need no rendering: format cycling, validation and
 * bitrate, look recipe versions and exposure, and how VideoProjectStore scans, starts and
 * publishes projects. The plain Application in Config keeps the app's own application class out.
 * Each store test uses a fresh directory under filesDir and writes three dummy bytes as the clip.
 * Durations come from ShadowMediaMetadataRetriever, and trial outcomes come from the trialMedia
 * map.
 */
package com.pelvavan.app.video

import android.app.Application
import android.media.MediaMetadataRetriever
import app.grade.ProjectStateUpdater2
import app.grade.VideoProjectStore
import app.grade.copy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import java.io.File
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VideoRulesTest {
    /**
     * Height follows width: 1920 gives 1080, and any other width gives 2160.
     */
    private fun format(width: Int, fps: Int) = VideoRecordingFormat(width, if (width == 1920) 1080 else 2160, fps)

    @Test
    fun formatsCycleWithinAWidthAndAcrossWidths() {
        val all = VideoRecordingFormat.supportedFormats as List<VideoRecordingFormat>
        assertEquals(6, all.size)
        // Frame rates wrap within the current width.
        assertEquals(format(1920, 60), VideoFormatCycler.nextFormatSameWidth(format(1920, 30), all))
        // After 60 comes 24, so rates wrap from the highest back to the lowest.
        assertEquals(format(1920, 24), VideoFormatCycler.nextFormatSameWidth(format(1920, 60), all))
        // A width change keeps the frame rate, else takes 30, else the lowest rate.
        assertEquals(format(3840, 60), VideoFormatCycler.nextFormatNextWidth(format(1920, 60), all))
        // With two widths, the next width after 3840 wraps back to 1920, keeping 24.
        assertEquals(format(1920, 24), VideoFormatCycler.nextFormatNextWidth(format(3840, 24), all))
        // 24 is not offered at 3840, so 30 is taken ahead of 60.
        assertEquals(format(3840, 30), VideoFormatCycler.nextFormatNextWidth(format(1920, 24), listOf(format(1920, 24), format(3840, 60), format(3840, 30))))
        // Neither 60 nor 30 exists at 3840, which leaves the lowest rate, 24.
        assertEquals(format(3840, 24), VideoFormatCycler.nextFormatNextWidth(format(1920, 60), listOf(format(1920, 60), format(3840, 24))))
        // Fewer than two choices give nothing to cycle to.
        assertNull(VideoFormatCycler.nextFormatSameWidth(format(1920, 30), listOf(format(1920, 30), format(3840, 30))))
        assertNull(VideoFormatCycler.nextFormatNextWidth(format(1920, 30), listOf(format(1920, 30), format(1920, 60))))
        // Only the listed sizes and rates exist, and the bitrate is capped at 80 Mbit/s.
        assertThrows(IllegalArgumentException::class.java) { VideoRecordingFormat(1920, 2160, 30) }
        assertThrows(IllegalArgumentException::class.java) { VideoRecordingFormat(1920, 1080, 25) }
        // 1080p at 24 fps comes to 9.6 Mbit/s, well under the cap, while 2160p at 60 fps is held
        // at exactly 80 Mbit/s.
        assertEquals(9_600_000, format(1920, 24).estimateBitrate())
        assertEquals(80_000_000, format(3840, 60).estimateBitrate())
    }

    @Test
    fun lookRecipesKeepTheirVersionRules() {
        // Version 2 is refused outright, while versions 1, 4 and 6 are accepted below.
        assertThrows(IllegalArgumentException::class.java) { VideoLookRecipe(2, VideoLook.cinema, VideoBrightness.standard, 1L, null) }
        val recipe = VideoLookRecipe(6, VideoLook.cinema, VideoBrightness.standard, 20260917L, null)
        // Versions 4 and 6 name a versioned video filter, while version 1 falls back to the look's
        // own presetId.
        assertEquals("video-cinema-v6", recipe.toPhotoAdjustments().filterId)
        assertEquals("video-film-v4", VideoLookRecipe(4, VideoLook.film, VideoBrightness.bright, 7L, null).toPhotoAdjustments().filterId)
        assertEquals(VideoLook.tungsten.presetId, VideoLookRecipe(1, VideoLook.tungsten, VideoBrightness.dark, 7L, null).toPhotoAdjustments().filterId)
        // An exposure of 3.5 EV is held at 2.0, and NaN leaves the recipe equal to what it was.
        assertEquals(2.0f, recipe.withExposure(3.5f).exposureEV)
        assertEquals(recipe, recipe.withExposure(Float.NaN))
    }

    /**
     * Per-test map from a clip's absolute path to its trial outcome. A path missing from it counts
     * as neither ready nor rejected.
     */
    private val trialMedia = mutableMapOf<String, String>()

    private fun store(root: File) = VideoProjectStore(
        root,
        { trialMedia[it.absolutePath] == "ready" },
        { trialMedia[it.absolutePath] == "rejected" },
    )

    /**
     * Writes the project file and a three-byte clip. The clip gets a duration only when durationMs
     * is given, so the others have none to read.
     */
    private fun project(store: VideoProjectStore, createdAt: Long, state: VideoProjectState, authorized: Boolean = true, durationMs: Long? = null): VideoProject {
        val recipe = VideoLookRecipe(6, VideoLook.cinema, VideoBrightness.standard, 20260917L, null)
        val project = VideoProject(UUID.randomUUID().toString(), createdAt, createdAt, recipe, 0L, state, VideoRecordingFormat.defaultFormat, authorized)
        store.writeProjectFile(project)
        val source = store.sourceFile(project)
        source.writeBytes(byteArrayOf(1, 2, 3))
        if (durationMs != null) ShadowMediaMetadataRetriever.addMetadata(source.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs.toString())
        return project
    }

    @Test
    fun scanningRepairsInterruptedRecordingsAndSettlesTrialMedia(): Unit = runBlocking {
        // A random directory name keeps runs apart within the shared filesDir.
        val root = File(RuntimeEnvironment.getApplication().filesDir, "video-projects-" + UUID.randomUUID())
        val store = store(root)
        // Expected results: playable becomes pending with 4200 ms, broken has no duration and
        // fails, and rendering stays as it is. Rejected is deleted, unsettled has no outcome yet,
        // and settled gains authorisation.
        val playable = project(store, 1L, VideoProjectState.recording, durationMs = 4200L)
        val broken = project(store, 2L, VideoProjectState.recording)
        val rendering = project(store, 3L, VideoProjectState.rendering, durationMs = 1000L)
        val rejected = project(store, 4L, VideoProjectState.recording, authorized = false)
        val unsettled = project(store, 5L, VideoProjectState.recording, authorized = false)
        val settled = project(store, 6L, VideoProjectState.pending, authorized = false)
        trialMedia[store.sourceFile(broken).absolutePath] = "ready"
        trialMedia[store.sourceFile(playable).absolutePath] = "ready"
        trialMedia[store.sourceFile(rejected).absolutePath] = "rejected"
        trialMedia[store.sourceFile(settled).absolutePath] = "ready"

        val projects = store.loadProjects(false)
        // Newest first; the rejected capture is deleted and the unsettled one is left out.
        assertEquals(listOf(settled, rendering, broken, playable).map { it.projectId }, projects.map { it.projectId })
        assertFalse(store.projectDir(rejected.projectId).exists())
        assertTrue(store.projectDir(unsettled.projectId).exists())
        val byId = projects.associateBy { it.projectId }
        assertTrue(byId.getValue(settled.projectId).captureAuthorized)
        assertEquals(VideoProjectState.pending, byId.getValue(playable.projectId).state)
        assertEquals(4200L, byId.getValue(playable.projectId).durationMs)
        assertEquals(VideoProjectState.failed, byId.getValue(broken.projectId).state)
        // A render cut short is only requeued when capture is forced to settle.
        assertEquals(VideoProjectState.rendering, byId.getValue(rendering.projectId).state)
        // Passing true to loadProjects puts the interrupted render back to pending.
        val forced = store.loadProjects(true).associateBy { it.projectId }
        assertEquals(VideoProjectState.pending, forced.getValue(rendering.projectId).state)
        // The stored file follows the scan.
        assertEquals(VideoProjectState.failed, store.loadProject(broken.projectId).state)
    }

    @Test
    fun renderingStartsOnlyFromAnUnchangedPendingProjectAndPublishesOnlyThatRender(): Unit = runBlocking {
        val store = store(File(RuntimeEnvironment.getApplication().filesDir, "video-projects-" + UUID.randomUUID()))
        val pending = project(store, 1L, VideoProjectState.pending, durationMs = 1000L)
        val changed = pending.copy(recipe = VideoLookRecipe(6, VideoLook.film, VideoBrightness.standard, 1L, null))
        // A copy whose recipe differs from the stored one gets null here; the reload on the next
        // line still finds the stored project pending.
        assertNull(ProjectStateUpdater2.update(1, store, changed))
        val rendering = store.reloadProject(pending)!!
        assertEquals(VideoProjectState.rendering, rendering.state)
        // A second start finds it rendering already.
        assertNull(store.reloadProject(pending))

        // A one-byte output with a registered 1000 ms duration, matching the project, serves as
        // the render result.
        val output = File(store.projectDir(pending.projectId), "out.mp4").apply { writeBytes(byteArrayOf(9)) }
        ShadowMediaMetadataRetriever.addMetadata(output.absolutePath, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
        // A render for an older copy of the project is refused and nothing is published.
        assertThrows(IllegalStateException::class.java) { runBlocking { store.publishRenderSuccess(pending, output) } }
        assertFalse(store.renderedFile(pending).exists())
        // Only the copy in rendering state that reloadProject returned may publish.
        val ready = store.publishRenderSuccess(rendering, output)
        assertEquals(VideoProjectState.ready, ready.state)
        assertTrue(store.renderedFile(pending).isFile)
        // Ids that aren't canonical UUIDs never name a directory.
        assertThrows(IllegalArgumentException::class.java) { store.projectDir("../x") }
    }
}
