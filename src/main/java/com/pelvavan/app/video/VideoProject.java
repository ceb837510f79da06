/*
 * Holds an immutable video project record and converts it to and from kotlinx.serialization
 * formats. Both constructors run the same id check, so instances made by copy$default or by
 * deserialize pass it too. deserialize records which elements it read in a bit mask and hands that
 * mask to the mask constructor, which fills defaults for the four optional elements. serialize
 * omits those elements when they hold their defaults, so omitted elements come back with the same
 * values. equals, hashCode and toString cover all eight fields.
 */
package com.pelvavan.app.video;

import java.util.UUID;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Result;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

/**
 * All fields are final. Either constructor throws instead of returning when the id check fails.
 */
@Serializable
public final class VideoProject {
    /**
     * Gives callers the generated serializer through Companion.serializer().
     */
    public static final Companion Companion = new Companion();

    /**
     * Written and read under the element name "id", and printed as id= by toString.
     */
    public final String projectId;
    public final long createdAt;
    public final long updatedAt;
    public final VideoLookRecipe recipe;
    /**
     * Defaults to 0 when absent from serialized input, and serialize skips it when it is 0.
     */
    public final long durationMs;
    /**
     * Defaults to VideoProjectState.recording when absent from serialized input.
     */
    public final VideoProjectState state;
    /**
     * Nullable; absent input and an explicit null both leave it null.
     */
    public final VideoRecordingFormat recordingFormat;
    /**
     * Defaults to true when absent from serialized input, so serialize writes it only when false
     * unless the encoder asks for defaults.
     */
    public final boolean captureAuthorized;

