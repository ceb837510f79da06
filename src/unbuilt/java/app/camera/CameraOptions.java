/*
 * Turns camera2 capture request keys into app options and back: createOption wraps a
 * CaptureRequest.Key in a CaptureOption, and toMap reads those options out of an OptionSource into
 * a map from key to value.
 */
package app.camera;

import android.hardware.camera2.CaptureRequest;

import app.config.CaptureOption;
import app.config.OptionSource;

import java.util.LinkedHashMap;
import java.util.Set;

public abstract class CameraOptions {
    /**
     * The id is the fixed prefix plus the key's name. getClass() makes a null key fail at once.
     */
    public static final CaptureOption createOption(CaptureRequest.Key key) {
        key.getClass();
        return new CaptureOption("camera2.captureRequest.option." + key.getName(), Object.class, key);
    }

    /**
     * Options whose token is not a CaptureRequest.Key, and options with no stored value, are
     * skipped. LinkedHashMap keeps the source's iteration order.
     */
    public static final LinkedHashMap toMap(OptionSource optionSource) {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        for (CaptureOption captureOption : (Set<CaptureOption>) optionSource.listOptions()) {
            Object obj = null;
            if (captureOption.token instanceof CaptureRequest.Key) {
                obj = captureOption.token;
            }
            CaptureRequest.Key key = (CaptureRequest.Key) obj;
            if (key != null) {
                Object value = optionSource.retrieveOption(captureOption);
                if (value != null) {
                    linkedHashMap.put(key, value);
                }
            }
        }
        return linkedHashMap;
    }
}
