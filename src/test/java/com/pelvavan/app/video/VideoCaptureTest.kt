package com.pelvavan.app.video

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.media.MediaExtractor
import android.media.MediaFormat
import app.grade.VideoProjectStore
import com.pelvavan.app.AppScreen
import com.pelvavan.app.BackendStandIn
import com.pelvavan.app.PelvaVanApplication
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/** Recording a clip from the home screen's video card. */
@RunWith(RobolectricTestRunner::class)
class VideoCaptureTest {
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

    /** The start, past the gate, with a back camera (unless none is asked for) and the camera and microphone granted. */
    private fun home(camera: Boolean = true): AppScreen {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        if (camera) shadowOf(app.getSystemService(Context.CAMERA_SERVICE) as CameraManager).addCamera("0", characteristics)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        BackendStandIn.installGallery()
        app.usageAnalytics.setConsent(false)
        app.preferences.edit().putBoolean("onboarding.v1", true).commit()
        val screen = AppScreen()
        assertTrue(screen.waitFor("首页"))
        if (screen.waitFor("欢迎使用")) screen.tap("关闭")
        return screen
    }

    @Test
    fun aSignedInUserRecordsAClipThatIsKeptAndRenderedWithItsLook() {
        BackendStandIn.signIn(app, server, "13800000032")
        val screen = home()
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        screen.tap("视频")
        assertTrue(screen.texts().toString(), screen.waitFor("00:00"))
        // Sound turned off, then on again without the microphone: the system asks, the user allows, and sound is on.
        screen.tap("录制声音 开启")
        screen.tap("录制声音 关闭")
        val asked = shadowOf(screen.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), asked.requestedPermissions.toList())
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        screen.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        screen.settle()
        assertTrue(screen.texts().toString(), screen.has("录制声音 开启"))
        screen.tap("视频清晰度")
        assertTrue(screen.texts().toString(), screen.waitFor("开始录制"))
        screen.tap("开始录制")
        assertTrue(screen.texts().toString(), screen.waitFor("停止录制"))
        screen.settle(1500)
        screen.tap("停止录制")
        val store = VideoProjectStore.getInstance(app)
        var project: VideoProject? = null
        repeat(60) {
            project = runBlocking { store.loadProjects(false) }.firstOrNull()
            if (project?.state == VideoProjectState.ready) return@repeat
            screen.settle(300)
        }
        val recorded = project!!
        assertEquals(screen.texts().toString(), VideoProjectState.ready, recorded.state)
        // The chosen format (4K at 30 fps) and the look go with the clip, which has frames and sound.
        assertEquals(VideoRecordingFormat(3840, 2160, 30), recorded.recordingFormat)
        assertEquals(VideoLook.cinema, recorded.recipe.look)
        assertTrue(recorded.durationMs > 0)
        assertTrue(recorded.captureAuthorized)
        assertTrue(VideoProjectStore.readDurationMs(store.renderedFile(recorded))!! > 0)
        val source = MediaExtractor().apply { setDataSource(store.sourceFile(recorded).absolutePath) }
        // With sound on, the microphone's track is recorded beside the frames.
        val mimes = (0 until source.trackCount).map { source.getTrackFormat(it).getString(MediaFormat.KEY_MIME)!! }
        assertEquals("video/avc", mimes[0])
        assertTrue(mimes.toString(), mimes.size == 2 && mimes[1].startsWith("audio/"))
        // The trial's other four clips spent elsewhere, the server refuses the next one: the purchase prompt.
        runBlocking { repeat(4) { app.api.settleCameraUse(app.api.reserveCameraUse(UUID.randomUUID().toString(), "video").id, "succeeded") } }
        screen.tap("开始录制")
        assertTrue(screen.texts().toString(), screen.waitFor("解锁专业视频"))
        // Its upgrade opens the purchase page, and Back returns to the video camera.
        screen.tap("升级")
        assertTrue(screen.waitFor("刷新权益"))
        screen.activity.onBackPressed()
        screen.settle()
        assertFalse(screen.activity.isFinishing || screen.has("刷新权益"))
        assertTrue(screen.has("开始录制"))
    }

    @Test
    fun withoutACameraTheCaptureOffersToReconnect() {
        val screen = home(camera = false)
        screen.tap("视频")
        assertTrue(screen.texts().toString(), screen.waitFor("重新连接"))
    }

    @Test
    fun withoutSignInNoTrialClipIsKept() {
        val screen = home()
        screen.tap("视频")
        assertTrue(screen.waitFor("开始录制"))
        screen.tap("开始录制")
        // The free trial needs an account: the start is refused and the prepared project removed.
        assertTrue(screen.texts().toString(), screen.waitFor("需要登录"))
        assertTrue(runBlocking { VideoProjectStore.getInstance(app).loadProjects(false) }.isEmpty())
        assertTrue(screen.has("开始录制"))
    }
}
