/*
 * Holds a tree of optional settings in which every instance field is nullable and null means the
 * value was not given, and converts it to and from any kotlinx.serialization format. The root has
 * nine Float elements and six nested groups; the split-tone group itself holds two PartialTone
 * values, and the curves group holds four lists. Every class has the same parts: an all-values
 * constructor, a mask constructor, value-based equals, hashCode and toString, a $serializer
 * singleton, and a Companion that returns that singleton. On decode, each serializer reads
 * elements into locals, records in an int mask which elements arrived, and builds the object
 * through the mask constructor. On encode, a null field is skipped unless the encoder asks for
 * default values.
 */
package com.pelvavan.filtercore;

import java.util.List;

import kotlin.Deprecated;
import kotlin.DeprecationLevel;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.SerializationStrategy;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Root of the tree, with fifteen nullable elements. Descriptor order fixes each element's index
 * and mask bit: exposure is index 0 and bit 1, and curves is index 14 and bit 16384. The with
 * argument makes kotlinx.serialization use the nested $serializer for this type. Each nested group
 * is encoded and decoded by its own serializer, which this one calls as the element serializer.
 */
@Serializable(with = PartialParams.$serializer.class)
public final class PartialParams {
    /**
     * Static entry point for callers that need a KSerializer; its serializer() returns
     * $serializer.INSTANCE, the same object that other serializers use for this type.
     */
    public static final Companion Companion = new Companion();
    /**
     * The fields are declared in a different order from the constructor parameters and the
     * descriptor. Only the descriptor order (exposure, contrast, highlights, shadows, temperature,
     * tint, saturation, vibrance, fade, splitTone, bloom, halation, grain, vignette, curves)
     * decides element indices, mask bits and output order, so reordering these declarations
     * changes nothing in the serialized form.
     */
    public final Float contrast;
    public final PartialCurves curves;
    public final Float exposure;
    public final PartialBloom bloom;
    public final PartialGrain grain;
    public final PartialHalation halation;
    public final Float temperature;
    public final Float shadows;
    public final Float highlights;
    public final Float saturation;
    public final Float vibrance;
    public final Float fade;
    public final Float tint;
    public final PartialVignette vignette;
    public final PartialSplitTone splitTone;

    /**
     * Stores each argument as given, nulls included, with no range or presence checks. A null
     * passed here later becomes an element that serialize omits unless the encoder requests
     * defaults. The parameter order matches the descriptor order, not the field declaration order.
     */
    public PartialParams(Float exposure, Float contrast, Float highlights, Float shadows, Float temperature, Float tint, Float saturation, Float vibrance, Float fade, PartialSplitTone splitTone, PartialBloom bloom, PartialHalation halation, PartialGrain grain, PartialVignette vignette, PartialCurves curves) {
        this.exposure = exposure;
        this.contrast = contrast;
        this.highlights = highlights;
        this.shadows = shadows;
        this.temperature = temperature;
        this.tint = tint;
        this.saturation = saturation;
        this.vibrance = vibrance;
        this.fade = fade;
        this.splitTone = splitTone;
        this.bloom = bloom;
        this.halation = halation;
        this.grain = grain;
        this.vignette = vignette;
        this.curves = curves;
    }

    // Used by the serializer: a field whose bit is not set in mask was absent and stays null.
    public PartialParams(int mask, Float exposure, Float contrast, Float highlights, Float shadows, Float temperature, Float tint, Float saturation, Float vibrance, Float fade, PartialSplitTone splitTone, PartialBloom bloom, PartialHalation halation, PartialGrain grain, PartialVignette vignette, PartialCurves curves) {
        // Bit n of mask belongs to descriptor element n: exposure uses value 1, and each later
        // element doubles the value, up to 16384 for curves. For example, mask 16386 (2 | 16384)
        // keeps contrast and curves and forces the other thirteen fields to null, even if non-null
        // arguments were passed for them.
        if ((mask & 1) == 0) {
            this.exposure = null;
        } else {
            this.exposure = exposure;
        }
        if ((mask & 2) == 0) {
            this.contrast = null;
        } else {
            this.contrast = contrast;
        }
        if ((mask & 4) == 0) {
            this.highlights = null;
        } else {
            this.highlights = highlights;
        }
        if ((mask & 8) == 0) {
            this.shadows = null;
        } else {
            this.shadows = shadows;
        }
        if ((mask & 16) == 0) {
            this.temperature = null;
        } else {
            this.temperature = temperature;
        }
        if ((mask & 32) == 0) {
            this.tint = null;
        } else {
            this.tint = tint;
        }
        if ((mask & 64) == 0) {
            this.saturation = null;
        } else {
            this.saturation = saturation;
        }
        if ((mask & 128) == 0) {
            this.vibrance = null;
        } else {
            this.vibrance = vibrance;
        }
        if ((mask & 256) == 0) {
            this.fade = null;
        } else {
            this.fade = fade;
        }
        // splitTone is the first nested group, at index 9 and value 512. From here on a clear bit
        // drops a whole sub-object, not just one number.
        if ((mask & 512) == 0) {
            this.splitTone = null;
        } else {
            this.splitTone = splitTone;
        }
        if ((mask & 1024) == 0) {
            this.bloom = null;
        } else {
            this.bloom = bloom;
        }
        if ((mask & 2048) == 0) {
            this.halation = null;
        } else {
            this.halation = halation;
        }
        if ((mask & 4096) == 0) {
            this.grain = null;
        } else {
            this.grain = grain;
        }
        if ((mask & 8192) == 0) {
            this.vignette = null;
        } else {
            this.vignette = vignette;
        }
        // The test is written the other way round from the checks above but means the same: bit 14
        // set keeps curves, and bit 14 clear stores null.
        if ((mask & 16384) != 0) {
            this.curves = curves;
        } else {
            this.curves = null;
        }
    }

    /**
     * Equality over all fifteen fields uses Intrinsics.areEqual, which treats two nulls as equal
     * and otherwise calls equals. For Float this compares bit patterns, so NaN equals NaN while
     * 0.0f and -0.0f differ. Nested groups compare through their own equals, so the whole tree is
     * compared deeply.
     */
    @Override
    public final boolean equals(Object obj) {
        // The identity check returns early before comparing the fields one by one.
        if (this == obj) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false. Because the class is final,
        // no subclass can make the comparison asymmetric.
        if (!(obj instanceof PartialParams)) {
            return false;
        }
        PartialParams partialParams = (PartialParams) obj;
        return Intrinsics.areEqual(this.exposure, partialParams.exposure) && Intrinsics.areEqual(this.contrast, partialParams.contrast) && Intrinsics.areEqual(this.highlights, partialParams.highlights) && Intrinsics.areEqual(this.shadows, partialParams.shadows) && Intrinsics.areEqual(this.temperature, partialParams.temperature) && Intrinsics.areEqual(this.tint, partialParams.tint) && Intrinsics.areEqual(this.saturation, partialParams.saturation) && Intrinsics.areEqual(this.vibrance, partialParams.vibrance) && Intrinsics.areEqual(this.fade, partialParams.fade) && Intrinsics.areEqual(this.splitTone, partialParams.splitTone) && Intrinsics.areEqual(this.bloom, partialParams.bloom) && Intrinsics.areEqual(this.halation, partialParams.halation) && Intrinsics.areEqual(this.grain, partialParams.grain) && Intrinsics.areEqual(this.vignette, partialParams.vignette) && Intrinsics.areEqual(this.curves, partialParams.curves);
    }

    /**
     * Folds the fields in descriptor order with the multiply-by-31 scheme and counts a null as 0,
     * so equal objects always get equal hashes, as equals requires. Intermediate values may
     * overflow int, and they simply wrap.
     */
    @Override
    public final int hashCode() {
        Float exposure = this.exposure;
        // i holds the hash of the last field, curves, and stays 0 when curves is null.
        int i = 0;
        // The first two fields are combined in one expression, h = (hash(exposure) * 31 +
        // hash(contrast)) * 31. After that, each line adds one more field and multiplies by 31
        // again.
        int hashCode = (((exposure == null ? 0 : exposure.hashCode()) * 31) + (this.contrast == null ? 0 : this.contrast.hashCode())) * 31;
        Float highlights = this.highlights;
        int hashCode2 = (hashCode + (highlights == null ? 0 : highlights.hashCode())) * 31;
        Float shadows = this.shadows;
        int hashCode3 = (hashCode2 + (shadows == null ? 0 : shadows.hashCode())) * 31;
        Float temperature = this.temperature;
        int hashCode4 = (hashCode3 + (temperature == null ? 0 : temperature.hashCode())) * 31;
        Float tint = this.tint;
        int hashCode5 = (hashCode4 + (tint == null ? 0 : tint.hashCode())) * 31;
        Float saturation = this.saturation;
        int hashCode6 = (hashCode5 + (saturation == null ? 0 : saturation.hashCode())) * 31;
        Float vibrance = this.vibrance;
        int hashCode7 = (hashCode6 + (vibrance == null ? 0 : vibrance.hashCode())) * 31;
        Float fade = this.fade;
        int hashCode8 = (hashCode7 + (fade == null ? 0 : fade.hashCode())) * 31;
        // Nested groups add their own hashCode, so a change deep inside, such as a PartialTone
        // strength, changes this hash too.
        PartialSplitTone partialSplitTone = this.splitTone;
        int hashCode9 = (hashCode8 + (partialSplitTone == null ? 0 : partialSplitTone.hashCode())) * 31;
        PartialBloom partialBloom = this.bloom;
        int hashCode10 = (hashCode9 + (partialBloom == null ? 0 : partialBloom.hashCode())) * 31;
        PartialHalation partialHalation = this.halation;
        int hashCode11 = (hashCode10 + (partialHalation == null ? 0 : partialHalation.hashCode())) * 31;
        PartialGrain partialGrain = this.grain;
        int hashCode12 = (hashCode11 + (partialGrain == null ? 0 : partialGrain.hashCode())) * 31;
        PartialVignette partialVignette = this.vignette;
        int hashCode13 = (hashCode12 + (partialVignette == null ? 0 : partialVignette.hashCode())) * 31;
        PartialCurves partialCurves = this.curves;
        // curves is added last with no multiply after it. A fully null object therefore hashes to
        // 0, because every step computes (0 + 0) * 31.
        if (partialCurves != null) {
            i = partialCurves.hashCode();
        }
        return hashCode13 + i;
    }

