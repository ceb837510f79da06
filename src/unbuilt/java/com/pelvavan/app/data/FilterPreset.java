/*
 * Lists the photo filter presets, each carrying a Chinese label as its key. The companion finds a
 * preset again from its constant name.
 */
package com.pelvavan.app.data;

import app.camera.ib;
import kotlin.enums.EnumEntries;
import kotlin.jvm.internal.DefaultConstructorMarker;

public enum FilterPreset {
    film("胶片"),
    cinema("电影感"),
    night("夜景"),
    portrait("人像"),
    mono("黑白"),
    fresh("清新"),
    warm("暖调");

    private static final EnumEntries $ENTRIES = ib.a(values());
    public static final Companion Companion = new Companion(null);
    private final String key;

    FilterPreset(String key) {
        this.key = key;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getKey() {
        return key;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Compares against name(), not the Chinese key, and is case-sensitive. "film" finds film,
         * but "Film", "胶片" and a null name all return null.
         */
        public final FilterPreset fromName(String name) {
            for (FilterPreset value : values()) {
                if (value.name().equals(name)) return value;
            }
            return null;
        }

        private Companion() {}
    }
}
