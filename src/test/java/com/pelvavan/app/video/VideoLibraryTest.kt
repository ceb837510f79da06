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
import org.jcodec.api.SequenceEncoder
import org.jcodec.common.io.NIOUtils
import org.jcodec.common.model.ColorSpace
import org.jcodec.common.model.Picture
import org.jcodec.common.model.Rational
import org.junit.AfterClass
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
import java.util.UUID

/** Job 33: the video library and review — a new look, saving to the gallery and sharing. */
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

    /** A recorded clip kept as a pending project, as the capture leaves it. */
    private fun recordedProject(store: VideoProjectStore): VideoProject {
        val recipe = VideoLookRecipe(6, VideoLook.cinema, VideoBrightness.standard, 20260917L, null)
        val project = VideoProject(UUID.randomUUID().toString(), 1L, 1L, recipe, 300L, VideoProjectState.pending, VideoRecordingFormat.defaultFormat, true)
        store.writeProjectFile(project)
        NIOUtils.writableChannel(store.sourceFile(project)).use { channel ->
            val encoder = SequenceEncoder.createWithFps(channel, Rational.R(30, 1))
            val picture = Picture.create(640, 360, ColorSpace.RGB)
            repeat(6) { index -> picture.getPlaneData(0).fill((index * 20 - 100).toByte()); encoder.encodeNativeFrame(picture) }
            encoder.finish()
        }
        return project
    }

    /**
     * Waits on the render queue's list, which the screens show, and leaves project.json to the app:
     * a read beside the render's write would drop that write.
     */
    private fun waitForProject(screen: AppScreen, id: String, done: (VideoProject) -> Boolean): VideoProject {
        val projects = VideoRenderManager.getInstance(app).projects
        repeat(80) {
            projects.value.firstOrNull { it.projectId == id }?.takeIf(done)?.let { return it }
            screen.settle(250)
        }
        return projects.value.first { it.projectId == id }
    }

    /** Taps the capture screen's library button, the icon left of the record button. */
    private fun openLibrary(screen: AppScreen) {
        val record = screen.nodes().first { it.config.getOrNull(SemanticsProperties.ContentDescription)?.contains("开始录制") == true }
        val button = screen.nodes().first {
            it.config.contains(SemanticsActions.OnClick) && it.config.getOrNull(SemanticsProperties.Text) == null &&
                it.boundsInRoot.center.y == record.boundsInRoot.center.y && it.boundsInRoot.right < record.boundsInRoot.left
        }
        val view = screen.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)
        val c = button.boundsInRoot.center
        val down = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, c.x, c.y, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_UP, c.x, c.y, 0))
        screen.settle()
    }

    @Test
    fun aRenderedClipTakesANewLookAndIsSavedToTheGalleryAndShared() {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", characteristics)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        BackendStandIn.installGallery()
        app.usageAnalytics.setConsent(false)
        app.preferences.edit().putBoolean("onboarding.v1", true).commit()
        val store = VideoProjectStore.getInstance(app)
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
        val relooked = waitForProject(screen, project.projectId) { it.recipe.look == VideoLook.film && it.state == VideoProjectState.ready }
        assertEquals(VideoProjectState.ready, relooked.state)
        assertEquals(VideoLook.film, relooked.recipe.look)
        assertTrue(screen.waitFor("保存到相册"))
        screen.tap("保存到相册")
        assertTrue(screen.waitFor("已保存"))
        app.contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)!!.use { rows ->
            assertTrue(rows.moveToLast())
            assertEquals("video/mp4", rows.getString(rows.getColumnIndexOrThrow("mime_type")))
            assertEquals(0, rows.getInt(rows.getColumnIndexOrThrow("is_pending")))
            assertEquals(store.renderedFile(relooked).length(), rows.getLong(rows.getColumnIndexOrThrow("_size")))
        }
        // A free user's save counts against the video export quota.
        assertEquals(1, FreeExportQuota2(app).usedCount(FeatureLimit.VideoExport))
        screen.tap("分享")
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("video/mp4", send.type)
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM, android.net.Uri::class.java)!!.path!!.endsWith("rendered.mp4"))
    }
}
