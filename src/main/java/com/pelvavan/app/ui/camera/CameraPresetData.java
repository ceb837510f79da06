/*
 * Holds a schema version and a list of CameraLook presets and converts them to and from
 * kotlinx.serialization form. The preset-list serializer lives in slot 1 of presetSerializers and
 * is created on first use by PresetSerializerProvider; childSerializers, deserialize and serialize
 * all read it from there. Decoding collects the two elements and a seen bitmask. The bitmask
 * constructor refuses input lacking either element, since neither field has a default.
 */
package com.pelvavan.app.ui.camera;

import kotlin.Deprecated;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import java.util.List;

/** Stored document holding the schema version and the list of presets. */
@kotlinx.serialization.Serializable(with = CameraPresetData.$serializer.class)
final class CameraPresetData {
    public static final Companion Companion = new Companion();
    // Serializer of each property, created lazily; only the preset list needs one.
    public static final Lazy[] presetSerializers = {null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new PresetSerializerProvider())};
    public final int schemaVersion;
    public final List<CameraLook> presets;

    // Used by the generated serializer; both fields are required.
    public CameraPresetData(int seen, int schemaVersion, List<CameraLook> presets) {
        // Both bits must be set (mask 3). Example: input carrying only schemaVersion yields seen
        // 1, and 1 & 3 is not 3, so bf.k receives the descriptor, the mask and 3. throw null then
        // ends construction if that call returns.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, $serializer.INSTANCE.getDescriptor());
        }
        this.schemaVersion = schemaVersion;
        // The list reference is stored as passed, not copied here.
        this.presets = presets;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CameraPresetData)) {
            return false;
        }
        CameraPresetData data = (CameraPresetData) obj;
        // Lists are compared with List equality, so presets must match element by element and in
        // the same order.
        return this.schemaVersion == data.schemaVersion && Intrinsics.areEqual(this.presets, data.presets);
    }

    @Override
    public final int hashCode() {
        // Computes 31 times the version hash plus the list hash. Example: version 2 with an empty
        // list gives 31*2 + 1 = 63, since an empty List hashes to 1.
        return this.presets.hashCode() + (Integer.hashCode(this.schemaVersion) * 31);
    }

    @Override
    public final String toString() {
        return "CameraPresetData(schemaVersion=" + this.schemaVersion + ", presets=" + this.presets + ")";
    }

    public static final class Companion {
        public final KSerializer<CameraPresetData> serializer() {
            return $serializer.INSTANCE;
        }
    }

    @Deprecated(message = "")
    public static final class $serializer implements GeneratedSerializer<CameraPresetData> {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();

        private static final SerialDescriptor descriptor;

        static {
            // Two required elements; their order sets indices 0 and 1 and seen bits 1 and 2.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.pelvavan.app.ui.camera.CameraPresetData", INSTANCE, 2);
            pluginGeneratedSerialDescriptor.addElement("schemaVersion", false);
            pluginGeneratedSerialDescriptor.addElement("presets", false);

            descriptor = pluginGeneratedSerialDescriptor;
        }

        public $serializer() {
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer[] childSerializers() {
            // Reading slot 1 runs the provider on first access; later calls reuse the stored
            // serializer.
            Lazy[] lazyArr = CameraPresetData.presetSerializers;
            return new KSerializer[]{
                    IntSerializer.INSTANCE,
                    (KSerializer) lazyArr[1].getValue()
            };
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }

        @Override
        public final CameraPresetData deserialize(Decoder decoder) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(serialDescriptor);
            Lazy[] lazyArr = CameraPresetData.presetSerializers;

            int version = 0;
            int seen = 0;
            List list = null;
            int schemaVersion;

            // Sequential formats give both elements in order, so seen is 3 at once. The local
            // version is used only by the other path.
            if (compositeDecoder.decodeSequentially()) {
                schemaVersion = compositeDecoder.decodeIntElement(serialDescriptor, 0);
                list = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 1, (DeserializationStrategy) lazyArr[1].getValue(), null);
                seen = 3;
            } else {
                boolean reading = true;
                // Reads until -1, in any order. A repeated presets element is decoded with the
                // list read earlier passed as the previous value.
                while (reading) {
                    int elementIndex = compositeDecoder.decodeElementIndex(serialDescriptor);
                    if (elementIndex == -1) {
                        reading = false;
                    } else if (elementIndex == 0) {
                        version = compositeDecoder.decodeIntElement(serialDescriptor, 0);
                        seen |= 1;
                    } else {
                        if (elementIndex != 1) {
                            throw new UnknownFieldException(elementIndex);
                        }
                        list = (List) compositeDecoder.decodeSerializableElement(serialDescriptor, 1, (DeserializationStrategy) lazyArr[1].getValue(), list);
                        seen |= 2;
                    }
                }
                schemaVersion = version;
            }
            compositeDecoder.endStructure(serialDescriptor);
            // A missing element leaves its bit clear, so the constructor refuses the result after
            // the structure is closed.
            return new CameraPresetData(seen, schemaVersion, list);
        }

        @Override
        public final void serialize(Encoder encoder, CameraPresetData value) {
            SerialDescriptor serialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(serialDescriptor);
            Lazy[] lazyArr = CameraPresetData.presetSerializers;

            // Both elements are always written, because neither has a default to compare against.
            compositeEncoder.encodeIntElement(serialDescriptor, 0, value.schemaVersion);
            compositeEncoder.encodeSerializableElement(serialDescriptor, 1, (SerializationStrategy) lazyArr[1].getValue(), value.presets);
            compositeEncoder.endStructure(serialDescriptor);
        }

    }
}