    /**
     * Prints all fifteen fields in descriptor order. A null field prints as null, and each nested
     * group prints through its own toString inside the parentheses.
     */
    @Override
    public final String toString() {
        return "PartialParams(exposure=" + this.exposure + ", contrast=" + this.contrast + ", highlights=" + this.highlights + ", shadows=" + this.shadows + ", temperature=" + this.temperature + ", tint=" + this.tint + ", saturation=" + this.saturation + ", vibrance=" + this.vibrance + ", fade=" + this.fade + ", splitTone=" + this.splitTone + ", bloom=" + this.bloom + ", halation=" + this.halation + ", grain=" + this.grain + ", vignette=" + this.vignette + ", curves=" + this.curves + ")";
    }

    /**
     * Singleton KSerializer for the root type. It implements GeneratedSerializer, so formats can
     * also ask it for the per-element child serializers. Apart from the shared descriptor it keeps
     * no fields, so one instance serves every encode and decode call.
     */
    @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
    public static final class $serializer implements GeneratedSerializer<PartialParams> {
        /**
         * This initializer runs before the static block below, because Java runs static
         * initializers in text order. The descriptor constructor receives INSTANCE, so moving this
         * line after the block would hand it null.
         */
        public static final $serializer INSTANCE = new $serializer();
        private static final SerialDescriptor descriptor;

        public $serializer() {
        }

        static {
            // The serial name is the fully qualified class name and the element count is 15. The
            // descriptor is given INSTANCE so it can take element descriptors from
            // childSerializers.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.pelvavan.filtercore.PartialParams", INSTANCE, 15);
            // The order of the addElement calls fixes each element index, from exposure at 0 to
            // curves at 14. The true flag marks the element optional, so input without it still
            // decodes and that field ends up null.
            pluginGeneratedSerialDescriptor.addElement("exposure", true);
            pluginGeneratedSerialDescriptor.addElement("contrast", true);
            pluginGeneratedSerialDescriptor.addElement("highlights", true);
            pluginGeneratedSerialDescriptor.addElement("shadows", true);
            pluginGeneratedSerialDescriptor.addElement("temperature", true);
            pluginGeneratedSerialDescriptor.addElement("tint", true);
            pluginGeneratedSerialDescriptor.addElement("saturation", true);
            pluginGeneratedSerialDescriptor.addElement("vibrance", true);
            pluginGeneratedSerialDescriptor.addElement("fade", true);
            // From index 9 on, the elements are nested structures rather than single numbers.
            pluginGeneratedSerialDescriptor.addElement("splitTone", true);
            pluginGeneratedSerialDescriptor.addElement("bloom", true);
            pluginGeneratedSerialDescriptor.addElement("halation", true);
            pluginGeneratedSerialDescriptor.addElement("grain", true);
            pluginGeneratedSerialDescriptor.addElement("vignette", true);
            pluginGeneratedSerialDescriptor.addElement("curves", true);
            // Assigned only after all fifteen elements are registered. getDescriptor and every
            // encode and decode call read this one object.
            descriptor = pluginGeneratedSerialDescriptor;
        }

        /**
         * Returns one serializer per element in index order, each wrapped by getNullable so that
         * null is a legal value. The first nine share FloatSerializer.INSTANCE, and the last six
         * are the nested groups' singletons. This order must match the addElement calls, or
         * element types would be reported against the wrong names.
         */
        @Override
        public final KSerializer[] childSerializers() {
            FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
            return new KSerializer[]{BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(PartialSplitTone.$serializer.INSTANCE), BuiltinSerializersKt.getNullable(PartialBloom.$serializer.INSTANCE), BuiltinSerializersKt.getNullable(PartialHalation.$serializer.INSTANCE), BuiltinSerializersKt.getNullable(PartialGrain.$serializer.INSTANCE), BuiltinSerializersKt.getNullable(PartialVignette.$serializer.INSTANCE), BuiltinSerializersKt.getNullable(PartialCurves.$serializer.INSTANCE)};
        }

