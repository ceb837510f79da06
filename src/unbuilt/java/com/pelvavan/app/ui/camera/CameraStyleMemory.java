/*
 * Holds a camera style made of a strength, a saturation and a set of texture adjustments, and
 * converts it to and from a structured format through the nested serializer. Decoding records
 * which of the three elements arrived in a bit mask and passes it to the flag constructor, which
 * gives each absent element its default: strength 1.0, saturation 0.0 and a fixed default texture.
 * Encoding mirrors this by leaving out elements that still hold those same defaults, so a round
 * trip through a format that omits defaults restores the same values. The companion hands out the
 * single serializer instance.
 */
package com.pelvavan.app.ui.camera;

import a.ce.ae;
import a.ce.af;
import a.ce.be;
import a.ce.bg;
import a.jc.d;
import a.xd.h;
import a.yd.e;
import a.zc.u;
import a.zd.f;
import a.zd.g;

import com.pelvavan.filtercore.TextureAdjustments;

@h
public final class CameraStyleMemory {
    public static final Companion Companion = new Companion();
    public final float strength;
    public final float saturation;
    public final TextureAdjustments texture;

    // Each bit in flags marks a property that was present; missing ones take their defaults.
    public CameraStyleMemory(int flags, float strength, float saturation, TextureAdjustments texture) {
        // Bit 1 is strength, bit 2 saturation and bit 4 texture; for example, flags 2 keeps the
        // given saturation but sets strength to 1.0 and texture to the default, ignoring those two
        // arguments.
        if ((flags & 1) == 0) {
            this.strength = 1.0F;
        } else {
            this.strength = strength;
        }

        this.saturation = (flags & 2) == 0 ? 0.0F : saturation;
        if ((flags & 4) == 0) {
            this.texture = new TextureAdjustments(0.0F, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1023, null);
        } else {
            this.texture = texture;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == ((Object) other)) {
            return true;
        } else {
            if (!(other instanceof CameraStyleMemory)) {
                return false;
            } else {
                CameraStyleMemory memory = (CameraStyleMemory) other;
                // Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0, so this
                // differs from comparing the floats with ==.
                if (Float.compare(this.strength, (float) memory.strength) != 0) {
                    return false;
                } else if (Float.compare(this.saturation, (float) memory.saturation) != 0) {
                    return false;
                } else if (!u.c(this.texture, memory.texture)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
    }

    @Override
    public final int hashCode() {
        // Expands to (hash(strength) * 31 + hash(saturation)) * 31 + texture hash, over the same
        // three fields that equals compares; texture must be non-null here or this throws.
        return this.texture.hashCode() + (Float.hashCode(this.saturation) + Float.hashCode(this.strength) * 31) * 31;
    }

    @Override
    public final String toString() {
        return "CameraStyleMemory(strength=" + this.strength + ", saturation=" + this.saturation + ", texture=" + this.texture + ")";
    }

    /**
     * Uses the same strength and saturation values that the flag constructor falls back to, so
     * only the texture differs from a fully defaulted instance.
     */
    public CameraStyleMemory(TextureAdjustments texture) {
        this.strength = 1.0F;
        this.saturation = 0.0F;
        this.texture = texture;
    }

    @d
    public static final class $serializer implements af {
        public static final int $stable = 0;
        public static final $serializer INSTANCE = new $serializer();
        private static final e descriptor;

        static {
            // Registers the three element names in order; their positions 0, 1 and 2 are the
            // indices that deserialize and serialize use.
            bg descriptorBuilder = new bg("com.pelvavan.app.ui.camera.CameraStyleMemory", INSTANCE, 3);
            descriptorBuilder.b("strength", true);
            descriptorBuilder.b("saturation", true);
            descriptorBuilder.b("texture", true);
            descriptor = descriptorBuilder;
        }

        private $serializer() {
        }

        @Override
        public a.xd.b[] typeParametersSerializers() {
            return be.b;
        }

        @Override
        public final a.xd.b[] childSerializers() {
            // Slot order must match the descriptor indices; the two float elements share one
            // serializer.
            a.xd.b[] serializers = new a.xd.b[3];
            serializers[0] = ae.a_5;
            serializers[1] = ae.a_5;
            serializers[2] = TextureAdjustments.$serializer.INSTANCE;
            return serializers;
        }

        @Override
        public final CameraStyleMemory deserialize(f decoder) {
            e descriptor = $serializer.descriptor;
            a.zd.d decoder_ = decoder.beginStructure(descriptor);
            float strength;
            float saturation;
            TextureAdjustments texture;
            int flags;
            // In sequential mode every element is read in index order, so all three count as
            // present and flags becomes 7.
            if (decoder_.decodeSequentially()) {
                strength = decoder_.decodeFloatElement(descriptor, 0);
                saturation = decoder_.decodeFloatElement(descriptor, 1);
                texture = (TextureAdjustments) decoder_.decodeSerializableElement(descriptor, 2, TextureAdjustments.$serializer.INSTANCE, null);
                flags = 7;
            } else {
                // These are placeholders only: an element that never arrives leaves its bit clear,
                // and the constructor then replaces it with its default.
                strength = 0.0F;
                saturation = 0.0F;
                texture = null;
                int reading = 1;
                flags = 0;
                while (reading != 0) {
                    // Indices may arrive in any order until -1 ends the loop; for example, input
                    // holding only saturation leaves flags at 2, which gives strength 1.0 and the
                    // default texture.
                    int index = decoder_.decodeElementIndex(descriptor);
                    if (index == -1) {
                        reading = 0;
                    } else if (index != 0) {
                        if (index != 1) {
                            if (index != 2) {
                                // Any index outside 0 to 2 goes to a.g2.a_2.e and returns null
                                // without calling endStructure.
                                a.g2.a_2.e(index);
                                return null;
                            }

                            // The texture decoded so far (null at first) is passed as the previous
                            // value in case the element appears more than once.
                            texture = (TextureAdjustments) decoder_.decodeSerializableElement(descriptor, 2, TextureAdjustments.$serializer.INSTANCE, texture);
                            flags |= 4;
                        } else {
                            saturation = decoder_.decodeFloatElement(descriptor, 1);
                            flags |= 2;
                        }
                    } else {
                        strength = decoder_.decodeFloatElement(descriptor, 0);
                        flags |= 1;
                    }
                }
            }

            decoder_.endStructure(descriptor);
            return new CameraStyleMemory(flags, strength, saturation, texture);
        }

        @Override
        public final e getDescriptor() {
            return descriptor;
        }

        // Values equal to their defaults are skipped unless the format asks for them.
        public final void serialize(g encoder, CameraStyleMemory memory) {
            TextureAdjustments texture = memory.texture;
            float saturation = memory.saturation;
            float strength = memory.strength;
            e descriptor = $serializer.descriptor;
            a.zd.e encoder_ = encoder.beginStructure(descriptor);
            // For example, strength 1.0, saturation 0.5 and the default texture write only
            // saturation, unless the format asks for defaults.
            if (encoder_.shouldEncodeElementDefault(descriptor, 0) || Float.compare(strength, 1.0F) != 0) {
                encoder_.encodeFloatElement(descriptor, 0, strength);
            }

            if (encoder_.shouldEncodeElementDefault(descriptor, 1) || Float.compare(saturation, 0.0F) != 0) {
                encoder_.encodeFloatElement(descriptor, 1, saturation);
            }

            // Builds the same default texture the flag constructor uses and compares against it,
            // so an unchanged texture is left out.
            if (encoder_.shouldEncodeElementDefault(descriptor, 2) || !u.c(texture, new TextureAdjustments(0.0F, 0, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1023, null))) {
                encoder_.encodeSerializableElement(descriptor, 2, TextureAdjustments.$serializer.INSTANCE, texture);
            }

            encoder_.endStructure(descriptor);
        }

        @Override
        public void serialize(g encoder, Object value) {
            // Bridge for untyped callers; a value that is not a CameraStyleMemory throws
            // ClassCastException at the cast.
            serialize(encoder, (CameraStyleMemory) value);
        }
    }

    public static final class Companion {
        public final a.xd.b serializer() {
            return $serializer.INSTANCE;
        }
    }
}
