/*
 * Describes one recording format as width, height and frame rate, limited to 1920x1080 or
 * 3840x2160 at 24, 30 or 60 fps. Both constructors throw IllegalArgumentException for any other
 * combination. The static block lists all six allowed combinations in supportedFormats, and
 * defaultFormat uses the same values the serializer treats as defaults. estimateBitrate derives a
 * bitrate from the format. The nested serializer writes only fields that differ from the defaults
 * and fills them back in on read.
 */
package com.pelvavan.app.video;

import app.grade.VideoSourceFormat;
import app.grade.VideoSourceFormatCompanion;

import java.util.ArrayList;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

@Serializable
public final class VideoRecordingFormat {
    /**
     * Six entries: 1920x1080 at 24, 30 and 60 fps, then 3840x2160 at the same three rates. The
     * outer loop over sizes and the inner loop over rates set this order.
     */
    public static final ArrayList supportedFormats;
    /**
     * Matches the serializer defaults, so it encodes as an empty structure unless the encoder asks
     * for defaults.
     */
    public static final VideoRecordingFormat defaultFormat = new VideoRecordingFormat(1920, 1080, 30);
    public static final Companion Companion = new Companion();

    public final int width;
    public final int height;
    public final int framesPerSecond;

    static {
        // Every supported frame size combined with every supported frame rate
        Iterable frameSizes = (Iterable) CollectionsKt.listOf(new Pair[]{
            new Pair(1920, 1080),
            new Pair(3840, 2160)
        });
        ArrayList formats = new ArrayList<>();
        for (Pair frameSize : (Iterable<Pair>) frameSizes) {
            int frameWidth = ((Number) frameSize.getFirst()).intValue();
            int frameHeight = ((Number) frameSize.getSecond()).intValue();
            Iterable frameRates = (Iterable) CollectionsKt.listOf(new Integer[]{24, 30, 60});
            ArrayList sizeFormats = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(frameRates, 10));
            for (Number frameRate : (Iterable<Number>) frameRates) {
                sizeFormats.add(new VideoRecordingFormat(frameWidth, frameHeight, frameRate.intValue()));
            }
            CollectionsKt.addAll(formats, sizeFormats);
        }
        supportedFormats = formats;
    }

    /**
     * Fields are set before the check, but a rejected combination throws, so the constructor
     * returns only valid formats. Width and height must match as a pair: 1920x2160 is rejected,
     * and so is any rate outside the three listed, such as 25.
     */
    public VideoRecordingFormat(int width, int height, int fps) {
        this.width = width;
        this.height = height;
        this.framesPerSecond = fps;
        if ((!(width == 1920 && height == 1080) && (!(width == 3840 && height == 2160))) || 
            !CollectionsKt.listOf(new Integer[]{24, 30, 60}).contains(fps)) {
            throw new IllegalArgumentException("Unsupported video recording format");
        }
    }

    // Used by the serializer; each bit of mask marks a field that was present in the input
    public VideoRecordingFormat(int mask, int width, int height, int fps) {
        // Absent fields fall back to 1920, 1080 and 30 before validation. Example: input with only
        // width 3840 gives mask 1, so height defaults to 1080 and 3840x1080 is rejected. Input
        // with only framesPerSecond 60 gives 1920x1080 at 60.
        if ((mask & 1) == 0) {
            this.width = 1920;
        } else {
            this.width = width;
        }
        if ((mask & 2) == 0) {
            this.height = 1080;
        } else {
            this.height = height;
        }
        if ((mask & 4) == 0) {
            this.framesPerSecond = 30;
        } else {
            this.framesPerSecond = fps;
        }
        if ((!(this.width == 1920 && this.height == 1080) && (!(this.width == 3840 && this.height == 2160))) || 
            !CollectionsKt.listOf(new Integer[]{24, 30, 60}).contains(this.framesPerSecond)) {
            throw new IllegalArgumentException("Unsupported video recording format");
        }
    }

    // Scales 12 Mbit/s at 1920x1080 and 30 fps by pixel count and frame rate, kept within 8 to 80 Mbit/s
    public final int estimateBitrate() {
        VideoSourceFormatCompanion companion = VideoSourceFormat.Companion;
        double frameRate = (double) this.framesPerSecond;
        companion.getClass();
        // 2.0736E06 is 1920 x 1080 pixels. Example: 3840x2160 at 60 fps gives 4 x 12E6 x 2 = 96E6,
        // which is clamped to 80E6. 1920x1080 at 24 fps gives 12E6 x 0.8 = 9.6E6. The cast
        // truncates toward zero, and the upper bound fits in an int.
        return (int) RangesKt.coerceIn((double) this.width * this.height / 2.0736E06 * 1.2E07 * frameRate / 30.0, 8.0E6d, 8.0E7d);
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * All three elements are optional, so an empty structure decodes to 1920x1080 at 30 fps.
     */
    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE;
        public static final int $stable = 0;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.pelvavan.app.video.VideoRecordingFormat", serializer, 3);
            pluginGeneratedSerialDescriptor.addElement("width", true);
            pluginGeneratedSerialDescriptor.addElement("height", true);
            pluginGeneratedSerialDescriptor.addElement("framesPerSecond", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        /**
         * Starts with mask 0 and zero placeholders. Only fields whose bit is set reach the
         * constructor; the others take their defaults there.
         */
        @Override
        public final VideoRecordingFormat deserialize(Decoder decoder) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
            int width = 0;
            int height = 0;
            int fps = 0;
            int mask = 0;

            // Sequential decoding reads width, height and frame rate in order and sets mask 7, all
            // three bits.
            if (beginStructure.decodeSequentially()) {
                width = beginStructure.decodeIntElement(descriptor, 0);
                int decodedHeight = beginStructure.decodeIntElement(descriptor, 1);
                fps = beginStructure.decodeIntElement(descriptor, 2);
                height = decodedHeight;
                mask = 7;
            } else {
                boolean running = true;
                while (running) {
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor);
                    // -1 ends the structure; any index above 2 throws UnknownFieldException.
                    if (decodeElementIndex == -1) {
                        running = false;
                    } else if (decodeElementIndex == 0) {
                        width = beginStructure.decodeIntElement(descriptor, 0);
                        mask |= 1;
                    } else if (decodeElementIndex == 1) {
                        height = beginStructure.decodeIntElement(descriptor, 1);
                        mask |= 2;
                    } else if (decodeElementIndex == 2) {
                        fps = beginStructure.decodeIntElement(descriptor, 2);
                        mask |= 4;
                    } else {
                        throw new UnknownFieldException(decodeElementIndex);
                    }
                }
            }
            beginStructure.endStructure(descriptor);
            // Validation happens in the constructor, so an unsupported combination surfaces from
            // deserialize as IllegalArgumentException.
            return new VideoRecordingFormat(mask, width, height, fps);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Example: 3840x2160 at 30 fps writes width and height but not framesPerSecond, unless the
         * encoder asks for defaults.
         */
        public final void serialize(Encoder encoder, VideoRecordingFormat videoRecordingFormat) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
            if (beginStructure.shouldEncodeElementDefault(descriptor, 0) || videoRecordingFormat.width != 1920) {
                beginStructure.encodeIntElement(descriptor, 0, videoRecordingFormat.width);
            }
            if (beginStructure.shouldEncodeElementDefault(descriptor, 1) || videoRecordingFormat.height != 1080) {
                beginStructure.encodeIntElement(descriptor, 1, videoRecordingFormat.height);
            }
            if (beginStructure.shouldEncodeElementDefault(descriptor, 2) || videoRecordingFormat.framesPerSecond != 30) {
                beginStructure.encodeIntElement(descriptor, 2, videoRecordingFormat.framesPerSecond);
            }
            beginStructure.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Untyped entry point; a value that is not a VideoRecordingFormat fails the cast with
         * ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (VideoRecordingFormat) value);
        }
    }

    /**
     * Value equality over all three fields, so separately built formats compare equal and indexOf
     * in VideoFormatCycler finds them.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof VideoRecordingFormat)) return false;
        VideoRecordingFormat other = (VideoRecordingFormat) obj;
        return this.width == other.width && 
               this.height == other.height && 
               this.framesPerSecond == other.framesPerSecond;
    }

    @Override
    public final int hashCode() {
        // Equals ((width x 31) + height) x 31 + framesPerSecond, since Integer.hashCode returns
        // the value itself. Example: 1920x1080 at 30 gives (59520 + 1080) x 31 + 30 = 1878630.
        return Integer.hashCode(this.framesPerSecond) + (Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height)) * 31;
    }

    @Override
    public final String toString() {
        // VideoProject.toString appends this text for its recordingFormat field.
        return "VideoRecordingFormat(width=" + this.width + ", height=" + this.height + ", framesPerSecond=" + this.framesPerSecond + ")";
    }
}
