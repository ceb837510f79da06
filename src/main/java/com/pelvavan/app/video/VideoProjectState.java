/*
 * Names the five states a video project can hold, each with a fixed display label. It also
 * supplies the enum serializer that VideoProject reads through its lazySerializers slot 5 for the
 * state element.
 */
package com.pelvavan.app.video;

import kotlinx.serialization.internal.EnumSerializer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public enum VideoProjectState {
    recording("正在录制视频"),
    pending("待生成成片"),
    rendering("正在渲染视频"),
    ready("成片已生成"),
    failed("生成失败，点此重试");

    /**
     * Built on first use by Companion.serializer() and registered under the enum's fully qualified
     * name.
     */
    public static final Lazy serializerDelegate;
    public static final Companion Companion = new Companion();
    public final String label;

    static {
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.PUBLICATION;
        serializerDelegate = LazyKt.lazy(lazyMode, () -> new EnumSerializer("com.pelvavan.app.video.VideoProjectState", VideoProjectState.values()));
    }

    VideoProjectState(String label) {
        this.label = label;
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return (KSerializer) VideoProjectState.serializerDelegate.getValue();
        }
    }
}