    /**
     * Indexed by descriptor element position. Only slot 5, the state enum, has an entry, and
     * childSerializers, deserialize and serialize all read it from there. PUBLICATION mode lets
     * racing threads each build the serializer, while all of them then see the first stored value.
     */
    public static final Lazy[] lazySerializers = {
        null,
        null,
        null,
        null,
        null,
        LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> VideoProjectState.Companion.serializer()),
        null,
        null
    };

    public VideoProject(String id, long created, long updated, VideoLookRecipe recipe, long duration,
                        VideoProjectState state, VideoRecordingFormat recordingFormat, boolean authorized) {
        Object result;
        this.projectId = id;
        this.createdAt = created;
        this.updatedAt = updated;
        this.recipe = recipe;
        this.durationMs = duration;
        this.state = state;
        this.recordingFormat = recordingFormat;
        this.captureAuthorized = authorized;
        // The id has to be a UUID in its canonical string form
        try {
            // UUID.fromString accepts uppercase hex digits but toString prints lowercase, so
            // comparing the round trip with id rejects such ids. A string that fails to parse
            // throws and lands in the catch.
            UUID uuid = UUID.fromString(id);
            result = Intrinsics.areEqual(uuid.toString(), id);
        } catch (Throwable error) {
            // Any Throwable from parsing becomes a Result.Failure marker. The next step maps it to
            // false, so it reaches the same IllegalArgumentException as a non-canonical id.
            result = new Result.Failure(error);
        }
        if (result instanceof Result.Failure) {
            result = Boolean.FALSE;
        }
        Boolean valid = (Boolean) result;
        if (!valid.booleanValue()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    // Used by the serializer; each bit of mask marks a field that was present in the input
    public VideoProject(int mask, String id, long created, long updated, VideoLookRecipe recipe, long duration,
                        VideoProjectState state, VideoRecordingFormat recordingFormat, boolean authorized) {
        Object result;
        // 15 covers bits 1, 2, 4 and 8, so id, createdAt, updatedAt and recipe must all be
        // present. Example: mask 11 lacks bit 4, so 11 & 15 = 11 differs from 15 and updatedAt is
        // reported missing.
        if (15 != (mask & 15)) {
            PluginExceptionsKt.throwMissingFieldException(mask, 15, $serializer.INSTANCE.getDescriptor());
        }
        this.projectId = id;
        this.createdAt = created;
        this.updatedAt = updated;
        this.recipe = recipe;
        // Bits 16 to 128 belong to the optional elements. A clear bit means the element was
        // absent, so the decoded placeholder is ignored and the default is used instead.
        if ((mask & 16) == 0) {
            this.durationMs = 0L;
        } else {
            this.durationMs = duration;
        }
        if ((mask & 32) == 0) {
            this.state = VideoProjectState.recording;
        } else {
            this.state = state;
        }
        if ((mask & 64) == 0) {
            this.recordingFormat = null;
        } else {
            this.recordingFormat = recordingFormat;
        }
        if ((mask & 128) == 0) {
            this.captureAuthorized = true;
        } else {
            this.captureAuthorized = authorized;
        }
        // The id check runs after the defaults are applied, so decoded input with a malformed id
        // fails here with IllegalArgumentException.
        try {
            UUID uuid = UUID.fromString(id);
            result = Intrinsics.areEqual(uuid.toString(), id);
        } catch (Throwable error) {
            result = new Result.Failure(error);
        }
        if (result instanceof Result.Failure) {
            result = Boolean.FALSE;
        }
        Boolean valid = (Boolean) result;
        if (!valid.booleanValue()) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    /**
     * A set mask bit keeps the original's value instead of the argument: 4 is updatedAt, 8 recipe,
     * 16 durationMs, 32 state and 128 captureAuthorized. projectId, createdAt and recordingFormat
     * always come from the original, and when bit 128 is clear the copy gets true. Example: mask 4
     * | 8 | 16 | 128 = 156 changes only state. The full constructor runs, so the id check repeats
     * on the unchanged id.
     */
    public static VideoProject copy$default(VideoProject videoProject, long updated, VideoLookRecipe recipe,
                                            long duration, VideoProjectState state, int mask) {
        return new VideoProject(videoProject.projectId, videoProject.createdAt,
                (mask & 4) != 0 ? videoProject.updatedAt : updated,
                (mask & 8) != 0 ? videoProject.recipe : recipe,
                (mask & 16) != 0 ? videoProject.durationMs : duration,
                (mask & 32) != 0 ? videoProject.state : state,
                videoProject.recordingFormat,
                (mask & 128) != 0 ? videoProject.captureAuthorized : true);
    }

    /**
     * Compares all eight fields. state is compared by identity, which suffices for enum constants;
     * the other fields use Intrinsics.areEqual or primitive equality.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof VideoProject)) {
            return false;
        }
        VideoProject videoProject = (VideoProject) obj;
        return Intrinsics.areEqual(this.projectId, videoProject.projectId) && 
               this.createdAt == videoProject.createdAt && 
               this.updatedAt == videoProject.updatedAt && 
               Intrinsics.areEqual(this.recipe, videoProject.recipe) && 
               this.durationMs == videoProject.durationMs && 
               this.state == videoProject.state && 
               Intrinsics.areEqual(this.recordingFormat, videoProject.recordingFormat) && 
               this.captureAuthorized == videoProject.captureAuthorized;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. These are the same fields
        // equals compares, so equal projects hash alike.
        int result = (((this.projectId.hashCode() * 31) + Long.hashCode(this.createdAt)) * 31 + Long.hashCode(this.updatedAt)) * 31;
        result = ((this.recipe.hashCode() + result) * 31 + Long.hashCode(this.durationMs)) * 31;
        result = (this.state.hashCode() + result) * 31;
        // A null recordingFormat contributes 0.
        result = (result + (this.recordingFormat == null ? 0 : this.recordingFormat.hashCode())) * 31;
        return Boolean.hashCode(this.captureAuthorized) + result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("VideoProject(id=");
        sb.append(this.projectId);
        sb.append(", createdAt=");
        sb.append(this.createdAt);
        sb.append(", updatedAt=");
        sb.append(this.updatedAt);
        sb.append(", recipe=");
        sb.append(this.recipe);
        sb.append(", durationMs=");
        sb.append(this.durationMs);
        sb.append(", state=");
        sb.append(this.state);
        sb.append(", recordingFormat=");
        sb.append(this.recordingFormat);
        sb.append(", captureAuthorized=");
        sb.append(this.captureAuthorized);
        sb.append(")");
        return sb.toString();
    }

    public static final class Companion {
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }

    /**
     * Singleton serializer whose descriptor lists the eight elements in the order that every index
     * below relies on.
     */
    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer {
        private static final SerialDescriptor descriptor;
        public static final $serializer INSTANCE;
        public static final int $stable = 0;

        static {
            $serializer serializer = new $serializer();
            INSTANCE = serializer;
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.pelvavan.app.video.VideoProject", serializer, 8);
            pluginGeneratedSerialDescriptor.addElement("id", false);
            pluginGeneratedSerialDescriptor.addElement("createdAt", false);
            pluginGeneratedSerialDescriptor.addElement("updatedAt", false);
            pluginGeneratedSerialDescriptor.addElement("recipe", false);
            // The second argument marks an element optional. The last four have defaults in the
            // mask constructor; the first four do not.
            pluginGeneratedSerialDescriptor.addElement("durationMs", true);
            pluginGeneratedSerialDescriptor.addElement("state", true);
            pluginGeneratedSerialDescriptor.addElement("recordingFormat", true);
            pluginGeneratedSerialDescriptor.addElement("captureAuthorized", true);
            descriptor = pluginGeneratedSerialDescriptor;
        }

        private $serializer() {
        }

        /**
         * Entry order must match element indices. Slot 6 is wrapped with getNullable because
         * recordingFormat may be null.
         */
        @Override
        public final KSerializer[] childSerializers() {
            return new KSerializer[]{
                StringSerializer.INSTANCE,
                LongSerializer.INSTANCE,
                LongSerializer.INSTANCE,
                VideoLookRecipe.$serializer.INSTANCE,
                LongSerializer.INSTANCE,
                (KSerializer) lazySerializers[5].getValue(),
                BuiltinSerializersKt.getNullable(VideoRecordingFormat.$serializer.INSTANCE),
                BooleanSerializer.INSTANCE
            };
        }

        /**
         * Builds the result through the mask constructor, which throws when a required element is
         * missing or the id fails its check.
         */
        @Override
        public final VideoProject deserialize(Decoder decoder) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeDecoder beginStructure = decoder.beginStructure(descriptor);
            Lazy[] serializers = lazySerializers;
            int mask = 0;
            // These starting values reach a field only when their mask bit is set, so they never
            // override the defaults.
            String id = null;
            VideoLookRecipe recipe = null;
            VideoProjectState state = null;
            VideoRecordingFormat recordingFormat = null;
            long duration = 0;
            long created = 0;
            long updated = 0;
            boolean authorized = false;

            // Sequential decoding reads all eight elements in declaration order and marks every
            // one present with mask 255.
            if (beginStructure.decodeSequentially()) {
                id = beginStructure.decodeStringElement(descriptor, 0);
                created = beginStructure.decodeLongElement(descriptor, 1);
                updated = beginStructure.decodeLongElement(descriptor, 2);
                recipe = (VideoLookRecipe) beginStructure.decodeSerializableElement(descriptor, 3, VideoLookRecipe.$serializer.INSTANCE, recipe);
                duration = beginStructure.decodeLongElement(descriptor, 4);
                state = (VideoProjectState) beginStructure.decodeSerializableElement(descriptor, 5, (KSerializer) serializers[5].getValue(), state);
                recordingFormat = (VideoRecordingFormat) beginStructure.decodeNullableSerializableElement(descriptor, 6, VideoRecordingFormat.$serializer.INSTANCE, recordingFormat);
                authorized = beginStructure.decodeBooleanElement(descriptor, 7);
                mask = 255;
            } else {
                boolean running = true;
                while (running) {
                    // -1 means the structure has no more elements; any index above 7 throws
                    // UnknownFieldException.
                    int decodeElementIndex = beginStructure.decodeElementIndex(descriptor);
                    switch (decodeElementIndex) {
                        case -1:
                            running = false;
                            break;
                        case 0:
                            id = beginStructure.decodeStringElement(descriptor, 0);
                            mask |= 1;
                            break;
                        case 1:
                            created = beginStructure.decodeLongElement(descriptor, 1);
                            mask |= 2;
                            break;
                        case 2:
                            updated = beginStructure.decodeLongElement(descriptor, 2);
                            mask |= 4;
                            break;
                        case 3:
                            recipe = (VideoLookRecipe) beginStructure.decodeSerializableElement(descriptor, 3, VideoLookRecipe.$serializer.INSTANCE, recipe);
                            mask |= 8;
                            break;
                        case 4:
                            duration = beginStructure.decodeLongElement(descriptor, 4);
                            mask |= 16;
                            break;
                        case 5:
                            state = (VideoProjectState) beginStructure.decodeSerializableElement(descriptor, 5, (KSerializer) serializers[5].getValue(), state);
                            mask |= 32;
                            break;
                        case 6:
                            recordingFormat = (VideoRecordingFormat) beginStructure.decodeNullableSerializableElement(descriptor, 6, VideoRecordingFormat.$serializer.INSTANCE, recordingFormat);
                            mask |= 64;
                            break;
                        case 7:
                            authorized = beginStructure.decodeBooleanElement(descriptor, 7);
                            mask |= 128;
                            break;
                        default:
                            throw new UnknownFieldException(decodeElementIndex);
                    }
                }
            }
            // Closes the structure before the collected values are validated by the constructor.
            beginStructure.endStructure(descriptor);
            return new VideoProject(mask, id, created, updated, recipe, duration, state, recordingFormat, authorized);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * The four required elements are always written. Each optional one is written only when it
         * differs from its default or the encoder asks for defaults. Example: durationMs 0, state
         * recording, a null recordingFormat and captureAuthorized true produce only id, createdAt,
         * updatedAt and recipe.
         */
        public final void serialize(Encoder encoder, VideoProject videoProject) {
            SerialDescriptor descriptor = getDescriptor();
            CompositeEncoder beginStructure = encoder.beginStructure(descriptor);
            Lazy[] serializers = lazySerializers;
            beginStructure.encodeStringElement(descriptor, 0, videoProject.projectId);
            beginStructure.encodeLongElement(descriptor, 1, videoProject.createdAt);
            beginStructure.encodeLongElement(descriptor, 2, videoProject.updatedAt);
            beginStructure.encodeSerializableElement(descriptor, 3, VideoLookRecipe.$serializer.INSTANCE, videoProject.recipe);
            if (beginStructure.shouldEncodeElementDefault(descriptor, 4) || videoProject.durationMs != 0) {
                beginStructure.encodeLongElement(descriptor, 4, videoProject.durationMs);
            }
            if (beginStructure.shouldEncodeElementDefault(descriptor, 5) || videoProject.state != VideoProjectState.recording) {
                beginStructure.encodeSerializableElement(descriptor, 5, (KSerializer) serializers[5].getValue(), videoProject.state);
            }
            if (beginStructure.shouldEncodeElementDefault(descriptor, 6) || videoProject.recordingFormat != null) {
                beginStructure.encodeNullableSerializableElement(descriptor, 6, VideoRecordingFormat.$serializer.INSTANCE, videoProject.recordingFormat);
            }
            if (beginStructure.shouldEncodeElementDefault(descriptor, 7) || !videoProject.captureAuthorized) {
                beginStructure.encodeBooleanElement(descriptor, 7, videoProject.captureAuthorized);
            }
            beginStructure.endStructure(descriptor);
        }

        /**
         * VideoProject has no type parameters, so there are no type argument serializers.
         */
        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        /**
         * Untyped entry point; a value that is not a VideoProject fails the cast with
         * ClassCastException.
         */
        @Override
        public void serialize(Encoder encoder, Object value) {
            serialize(encoder, (VideoProject) value);
        }
    }
}
