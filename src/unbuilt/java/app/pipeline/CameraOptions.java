/*
 * Converts between camera2 CaptureRequest keys and a.ap option objects. toOption wraps a key in an
 * a.ap.g whose name is a fixed prefix plus the key name and whose token is the key itself.
 * toRequestMap reads such tokens back to build a map from CaptureRequest.Key to value.
 */
package app.pipeline;

import android.hardware.camera2.CaptureRequest;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

public abstract class CameraOptions implements a.i3.j {
    public static final a.ap.g toOption(CaptureRequest.Key key) {
        String name = key.getName();
        // For example, a key named android.control.aeMode becomes
        // camera2.captureRequest.option.android.control.aeMode, so keys with distinct names get
        // distinct option names.
        final String key2 = "camera2.captureRequest.option." + name;
        final a.ap.g option = new a.ap.g(key2, Object.class, key);
        return option;
    }

    // Keeps only options backed by a CaptureRequest.Key that have a value.
    public static final LinkedHashMap toRequestMap(a.ap.bc captureValues) {
        Set keys = captureValues.f();
        // The LinkedHashMap keeps the iteration order of the key set returned by f().
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        Iterator iterator = keys.iterator();
        while (true) {
            boolean hasNext = iterator.hasNext();
            if (hasNext == false) {
                // An empty key set, or one with no usable entries, yields an empty map rather than
                // null.
                return linkedHashMap;
            }
            a.ap.g option = (a.ap.g) iterator.next();
            Object token = option.c;
            CaptureRequest.Key key = null;
            if (token instanceof CaptureRequest.Key) key = (CaptureRequest.Key)token;
            if (key == null) continue;
            Object value = captureValues.i(option);
            if (value == null) continue;
            linkedHashMap.put(key, value);
        }
    }
}
