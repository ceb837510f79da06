/*
 * Lists the filter styles, each paired with a Chinese display label, and lets callers resolve a
 * style from its constant name.
 */
package com.pelvavan.app.data;

import app.util.ob;
import app.util.EnumEntries;
import a.yc.DefaultConstructorMarker;
import a.yc.Intrinsics;

import java.util.Iterator;

public enum FilterStyle {
    film("胶片"),
    cinema("电影感"),
    night("夜景"),
    portrait("人像"),
    mono("黑白"),
    fresh("清新"),
    warm("暖调");

    /**
     * Built once from values() when the class loads, in declaration order, and returned by
     * getEntries.
     */
    private static final EnumEntries $ENTRIES = ob.a(values());
    public static final Companion Companion = new Companion(null);
    private final String key;

    FilterStyle(String str) {
        this.key = str;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getKey() {
        return this.key;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Returns the style whose constant name equals the given name, or null if none does.
        public final FilterStyle fromName(String name) {
            // Compares against name() and not key, so "mono" resolves but its display label does
            // not; the scan runs in declaration order and stops at the first match.
            Iterator iterator = FilterStyle.getEntries().iterator();
            while (iterator.hasNext()) {
                FilterStyle style = (FilterStyle) iterator.next();
                if (Intrinsics.areEqual(style.name(), name)) {
                    return style;
                }
            }
            return null;
        }

        private Companion() {
        }
    }
}
