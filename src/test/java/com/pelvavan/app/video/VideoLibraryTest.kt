/*
 * Seeds a pending video project with a short synthetic clip, then starts the app at the video
 * capture and follows that clip through the render queue, the library, the review, a change of
 * look, a gallery save and a share. recordedProject must run before AppScreen starts, so the clip
 * is already waiting when opening the capture wakes the queue. waitForProject polls the queue's
 * project list instead of reading project.json. touch sends raw touch events with no settle
 * afterwards, so the test's next step lands while the tap's work is still running. soundOf reads a
 * clip's audio samples so the source and the saved copy can be compared byte for byte.
 */
package com.pelvavan.app.video

import android.Manifest
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.filter.FeatureLimit
import app.filter.FreeExportQuota2
import app.grade.VideoProjectStore
import app.grade.VideoRenderManager
import com.pelvavan.app.AppScreen
import com.pelvavan.app.BackendStandIn
import com.pelvavan.app.PelvaVanApplication
import kotlinx.coroutines.runBlocking
import org.jcodec.api.transcode.AudioFrameWithPacket
import org.jcodec.api.transcode.PixelStore
import org.jcodec.api.transcode.SinkImpl
import org.jcodec.api.transcode.VideoFrameWithPacket
import org.jcodec.common.AudioFormat
import org.jcodec.common.Codec
import org.jcodec.common.Format
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.AudioBuffer
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Packet
import org.jcodec.common.model.Picture
import org.jcodec.containers.mp4.demuxer.MP4Demuxer
import org.jcodec.scale.ColorUtil
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import server.BackendServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.UUID
import kotlin.math.sin

/** The video library and review — a new look, saving to the gallery and sharing. */
@RunWith(RobolectricTestRunner::class)
class VideoLibraryTest {
    companion object {
        private lateinit var server: BackendServer

        @JvmStatic @BeforeClass
        fun startStandIns() {
            server = BackendStandIn.start()
        }

        @JvmStatic @AfterClass
        fun stopStandIns() = server.stop()
    }

    private val app get() = RuntimeEnvironment.getApplication() as PelvaVanApplication

    /** A recorded clip kept as a pending project, as the capture leaves it: six frames and their sound. */
    private fun recordedProject(store: VideoProjectStore): VideoProject {
        // The clip carries the cinema look, so the first render has a look that the review can
        // later change.
        val recipe = VideoLookRecipe(6, VideoLook.cinema, VideoBrightness.standard, 20260917L, null)
        // The project is written as pending, the state the render queue picks up.
        val project = VideoProject(UUID.randomUUID().toString(), 1L, 1L, recipe, 300L, VideoProjectState.pending, VideoRecordingFormat.defaultFormat, true)
        store.writeProjectFile(project)
        NIOUtils.writableChannel(store.sourceFile(project)).use { channel ->
            val sink = SinkImpl.createWithStream(channel, Format.MOV, Codec.H264, Codec.PCM)
            sink.init()
            // Every frame is filled with one byte value that changes with the frame: -100, -80 and
            // so on up to 0 for the sixth frame.
            val picture = Picture.create(640, 360, ColorSpace.RGB)
            repeat(6) { index ->
                picture.getPlaneData(0).fill((index * 20 - 100).toByte())
                // The RGB picture is converted to the sink's own input colour space before it is
                // encoded.
                val encoded = Picture.create(640, 360, sink.inputColor)
                ColorUtil.getTransform(ColorSpace.RGB, sink.inputColor).transform(picture, encoded)
                // Timestamp index in a timescale of 30 with a duration of 1, so each frame lasts
                // 1/30 s and the six frames last 0.2 s.
                val frame = Packet.createPacket(null, index.toLong(), 30, 1, index.toLong(), Packet.FrameType.KEY, null)
                sink.outputVideoFrame(VideoFrameWithPacket(frame, PixelStore.LoanerPicture(encoded, 0)))
                // A tone that grows louder frame by frame: 1600 samples at 48 kHz, 16-bit mono, as the recorder writes.
                val samples = ByteBuffer.allocate(3200).order(ByteOrder.LITTLE_ENDIAN)
                repeat(1600) { i -> samples.putShort((sin(i / 8.0) * 4000 * (index + 1)).toInt().toShort()) }
                // Flip makes the buffer readable from its first sample.
                samples.flip()
                // Timestamp index × 1600 in a timescale of 48000, so each sound chunk lasts 1/30 s
                // and lines up with its frame.
                val sound = Packet.createPacket(null, index * 1600L, 48000, 1600, index.toLong(), Packet.FrameType.KEY, null)
                sink.outputAudioFrame(AudioFrameWithPacket(AudioBuffer(samples, AudioFormat.MONO_48K_S16_LE, 1600), sound))
            }
            // finish writes the container's index; without it the source could not be demuxed.
            sink.finish()
        }
        return project
    }

    /** The samples of a clip's sound track. */
    private fun soundOf(file: File): ByteArray = NIOUtils.readableChannel(file).use { channel ->
        val track = MP4Demuxer.createMP4Demuxer(channel).audioTracks.single()
        val samples = ByteArrayOutputStream()
        // nextFrame returns null at the end of the track, which ends the sequence; each packet's
        // remaining bytes are appended in order.
        generateSequence { track.nextFrame() }.forEach { packet -> samples.write(ByteArray(packet.data.remaining()).also(packet.data::get)) }
        samples.toByteArray()
    }

