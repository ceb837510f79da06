/*
 * Reads sensor geometry and zoom limits from a CharacteristicsCameraInfo, replacing missing or
 * unusable values with defaults. Both methods cast the source unconditionally, so another
 * CameraInfoSource type fails with ClassCastException, which the zoom method's AssertionError
 * handler does not catch.
 */
package app.util;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.util.Range;

import app.camera.CameraInfoSource;
import app.camera.CameraLog;
import app.quirks.QuirkRegistry;
import app.tasks.CharacteristicsCameraInfo;

import androidx.camera.camera2.compat.quirk.ControlZoomRatioRangeAssertionErrorQuirk;

import java.util.Objects;

public abstract class CameraUtil {

    /** Returns the sensor's active array size, or 4000x3000 when the camera does not report it. */
    public static final Rect getActiveArraySize(CameraInfoSource cameraInfoSource) {
        CharacteristicsCameraInfo cameraInfo = (CharacteristicsCameraInfo) cameraInfoSource;
        Rect rect = (Rect) cameraInfo.getCameraCharacteristic(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
        if (rect == null) {
            if (Logger.isLoggable(5, "CXCP")) {
                CameraLog.logCameraId(cameraInfo.cameraId);
            }
            // A new Rect is built on each miss, so no shared default instance is handed out.
            return new Rect(0, 0, 4000, 3000);
        }
        return rect;
    }

    /**
     * Returns the zoom ratio range. A missing range becomes [1, 1]; a bound that is negative or too
     * close to zero is replaced with 1. Returns null when reading the range fails with an
     * AssertionError.
     */
    public static final Range getZoomRatioRange(CameraInfoSource cameraInfoSource) {
        // One boxed 1.0 is shared as the fallback for a missing range and for each rejected bound.
        Float one = 1.0F;
        try {
            Range range = (Range) ((CharacteristicsCameraInfo) cameraInfoSource).getCameraCharacteristic(CameraCharacteristics.CONTROL_ZOOM_RATIO_RANGE);
            if (range == null) {
                if (Logger.isLoggable(5, "CXCP")) {
                    CameraLog.logCameraId(((CharacteristicsCameraInfo) cameraInfoSource).cameraId);
                }
                return new Range<>(one, one);
            }
            float lowerValue = ((Number) range.getLower()).floatValue();
            Float lower;
            // Since ulp(0) is Float.MIN_VALUE, 0 < 2 * MIN_VALUE holds and a zero bound is
            // rejected; for 0.5 the ulp is far below it, so 0.5 is kept. NaN fails both tests and
            // passes through.
            if (Math.abs(lowerValue) < Math.ulp(Math.abs(lowerValue)) * 2.0
                    || ((Number) range.getLower()).floatValue() < 0.0F) {
                if (Logger.isLoggable(5, "CXCP")) {
                    Objects.toString(range.getLower());
                }
                lower = one;
            } else {
                lower = (Float) range.getLower();
            }
            float upperValue = ((Number) range.getUpper()).floatValue();
            // upper starts at 1 and is overwritten only by an accepted bound; example: a reported
            // [0, 10] becomes [1, 10].
            Float upper = one;
            if (Math.abs(upperValue) < Math.ulp(Math.abs(upperValue)) * 2.0
                    || ((Number) range.getUpper()).floatValue() < 0.0F) {
                if (Logger.isLoggable(5, "CXCP")) {
                    Objects.toString(range.getUpper());
                }
            } else {
                upper = (Float) range.getUpper();
            }
            return new Range<>(lower, upper);
        } catch (AssertionError e) {
            if (QuirkRegistry.getAll().get(ControlZoomRatioRangeAssertionErrorQuirk.class) != null) {
                if (Logger.isLoggable(3, "CXCP")) {
                    String manufacturer = Build.MANUFACTURER;
                    String model = Build.MODEL;
                }
            } else if (Logger.isLoggable(6, "CXCP")) {
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
            }
            Logger.isLoggable(5, "CXCP");
            return null;
        }
    }
}
