/*
 * Holds the measurements of a motion photo's video part: duration and presentation timestamp in
 * microseconds, width, height, rotation and an audio flag. The nested $serializer always writes
 * the three required fields, and writes the three optional ones only when they differ from their
 * defaults or the format asks for defaults. Reading records which elements appeared in a presence
 * mask. The mask constructor uses that mask to check the required fields and fill in defaults for
 * absent optional ones. isValid separately checks the stored values against fixed limits.
 */
package com.pelvavan.app.imaging.motion;

import kotlin.Deprecated;
import kotlin.collections.ArraysKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.LongSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

@Serializable(with = MotionPhotoMetadata.$serializer.class)
public final class MotionPhotoMetadata {
    // Bits of seenMask mark which fields were present; the first three are required.
    public MotionPhotoMetadata(int seenMask, long durationUs, int width, int height, int rotation, long presentationTimestampUs, boolean hasAudio) {
        // 7 covers bits 0 to 2 (durationUs, width and height). If any of them is absent, the check
        // passes the descriptor, the mask and the required bits to be.k.
        if(7!=(seenMask&7)) PluginExceptionsKt.throwMissingFieldException(seenMask, 7, $serializer.INSTANCE.getDescriptor());
        this.durationUs=durationUs; this.width=width; this.height=height;
        // Absent optional fields take defaults: rotation 0, presentationTimestampUs -1 and
        // hasAudio false. For example, a mask of 0x0f keeps the decoded rotation but defaults the
        // other two.
        if(0==(seenMask&8)) this.rotation=0; else this.rotation=rotation;
        if(0==(seenMask&0x10)) this.presentationTimestampUs=-1L; else this.presentationTimestampUs=presentationTimestampUs;
        if(0==(seenMask&0x20)) this.hasAudio=false; else this.hasAudio=hasAudio;
    }

    /**
     * Set only by the mask constructor, so each field holds either a decoded value or the default
     * for an absent optional field.
     */
    public final long durationUs;
    public final int width, height, rotation;
    public final long presentationTimestampUs;
    public final boolean hasAudio;

