/*
 * Holds a validated video look recipe (format version, look, brightness, a 32-bit seed and an
 * optional exposure) and turns it into PhotoAdjustments for the filter core. Both constructors
 * apply the same rules: version 1 to 6, a seed in the unsigned 32-bit range, version 3 or later
 * for cinema or film, and a finite exposure within ±2 EV when one is present. The nested kotlinx
 * serializer writes only elements that differ from their defaults. On reading, it records which
 * elements appeared in a bitmask, and the mask constructor uses that bitmask to fill in
 * version-dependent defaults before validating. copy and withExposure build new instances through
 * the validating constructor.
 */
package com.pelvavan.app.video;

import java.util.Collections;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import com.pelvavan.filtercore.BasicAdjustments;
import com.pelvavan.filtercore.ImageTransform;
import com.pelvavan.filtercore.PhotoAdjustments;
import com.pelvavan.filtercore.TextureAdjustments;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

@Serializable
public final class VideoLookRecipe {
    public static final Companion Companion = new Companion();
    /**
     * Lazy serializers for the enum-typed elements at index 1 (look) and index 2 (brightness). The
     * other slots are null because childSerializers and serialize use the built-in int, long and
     * float serializers directly.
     */
    public static final Lazy[] childSerializers = new Lazy[]{null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> VideoLook.Companion.serializer()), LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> VideoBrightness.Companion.serializer()), null, null};
    public final int version;
    public final VideoLook look;
    public final VideoBrightness brightness;
    public final long seed;
    public final Float exposureEV;

    /**
     * Used by deserialize: bit 1 of seenMask marks version, 2 look, 4 brightness, 8 seed and 0x10
     * exposure, and a missing version throws a missing-field exception.
     */
    public VideoLookRecipe(int seenMask, int version, VideoLook look, VideoBrightness brightness, long seed, Float exposureEV) {
        if (1 != (seenMask & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 1, $serializer.INSTANCE.getDescriptor());
        }
        this.version = version;
        // Elements missing from the input take their defaults
        if ((seenMask & 2) == 0) {
            // The default look depends on the decoded version, so version 2 with no look yields
            // daylight and version 3 yields cinema. serialize applies the same rule when it
            // decides to omit the look.
            look = version >= 3 ? VideoLook.cinema : VideoLook.daylight;
        }
        this.look = look;
        this.brightness = (seenMask & 4) == 0 ? VideoBrightness.standard : brightness;
        if ((seenMask & 8) == 0) {
            // This is the same default seed that serialize compares against before writing the
            // seed, so an omitted seed reads back unchanged.
            seed = 20_260_917L;
        }
        this.seed = seed;
        if ((seenMask & 0x10) == 0) {
            exposureEV = null;
        }
        this.exposureEV = exposureEV;
        // The seed must fit an unsigned 32-bit value, 0 to 4,294,967,295, and version 0 or 7 fails
        // here.
        if (1 > version || version >= 7 || 0L > seed || seed >= 4_294_967_296L) {
            throw new IllegalArgumentException("不支持的视频配方");
        }
        if ((look == VideoLook.cinema || look == VideoLook.film) && version < 3) {
            throw new IllegalArgumentException("Cinema and film require the v3 response");
        }
        if (exposureEV != null) {
            // Math.abs(x) <= Float.MAX_VALUE is false for NaN and both infinities, so this test
            // rejects non-finite values as well as values outside -2 to 2.
            if (Math.abs(exposureEV.floatValue()) <= Float.MAX_VALUE && -2.0f <= exposureEV.floatValue() && exposureEV.floatValue() <= 2.0f) {
                return;
            }
            throw new IllegalArgumentException("Video exposure must be finite and within -2...2 EV");
        }
    }

    /**
     * Direct constructor with no defaults. It runs the same validation as the mask constructor, so
     * callers such as copy get an IllegalArgumentException for an invalid combination.
     */
    public VideoLookRecipe(int version, VideoLook look, VideoBrightness brightness, long seed, Float exposureEV) {
        this.version = version;
        this.look = look;
        this.brightness = brightness;
        this.seed = seed;
        this.exposureEV = exposureEV;
        if (1 > version || version >= 7 || 0L > seed || seed >= 4_294_967_296L) {
            throw new IllegalArgumentException("不支持的视频配方");
        }
        if ((look == VideoLook.cinema || look == VideoLook.film) && version < 3) {
            throw new IllegalArgumentException("Cinema and film require the v3 response");
        }
        if (exposureEV != null) {
            if (Math.abs(exposureEV.floatValue()) <= Float.MAX_VALUE && -2.0f <= exposureEV.floatValue() && exposureEV.floatValue() <= 2.0f) {
                return;
            }
            throw new IllegalArgumentException("Video exposure must be finite and within -2...2 EV");
        }
    }

    // Bits 2, 8 and 0x10 of mask keep the recipe's own look, seed and exposure
    public static VideoLookRecipe copy(VideoLookRecipe recipe, VideoLook look, long seed, Float exposureEV, int mask) {
        // Version and brightness always come from the source recipe, and mask bits 1 and 4 are
        // never consulted.
        var version = recipe.version;
        var newLook = (mask & 2) != 0 ? recipe.look : look;
        var brightness = recipe.brightness;
        var newSeed = (mask & 8) != 0 ? recipe.seed : seed;
        var newExposure = (mask & 0x10) != 0 ? recipe.exposureEV : exposureEV;
        // Going through the public constructor re-validates the combined values, for example a
        // replaced exposure.
        return new VideoLookRecipe(version, newLook, brightness, newSeed, newExposure);
    }

    public final PhotoAdjustments toPhotoAdjustments() {
        var look = this.look;
        var cinema = VideoLook.cinema;
        if (look == cinema || look == VideoLook.film) {
            if (version < 3) {
                throw new IllegalArgumentException("Cinema and film require the v3 response");
            }
        }
        var preset = PhotoAdjustments.Companion;
        var videoP5 = "video-cinema-v5";
        var videoV4 = "video-cinema-v4";
        String video;
        // The preset id is chosen by look and version. Cinema gets its v6, v5 or v4 id for version
        // 6, 5 or 4, and film gets the film v4 id from version 4. Everything else, including
        // cinema or film at version 3, falls back to look.presetId.
        if (look == cinema && version >= 6) {
            video = "video-cinema-v6";
        } else if (look == cinema && version >= 5) {
            video = videoP5;
        } else if (look == cinema && version == 4) {
            video = videoV4;
        } else if (look == VideoLook.film && version >= 4) {
            video = "video-film-v4";
        } else {
            video = look.presetId;
        }
        // VideoLook texture adjustments
        TextureAdjustments textureAdjustments;
        // From version 2 on, every look shares one fixed texture set, and only version 1 selects
        // texture values by look ordinal.
        if (version >= 2) {
            textureAdjustments = new TextureAdjustments(1f, 1, 1f, 1f, 1f, 0f, 0f, 0f, 0f, 0f);
        } else {
            var color = look.ordinal();
            // Ordinals 0 and 1 throw, ordinals 2 to 4 get their own fixed values, and any other
            // ordinal throws NoWhenBranchMatchedException.
            if (color == 0 || color == 1) {
                throw new IllegalStateException("Cinema and film require the v3 response");
            } else switch (color) {
                case 2:
                    textureAdjustments = new TextureAdjustments(0.65f, 1, 0.7f, 0.6f, 1.1f, 0f, 0f, 0f, 0f, 0f);
                    break;
                case 3:
                    textureAdjustments = new TextureAdjustments(0.55f, 1, 1.15f, 0.5f, 1.85f, 0f, 0f, 0f, 0f, 0f);
                    break;
                case 4:
                    textureAdjustments = new TextureAdjustments(0.4f, 1, 0.45f, 0.6f, 0.8f, 0f, 0f, 0f, 0f, 0f);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        // Only the preset id and texture vary. The second argument is fixed at 1f, and the rest
        // are empty lists, false, nulls and freshly built BasicAdjustments and ImageTransform.
        return new PhotoAdjustments(video, 1f, textureAdjustments, new BasicAdjustments(), Collections.emptyList(), false, null, null, Collections.emptyList(), new ImageTransform(), null);
    }

    /**
     * A NaN or infinite exposure leaves the recipe unchanged. A finite value is clamped, so 3.5
     * becomes 2.0 and -0.4 stays -0.4. Mask 15 sets bits 2 and 8, which keeps the look and seed,
     * while bit 0x10 is clear, so the clamped exposure replaces the old one.
     */
    public final VideoLookRecipe withExposure(float exposure) {
        if (!(Math.abs(exposure) <= Float.MAX_VALUE)) {
            return this;
        }
        return copy(this, null, 0L, RangesKt.coerceIn(exposure, -2.0f, 2.0f), 15);
    }

    @Override
    public final boolean equals(Object o) {
        // Compares all five fields; exposure uses null-aware equality, so two null exposures
        // match.
        if (this == o) {
            return true;
        }
        if (!(o instanceof VideoLookRecipe)) {
            return false;
        }
        var recipe = (VideoLookRecipe) o;
        if (version != recipe.version) {
            return false;
        }
        if (look != recipe.look) {
            return false;
        }
        if (brightness != recipe.brightness) {
            return false;
        }
        if (seed != recipe.seed) {
            return false;
        }
        if (!Intrinsics.areEqual(exposureEV, recipe.exposureEV)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the same fields that equals compares, each step multiplying by 31, so equal
        // recipes hash equally; a null exposure contributes 0.
        var version = Integer.hashCode(this.version) * 31;
        var look = (this.look.hashCode() + version) * 31;
        var brightness = (this.brightness.hashCode() + look) * 31;
        var seed = (brightness + Long.hashCode(this.seed)) * 31;

        var exposureEV = this.exposureEV;
        return seed + (exposureEV == null ? 0 : exposureEV.hashCode());
    }

    @Override
    public final String toString() {
        return "VideoLookRecipe(version=" + version + ", look=" + look + ", brightness=" + brightness + ", seed=" + seed + ", captureExposureEV=" + exposureEV + ")";
    }

    public static final class Companion {
        public final KSerializer<VideoLookRecipe> serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer<VideoLookRecipe> {
        public static final int $stable = 0;

        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        static {
            // Declares five elements, and only version is marked non-optional, which matches the
            // missing-field check on bit 1 in the mask constructor.
            var serviceCompanion = new PluginGeneratedSerialDescriptor("com.pelvavan.app.video.VideoLookRecipe", INSTANCE, 5);
            serviceCompanion.addElement("version", false);
            serviceCompanion.addElement("look", true);
            serviceCompanion.addElement("brightness", true);
            serviceCompanion.addElement("seed", true);
            serviceCompanion.addElement("exposureEV", true);
            descriptor = serviceCompanion;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            var serializers = VideoLookRecipe.childSerializers;
            // The order must match descriptor indices 0 to 4, and exposure is wrapped as nullable.
            return new KSerializer<?>[]{IntSerializer.INSTANCE, (KSerializer<?>) serializers[1].getValue(), (KSerializer<?>) serializers[2].getValue(), LongSerializer.INSTANCE, BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE)};
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize(Encoder encoder, VideoLookRecipe value) {
            var serialDescriptor = descriptor;
            var compositeEncoder = encoder.beginStructure(serialDescriptor);
            var serializers = VideoLookRecipe.childSerializers;

            var version = value.version;

            var seed = value.seed;

            var brightness = value.brightness;

            var look = value.look;
            compositeEncoder.encodeIntElement(serialDescriptor, 0, version);

            // Each optional element is skipped when it equals the default the mask constructor
            // would restore, unless the encoder asks for defaults. For example, version 3 with
            // look cinema omits the look, while version 2 with cinema writes it.
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 1) || look != (version >= 3 ? VideoLook.cinema : VideoLook.daylight)) {
                compositeEncoder.encodeSerializableElement(serialDescriptor, 1, (SerializationStrategy) serializers[1].getValue(), look);
            }

            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 2)) {
                compositeEncoder.encodeSerializableElement(serialDescriptor, 2, (SerializationStrategy) serializers[2].getValue(), brightness);
            } else if (brightness != VideoBrightness.standard) {
                compositeEncoder.encodeSerializableElement(serialDescriptor, 2, (SerializationStrategy) serializers[2].getValue(), brightness);
            }
            if (compositeEncoder.shouldEncodeElementDefault(serialDescriptor, 3) || seed != 20_260_917L) {
                compositeEncoder.encodeLongElement(serialDescriptor, 3, seed);
            }
            var exposureEV = value.exposureEV;
            // A null exposure is never written, even when defaults are requested, and it reads
            // back as null because null is its default.
            if (exposureEV != null) {
                compositeEncoder.encodeNullableSerializableElement(serialDescriptor, 4, FloatSerializer.INSTANCE, exposureEV);
            }
            compositeEncoder.endStructure(serialDescriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final VideoLookRecipe deserialize(Decoder decoder) {
            var serialDescriptor = descriptor;
            var startStructure = decoder.beginStructure(serialDescriptor);
            var serializers = VideoLookRecipe.childSerializers;

            Float exposureEV = null;

            int seenMask = 0;
            VideoLook look = null;
            VideoBrightness brightness = null;
            long seed = 0L;
            int version = 0;

            // Sequential decoding reads every element in index order, so all five mask bits are
            // set.
            if (startStructure.decodeSequentially()) {
                version = startStructure.decodeIntElement(serialDescriptor, 0);
                look = (VideoLook) startStructure.decodeSerializableElement(serialDescriptor, 1, (DeserializationStrategy) serializers[1].getValue(), null);
                brightness = (VideoBrightness) startStructure.decodeSerializableElement(serialDescriptor, 2, (DeserializationStrategy) serializers[2].getValue(), null);
                seed = startStructure.decodeLongElement(serialDescriptor, 3);
                exposureEV = (Float) startStructure.decodeNullableSerializableElement(serialDescriptor, 4, FloatSerializer.INSTANCE, null);
                seenMask = 31;
            } else {
                var globalListDescriptor = true;
                while (globalListDescriptor) {
                    // Reads elements in whatever order the input gives until -1 (decoding done). A
                    // repeated element overwrites the earlier value, which is passed in as the
                    // previous value.
                    var index = startStructure.decodeElementIndex(serialDescriptor);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index != 2) {
                                    if (index != 3) {
                                        if (index != 4) {
                                            // Indices outside 0 to 4 are rejected rather than
                                            // skipped.
                                            throw new UnknownFieldException(index);
                                        }
                                        exposureEV = (Float) startStructure.decodeNullableSerializableElement(serialDescriptor, 4, FloatSerializer.INSTANCE, exposureEV);
                                        seenMask |= 0x10;
                                    } else {
                                        seed = startStructure.decodeLongElement(serialDescriptor, 3);
                                        seenMask |= 8;
                                    }
                                } else {
                                    brightness = (VideoBrightness) startStructure.decodeSerializableElement(serialDescriptor, 2, (DeserializationStrategy) serializers[2].getValue(), brightness);
                                    seenMask |= 4;
                                }
                            } else {
                                look = (VideoLook) startStructure.decodeSerializableElement(serialDescriptor, 1, (DeserializationStrategy) serializers[1].getValue(), look);
                                seenMask |= 2;
                            }
                        } else {
                            version = startStructure.decodeIntElement(serialDescriptor, 0);
                            seenMask |= 1;
                        }
                    } else {
                        globalListDescriptor = false;
                    }
                }
            }
            startStructure.endStructure(serialDescriptor);
            // Defaults and validation happen in the constructor, so input with a bad version,
            // seed, look or exposure surfaces as an exception from here after endStructure.
            return new VideoLookRecipe(seenMask, version, look, brightness, seed, exposureEV);

        }
    }
}
