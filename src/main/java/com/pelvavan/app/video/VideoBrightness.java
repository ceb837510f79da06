/*
 * Enumerates three brightness presets, each with a signed level where standard is zero. It also
 * exposes a kotlinx enum serializer that is built lazily the first time it is requested.
 */
package com.pelvavan.app.video;

import kotlinx.serialization.internal.EnumSerializer;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public enum VideoBrightness {
    dark(-0.7f),
    standard(0f),
    bright(0.7f);

    public static final Companion Companion = new Companion();
    public static final Lazy serializerLazy;
    public final float level;

    public static final class Companion {
        public final KSerializer serializer() {
            return (KSerializer) serializerLazy.getValue();
        }
    }

    static {
        // PUBLICATION mode lets concurrent first callers each build a serializer, but only one
        // result is stored and returned from then on.
        serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new EnumSerializer("com.pelvavan.app.video.VideoBrightness", VideoBrightness.values()));
    }

    VideoBrightness(float level) {
        this.level = level;
    }
}