        /**
         * Opens the structure, then follows one of two paths, chosen by the decoder. One reads all
         * fifteen elements in index order; the other loops over whatever elements the input
         * contains, in any order. Both paths end in endStructure and the mask constructor, so
         * absent elements come out null in the same way.
         */
        @Override
        public final PartialParams deserialize(Decoder decoder) {
            Float exposure;
            Float contrast;
            Float highlights;
            Float shadows;
            Float temperature;
            Float tint;
            Float saturation;
            Float vibrance;
            Float fade;
            PartialSplitTone splitTone;
            PartialBloom bloom;
            PartialHalation halation;
            PartialGrain grain;
            PartialVignette vignette;
            PartialCurves curves;
            int mask;
            // Must be paired with the endStructure call below. The composite decoder supplies both
            // the element indices and the values.
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // A true result means the decoder promises every element in index order. Each element
            // is then read exactly once, with null as the previous value.
            if (composite.decodeSequentially()) {
                FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
                // In this path a value may still be null, when the input holds an explicit null
                // for the element.
                exposure = (Float) composite.decodeNullableSerializableElement(descriptor, 0, floatSerializer, null);
                contrast = (Float) composite.decodeNullableSerializableElement(descriptor, 1, floatSerializer, null);
                highlights = (Float) composite.decodeNullableSerializableElement(descriptor, 2, floatSerializer, null);
                shadows = (Float) composite.decodeNullableSerializableElement(descriptor, 3, floatSerializer, null);
                temperature = (Float) composite.decodeNullableSerializableElement(descriptor, 4, floatSerializer, null);
                tint = (Float) composite.decodeNullableSerializableElement(descriptor, 5, floatSerializer, null);
                saturation = (Float) composite.decodeNullableSerializableElement(descriptor, 6, floatSerializer, null);
                vibrance = (Float) composite.decodeNullableSerializableElement(descriptor, 7, floatSerializer, null);
                fade = (Float) composite.decodeNullableSerializableElement(descriptor, 8, floatSerializer, null);
                splitTone = (PartialSplitTone) composite.decodeNullableSerializableElement(descriptor, 9, PartialSplitTone.$serializer.INSTANCE, null);
                bloom = (PartialBloom) composite.decodeNullableSerializableElement(descriptor, 10, PartialBloom.$serializer.INSTANCE, null);
                halation = (PartialHalation) composite.decodeNullableSerializableElement(descriptor, 11, PartialHalation.$serializer.INSTANCE, null);
                grain = (PartialGrain) composite.decodeNullableSerializableElement(descriptor, 12, PartialGrain.$serializer.INSTANCE, null);
                vignette = (PartialVignette) composite.decodeNullableSerializableElement(descriptor, 13, PartialVignette.$serializer.INSTANCE, null);
                curves = (PartialCurves) composite.decodeNullableSerializableElement(descriptor, 14, PartialCurves.$serializer.INSTANCE, null);
                // All fifteen bits are set (2^15 - 1 = 32767) because every element was read, so
                // the mask constructor keeps every value, including explicit nulls.
                mask = 32767;
            } else {
                // Starts with no bits set and every local null. An element the input never names
                // keeps its bit clear and its local null.
                mask = 0;
                boolean reading = true;
                grain = null;
                vignette = null;
                splitTone = null;
                bloom = null;
                halation = null;
                curves = null;
                contrast = null;
                exposure = null;
                vibrance = null;
                saturation = null;
                tint = null;
                shadows = null;
                temperature = null;
                highlights = null;
                fade = null;
                // Repeats until the decoder returns -1, its end-of-structure marker.
                while (reading) {
                    // The decoder maps the next entry of the input to a descriptor index, or
                    // returns -1 when no entries remain.
                    int index = composite.decodeElementIndex(descriptor);
                    switch (index) {
                        case -1:
                            reading = false;
                            break;
                        case 0:
                            // Passes the value read so far as the previous value. If the same
                            // element appears twice, the second read sees the first result and its
                            // value replaces the local.
                            exposure = (Float) composite.decodeNullableSerializableElement(descriptor, 0, FloatSerializer.INSTANCE, exposure);
                            // Each case sets 1 shifted left by its index. For example, index 4
                            // (temperature) sets 16, and index 9 (splitTone) sets 512.
                            mask |= 1;
                            break;
                        case 1:
                            contrast = (Float) composite.decodeNullableSerializableElement(descriptor, 1, FloatSerializer.INSTANCE, contrast);
                            mask |= 2;
                            break;
                        case 2:
                            highlights = (Float) composite.decodeNullableSerializableElement(descriptor, 2, FloatSerializer.INSTANCE, highlights);
                            mask |= 4;
                            break;
                        case 3:
                            shadows = (Float) composite.decodeNullableSerializableElement(descriptor, 3, FloatSerializer.INSTANCE, shadows);
                            mask |= 8;
                            break;
                        case 4:
                            temperature = (Float) composite.decodeNullableSerializableElement(descriptor, 4, FloatSerializer.INSTANCE, temperature);
                            mask |= 16;
                            break;
                        case 5:
                            tint = (Float) composite.decodeNullableSerializableElement(descriptor, 5, FloatSerializer.INSTANCE, tint);
                            mask |= 32;
                            break;
                        case 6:
                            saturation = (Float) composite.decodeNullableSerializableElement(descriptor, 6, FloatSerializer.INSTANCE, saturation);
                            mask |= 64;
                            break;
                        case 7:
                            vibrance = (Float) composite.decodeNullableSerializableElement(descriptor, 7, FloatSerializer.INSTANCE, vibrance);
                            mask |= 128;
                            break;
                        case 8:
                            fade = (Float) composite.decodeNullableSerializableElement(descriptor, 8, FloatSerializer.INSTANCE, fade);
                            mask |= 256;
                            break;
                        case 9:
                            // A nested group is read by its own $serializer, which opens and
                            // closes its own structure and applies its own mask inside this
                            // element.
                            splitTone = (PartialSplitTone) composite.decodeNullableSerializableElement(descriptor, 9, PartialSplitTone.$serializer.INSTANCE, splitTone);
                            mask |= 512;
                            break;
                        case 10:
                            bloom = (PartialBloom) composite.decodeNullableSerializableElement(descriptor, 10, PartialBloom.$serializer.INSTANCE, bloom);
                            mask |= 1024;
                            break;
                        case 11:
                            halation = (PartialHalation) composite.decodeNullableSerializableElement(descriptor, 11, PartialHalation.$serializer.INSTANCE, halation);
                            mask |= 2048;
                            break;
                        case 12:
                            grain = (PartialGrain) composite.decodeNullableSerializableElement(descriptor, 12, PartialGrain.$serializer.INSTANCE, grain);
                            mask |= 4096;
                            break;
                        case 13:
                            vignette = (PartialVignette) composite.decodeNullableSerializableElement(descriptor, 13, PartialVignette.$serializer.INSTANCE, vignette);
                            mask |= 8192;
                            break;
                        case 14:
                            // The curves element in turn uses the lazily built list serializers
                            // held by PartialCurves.
                            curves = (PartialCurves) composite.decodeNullableSerializableElement(descriptor, 14, PartialCurves.$serializer.INSTANCE, curves);
                            mask |= 16384;
                            break;
                        default:
                            // Any other index aborts decoding with UnknownFieldException carrying
                            // that index, including negative codes other than -1. No object is
                            // built.
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Runs on both paths after reading ends and closes the structure opened by
            // beginStructure.
            composite.endStructure(descriptor);
            // Example: input that names only exposure and vignette produces mask 1 | 8192 = 8193,
            // so the other thirteen fields come out null.
            return new PartialParams(mask, exposure, contrast, highlights, shadows, temperature, tint, saturation, vibrance, fade, splitTone, bloom, halation, grain, vignette, curves);
        }

        /**
         * Returns the shared descriptor built in the static block, so every format sees the same
         * fifteen element names and indices.
         */
        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        /**
         * Writes elements in index order. A non-null field is always written. A null field is
         * written only when shouldEncodeElementDefault is true for that element. Since null is
         * what deserialize produces for a missing element, an omitted field decodes back to null.
         */
        public final void serialize(Encoder encoder, PartialParams partialParams) {
            // Every element write must happen between this call and endStructure on the same
            // composite encoder.
            CompositeEncoder composite = encoder.beginStructure(descriptor);
            // The encoder is asked first whether defaults should be written. If it says no, a null
            // exposure is left out of the output.
            if (composite.shouldEncodeElementDefault(descriptor, 0) || partialParams.exposure != null) {
                composite.encodeNullableSerializableElement(descriptor, 0, FloatSerializer.INSTANCE, partialParams.exposure);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 1) || partialParams.contrast != null) {
                composite.encodeNullableSerializableElement(descriptor, 1, FloatSerializer.INSTANCE, partialParams.contrast);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 2) || partialParams.highlights != null) {
                composite.encodeNullableSerializableElement(descriptor, 2, FloatSerializer.INSTANCE, partialParams.highlights);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 3) || partialParams.shadows != null) {
                composite.encodeNullableSerializableElement(descriptor, 3, FloatSerializer.INSTANCE, partialParams.shadows);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 4) || partialParams.temperature != null) {
                composite.encodeNullableSerializableElement(descriptor, 4, FloatSerializer.INSTANCE, partialParams.temperature);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 5) || partialParams.tint != null) {
                composite.encodeNullableSerializableElement(descriptor, 5, FloatSerializer.INSTANCE, partialParams.tint);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 6) || partialParams.saturation != null) {
                composite.encodeNullableSerializableElement(descriptor, 6, FloatSerializer.INSTANCE, partialParams.saturation);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 7) || partialParams.vibrance != null) {
                composite.encodeNullableSerializableElement(descriptor, 7, FloatSerializer.INSTANCE, partialParams.vibrance);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 8) || partialParams.fade != null) {
                composite.encodeNullableSerializableElement(descriptor, 8, FloatSerializer.INSTANCE, partialParams.fade);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 9) || partialParams.splitTone != null) {
                // A non-null group is written by its own serializer, which applies the same
                // null-skipping rule to its inner fields.
                composite.encodeNullableSerializableElement(descriptor, 9, PartialSplitTone.$serializer.INSTANCE, partialParams.splitTone);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 10) || partialParams.bloom != null) {
                composite.encodeNullableSerializableElement(descriptor, 10, PartialBloom.$serializer.INSTANCE, partialParams.bloom);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 11) || partialParams.halation != null) {
                composite.encodeNullableSerializableElement(descriptor, 11, PartialHalation.$serializer.INSTANCE, partialParams.halation);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 12) || partialParams.grain != null) {
                composite.encodeNullableSerializableElement(descriptor, 12, PartialGrain.$serializer.INSTANCE, partialParams.grain);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 13) || partialParams.vignette != null) {
                composite.encodeNullableSerializableElement(descriptor, 13, PartialVignette.$serializer.INSTANCE, partialParams.vignette);
            }
            if (composite.shouldEncodeElementDefault(descriptor, 14) || partialParams.curves != null) {
                // curves goes through PartialCurves.$serializer, which fetches its list
                // serializers from the lazy array.
                composite.encodeNullableSerializableElement(descriptor, 14, PartialCurves.$serializer.INSTANCE, partialParams.curves);
            }
            // Closes the structure after all fifteen checks, matching beginStructure.
            composite.endStructure(descriptor);
        }

        /**
         * The type has no type parameters, so the shared empty serializer array is returned.
         */
        @Override
        public KSerializer[] typeParametersSerializers() {
            return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
        }
    }

    /**
     * Three optional Float elements: threshold, radius and strength, at indices 0 to 2 with mask
     * bits 1, 2 and 4. An element missing from the input is stored as null, like every other field
     * in this tree.
     */
    @Serializable(with = PartialBloom.$serializer.class)
    public static final class PartialBloom {
        /**
         * Gives callers the KSerializer for this group through Companion.serializer().
         */
        public static final Companion Companion = new Companion();
        /**
         * Declared in a different order from the descriptor; the descriptor order threshold,
         * radius, strength governs serialization.
         */
        public final Float radius;
        public final Float strength;
        public final Float threshold;

        /**
         * Stores the three values as given, with no checks. The parameter order matches the
         * element order.
         */
        public PartialBloom(Float threshold, Float radius, Float strength) {
            this.threshold = threshold;
            this.radius = radius;
            this.strength = strength;
        }

        /**
         * Example: mask 5 (1 | 4) keeps threshold and strength and sets radius to null.
         */
        public PartialBloom(int mask, Float threshold, Float radius, Float strength) {
            if ((mask & 1) == 0) {
                this.threshold = null;
            } else {
                this.threshold = threshold;
            }
            if ((mask & 2) == 0) {
                this.radius = null;
            } else {
                this.radius = radius;
            }
            if ((mask & 4) == 0) {
                this.strength = null;
            } else {
                this.strength = strength;
            }
        }

        /**
         * Compares the three Floats through Intrinsics.areEqual, so two null fields count as equal
         * and non-null values compare by bit pattern.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PartialBloom)) {
                return false;
            }
            PartialBloom partialBloom = (PartialBloom) obj;
            return Intrinsics.areEqual(this.threshold, partialBloom.threshold) && Intrinsics.areEqual(this.radius, partialBloom.radius) && Intrinsics.areEqual(this.strength, partialBloom.strength);
        }

        /**
         * Worked value: with threshold and radius null and strength 1.0f, the result is (0 * 31 +
         * 0) * 31 + Float.hashCode(1.0f) = 1065353216, the raw bit pattern of 1.0f.
         */
        @Override
        public final int hashCode() {
            Float threshold = this.threshold;
            int i = 0;
            int hashCode = (((threshold == null ? 0 : threshold.hashCode()) * 31) + (this.radius == null ? 0 : this.radius.hashCode())) * 31;
            Float strength = this.strength;
            if (strength != null) {
                i = strength.hashCode();
            }
            return hashCode + i;
        }

        /**
         * Prints the fields in element order, with null shown for absent values.
         */
        @Override
        public final String toString() {
            return "PartialBloom(threshold=" + this.threshold + ", radius=" + this.radius + ", strength=" + this.strength + ")";
        }

        /**
         * Singleton serializer for the group, used directly by the root serializer for element 10.
         */
        @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
        public static final class $serializer implements GeneratedSerializer<PartialBloom> {
            /**
             * Created before the static block runs, so the descriptor receives a non-null
             * serializer.
             */
            public static final $serializer INSTANCE = new $serializer();
            private static final SerialDescriptor descriptor;

            public $serializer() {
            }

            static {
                // Serial name PartialParams.PartialBloom with three elements. Each addElement
                // marks its element optional, so any subset may be missing from the input.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.pelvavan.filtercore.PartialParams.PartialBloom", INSTANCE, 3);
                pluginGeneratedSerialDescriptor.addElement("threshold", true);
                pluginGeneratedSerialDescriptor.addElement("radius", true);
                pluginGeneratedSerialDescriptor.addElement("strength", true);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            /**
             * Three nullable Float serializers, one per element, in index order.
             */
            @Override
            public final KSerializer[] childSerializers() {
                FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
                return new KSerializer[]{BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer)};
            }

            /**
             * Same two-path read as the root: a sequential read of all three elements, or a loop
             * over whatever elements the input holds.
             */
            @Override
            public final PartialBloom deserialize(Decoder decoder) {
                Float threshold;
                Float radius;
                Float strength;
                int mask;
                CompositeDecoder composite = decoder.beginStructure(descriptor);
                // The decoder promises all elements in order, so each is read once with no
                // previous value.
                if (composite.decodeSequentially()) {
                    FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
                    threshold = (Float) composite.decodeNullableSerializableElement(descriptor, 0, floatSerializer, null);
                    radius = (Float) composite.decodeNullableSerializableElement(descriptor, 1, floatSerializer, null);
                    strength = (Float) composite.decodeNullableSerializableElement(descriptor, 2, floatSerializer, null);
                    // 7 = 1 | 2 | 4, meaning all three elements are present.
                    mask = 7;
                } else {
                    // The loop starts with an empty mask and null locals, so elements never named
                    // stay null.
                    boolean reading = true;
                    mask = 0;
                    threshold = null;
                    radius = null;
                    strength = null;
                    while (reading) {
                        int index = composite.decodeElementIndex(descriptor);
                        // An if-chain does the same dispatch as the root's switch: -1 ends the
                        // loop, 0 to 2 read an element, and anything else throws.
                        if (index == -1) {
                            reading = false;
                        } else if (index == 0) {
                            // The value read so far is passed in as the previous value, so a
                            // repeated key overwrites the earlier result.
                            threshold = (Float) composite.decodeNullableSerializableElement(descriptor, 0, FloatSerializer.INSTANCE, threshold);
                            mask |= 1;
                        } else if (index == 1) {
                            radius = (Float) composite.decodeNullableSerializableElement(descriptor, 1, FloatSerializer.INSTANCE, radius);
                            mask |= 2;
                        } else if (index == 2) {
                            strength = (Float) composite.decodeNullableSerializableElement(descriptor, 2, FloatSerializer.INSTANCE, strength);
                            mask |= 4;
                        } else {
                            // An index outside 0 to 2 stops decoding with UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                    }
                }
                composite.endStructure(descriptor);
                // Example: input with only radius gives mask 2, so threshold and strength are
                // null.
                return new PartialBloom(mask, threshold, radius, strength);
            }

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            /**
             * A null element is written only when the encoder asks for defaults; a non-null one is
             * always written.
             */
            public final void serialize(Encoder encoder, PartialBloom partialBloom) {
                CompositeEncoder composite = encoder.beginStructure(descriptor);
                if (composite.shouldEncodeElementDefault(descriptor, 0) || partialBloom.threshold != null) {
                    composite.encodeNullableSerializableElement(descriptor, 0, FloatSerializer.INSTANCE, partialBloom.threshold);
                }
                if (composite.shouldEncodeElementDefault(descriptor, 1) || partialBloom.radius != null) {
                    composite.encodeNullableSerializableElement(descriptor, 1, FloatSerializer.INSTANCE, partialBloom.radius);
                }
                if (composite.shouldEncodeElementDefault(descriptor, 2) || partialBloom.strength != null) {
                    composite.encodeNullableSerializableElement(descriptor, 2, FloatSerializer.INSTANCE, partialBloom.strength);
                }
                composite.endStructure(descriptor);
            }

            /**
             * No type parameters, so the shared empty array is returned.
             */
            @Override
            public KSerializer[] typeParametersSerializers() {
                return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
            }
        }

        /**
         * Static accessor that returns the group's single serializer instance.
         */
        public static final class Companion {
            public Companion() {
            }

            public final KSerializer serializer() {
                return $serializer.INSTANCE;
            }
        }
    }

    /**
     * Four optional lists of CurvePoint values, named rgb, r, g and b, at indices 0 to 3 with mask
     * bits 1, 2, 4 and 8. A list missing from the input is stored as null.
     */
    @Serializable(with = PartialCurves.$serializer.class)
    public static final class PartialCurves {
        /**
         * Lets callers obtain the KSerializer for this group.
         */
        public static final Companion Companion = new Companion();
        // Serializers for the rgb, r, g and b lists, created on first use.
        public static final Lazy[] listSerializers;
        /**
         * Declared in the reverse of the descriptor order; serialization follows the descriptor
         * order rgb, r, g, b.
         */
        public final List b;
        public final List g;
        public final List r;
        public final List rgb;

        static {
            // A single initializer builds a ListSerializer over the element serializer from
            // CurvePoint.Companion.serializer(). All four Lazy slots share this initializer, so
            // each slot builds its own equivalent list serializer the first time getValue is
            // called.
            kotlin.jvm.functions.Function0 rgbInitializer = () -> BuiltinSerializersKt.ListSerializer(CurvePoint.Companion.serializer());
            // PUBLICATION lets several threads run the initializer at once on first use, but only
            // one result is stored and returned from then on.
            LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
            // Slot i serves element i: 0 is rgb, 1 is r, 2 is g and 3 is b. childSerializers,
            // deserialize and serialize all index the array this way.
            listSerializers = new Lazy[]{LazyKt.lazy(mode, rgbInitializer), LazyKt.lazy(mode, rgbInitializer), LazyKt.lazy(mode, rgbInitializer), LazyKt.lazy(mode, rgbInitializer)};
        }

        /**
         * Stores the list references it receives. Later changes to a passed list show through this
         * object, including its equals and hashCode.
         */
        public PartialCurves(List rgb, List r, List g, List b) {
            this.rgb = rgb;
            this.r = r;
            this.g = g;
            this.b = b;
        }

        /**
         * Example: mask 9 (1 | 8) keeps rgb and b and sets r and g to null.
         */
        public PartialCurves(int mask, List rgb, List r, List g, List b) {
            if ((mask & 1) == 0) {
                this.rgb = null;
            } else {
                this.rgb = rgb;
            }
            if ((mask & 2) == 0) {
                this.r = null;
            } else {
                this.r = r;
            }
            if ((mask & 4) == 0) {
                this.g = null;
            } else {
                this.g = g;
            }
            if ((mask & 8) == 0) {
                this.b = null;
            } else {
                this.b = b;
            }
        }

        /**
         * Lists compare by List.equals, which requires the same size and equal elements in the
         * same order. A null list equals only another null.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PartialCurves)) {
                return false;
            }
            PartialCurves partialCurves = (PartialCurves) obj;
            return Intrinsics.areEqual(this.rgb, partialCurves.rgb) && Intrinsics.areEqual(this.r, partialCurves.r) && Intrinsics.areEqual(this.g, partialCurves.g) && Intrinsics.areEqual(this.b, partialCurves.b);
        }

        /**
         * Uses List.hashCode, which depends on every element in order. Two groups holding equal
         * lists therefore hash alike, and a null list adds 0.
         */
        @Override
        public final int hashCode() {
            List rgbList = this.rgb;
            int i = 0;
            int hashCode = (((rgbList == null ? 0 : rgbList.hashCode()) * 31) + (this.r == null ? 0 : this.r.hashCode())) * 31;
            List greenList = this.g;
            int hashCode2 = (hashCode + (greenList == null ? 0 : greenList.hashCode())) * 31;
            List blueList = this.b;
            if (blueList != null) {
                i = blueList.hashCode();
            }
            return hashCode2 + i;
        }

        /**
         * Each list prints through its own toString; an absent list prints as null.
         */
        @Override
        public final String toString() {
            return "PartialCurves(rgb=" + this.rgb + ", r=" + this.r + ", g=" + this.g + ", b=" + this.b + ")";
        }

        /**
         * Singleton serializer for the curves group. It has no list serializers of its own and
         * reads them from the shared lazy array.
         */
        @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
        public static final class $serializer implements GeneratedSerializer<PartialCurves> {
            public static final $serializer INSTANCE = new $serializer();
            private static final SerialDescriptor descriptor;

            public $serializer() {
            }

            static {
                // Serial name PartialParams.PartialCurves with four optional elements.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.pelvavan.filtercore.PartialParams.PartialCurves", INSTANCE, 4);
                pluginGeneratedSerialDescriptor.addElement("rgb", true);
                pluginGeneratedSerialDescriptor.addElement("r", true);
                pluginGeneratedSerialDescriptor.addElement("g", true);
                pluginGeneratedSerialDescriptor.addElement("b", true);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            /**
             * Wraps each list serializer with getNullable so an explicit null list is accepted.
             */
            @Override
            public final KSerializer[] childSerializers() {
                // Calling getValue here builds any list serializer that has not been built yet.
                Lazy[] serializers = PartialCurves.listSerializers;
                return new KSerializer[]{BuiltinSerializersKt.getNullable((KSerializer) serializers[0].getValue()), BuiltinSerializersKt.getNullable((KSerializer) serializers[1].getValue()), BuiltinSerializersKt.getNullable((KSerializer) serializers[2].getValue()), BuiltinSerializersKt.getNullable((KSerializer) serializers[3].getValue())};
            }

            @Override
            public final PartialCurves deserialize(Decoder decoder) {
                int mask;
                List rgb;
                List r;
                List g;
                List b;
                CompositeDecoder composite = decoder.beginStructure(descriptor);
                // Read once per call. Each element read calls getValue on its slot, which returns
                // the stored serializer after the first build.
                Lazy[] serializers = PartialCurves.listSerializers;
                // In the sequential path all four lists are read in index order, with null as the
                // previous value.
                if (composite.decodeSequentially()) {
                    rgb = (List) composite.decodeNullableSerializableElement(descriptor, 0, (DeserializationStrategy) serializers[0].getValue(), null);
                    r = (List) composite.decodeNullableSerializableElement(descriptor, 1, (DeserializationStrategy) serializers[1].getValue(), null);
                    g = (List) composite.decodeNullableSerializableElement(descriptor, 2, (DeserializationStrategy) serializers[2].getValue(), null);
                    b = (List) composite.decodeNullableSerializableElement(descriptor, 3, (DeserializationStrategy) serializers[3].getValue(), null);
                    // 15 = 1 | 2 | 4 | 8, meaning all four lists are present.
                    mask = 15;
                } else {
                    // The loop path starts with no bits set, so any list the input leaves out
                    // stays null.
                    boolean reading = true;
                    rgb = null;
                    r = null;
                    g = null;
                    b = null;
                    mask = 0;
                    while (reading) {
                        int index = composite.decodeElementIndex(descriptor);
                        if (index == -1) {
                            reading = false;
                        } else if (index == 0) {
                            // The list read so far is passed as the previous value, so the decoder
                            // can see it if rgb appears again. The returned list replaces the
                            // local.
                            rgb = (List) composite.decodeNullableSerializableElement(descriptor, 0, (DeserializationStrategy) serializers[0].getValue(), rgb);
                            mask |= 1;
                        } else if (index == 1) {
                            r = (List) composite.decodeNullableSerializableElement(descriptor, 1, (DeserializationStrategy) serializers[1].getValue(), r);
                            mask |= 2;
                        } else if (index == 2) {
                            g = (List) composite.decodeNullableSerializableElement(descriptor, 2, (DeserializationStrategy) serializers[2].getValue(), g);
                            mask |= 4;
                        } else if (index == 3) {
                            b = (List) composite.decodeNullableSerializableElement(descriptor, 3, (DeserializationStrategy) serializers[3].getValue(), b);
                            mask |= 8;
                        } else {
                            // Any index other than -1 or 0 to 3 throws UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                    }
                }
                composite.endStructure(descriptor);
                // Example: input naming only g gives mask 4, so rgb, r and b are null.
                return new PartialCurves(mask, rgb, r, g, b);
            }

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            /**
             * Writes the four lists in index order, skipping a null list unless the encoder asks
             * for defaults.
             */
            public final void serialize(Encoder encoder, PartialCurves partialCurves) {
                CompositeEncoder composite = encoder.beginStructure(descriptor);
                // Fetched once per call; getValue builds a list serializer only the first time.
                Lazy[] serializers = PartialCurves.listSerializers;
                if (composite.shouldEncodeElementDefault(descriptor, 0) || partialCurves.rgb != null) {
                    composite.encodeNullableSerializableElement(descriptor, 0, (SerializationStrategy) serializers[0].getValue(), partialCurves.rgb);
                }
                if (composite.shouldEncodeElementDefault(descriptor, 1) || partialCurves.r != null) {
                    composite.encodeNullableSerializableElement(descriptor, 1, (SerializationStrategy) serializers[1].getValue(), partialCurves.r);
                }
                if (composite.shouldEncodeElementDefault(descriptor, 2) || partialCurves.g != null) {
                    composite.encodeNullableSerializableElement(descriptor, 2, (SerializationStrategy) serializers[2].getValue(), partialCurves.g);
                }
                if (composite.shouldEncodeElementDefault(descriptor, 3) || partialCurves.b != null) {
                    composite.encodeNullableSerializableElement(descriptor, 3, (SerializationStrategy) serializers[3].getValue(), partialCurves.b);
                }
                composite.endStructure(descriptor);
            }

            /**
             * No type parameters, so the shared empty array is returned.
             */
            @Override
            public KSerializer[] typeParametersSerializers() {
                return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
            }
        }

        /**
         * Static accessor for the curves serializer.
         */
        public static final class Companion {
            public Companion() {
            }

            public final KSerializer serializer() {
                return $serializer.INSTANCE;
            }
        }
    }

    /**
     * Three optional Float elements, amount, size and shadowBoost, at indices 0 to 2 with mask
     * bits 1, 2 and 4. An absent element stays null.
     */
    @Serializable(with = PartialGrain.$serializer.class)
    public static final class PartialGrain {
        /**
         * Lets callers obtain the KSerializer for this group.
         */
        public static final Companion Companion = new Companion();
        /**
         * Declared alphabetically; the element order amount, size, shadowBoost is what
         * serialization uses.
         */
        public final Float amount;
        public final Float shadowBoost;
        public final Float size;

        /**
         * Stores the three values as given. The parameter order matches the element order, not the
         * field order.
         */
        public PartialGrain(Float amount, Float size, Float shadowBoost) {
            this.amount = amount;
            this.size = size;
            this.shadowBoost = shadowBoost;
        }

        /**
         * Example: mask 2 keeps size only, and amount and shadowBoost become null.
         */
        public PartialGrain(int mask, Float amount, Float size, Float shadowBoost) {
            if ((mask & 1) == 0) {
                this.amount = null;
            } else {
                this.amount = amount;
            }
            if ((mask & 2) == 0) {
                this.size = null;
            } else {
                this.size = size;
            }
            if ((mask & 4) == 0) {
                this.shadowBoost = null;
            } else {
                this.shadowBoost = shadowBoost;
            }
        }

        /**
         * Compares the three Floats null-safely through Intrinsics.areEqual, with Float.equals
         * bit-pattern semantics.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PartialGrain)) {
                return false;
            }
            PartialGrain partialGrain = (PartialGrain) obj;
            return Intrinsics.areEqual(this.amount, partialGrain.amount) && Intrinsics.areEqual(this.size, partialGrain.size) && Intrinsics.areEqual(this.shadowBoost, partialGrain.shadowBoost);
        }

        /**
         * Folds amount, size and shadowBoost with the multiply-by-31 scheme, counting null as 0. A
         * fully null group hashes to 0.
         */
        @Override
        public final int hashCode() {
            Float amount = this.amount;
            int i = 0;
            int hashCode = (((amount == null ? 0 : amount.hashCode()) * 31) + (this.size == null ? 0 : this.size.hashCode())) * 31;
            Float shadowBoost = this.shadowBoost;
            if (shadowBoost != null) {
                i = shadowBoost.hashCode();
            }
            return hashCode + i;
        }

        /**
         * Prints the fields in element order; an absent value shows as null.
         */
        @Override
        public final String toString() {
            return "PartialGrain(amount=" + this.amount + ", size=" + this.size + ", shadowBoost=" + this.shadowBoost + ")";
        }

        /**
         * Singleton serializer for the grain group, called by the root serializer for element 12.
         */
        @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
        public static final class $serializer implements GeneratedSerializer<PartialGrain> {
            public static final $serializer INSTANCE = new $serializer();
            private static final SerialDescriptor descriptor;

            public $serializer() {
            }

            static {
                // Serial name PartialParams.PartialGrain with three optional elements.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.pelvavan.filtercore.PartialParams.PartialGrain", INSTANCE, 3);
                pluginGeneratedSerialDescriptor.addElement("amount", true);
                pluginGeneratedSerialDescriptor.addElement("size", true);
                pluginGeneratedSerialDescriptor.addElement("shadowBoost", true);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            /**
             * Three nullable Float serializers in index order.
             */
            @Override
            public final KSerializer[] childSerializers() {
                FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
                return new KSerializer[]{BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer)};
            }

            @Override
            public final PartialGrain deserialize(Decoder decoder) {
                Float amount;
                Float size;
                Float shadowBoost;
                int mask;
                CompositeDecoder composite = decoder.beginStructure(descriptor);
                // The sequential path reads amount, size and shadowBoost once each, in order.
                if (composite.decodeSequentially()) {
                    FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
                    amount = (Float) composite.decodeNullableSerializableElement(descriptor, 0, floatSerializer, null);
                    size = (Float) composite.decodeNullableSerializableElement(descriptor, 1, floatSerializer, null);
                    shadowBoost = (Float) composite.decodeNullableSerializableElement(descriptor, 2, floatSerializer, null);
                    // 7 marks all three elements as present.
                    mask = 7;
                } else {
                    // The loop path starts with an empty mask; an element never named stays null.
                    boolean reading = true;
                    mask = 0;
                    amount = null;
                    size = null;
                    shadowBoost = null;
                    while (reading) {
                        int index = composite.decodeElementIndex(descriptor);
                        if (index == -1) {
                            reading = false;
                        } else if (index == 0) {
                            amount = (Float) composite.decodeNullableSerializableElement(descriptor, 0, FloatSerializer.INSTANCE, amount);
                            mask |= 1;
                        } else if (index == 1) {
                            size = (Float) composite.decodeNullableSerializableElement(descriptor, 1, FloatSerializer.INSTANCE, size);
                            mask |= 2;
                        } else if (index == 2) {
                            shadowBoost = (Float) composite.decodeNullableSerializableElement(descriptor, 2, FloatSerializer.INSTANCE, shadowBoost);
                            mask |= 4;
                        } else {
                            // An unexpected index stops decoding with UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                    }
                }
                composite.endStructure(descriptor);
                // Example: input with amount and shadowBoost gives mask 5, so size is null.
                return new PartialGrain(mask, amount, size, shadowBoost);
            }

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            /**
             * A null element is left out unless the encoder asks for defaults.
             */
            public final void serialize(Encoder encoder, PartialGrain partialGrain) {
                CompositeEncoder composite = encoder.beginStructure(descriptor);
                if (composite.shouldEncodeElementDefault(descriptor, 0) || partialGrain.amount != null) {
                    composite.encodeNullableSerializableElement(descriptor, 0, FloatSerializer.INSTANCE, partialGrain.amount);
                }
                if (composite.shouldEncodeElementDefault(descriptor, 1) || partialGrain.size != null) {
                    composite.encodeNullableSerializableElement(descriptor, 1, FloatSerializer.INSTANCE, partialGrain.size);
                }
                if (composite.shouldEncodeElementDefault(descriptor, 2) || partialGrain.shadowBoost != null) {
                    composite.encodeNullableSerializableElement(descriptor, 2, FloatSerializer.INSTANCE, partialGrain.shadowBoost);
                }
                composite.endStructure(descriptor);
            }

            /**
             * No type parameters, so the shared empty array is returned.
             */
            @Override
            public KSerializer[] typeParametersSerializers() {
                return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
            }
        }

        /**
         * Static accessor for the grain serializer.
         */
        public static final class Companion {
            public Companion() {
            }

            public final KSerializer serializer() {
                return $serializer.INSTANCE;
            }
        }
    }

    /**
     * Five optional elements: threshold, radius and strength as Floats, tint as a String, and
     * spread as a Float. They sit at indices 0 to 4 with mask bits 1, 2, 4, 8 and 16. tint is the
     * only String element in this group.
     */
    @Serializable(with = PartialHalation.$serializer.class)
    public static final class PartialHalation {
        /**
         * Lets callers obtain the KSerializer for this group.
         */
        public static final Companion Companion = new Companion();
        /**
         * Declared alphabetically; the descriptor order threshold, radius, strength, tint, spread
         * governs serialization.
         */
        public final Float radius;
        public final Float spread;
        public final Float strength;
        public final String tint;
        public final Float threshold;

        /**
         * Stores the five values as given, in element order, with no checks on the tint text.
         */
        public PartialHalation(Float threshold, Float radius, Float strength, String tint, Float spread) {
            this.threshold = threshold;
            this.radius = radius;
            this.strength = strength;
            this.tint = tint;
            this.spread = spread;
        }

        /**
         * Example: mask 24 (8 | 16) keeps tint and spread and sets the three Floats to null.
         */
        public PartialHalation(int mask, Float threshold, Float radius, Float strength, String tint, Float spread) {
            if ((mask & 1) == 0) {
                this.threshold = null;
            } else {
                this.threshold = threshold;
            }
            if ((mask & 2) == 0) {
                this.radius = null;
            } else {
                this.radius = radius;
            }
            if ((mask & 4) == 0) {
                this.strength = null;
            } else {
                this.strength = strength;
            }
            if ((mask & 8) == 0) {
                this.tint = null;
            } else {
                this.tint = tint;
            }
            if ((mask & 16) == 0) {
                this.spread = null;
            } else {
                this.spread = spread;
            }
        }

        /**
         * Compares all five fields null-safely. tint uses String.equals, so the match is
         * case-sensitive.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PartialHalation)) {
                return false;
            }
            PartialHalation partialHalation = (PartialHalation) obj;
            return Intrinsics.areEqual(this.threshold, partialHalation.threshold) && Intrinsics.areEqual(this.radius, partialHalation.radius) && Intrinsics.areEqual(this.strength, partialHalation.strength) && Intrinsics.areEqual(this.tint, partialHalation.tint) && Intrinsics.areEqual(this.spread, partialHalation.spread);
        }

        /**
         * The multiply-by-31 fold over five fields. tint contributes String.hashCode, and spread
         * is added last with no multiply after it.
         */
        @Override
        public final int hashCode() {
            Float threshold = this.threshold;
            int i = 0;
            int hashCode = (((threshold == null ? 0 : threshold.hashCode()) * 31) + (this.radius == null ? 0 : this.radius.hashCode())) * 31;
            Float strength = this.strength;
            int hashCode2 = (hashCode + (strength == null ? 0 : strength.hashCode())) * 31;
            String tint = this.tint;
            int hashCode3 = (hashCode2 + (tint == null ? 0 : tint.hashCode())) * 31;
            Float spread = this.spread;
            if (spread != null) {
                i = spread.hashCode();
            }
            return hashCode3 + i;
        }

        /**
         * Prints the fields in element order; tint appears without quotes.
         */
        @Override
        public final String toString() {
            return "PartialHalation(threshold=" + this.threshold + ", radius=" + this.radius + ", strength=" + this.strength + ", tint=" + this.tint + ", spread=" + this.spread + ")";
        }

        /**
         * Singleton serializer for the halation group, called by the root serializer for element
         * 11.
         */
        @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
        public static final class $serializer implements GeneratedSerializer<PartialHalation> {
            public static final $serializer INSTANCE = new $serializer();
            private static final SerialDescriptor descriptor;

            public $serializer() {
            }

            static {
                // Serial name PartialParams.PartialHalation with five optional elements.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.pelvavan.filtercore.PartialParams.PartialHalation", INSTANCE, 5);
                pluginGeneratedSerialDescriptor.addElement("threshold", true);
                pluginGeneratedSerialDescriptor.addElement("radius", true);
                pluginGeneratedSerialDescriptor.addElement("strength", true);
                pluginGeneratedSerialDescriptor.addElement("tint", true);
                pluginGeneratedSerialDescriptor.addElement("spread", true);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            /**
             * Index 3 uses a nullable StringSerializer and the other four use nullable
             * FloatSerializer, matching the field types.
             */
            @Override
            public final KSerializer[] childSerializers() {
                FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
                return new KSerializer[]{BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(floatSerializer)};
            }

            @Override
            public final PartialHalation deserialize(Decoder decoder) {
                Float threshold;
                Float radius;
                Float strength;
                String tint;
                Float spread;
                int mask;
                CompositeDecoder composite = decoder.beginStructure(descriptor);
                // The sequential path reads the five elements in index order, switching to
                // StringSerializer for tint.
                if (composite.decodeSequentially()) {
                    FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
                    threshold = (Float) composite.decodeNullableSerializableElement(descriptor, 0, floatSerializer, null);
                    radius = (Float) composite.decodeNullableSerializableElement(descriptor, 1, floatSerializer, null);
                    strength = (Float) composite.decodeNullableSerializableElement(descriptor, 2, floatSerializer, null);
                    tint = (String) composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, null);
                    spread = (Float) composite.decodeNullableSerializableElement(descriptor, 4, floatSerializer, null);
                    // 31 = 1 | 2 | 4 | 8 | 16, meaning all five elements are present.
                    mask = 31;
                } else {
                    // The loop path begins with an empty mask and null locals.
                    boolean reading = true;
                    mask = 0;
                    spread = null;
                    tint = null;
                    strength = null;
                    radius = null;
                    threshold = null;
                    while (reading) {
                        int index = composite.decodeElementIndex(descriptor);
                        if (index == -1) {
                            reading = false;
                        } else if (index == 0) {
                            threshold = (Float) composite.decodeNullableSerializableElement(descriptor, 0, FloatSerializer.INSTANCE, threshold);
                            mask |= 1;
                        } else if (index == 1) {
                            radius = (Float) composite.decodeNullableSerializableElement(descriptor, 1, FloatSerializer.INSTANCE, radius);
                            mask |= 2;
                        } else if (index == 2) {
                            strength = (Float) composite.decodeNullableSerializableElement(descriptor, 2, FloatSerializer.INSTANCE, strength);
                            mask |= 4;
                        } else if (index == 3) {
                            // tint is read with StringSerializer, with the earlier value passed as
                            // the previous value.
                            tint = (String) composite.decodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, tint);
                            mask |= 8;
                        } else if (index == 4) {
                            spread = (Float) composite.decodeNullableSerializableElement(descriptor, 4, FloatSerializer.INSTANCE, spread);
                            mask |= 16;
                        } else {
                            // An index outside 0 to 4 throws UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                    }
                }
                composite.endStructure(descriptor);
                // Example: input with threshold and tint gives mask 9, so radius, strength and
                // spread are null.
                return new PartialHalation(mask, threshold, radius, strength, tint, spread);
            }

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            /**
             * Writes each non-null element, and writes a null one only when the encoder asks for
             * defaults.
             */
            public final void serialize(Encoder encoder, PartialHalation partialHalation) {
                CompositeEncoder composite = encoder.beginStructure(descriptor);
                if (composite.shouldEncodeElementDefault(descriptor, 0) || partialHalation.threshold != null) {
                    composite.encodeNullableSerializableElement(descriptor, 0, FloatSerializer.INSTANCE, partialHalation.threshold);
                }
                if (composite.shouldEncodeElementDefault(descriptor, 1) || partialHalation.radius != null) {
                    composite.encodeNullableSerializableElement(descriptor, 1, FloatSerializer.INSTANCE, partialHalation.radius);
                }
                if (composite.shouldEncodeElementDefault(descriptor, 2) || partialHalation.strength != null) {
                    composite.encodeNullableSerializableElement(descriptor, 2, FloatSerializer.INSTANCE, partialHalation.strength);
                }
                if (composite.shouldEncodeElementDefault(descriptor, 3) || partialHalation.tint != null) {
                    composite.encodeNullableSerializableElement(descriptor, 3, StringSerializer.INSTANCE, partialHalation.tint);
                }
                if (composite.shouldEncodeElementDefault(descriptor, 4) || partialHalation.spread != null) {
                    composite.encodeNullableSerializableElement(descriptor, 4, FloatSerializer.INSTANCE, partialHalation.spread);
                }
                composite.endStructure(descriptor);
            }

            /**
             * No type parameters, so the shared empty array is returned.
             */
            @Override
            public KSerializer[] typeParametersSerializers() {
                return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
            }
        }

        /**
         * Static accessor for the halation serializer.
         */
        public static final class Companion {
            public Companion() {
            }

            public final KSerializer serializer() {
                return $serializer.INSTANCE;
            }
        }
    }

    /**
     * Two optional PartialTone elements, highlight at index 0 (bit 1) and shadow at index 1 (bit
     * 2). Each one is a nested structure read and written by PartialTone.$serializer.
     */
    @Serializable(with = PartialSplitTone.$serializer.class)
    public static final class PartialSplitTone {
        /**
         * Lets callers obtain the KSerializer for this group.
         */
        public static final Companion Companion = new Companion();
        public final PartialTone highlight;
        public final PartialTone shadow;

        /**
         * Stores both PartialTone references as given; either may be null.
         */
        public PartialSplitTone(PartialTone highlight, PartialTone shadow) {
            this.highlight = highlight;
            this.shadow = shadow;
        }

        /**
         * Example: mask 2 keeps shadow and sets highlight to null.
         */
        public PartialSplitTone(int mask, PartialTone highlight, PartialTone shadow) {
            if ((mask & 1) == 0) {
                this.highlight = null;
            } else {
                this.highlight = highlight;
            }
            if ((mask & 2) == 0) {
                this.shadow = null;
            } else {
                this.shadow = shadow;
            }
        }

        /**
         * Compares the two tones through PartialTone.equals, null-safely, so equality reaches down
         * to color and strength.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PartialSplitTone)) {
                return false;
            }
            PartialSplitTone partialSplitTone = (PartialSplitTone) obj;
            return Intrinsics.areEqual(this.highlight, partialSplitTone.highlight) && Intrinsics.areEqual(this.shadow, partialSplitTone.shadow);
        }

        /**
         * With two fields the fold is hash(highlight) * 31 + hash(shadow), where each term comes
         * from PartialTone.hashCode, or 0 for null.
         */
        @Override
        public final int hashCode() {
            PartialTone highlight = this.highlight;
            int i = 0;
            int hashCode = (highlight == null ? 0 : highlight.hashCode()) * 31;
            PartialTone shadow = this.shadow;
            if (shadow != null) {
                i = shadow.hashCode();
            }
            return hashCode + i;
        }

        /**
         * Each tone prints through PartialTone.toString; an absent tone prints as null.
         */
        @Override
        public final String toString() {
            return "PartialSplitTone(highlight=" + this.highlight + ", shadow=" + this.shadow + ")";
        }

        /**
         * Singleton serializer for the split-tone group, called by the root serializer for element
         * 9.
         */
        @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
        public static final class $serializer implements GeneratedSerializer<PartialSplitTone> {
            public static final $serializer INSTANCE = new $serializer();
            private static final SerialDescriptor descriptor;

            public $serializer() {
            }

            static {
                // Serial name PartialParams.PartialSplitTone with two optional elements.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.pelvavan.filtercore.PartialParams.PartialSplitTone", INSTANCE, 2);
                pluginGeneratedSerialDescriptor.addElement("highlight", true);
                pluginGeneratedSerialDescriptor.addElement("shadow", true);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            /**
             * Both elements use the same PartialTone serializer, wrapped to accept null.
             */
            @Override
            public final KSerializer[] childSerializers() {
                PartialTone.$serializer toneSerializer = PartialTone.$serializer.INSTANCE;
                return new KSerializer[]{BuiltinSerializersKt.getNullable(toneSerializer), BuiltinSerializersKt.getNullable(toneSerializer)};
            }

            @Override
            public final PartialSplitTone deserialize(Decoder decoder) {
                PartialTone highlight;
                PartialTone shadow;
                int mask;
                CompositeDecoder composite = decoder.beginStructure(descriptor);
                // The sequential path reads highlight and then shadow, each as a nested structure.
                if (composite.decodeSequentially()) {
                    PartialTone.$serializer toneSerializer = PartialTone.$serializer.INSTANCE;
                    highlight = (PartialTone) composite.decodeNullableSerializableElement(descriptor, 0, toneSerializer, null);
                    shadow = (PartialTone) composite.decodeNullableSerializableElement(descriptor, 1, toneSerializer, null);
                    // 3 = 1 | 2, meaning both tones are present.
                    mask = 3;
                } else {
                    // The loop path starts empty, so a tone the input leaves out stays null.
                    boolean reading = true;
                    mask = 0;
                    shadow = null;
                    highlight = null;
                    while (reading) {
                        int index = composite.decodeElementIndex(descriptor);
                        if (index == -1) {
                            reading = false;
                        } else if (index == 0) {
                            highlight = (PartialTone) composite.decodeNullableSerializableElement(descriptor, 0, PartialTone.$serializer.INSTANCE, highlight);
                            mask |= 1;
                        } else if (index == 1) {
                            shadow = (PartialTone) composite.decodeNullableSerializableElement(descriptor, 1, PartialTone.$serializer.INSTANCE, shadow);
                            mask |= 2;
                        } else {
                            // Any index other than -1, 0 or 1 throws UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                    }
                }
                composite.endStructure(descriptor);
                // Example: input with only highlight gives mask 1, so shadow is null.
                return new PartialSplitTone(mask, highlight, shadow);
            }

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            /**
             * Writes each non-null tone through PartialTone.$serializer and skips a null one
             * unless the encoder asks for defaults.
             */
            public final void serialize(Encoder encoder, PartialSplitTone partialSplitTone) {
                CompositeEncoder composite = encoder.beginStructure(descriptor);
                if (composite.shouldEncodeElementDefault(descriptor, 0) || partialSplitTone.highlight != null) {
                    composite.encodeNullableSerializableElement(descriptor, 0, PartialTone.$serializer.INSTANCE, partialSplitTone.highlight);
                }
                if (composite.shouldEncodeElementDefault(descriptor, 1) || partialSplitTone.shadow != null) {
                    composite.encodeNullableSerializableElement(descriptor, 1, PartialTone.$serializer.INSTANCE, partialSplitTone.shadow);
                }
                composite.endStructure(descriptor);
            }

            /**
             * No type parameters, so the shared empty array is returned.
             */
            @Override
            public KSerializer[] typeParametersSerializers() {
                return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
            }
        }

        /**
         * Static accessor for the split-tone serializer.
         */
        public static final class Companion {
            public Companion() {
            }

            public final KSerializer serializer() {
                return $serializer.INSTANCE;
            }
        }
    }

    /**
     * Leaf group with no nested structures: color as a String at index 0 (bit 1) and strength as a
     * Float at index 1 (bit 2). Both are optional and null when absent.
     */
    @Serializable(with = PartialTone.$serializer.class)
    public static final class PartialTone {
        /**
         * Lets callers obtain the KSerializer for this group.
         */
        public static final Companion Companion = new Companion();
        public final String color;
        public final Float strength;

        /**
         * Stores color and strength as given; color text is not checked here.
         */
        public PartialTone(String color, Float strength) {
            this.color = color;
            this.strength = strength;
        }

        /**
         * Example: mask 1 keeps color and sets strength to null.
         */
        public PartialTone(int mask, String color, Float strength) {
            if ((mask & 1) == 0) {
                this.color = null;
            } else {
                this.color = color;
            }
            if ((mask & 2) == 0) {
                this.strength = null;
            } else {
                this.strength = strength;
            }
        }

        /**
         * Compares color with String.equals and strength with Float.equals, each null-safely.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PartialTone)) {
                return false;
            }
            PartialTone partialTone = (PartialTone) obj;
            return Intrinsics.areEqual(this.color, partialTone.color) && Intrinsics.areEqual(this.strength, partialTone.strength);
        }

        /**
         * Fold of two fields, hash(color) * 31 + hash(strength). A tone with both fields null
         * hashes to 0.
         */
        @Override
        public final int hashCode() {
            String color = this.color;
            int i = 0;
            int hashCode = (color == null ? 0 : color.hashCode()) * 31;
            Float strength = this.strength;
            if (strength != null) {
                i = strength.hashCode();
            }
            return hashCode + i;
        }

        /**
         * Prints both fields; an absent value shows as null.
         */
        @Override
        public final String toString() {
            return "PartialTone(color=" + this.color + ", strength=" + this.strength + ")";
        }

        /**
         * Singleton serializer for a single tone, used twice by PartialSplitTone.$serializer.
         */
        @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
        public static final class $serializer implements GeneratedSerializer<PartialTone> {
            public static final $serializer INSTANCE = new $serializer();
            private static final SerialDescriptor descriptor;

            public $serializer() {
            }

            static {
                // Serial name PartialParams.PartialTone with two optional elements.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.pelvavan.filtercore.PartialParams.PartialTone", INSTANCE, 2);
                pluginGeneratedSerialDescriptor.addElement("color", true);
                pluginGeneratedSerialDescriptor.addElement("strength", true);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            /**
             * A nullable StringSerializer for color, then a nullable FloatSerializer for strength.
             */
            @Override
            public final KSerializer[] childSerializers() {
                return new KSerializer[]{BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(FloatSerializer.INSTANCE)};
            }

            @Override
            public final PartialTone deserialize(Decoder decoder) {
                String color;
                Float strength;
                int mask;
                CompositeDecoder composite = decoder.beginStructure(descriptor);
                // The sequential path reads color and then strength, once each.
                if (composite.decodeSequentially()) {
                    color = (String) composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, null);
                    strength = (Float) composite.decodeNullableSerializableElement(descriptor, 1, FloatSerializer.INSTANCE, null);
                    // 3 marks both elements as present.
                    mask = 3;
                } else {
                    // The loop path starts empty, so an element never named stays null.
                    boolean reading = true;
                    mask = 0;
                    color = null;
                    strength = null;
                    while (reading) {
                        int index = composite.decodeElementIndex(descriptor);
                        if (index == -1) {
                            reading = false;
                        } else if (index == 0) {
                            color = (String) composite.decodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, color);
                            mask |= 1;
                        } else if (index == 1) {
                            strength = (Float) composite.decodeNullableSerializableElement(descriptor, 1, FloatSerializer.INSTANCE, strength);
                            mask |= 2;
                        } else {
                            // An index other than -1, 0 or 1 throws UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                    }
                }
                composite.endStructure(descriptor);
                // Example: input with only strength gives mask 2, so color is null.
                return new PartialTone(mask, color, strength);
            }

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            /**
             * Writes color and strength when they are non-null, and writes a null one only when
             * the encoder asks for defaults.
             */
            public final void serialize(Encoder encoder, PartialTone partialTone) {
                CompositeEncoder composite = encoder.beginStructure(descriptor);
                if (composite.shouldEncodeElementDefault(descriptor, 0) || partialTone.color != null) {
                    composite.encodeNullableSerializableElement(descriptor, 0, StringSerializer.INSTANCE, partialTone.color);
                }
                if (composite.shouldEncodeElementDefault(descriptor, 1) || partialTone.strength != null) {
                    composite.encodeNullableSerializableElement(descriptor, 1, FloatSerializer.INSTANCE, partialTone.strength);
                }
                composite.endStructure(descriptor);
            }

            /**
             * No type parameters, so the shared empty array is returned.
             */
            @Override
            public KSerializer[] typeParametersSerializers() {
                return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
            }
        }

        /**
         * Static accessor for the tone serializer.
         */
        public static final class Companion {
            public Companion() {
            }

            public final KSerializer serializer() {
                return $serializer.INSTANCE;
            }
        }
    }

    /**
     * Two optional Float elements, amount at index 0 (bit 1) and radius at index 1 (bit 2), each
     * null when absent.
     */
    @Serializable(with = PartialVignette.$serializer.class)
    public static final class PartialVignette {
        /**
         * Lets callers obtain the KSerializer for this group.
         */
        public static final Companion Companion = new Companion();
        public final Float amount;
        public final Float radius;

        /**
         * Stores both values as given, with no range checks.
         */
        public PartialVignette(Float amount, Float radius) {
            this.amount = amount;
            this.radius = radius;
        }

        /**
         * Example: mask 3 keeps both values, and mask 0 makes both null.
         */
        public PartialVignette(int mask, Float amount, Float radius) {
            if ((mask & 1) == 0) {
                this.amount = null;
            } else {
                this.amount = amount;
            }
            if ((mask & 2) == 0) {
                this.radius = null;
            } else {
                this.radius = radius;
            }
        }

        /**
         * Compares amount and radius null-safely, with Float.equals bit-pattern semantics.
         */
        @Override
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof PartialVignette)) {
                return false;
            }
            PartialVignette partialVignette = (PartialVignette) obj;
            return Intrinsics.areEqual(this.amount, partialVignette.amount) && Intrinsics.areEqual(this.radius, partialVignette.radius);
        }

        /**
         * Worked value: with amount null and radius 1.0f, the result is 0 * 31 + 1065353216 =
         * 1065353216.
         */
        @Override
        public final int hashCode() {
            Float amount = this.amount;
            int i = 0;
            int hashCode = (amount == null ? 0 : amount.hashCode()) * 31;
            Float radius = this.radius;
            if (radius != null) {
                i = radius.hashCode();
            }
            return hashCode + i;
        }

        /**
         * Prints both fields; an absent value shows as null.
         */
        @Override
        public final String toString() {
            return "PartialVignette(amount=" + this.amount + ", radius=" + this.radius + ")";
        }

        /**
         * Singleton serializer for the vignette group, called by the root serializer for element
         * 13.
         */
        @Deprecated(message = "This synthesized declaration should not be used directly", level = DeprecationLevel.HIDDEN)
        public static final class $serializer implements GeneratedSerializer<PartialVignette> {
            public static final $serializer INSTANCE = new $serializer();
            private static final SerialDescriptor descriptor;

            public $serializer() {
            }

            static {
                // Serial name PartialParams.PartialVignette with two optional elements.
                PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("com.pelvavan.filtercore.PartialParams.PartialVignette", INSTANCE, 2);
                pluginGeneratedSerialDescriptor.addElement("amount", true);
                pluginGeneratedSerialDescriptor.addElement("radius", true);
                descriptor = pluginGeneratedSerialDescriptor;
            }

            /**
             * Two nullable Float serializers in index order.
             */
            @Override
            public final KSerializer[] childSerializers() {
                FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
                return new KSerializer[]{BuiltinSerializersKt.getNullable(floatSerializer), BuiltinSerializersKt.getNullable(floatSerializer)};
            }

            @Override
            public final PartialVignette deserialize(Decoder decoder) {
                Float amount;
                Float radius;
                int mask;
                CompositeDecoder composite = decoder.beginStructure(descriptor);
                // The sequential path reads amount and then radius.
                if (composite.decodeSequentially()) {
                    FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
                    amount = (Float) composite.decodeNullableSerializableElement(descriptor, 0, floatSerializer, null);
                    radius = (Float) composite.decodeNullableSerializableElement(descriptor, 1, floatSerializer, null);
                    // 3 marks both elements as present.
                    mask = 3;
                } else {
                    // The loop path starts empty; an element never named stays null.
                    boolean reading = true;
                    mask = 0;
                    radius = null;
                    amount = null;
                    while (reading) {
                        int index = composite.decodeElementIndex(descriptor);
                        if (index == -1) {
                            reading = false;
                        } else if (index == 0) {
                            amount = (Float) composite.decodeNullableSerializableElement(descriptor, 0, FloatSerializer.INSTANCE, amount);
                            mask |= 1;
                        } else if (index == 1) {
                            radius = (Float) composite.decodeNullableSerializableElement(descriptor, 1, FloatSerializer.INSTANCE, radius);
                            mask |= 2;
                        } else {
                            // An index other than -1, 0 or 1 throws UnknownFieldException.
                            throw new UnknownFieldException(index);
                        }
                    }
                }
                composite.endStructure(descriptor);
                // Example: input with only radius gives mask 2, so amount is null.
                return new PartialVignette(mask, amount, radius);
            }

            @Override
            public final SerialDescriptor getDescriptor() {
                return descriptor;
            }

            /**
             * Writes each non-null value and skips a null one unless the encoder asks for
             * defaults.
             */
            public final void serialize(Encoder encoder, PartialVignette partialVignette) {
                CompositeEncoder composite = encoder.beginStructure(descriptor);
                if (composite.shouldEncodeElementDefault(descriptor, 0) || partialVignette.amount != null) {
                    composite.encodeNullableSerializableElement(descriptor, 0, FloatSerializer.INSTANCE, partialVignette.amount);
                }
                if (composite.shouldEncodeElementDefault(descriptor, 1) || partialVignette.radius != null) {
                    composite.encodeNullableSerializableElement(descriptor, 1, FloatSerializer.INSTANCE, partialVignette.radius);
                }
                composite.endStructure(descriptor);
            }

            /**
             * No type parameters, so the shared empty array is returned.
             */
            @Override
            public KSerializer[] typeParametersSerializers() {
                return PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
            }
        }

        /**
         * Static accessor for the vignette serializer.
         */
        public static final class Companion {
            public Companion() {
            }

            public final KSerializer serializer() {
                return $serializer.INSTANCE;
            }
        }
    }

    /**
     * Companion of the root type. Its serializer() hands out the root $serializer, which is the
     * usual starting point for encoding or decoding a whole PartialParams tree.
     */
    public static final class Companion {
        public Companion() {
        }

        public final KSerializer serializer() {
            return $serializer.INSTANCE;
        }
    }
}
