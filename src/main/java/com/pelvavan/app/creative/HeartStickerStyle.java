/*
 * Enumerates the heart sticker styles, each with a fixed display title, and makes the enum
 * serializable with lower-case serial names. The serializer is not built when the class loads. It
 * is built on the first call to Companion.serializer(), which fills a lazy delegate through
 * createSerializer, and every later call reuses that instance.
 */
package com.pelvavan.app.creative;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumsKt;

import java.lang.annotation.Annotation;

@Serializable
public enum HeartStickerStyle {
    Classic("经典红心"),
    Cheek("脸颊爱心"),
    Collage("散落贴纸");

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);
    /**
     * Holds the serializer lazily, so it is only built when it is first requested.
     */
    private static final Lazy $cachedSerializer$delegate;
    private final String title;

    static {
        // PUBLICATION mode lets concurrent first callers each run createSerializer, but every
        // caller then sees the single value that was stored first.
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, HeartStickerStyle::createSerializer);
    }

    HeartStickerStyle(String title) {
        this.title = title;
    }

    // Serial names are the lower-case forms of the constants.
    private static final KSerializer _init_$_anonymous_() {
        // The name array is matched to values() by position, so reordering the constants without
        // reordering these names would change which serial name each constant gets.
        return EnumsKt.createMarkedEnumSerializer("com.pelvavan.app.creative.HeartStickerStyle", values(), new String[]{"classic", "cheek", "collage"},
                new Annotation[][]{null, null, null});
    }

    public static KSerializer createSerializer() {
        return _init_$_anonymous_();
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getTitle() {
        return title;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private final KSerializer get$cachedSerializer() {
            return (KSerializer) HeartStickerStyle.$cachedSerializer$delegate.getValue();
        }

        /**
         * Returns the same cached instance on every call after the first.
         */
        public final KSerializer serializer() {
            return get$cachedSerializer();
        }

        private Companion() {}
    }
}
