package com.pelvavan.app.video;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.collections.CollectionsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.EnumSerializer;

/**
 * The video looks, in the order VideoLookRecipe's version 1 textures and the capture exposure
 * offsets index them: cinema and film need a version 3 recipe, the other three are the version 1
 * looks. presetId is the renderer's filter id for a look that has no versioned preset; kind is the
 * label shown for it.
 */
@Serializable
public enum VideoLook {
    cinema("video-cinema-v3", "电影"),
    film("video-film-v3", "胶片"),
    daylight("daylight-cinema-250", "日光"),
    tungsten("tungsten-night-800", "夜色"),
    daydream("daydream-400", "梦境");

    public static final Companion Companion = new Companion();
    public static final Lazy serializerLazy = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new EnumSerializer("com.pelvavan.app.video.VideoLook", VideoLook.values()));
    /**
     * The looks a version 3 or later recipe offers; the capture dock shows these.
     */
    public static final List<VideoLook> currentLooks = CollectionsKt.listOf(new VideoLook[]{cinema, film, daylight});
    public static final List<VideoLook> all = currentLooks;
    /**
     * The looks of recipes before version 3, which can't hold cinema or film.
     */
    public static final List<VideoLook> legacyLooks = CollectionsKt.listOf(new VideoLook[]{daylight, tungsten, daydream});

    public final String presetId;
    public final String kind;

    VideoLook(String presetId, String kind) {
        this.presetId = presetId;
        this.kind = kind;
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return (KSerializer) serializerLazy.getValue();
        }
    }
}