    /**
     * Waits on the render queue's list, which the screens show, and leaves project.json to the app:
     * a read beside the render's write would drop that write.
     */
    private fun waitForProject(screen: AppScreen, id: String, done: (VideoProject) -> Boolean): VideoProject {
        val projects = VideoRenderManager.getInstance(app).projects
        // Up to 80 polls of 250 ms each, about 20 s of settled time.
        repeat(80) {
            projects.value.firstOrNull { it.projectId == id }?.takeIf(done)?.let { return it }
            screen.settle(250)
        }
        // On timeout the latest entry is returned so the caller's assertion reports its state;
        // first() throws if the project never appeared at all.
        return projects.value.first { it.projectId == id }
    }

    /** Taps the capture screen's library button, the icon left of the record button. */
    private fun openLibrary(screen: AppScreen) {
        val record = screen.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("开始录制") == true }
        // The library button is clickable, has no text, shares the record button's vertical centre
        // and lies wholly to its left.
        val button = screen.nodes().first {
            it.config.contains(SemanticsActions.OnClick) && it.config.getOrNull(SemanticsProperties.Text) == null &&
                it.boundsInRoot.center.y == record.boundsInRoot.center.y && it.boundsInRoot.right < record.boundsInRoot.left
        }
        touch(screen, button)
        screen.settle()
    }

    /** Taps a node and lets nothing run after it. */
    private fun touch(screen: AppScreen, node: SemanticsNode) {
        // The Compose root is the first child of the content view; the node's root bounds are used
        // as that view's coordinates.
        val view = screen.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val c = node.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        // Down and up at the node's centre, 10 ms apart.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, c.x, c.y, 0))
    }

    @Test
    fun aRenderedClipTakesANewLookAndIsSavedToTheGalleryAndShared() {
        // Same start as the capture tests: a back camera, the camera and microphone granted, the
        // gallery, analytics consent off and onboarding marked done.
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", characteristics)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        BackendStandIn.installGallery()
        app.usageAnalytics.setConsent(false)
        app.preferences.edit().putBoolean("onboarding.v1", true).commit()
        val store = VideoProjectStore.getInstance(app)
        // Seeded before the app starts, so the clip is already pending when the capture opens.
        val project = recordedProject(store)
        val screen = AppScreen()
        assertTrue(screen.waitFor("首页"))
        if (screen.waitFor("欢迎使用")) screen.tap("关闭")
        screen.tap("视频")
        // Opening the capture wakes the render queue, which renders the pending clip with its look.
        assertEquals(VideoProjectState.ready, waitForProject(screen, project.projectId) { it.state == VideoProjectState.ready }.state)
        assertTrue(screen.waitFor("开始录制"))
        openLibrary(screen)
        assertTrue(screen.texts().toString(), screen.waitFor("视频作品"))
        screen.tap("成片已生成")
        assertTrue(screen.waitFor("电影片段"))
        // Another look renders the clip again from its kept source.
        screen.tap(VideoLook.film.name)
        // The wait also requires the film look, because the earlier ready state alone would end
        // the wait at once.
        val relooked = waitForProject(screen, project.projectId) { it.recipe.look == VideoLook.film && it.state == VideoProjectState.ready }
        assertEquals(VideoProjectState.ready, relooked.state)
        assertEquals(VideoLook.film, relooked.recipe.look)
        assertTrue(screen.waitFor("保存到相册"))
        // Back pressed while the save runs leaves the review open, and the save goes on.
        touch(screen, screen.nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "保存到相册" } == true })
        screen.activity.onBackPressed()
        screen.settle()
        assertTrue(screen.has("电影片段"))
        assertTrue(screen.waitFor("已保存"))
        app.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { rows ->
            assertTrue(rows.moveToLast())
            // The saved copy plays the recorded sound, sample for sample.
            val saved = File(File(app.cacheDir, "media-store"), rows.getLong(rows.getColumnIndexOrThrow("_id")).toString())
            // 6 chunks × 3200 bytes = 19200: the source keeps every sound chunk.
            assertEquals(6 * 3200, soundOf(store.sourceFile(relooked)).size)
            assertArrayEquals(soundOf(store.sourceFile(relooked)), soundOf(saved))
            assertEquals("video/mp4", rows.getString(rows.getColumnIndexOrThrow("mime_type")))
            // is_pending 0 means the save finished and the row is published.
            assertEquals(0, rows.getInt(rows.getColumnIndexOrThrow("is_pending")))
            assertEquals(store.renderedFile(relooked).length(), rows.getLong(rows.getColumnIndexOrThrow("_size")))
        }
        // A free user's save counts against the video export quota.
        assertEquals(1, FreeExportQuota2(app).usedCount(FeatureLimit.VideoExport))
        screen.tap("分享")
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("video/mp4", send.type)
        // The shared stream is the rendered file, not the source.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.path!!.endsWith("rendered.mp4"))
    }
}
