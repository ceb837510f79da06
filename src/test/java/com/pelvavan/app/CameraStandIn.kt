package com.pelvavan.app

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Range
import android.util.Rational
import android.util.SizeF
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import java.io.File

/**
 * Puts a camera in place for the CameraX stand-in: a back camera (zoom 1..8, flash) and a front
 * one, through Robolectric's camera2 shadows, whose frames come from the image file named by the system
 * property pelvavan.camera.image, or from the test image camera/frame.jpg when none is named.
 * Call after the application exists (in a test, or the start's test method).
 */
object CameraStandIn {
    fun install() {
        // A picture given on the command line stays; else the frames come from the tests' picture.
        if (System.getProperty("pelvavan.camera.image") == null) {
            System.setProperty("pelvavan.camera.image", File(CameraStandIn::class.java.getResource("/camera/frame.jpg")!!.toURI()).absolutePath)
        }
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE) as CameraManager
        val cameras = shadowOf(manager)
        cameras.addCamera("0", characteristics(CameraCharacteristics.LENS_FACING_BACK, 8f, true))
        cameras.addCamera("1", characteristics(CameraCharacteristics.LENS_FACING_FRONT, 4f, false))
    }

    private fun characteristics(facing: Int, maxZoom: Float, flash: Boolean): CameraCharacteristics {
        val characteristics = ShadowCameraCharacteristics.newCameraCharacteristics()
        val shadow = shadowOf(characteristics)
        shadow.set(CameraCharacteristics.LENS_FACING, facing)
        shadow.set(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE, Range(1f, maxZoom))
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, Range(-12, 12))
        shadow.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_STEP, Rational(1, 6))
        shadow.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, flash)
        shadow.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4.4f))
        shadow.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, SizeF(6.4f, 4.8f))
        shadow.set(
            CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
            intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE),
        )
        return characteristics
    }
}