    @Deprecated(message = "")
    public static final class $serializer implements GeneratedSerializer<MotionPhotoMetadata> {
        public static final int $stable = 0;
        public static final $serializer INSTANCE=new $serializer();
        static {
            // Element order here fixes the indices 0 to 5 used by childSerializers, serialize and
            // deserialize. The true flag marks the last three as optional, matching the defaults
            // in the mask constructor.
            PluginGeneratedSerialDescriptor generatedDescriptor=new PluginGeneratedSerialDescriptor("com.pelvavan.app.imaging.motion.MotionPhotoMetadata", INSTANCE, 6);
            generatedDescriptor.addElement("durationUs", false); generatedDescriptor.addElement("width", false); generatedDescriptor.addElement("height", false); generatedDescriptor.addElement("rotation", true); generatedDescriptor.addElement("presentationTimestampUs", true); generatedDescriptor.addElement("hasAudio", true);
            descriptor=generatedDescriptor;
        }
        private $serializer() {}
        @Override
        public KSerializer[] typeParametersSerializers() { return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY; }
        @Override
        public final KSerializer[] childSerializers() {
            // One serializer per element in descriptor order; the long serializer is reused for
            // durationUs and presentationTimestampUs.
            LongSerializer longSerializer=LongSerializer.INSTANCE;
            return new KSerializer[]{longSerializer, IntSerializer.INSTANCE, IntSerializer.INSTANCE, IntSerializer.INSTANCE, longSerializer, BooleanSerializer.INSTANCE};
        }
        public final void serialize(Encoder encoder, MotionPhotoMetadata value) {
            SerialDescriptor desc=descriptor;
            CompositeEncoder output=encoder.beginStructure(desc);
            long durationUs=value.durationUs; boolean hasAudio=value.hasAudio; long presentationTimestampUs=value.presentationTimestampUs; int rotation=value.rotation;
            output.encodeLongElement(desc, 0, durationUs);
            output.encodeIntElement(desc, 1, value.width);
            output.encodeIntElement(desc, 2, value.height);
            // Optional fields equal to their defaults are skipped unless the encoder asks for
            // defaults. For example, rotation 90 is written but rotation 0 is not.
            if((output.shouldEncodeElementDefault(desc, 3)) || rotation!=0) output.encodeIntElement(desc, 3, rotation);
            if((output.shouldEncodeElementDefault(desc, 4)) || presentationTimestampUs!=-1L) output.encodeLongElement(desc, 4, presentationTimestampUs);
            if((output.shouldEncodeElementDefault(desc, 5)) || hasAudio) output.encodeBooleanElement(desc, 5, hasAudio);

            output.endStructure(desc);
        }
        @Override
        public final MotionPhotoMetadata deserialize(Decoder decoder) {
            SerialDescriptor desc=descriptor; CompositeDecoder input=decoder.beginStructure(desc); int width, seenMask=0, height, rotation; boolean hasAudio; long durationUs, presentationTimestampUs;
            // In sequential mode the decoder supplies every element in index order, so all six are
            // read and the mask is set to 0x3f without tracking each bit.
            if(input.decodeSequentially()) {
                durationUs=input.decodeLongElement(desc, 0);
                width=input.decodeIntElement(desc, 1);
                height=input.decodeIntElement(desc, 2);
                rotation=input.decodeIntElement(desc, 3);
                presentationTimestampUs=input.decodeLongElement(desc, 4);
                seenMask=0x3f;
                hasAudio=input.decodeBooleanElement(desc, 5);
            } else {
                // These zero starting values only survive for absent elements. The mask
                // constructor replaces absent optional ones with defaults, and absent required
                // ones trip its required-bits check.
                durationUs=presentationTimestampUs=0L;
                hasAudio=false;
                rotation=height=width=0;
                for(boolean reading=true; reading;) {
                    // -1 is the decoder's done marker and ends the loop. Each known index sets its
                    // own bit, so a payload with only durationUs, width and height ends with a
                    // mask of 7.
                    int index=input.decodeElementIndex(desc);
                    switch(index) {
                        case -1: reading=false; break;
                        case 0: durationUs=input.decodeLongElement(desc, 0); seenMask|=1; break;
                        case 1: width=input.decodeIntElement(desc, 1); seenMask|=2; break;
                        case 2: height=input.decodeIntElement(desc, 2); seenMask|=4; break;
                        case 3: rotation=input.decodeIntElement(desc, 3); seenMask|=8; break;
                        case 4: presentationTimestampUs=input.decodeLongElement(desc, 4); seenMask|=0x10; break;
                        case 5: hasAudio=input.decodeBooleanElement(desc, 5); seenMask|=0x20; break;
                        default: throw new UnknownFieldException(index);
                    }
                }
            }
            input.endStructure(desc);
            return new MotionPhotoMetadata(seenMask, durationUs, width, height, rotation, presentationTimestampUs, hasAudio);
        }
        private static final SerialDescriptor descriptor;
        @Override
        public final SerialDescriptor getDescriptor() { return descriptor; }
    }
    public static final class Companion { public final KSerializer serializer() { return $serializer.INSTANCE; } }
    public static final Companion Companion=new Companion();
    /**
     * Accepts durations from 1 to 6,000,000 µs, widths and heights from 2 to 1920, at most
     * 2,073,600 pixels in total, a rotation tested against 0, 90, 180 and 270, and a timestamp
     * from -1 up to the duration.
     */
    public final boolean isValid() {
        if(1L<=durationUs && durationUs<6000001L) {
            if(2<=width && width<1921) {
                // Example: 1920×1080 gives exactly 2,073,600 pixels and passes, but 1920×1920
                // gives 3,686,400 and fails even though each side is within range.
                if(2<=height && height<1921 && (long) width*height<=2073600L
                        && ArraysKt.toSet(new Integer[]{0, 90, 180, 270 }).contains(rotation)) {
                    // The default -1 passes, so metadata with no presentation timestamp is still
                    // valid; a timestamp later than durationUs is rejected.
                    if(-1L<=presentationTimestampUs && presentationTimestampUs<=durationUs) return true;
                }
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality covers all six fields, so values whose decoded and defaulted fields agree are
        // equal even if the payloads differed in which optional fields they contained.
        if(this==other) return true;
        if(!(other instanceof MotionPhotoMetadata)) return false;
        MotionPhotoMetadata that=(MotionPhotoMetadata)other;
        if(durationUs!=that.durationUs) return false;
        if(width!=that.width) return false;
        if(height!=that.height) return false;
        if(rotation!=that.rotation) return false;
        if(presentationTimestampUs!=that.presentationTimestampUs) return false;
        return hasAudio==that.hasAudio;
    }
    @Override
    public final int hashCode() { return ((((Long.hashCode(durationUs)*31+width)*31+height)*31+rotation)*31+Long.hashCode(presentationTimestampUs))*31+Boolean.hashCode(hasAudio); }
    @Override
    public final String toString() { return new StringBuilder("MotionPhotoMetadata(durationUs=").append(durationUs).append(", width=").append(width).append(", height=").append(height).append(", rotation=").append(rotation).append(", presentationTimestampUs=").append(presentationTimestampUs).append(", hasAudio=").append(hasAudio).append(")").toString(); }
}
