/*
 * Holds the metadata kept for an original camera frame and converts it to and from
 * kotlinx.serialization form. The nested $serializer reads elements into locals along with a seen
 * bitmask, then hands both to the bitmask constructor. That constructor fills defaults for absent
 * optional elements and insists on the id. The second constructor applies the same defaults from a
 * caller-supplied mask, and both refuse an id that does not parse as a UUID and reprint unchanged.
 * On output, serialize always writes the id and skips each other element that equals its default,
 * unless the encoder asks for defaults.
 */
package com.pelvavan.app.ui.camera;

import kotlin.Deprecated;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.filtercore.BasicAdjustments;
import com.pelvavan.filtercore.ImageTransform;
import com.pelvavan.filtercore.PhotoAdjustments;
import com.pelvavan.filtercore.TextureAdjustments;

import kotlin.collections.CollectionsKt;

import java.util.UUID;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

/**
 * Metadata stored for an original camera frame. The id must be a UUID in its canonical string form.
 */
@Serializable(with = CameraOriginalManifest.$serializer.class)
public final class CameraOriginalManifest {
    /**
     * Gives callers the shared $serializer singleton through serializer().
     */
    public static final Companion Companion = new Companion();
    /**
     * Serialized under the name "id". Once construction succeeds it is a UUID in the lowercase
     * canonical form that UUID.toString produces, since both constructors refuse anything else.
     */
    public final String manifestId;
    /**
     * When defaulted this is System.currentTimeMillis at the moment this object was built.
     */
    public final long capturedAt;
    /**
     * Defaults to a PhotoAdjustments built from "portrait-400" and fixed arguments. serialize
     * builds the same value to decide whether to omit the element.
     */
    public final PhotoAdjustments adjustments;
    public final CreativeComposition composition;
    /**
     * Boxed so that null can stand for no recorded aspect; null is also the default.
     */
    public final Float captureAspect;
    public final boolean captureLandscape;

    // Used by the generated serializer; each bit of seen marks a field that was present in the input.
    public CameraOriginalManifest(
            int seen,
            String manifestId,
            long capturedAt,
            PhotoAdjustments adjustments,
            CreativeComposition composition,
            Float captureAspect,
            boolean captureLandscape
    ) {
        // Bit 1 is the required id. When it is clear, bf.k receives the descriptor, the mask and
        // the required mask 1, and throw null makes construction end abruptly should that call
        // return.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, $serializer.INSTANCE.getDescriptor());
        }
        this.manifestId = manifestId;
        // Each optional field keeps its input value only when its bit is set. Example: input
        // holding only id and captureLandscape gives seen 1|32 = 33, so capturedAt is the current
        // time, adjustments is the default, composition and captureAspect are null, and
        // captureLandscape keeps its decoded value.
        this.capturedAt = (seen & 2) == 0 ? System.currentTimeMillis() : capturedAt;
        this.adjustments = (seen & 4) == 0 ? defaultAdjustments() : adjustments;
        this.composition = (seen & 8) == 0 ? null : composition;
        this.captureAspect = (seen & 16) == 0 ? null : captureAspect;
        this.captureLandscape = (seen & 32) == 0 ? false : captureLandscape;
        // Round-trip check: UUID.fromString throws on text it cannot parse, and parsed text must
        // also reprint identically. For example "123E4567-E89B-12D3-A456-426614174000" parses but
        // reprints in lowercase, so it is refused.
        if (!Intrinsics.areEqual(UUID.fromString(manifestId).toString(), manifestId)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    // Each set bit of defaultsMask replaces the matching argument with its default value.
    public CameraOriginalManifest(String manifestId, long capturedAt, PhotoAdjustments adjustments, CreativeComposition composition, Float captureAspect, boolean captureLandscape, int defaultsMask) {
        // Here a set bit means use the default, the opposite of seen. Bit 1 is never read, because
        // the id has no default and is always taken as given. Example: defaultsMask 6 (2|4) stamps
        // the current time and the default adjustments, while keeping the passed composition,
        // aspect and landscape flag.
        this.manifestId = manifestId;
        this.capturedAt = (defaultsMask & 2) != 0 ? System.currentTimeMillis() : capturedAt;
        this.adjustments = (defaultsMask & 4) != 0 ? defaultAdjustments() : adjustments;
        this.composition = (defaultsMask & 8) != 0 ? null : composition;
        this.captureAspect = (defaultsMask & 16) != 0 ? null : captureAspect;
        this.captureLandscape = (defaultsMask & 32) != 0 ? false : captureLandscape;
        // Same canonical-UUID requirement as the bitmask constructor, so direct construction
        // cannot produce a manifest that deserialization would refuse.
        if (!Intrinsics.areEqual(UUID.fromString(manifestId).toString(), manifestId)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
    }

    /** The adjustments of a manifest that names none: "portrait-400" at strength 0, all else default. */
    private static PhotoAdjustments defaultAdjustments() {
        return new PhotoAdjustments("portrait-400", 0.0f, new TextureAdjustments(), new BasicAdjustments(), CollectionsKt.emptyList(), false, null, null, CollectionsKt.emptyList(), new ImageTransform(), null);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraOriginalManifest)) {
            return false;
        }
        CameraOriginalManifest manifest = (CameraOriginalManifest) obj;
        // Compares all six fields, using null-safe areEqual for the object fields. Two manifests
        // with the same id but different capture data are therefore not equal.
        return Intrinsics.areEqual(this.manifestId, manifest.manifestId) && this.capturedAt == manifest.capturedAt && Intrinsics.areEqual(this.adjustments, manifest.adjustments) && Intrinsics.areEqual(this.composition, manifest.composition) && Intrinsics.areEqual(this.captureAspect, manifest.captureAspect) && this.captureLandscape == manifest.captureLandscape;
    }

