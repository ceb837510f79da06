/*
 * Reads the FLASH_INFO_AVAILABLE characteristic through the wrapper's camera info and turns it
 * into a plain boolean, mapping a BufferUnderflowException during the read and a missing value
 * both to false.
 */
package app.util;

import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;

import app.camera.CameraInfoSource;
import app.pipeline.CameraInfoWrapper;
import app.quirks.QuirkRegistry;
import app.tasks.CharacteristicsCameraInfo;

import androidx.camera.camera2.compat.quirk.FlashAvailabilityBufferUnderflowQuirk;

import java.nio.BufferUnderflowException;

public abstract class CameraFlashUtil {
    /** Whether the camera reports a flash; false when the flag is missing or cannot be read. */
    public static boolean isFlashAvailable(CameraInfoWrapper cameraInfoWrapper) {
        Boolean bool;
        try {
            CameraInfoSource cameraInfo = cameraInfoWrapper.cameraInfo;
            // The cast requires a CharacteristicsCameraInfo; any other source throws
            // ClassCastException, which the catch below does not handle.
            bool = (Boolean) ((CharacteristicsCameraInfo) cameraInfo).getCameraCharacteristic(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        } catch (BufferUnderflowException e) {
            // The quirk lookup only picks which log-level check runs; the result is false either
            // way.
            if (QuirkRegistry.getAll().get(FlashAvailabilityBufferUnderflowQuirk.class) != null) {
                if (Logger.isLoggable(3, "CXCP")) {
                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;
                }
            } else if (Logger.isLoggable(6, "CXCP")) {
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
            }
            bool = Boolean.FALSE;
        }
        if (bool == null) {
            Logger.isLoggable(5, "CXCP");
        }
        return bool != null ? bool.booleanValue() : false;
    }
}
