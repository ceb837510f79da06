/*
 * Robolectric tests that drive VideoRenderManager on real files in VideoProjectStore, with one
 * backend server running for the whole class. The first test stores a pending project and a silent
 * nine-frame clip, runs renderProject, and checks that the stored state, the manager's list, the
 * rendered clip and the progress values agree. The second cancels the render that a look change
 * starts, then checks that the project falls back to pending and stays there. Store and manager
 * are singletons, so each test uses a random project id and reads only its own entries.
 */
package com.pelvavan.app.video

import android.os.Looper
import app.grade.VideoProjectStore
import app.grade.VideoRenderManager
import com.pelvavan.app.BackendStandIn
import com.pelvavan.app.PelvaVanApplication
import kotlinx.coroutines.launch
import org.jcodec.api.SequenceEncoder
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import org.jcodec.common.model.Rational
import org.jcodec.containers.mp4.demuxer.MP4Demuxer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.BackendServer
import java.io.File
import java.time.Duration
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class VideoRenderTest {
    companion object {
        private lateinit var server: BackendServer

        /**
         * Starts the server once before any test and keeps it in server, so stopStandIns can stop
         * it after the last test.
         */
        @JvmStatic @BeforeClass
        fun startStandIns() {
            server = BackendStandIn.start()
        }

        @JvmStatic @AfterClass
        fun stopStandIns() = server.stop()
    }

    /** A short 1080p H.264 clip, as the recorder writes one. */
    private fun writeClip(file: File, frames: Int) {
        NIOUtils.writableChannel(file).use { channel ->
            val encoder = SequenceEncoder.createWithFps(channel, Rational.R(30, 1))
            // One picture is reused for every frame, and only plane 0 is refilled, with index * 16
            // - 128. Frame 0 is filled with -128, frame 8 with 0, and no two frames match.
            val picture = Picture.create(1920, 1080, ColorSpace.RGB)
            repeat(frames) { index -> picture.getPlaneData(0).fill((index * 16 - 128).toByte()); encoder.encodeNativeFrame(picture) }
            // finish must run inside use, before the channel closes, so the encoder completes the
            // file.
            encoder.finish()
        }
    }

    @Test
    fun aPendingProjectIsRenderedWithItsLookAndPublished() {
        val app = RuntimeEnvironment.getApplication() as PelvaVanApplication
        val store = VideoProjectStore.getInstance(app)
        val recipe = VideoLookRecipe(6, VideoLook.film, VideoBrightness.standard, 20260917L, null)
        val project = VideoProject(UUID.randomUUID().toString(), 1L, 1L, recipe, 300L, VideoProjectState.pending, VideoRecordingFormat.defaultFormat, true)
        store.writeProjectFile(project)
        writeClip(store.sourceFile(project), 9)

        val manager = VideoRenderManager.getInstance(app)
        val progress = mutableListOf<Float>()
        // Started before the render so the first progress value is seen; only this project's entry
        // is kept.
        val watch = manager.scope.launch { manager.progress.collect { it[project.projectId]?.let(progress::add) } }
        val render = manager.scope.launch { manager.renderProject(project) }
        // Robolectric runs main-thread work only when the main looper is idled. The loop idles it
        // in 50 ms steps and sleeps so background work can advance, for at most 60 seconds.
        val deadline = System.currentTimeMillis() + 60_000
        while (!render.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        watch.cancel()
        assertTrue(render.isCompleted)
        assertEquals(VideoProjectState.ready, store.loadProject(project.projectId).state)
        assertEquals(VideoProjectState.ready, manager.projects.value.first { it.projectId == project.projectId }.state)
        // Nine frames at 30 fps give 9 / 30 s = 300 ms, the duration the project was created with.
        assertEquals(300L, VideoProjectStore.readDurationMs(store.renderedFile(project)))
        // A clip recorded without sound is exported without a sound track.
        NIOUtils.readableChannel(store.renderedFile(project)).use { assertTrue(MP4Demuxer.createMP4Demuxer(it).audioTracks.isEmpty()) }
        // Progress must start at exactly 0 and end at exactly 1, and its entry is gone once the
        // render finishes.
        assertTrue(progress.first() == 0f && progress.last() == 1f)
        assertTrue(manager.progress.value.isEmpty())
    }

    @Test
    fun anExportCancelledRightAfterALookChangeGoesBackToPendingAndIsNotRenderedLater() {
        val app = RuntimeEnvironment.getApplication() as PelvaVanApplication
        val store = VideoProjectStore.getInstance(app)
        val recipe = VideoLookRecipe(6, VideoLook.cinema, VideoBrightness.standard, 20260917L, null)
        val project = VideoProject(UUID.randomUUID().toString(), 1L, 1L, recipe, 300L, VideoProjectState.ready, VideoRecordingFormat.defaultFormat, true)
        store.writeProjectFile(project)
        writeClip(store.sourceFile(project), 9)
        val manager = VideoRenderManager.getInstance(app)
        // Same looper pump as above, in smaller steps. It returns quietly on timeout and leaves
        // any failure to the assertions.
        fun idleUntil(millis: Long = 20_000, done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + millis
            while (!done() && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(10)
            }
        }
        manager.scope.launch { manager.applyLook(project, VideoLook.film) }
        // 取消导出 shows as soon as the look's render reports progress.
        idleUntil { project.projectId in manager.progress.value }
        manager.cancelExport(project.projectId)
        // activeJob turning null marks the cancelled render as finished.
        idleUntil { manager.activeJob == null }
        assertTrue(manager.progress.value.isEmpty())
        assertEquals(VideoProjectState.pending, manager.projects.value.first { it.projectId == project.projectId }.state)
        // Another wake of the queue, as another clip's look change, leaves the cancelled clip alone.
        manager.eventChannel.trySend(Unit)
        // A condition that never holds pumps the looper for the full second, which gives the queue
        // time to act.
        idleUntil(1_000) { false }
        val stored = store.loadProject(project.projectId)
        // The stored project stays pending and keeps the film look that was applied before the
        // cancel.
        assertEquals(VideoProjectState.pending, stored.state)
        assertEquals(VideoLook.film, stored.recipe.look)
    }
}