    @Override
    public final int hashCode() {
        // Draws on the same six fields that equals compares. Composition and captureAspect
        // contribute 0 when null.
        return Boolean.hashCode(this.captureLandscape) + ((((((this.adjustments.hashCode() + (this.manifestId.hashCode() * 31 + Long.hashCode(this.capturedAt)) * 31) * 31) + (this.composition == null ? 0 : this.composition.hashCode())) * 31) + (this.captureAspect != null ? this.captureAspect.hashCode() : 0)) * 31);
    }

    @Override
    public final String toString() {
        // Labels manifestId as id, matching its serial name.
        return "CameraOriginalManifest(id=" + this.manifestId + ", capturedAt=" + this.capturedAt + ", adjustments=" + this.adjustments + ", composition=" + this.composition + ", captureAspect=" + this.captureAspect + ", captureLandscape=" + this.captureLandscape + ")";
    }

    @Deprecated(message = "")
    public static final class $serializer implements GeneratedSerializer<CameraOriginalManifest> {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Element order fixes indices 0 to 5 for childSerializers, both decode paths and
            // serialize, and index n maps to seen bit 1 << n. Only id is registered as
            // non-optional.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptorB = new PluginGeneratedSerialDescriptor("com.pelvavan.app.ui.camera.CameraOriginalManifest", INSTANCE, 6);
            pluginGeneratedSerialDescriptorB.addElement("id", false);
            pluginGeneratedSerialDescriptorB.addElement("capturedAt", true);
            pluginGeneratedSerialDescriptorB.addElement("adjustments", true);
            pluginGeneratedSerialDescriptorB.addElement("composition", true);
            pluginGeneratedSerialDescriptorB.addElement("captureAspect", true);
            pluginGeneratedSerialDescriptorB.addElement("captureLandscape", true);
            descriptor = pluginGeneratedSerialDescriptorB;
        }

