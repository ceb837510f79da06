/*
 * Reads required values from a Bundle, reporting a missing key through BundleKeys.throwMissingKey,
 * and copies a Bundle into a map.
 */
package app.util;

import android.os.Bundle;

import app.collections.MapAccumulator;

public abstract class BundleAccess {
    public static final int getRequiredInt(String key, Bundle bundle) {
        // A stored MIN_VALUE reads the same as an absent key here, so a second read with MAX_VALUE
        // as the default settles which case it is.
        int value = bundle.getInt(key, Integer.MIN_VALUE);
        // Only a missing key yields both defaults.
        if (value == Integer.MIN_VALUE && bundle.getInt(key, Integer.MAX_VALUE) == Integer.MAX_VALUE) {
            BundleKeys.throwMissingKey(key);
            // If throwMissingKey returns, throw null raises NullPointerException, so a missing key
            // never yields a value.
            throw null;
        }
        return value;
    }

    public static final Bundle getRequiredBundle(String key, Bundle bundle) {
        Bundle child = bundle.getBundle(key);
        if (child == null) {
            BundleKeys.throwMissingKey(key);
            throw null;
        }
        return child;
    }

    public static final MapAccumulator toMap(Bundle bundle) {
        int size = bundle.size();
        MapAccumulator destination = new MapAccumulator(size);
        for (String key : bundle.keySet()) {
            destination.put(key, bundle.get(key));
        }
        return destination.build();
    }
}
