/*
 * Holds a width-by-height grid of bytes and moves it through kotlinx.serialization. Both
 * constructors require each side to lie in 1 to 512 and the byte array to hold exactly width times
 * height entries. The serializer calls the constructor that takes a field bitmask after decoding,
 * and that constructor first rejects input that lacks any of the three fields. The nested
 * serializer writes and reads width, height and values as elements 0, 1 and 2 of one structure,
 * and the companion hands out its single instance.
 */
package com.pelvavan.app.studio;

import kotlin.Deprecated;

import java.util.Arrays;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ByteArraySerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

@Serializable(with = MotionEraseMask.$serializer.class)
public final class MotionEraseMask {
    public static final Companion Companion = new Companion();
    public final int width;
    public final int height;
    /**
     * Stored as passed, without copying; equality and hashing read its contents.
     */
    public final byte[] values;

    public MotionEraseMask(int seenFields, byte[] values, int width, int height) {
        // all three fields (bits 0..2) must have been decoded
        if (7 != (seenFields & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenFields, 7, $serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.width = width;
        this.height = height;
        this.values = values;
        // The product is taken as a long so the length comparison cannot wrap. For example, width
        // 4 and height 3 accept only a 12-byte array, while a width of 0 or 513 is refused before
        // the length is looked at.
        if (1 > width || width >= 513 || 1 > height || height >= 513 || values.length != (long) width * height) {
            throw new IllegalArgumentException("\u52a8\u6001\u64e6\u9664\u906e\u7f69\u5c3a\u5bf8\u65e0\u6548");
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o instanceof MotionEraseMask) {
            MotionEraseMask other = (MotionEraseMask) o;
            int otherWidth = other.width;
            // Masks are equal when their sizes match and their bytes match element by element,
            // even if they hold separate arrays.
            if (this.width == otherWidth && height == other.height && Arrays.equals(values, other.values)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Folds the size in with factor 31 and then adds the content hash; width 2 and height 3
        // give (2*31+3)*31 = 2015 plus Arrays.hashCode(values).
        int sizeHash = (width * 31 + height) * 31;
        return Arrays.hashCode(values) + sizeHash;
    }

    /**
     * Entry point for callers outside deserialization; it runs the same size checks as the
     * decoding constructor but takes no field bitmask.
     */
    public MotionEraseMask(byte[] values, int width, int height) {
        this.width = width;
        this.height = height;
        this.values = values;
        if (1 > width || width >= 513 || 1 > height || height >= 513 || values.length != (long) width * height) {
            throw new IllegalArgumentException("\u52a8\u6001\u64e6\u9664\u906e\u7f69\u5c3a\u5bf8\u65e0\u6548");
        }
    }

    @Deprecated(message = "")
    public static final class $serializer implements GeneratedSerializer<MotionEraseMask> {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        static {
            // Declares three required elements in the order width, height, values. The indices 0
            // to 2 used in serialize, deserialize and childSerializers must stay in this order.
            PluginGeneratedSerialDescriptor serialDescriptor =
                    new PluginGeneratedSerialDescriptor("com.pelvavan.app.studio.MotionEraseMask", INSTANCE, 3);
            serialDescriptor.addElement("width", false);
            serialDescriptor.addElement("height", false);
            serialDescriptor.addElement("values", false);
            descriptor = serialDescriptor;
        }

        private $serializer() {}

        @Override
        public final KSerializer[] childSerializers() {
            KSerializer[] serializers = new KSerializer[3];
            // Indices 0 and 1 share the int serializer, matching width and height in the
            // descriptor.
            serializers[1] = serializers[0] = IntSerializer.INSTANCE;
            serializers[2] = ByteArraySerializer.INSTANCE;
            return serializers;
        }

        @Override
        public final MotionEraseMask deserialize(Decoder decoder) {
            // Calling getClass raises a NullPointerException for a null decoder before anything is
            // read.
            decoder.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            int width;
            int height;
            byte[] values;
            int seenFields;
            // When the format promises elements in declaration order, all three are read directly
            // and every field counts as seen.
            if (composite.decodeSequentially()) {
                width = composite.decodeIntElement(descriptor, 0);
                height = composite.decodeIntElement(descriptor, 1);
                values = (byte[]) composite.decodeSerializableElement(descriptor, 2, ByteArraySerializer.INSTANCE, null);
                seenFields = 7;
            } else {
                int reading = 1;
                width = 0;
                height = 0;
                seenFields = 0;
                values = null;
                while (reading != 0) {
                    // Otherwise elements may arrive in any order; -1 ends the structure, and each
                    // recognised index sets its own bit (1, 2 or 4) in seenFields.
                    int index = composite.decodeElementIndex(descriptor);
                    if (index != -1) {
                        if (index != 0) {
                            if (index != 1) {
                                if (index == 2) {
                                    values = (byte[]) composite.decodeSerializableElement(descriptor, 2, ByteArraySerializer.INSTANCE, values);
                                    seenFields |= 4;
                                    continue;
                                }
                                // Any index outside 0 to 2 is rejected rather than skipped.
                                throw new UnknownFieldException(index);
                            }
                            height = composite.decodeIntElement(descriptor, 1);
                            seenFields |= 2;
                            continue;
                        }
                        width = composite.decodeIntElement(descriptor, 0);
                        seenFields |= 1;
                        continue;
                    }
                    reading = 0;
                }
            }
            composite.endStructure(descriptor);
            // Absent fields are still 0 or null at this point; the constructor catches them
            // through seenFields. For example, a stream without values leaves seenFields at 3,
            // which fails the missing-field check.
            return new MotionEraseMask(seenFields, values, width, height);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        public final void serialize(Encoder encoder, MotionEraseMask mask) {
            encoder.getClass();
            // Null checks on both the encoder and the mask happen before any output is written.
            mask.getClass();
            SerialDescriptor descriptor = $serializer.descriptor;
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // All three elements are written every time, in descriptor order, so a decoder reading
            // this output sees width, height and values.
            composite.encodeIntElement(descriptor, 0, mask.width);
            composite.encodeIntElement(descriptor, 1, mask.height);
            composite.encodeSerializableElement(descriptor, 2, ByteArraySerializer.INSTANCE, mask.values);
            composite.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            // The class has no type parameters, so this returns an empty array.
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Every caller gets the same serializer object.
            return $serializer.INSTANCE;
        }
    }
}