        public $serializer() {
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Listed in element-index order. Indices 3 and 4 are the ones decoded and encoded with
            // the nullable element calls.
            return new KSerializer[]{StringSerializer.INSTANCE, LongSerializer.INSTANCE, PhotoAdjustments.Companion.serializer(), BuiltinSerializersKt.getNullable(CreativeComposition.Companion.serializer()), BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE), BooleanSerializer.INSTANCE};
        }

        @Override
        public final CameraOriginalManifest deserialize(Decoder decoder) {
            String id;
            long capturedAt;
            PhotoAdjustments adjustments;
            CreativeComposition composition;
            Float captureAspect;
            int seen;
            boolean captureLandscape;
            SerialDescriptor descriptor2 = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor2);
            // When the format reports sequential decoding, every element is read in index order
            // without index lookups. All six therefore count as present, and seen is 63
            // (1+2+4+8+16+32).
            if (compositeDecoder.decodeSequentially()) {
                String idElement = compositeDecoder.decodeStringElement(descriptor2, 0);
                long capturedAtElement = compositeDecoder.decodeLongElement(descriptor2, 1);
                PhotoAdjustments adjustmentsElement = (PhotoAdjustments) compositeDecoder.decodeSerializableElement(descriptor2, 2, PhotoAdjustments.Companion.serializer(), null);
                CreativeComposition compositionElement = (CreativeComposition) compositeDecoder.decodeNullableSerializableElement(descriptor2, 3, CreativeComposition.Companion.serializer(), null);
                Float captureAspectElement = (Float) compositeDecoder.decodeNullableSerializableElement(descriptor2, 4, FloatSerializer.INSTANCE, null);
                capturedAt = capturedAtElement;
                adjustments = adjustmentsElement;
                composition = compositionElement;
                captureAspect = captureAspectElement;
                seen = 63;
                id = idElement;
                captureLandscape = compositeDecoder.decodeBooleanElement(descriptor2, 5);
            } else {
                int seenMask = 0;
                boolean captureLandscapeElement = false;
                boolean reading = true;
                CreativeComposition compositionElement = null;
                Float captureAspectElement = null;
                PhotoAdjustments adjustmentsElement = null;
                String idElement = null;
                long capturedAtElement = 0;
                // Otherwise elements arrive in any order and any subset until decodeElementIndex
                // returns -1. Each read sets its bit so the constructor can default the rest. If
                // an element repeats, the later value is kept, and object elements receive the
                // earlier value as the previous-value argument.
                while (reading) {
                    int elementIndex = compositeDecoder.decodeElementIndex(descriptor2);
                    switch (elementIndex) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            idElement = compositeDecoder.decodeStringElement(descriptor2, 0);
                            seenMask |= 1;
                            break;
                        case 1:
                            capturedAtElement = compositeDecoder.decodeLongElement(descriptor2, 1);
                            seenMask |= 2;
                            break;
                        case 2:
                            adjustmentsElement = (PhotoAdjustments) compositeDecoder.decodeSerializableElement(descriptor2, 2, PhotoAdjustments.Companion.serializer(), adjustmentsElement);
                            seenMask |= 4;
                            break;
                        case 3:
                            compositionElement = (CreativeComposition) compositeDecoder.decodeNullableSerializableElement(descriptor2, 3, CreativeComposition.Companion.serializer(), compositionElement);
                            seenMask |= 8;
                            break;
                        case 4:
                            captureAspectElement = (Float) compositeDecoder.decodeNullableSerializableElement(descriptor2, 4, FloatSerializer.INSTANCE, captureAspectElement);
                            seenMask |= 16;
                            break;
                        case 5:
                            captureLandscapeElement = compositeDecoder.decodeBooleanElement(descriptor2, 5);
                            seenMask |= 32;
                            break;
                        // Any index outside 0 to 5 is passed to a.fe.d.e, and the method returns
                        // null instead of a manifest.
                        default:
                            throw new UnknownFieldException(elementIndex);
                    }
                }
                id = idElement;
                capturedAt = capturedAtElement;
                adjustments = adjustmentsElement;
                composition = compositionElement;
                captureAspect = captureAspectElement;
                seen = seenMask;
                captureLandscape = captureLandscapeElement;
            }
            // The structure is closed before construction. A missing or non-canonical id therefore
            // fails in the constructor only after all input has been consumed.
            compositeDecoder.endStructure(descriptor2);
            return new CameraOriginalManifest(seen, id, capturedAt, adjustments, composition, captureAspect, captureLandscape);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize(Encoder encoder, CameraOriginalManifest value) {
            SerialDescriptor descriptor2 = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(descriptor2);
            String manifestId = value.manifestId;
            boolean captureLandscape = value.captureLandscape;
            Float captureAspect = value.captureAspect;
            CreativeComposition composition = value.composition;
            PhotoAdjustments adjustments = value.adjustments;
            long capturedAt = value.capturedAt;
            compositeEncoder.encodeStringElement(descriptor2, 0, manifestId);
            // The default for capturedAt is the clock reading at this moment. A stored timestamp
            // is therefore written unless it equals the current millisecond or the encoder asks
            // for defaults.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor2, 1) || capturedAt != System.currentTimeMillis()) {
                compositeEncoder.encodeLongElement(descriptor2, 1, capturedAt);
            }
            // A fresh default PhotoAdjustments is built on every call, and adjustments are omitted
            // only when equals reports them equal to it.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor2, 2) || !Intrinsics.areEqual(adjustments, defaultAdjustments())) {
                compositeEncoder.encodeSerializableElement(descriptor2, 2, PhotoAdjustments.Companion.serializer(), adjustments);
            }
            // A null composition, a null captureAspect and a false captureLandscape match their
            // defaults and are left out. The bitmask constructor restores the same values on
            // reading.
            if (compositeEncoder.shouldEncodeElementDefault(descriptor2, 3) || composition != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor2, 3, CreativeComposition.Companion.serializer(), composition);
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor2, 4) || captureAspect != null) {
                compositeEncoder.encodeNullableSerializableElement(descriptor2, 4, FloatSerializer.INSTANCE, captureAspect);
            }
            if (compositeEncoder.shouldEncodeElementDefault(descriptor2, 5) || captureLandscape) {
                compositeEncoder.encodeBooleanElement(descriptor2, 5, captureLandscape);
            }
            compositeEncoder.endStructure(descriptor2);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        /**
         * Every call returns the same singleton, so its descriptor is built once.
         */
        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
