/*
 * Holds one camera look preset as an immutable value and converts it into the PhotoAdjustments
 * used by com.pelvavan.filtercore. A preset can be built in code through the 19-argument
 * constructor, the 7-argument constructor or the masked copy. It can also come from the nested
 * kotlinx.serialization serializer, which records each decoded element in a bit mask and passes
 * that mask to the mask-taking constructor, so absent optional elements get the same defaults the
 * serializer leaves out on output. Element index n in the descriptor, bit n of the seen mask and
 * bit n of the copy mask all refer to the same property, in declaration order. toPhotoAdjustments
 * reads only filterId, the texture values and temperature.
 */
package com.pelvavan.app.ui.camera;

import app.util.f8;
import a.ic.d;
import a.yc.u;
import a.zd.bf;
import shared.errors.PreconditionChecks;
import shared.numbers.ModifierExt;
import app.flow3.ComposeNodeHelper;

import com.pelvavan.filtercore.BasicAdjustments;
import com.pelvavan.filtercore.PhotoAdjustments;
import com.pelvavan.filtercore.TextureAdjustments;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

/**
 * Nine properties are required in serialized form: id, title, subtitle, detail, effect, lens,
 * exposure, flash and category. The other ten are optional and fall back to null, 0.0f, or 1 for
 * grainVersion.
 */
@Serializable
public final class CameraLook
{
    /**
     * serializer() on this object returns the single $serializer instance, so every caller shares
     * one descriptor.
     */
    public static final Companion Companion = new Companion();
    public final String id;
    public final String title;
    public final String subtitle;
    public final String detail;
    public final String effect;
    public final String lens;
    /**
     * Stored, compared and serialized, but toPhotoAdjustments never reads it. The same holds for
     * effect, lens, tint and flash.
     */
    public final float exposure;
    /**
     * Null means no temperature shift. toPhotoAdjustments reads magnitudes up to 100 as steps
     * scaled by 0.3, and larger magnitudes as an offset from 5500.
     */
    public final Float temperature;
    public final float tint;
    public final String flash;
    /**
     * Null marks a look without a filter. Conversion then still names "portrait-400", but with
     * intensity 0 and zeroed grain, halation, vignette and bloom.
     */
    public final String filterId;
    public final String category;
    public final float blur;
    public final float sharpness;
    /**
     * Null falls back to 1.0 when filterId is set. The value is ignored entirely when filterId is
     * null.
     */
    public final Float grain;
    /**
     * Defaults to 1 both when absent from serialized data and in the 7-argument constructor. Both
     * conversion branches pass it unchanged to TextureAdjustments.
     */
    public final int grainVersion;

    /**
     * Null is handled like grain: 1.0 with a filter, 0 without one. vignette and bloom below
     * follow the same rule.
     */
    public final Float halation;
    public final Float vignette;

    public final Float bloom;

    // --- Constructors ---

    // Used by the serializer; seen marks which properties were decoded, missing optional ones get their defaults
    public CameraLook(final int seen,
                      final String id,
                      final String title,
                      final String subtitle,
                      final String detail,
                      final String effect,
                      final String lens,
                      final float exposure,
                      final Float temperature,
                      final float tint,
                      final String flash,
                      final String filterId,
                      final String category,
                      final float blur,
                      final float sharpness,
                      final Float grain,
                      final int grainVersion,
                      final Float halation,
                      final Float vignette,
                      final Float bloom)
    {
        // 0xa7f equals 2687, so the check passes only when every required bit is set: bits 0 to 6
        // (id through exposure), bit 9 (flash) and bit 11 (category). Extra optional bits do not
        // matter. For example, seen 639 lacks bit 11 for category and fails.
        if (2687 != (seen & 0xa7f)) {
            // bf.k receives the descriptor, the actual mask and the required mask. The throw null
            // after it ensures the constructor never continues past a failed check.
            bf.k($serializer.INSTANCE.getDescriptor(), seen, 2687);
            throw null;
        }
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.effect = effect;
        this.lens = lens;
        this.exposure = exposure;
        // Each optional property keeps its argument only if its bit is set. Otherwise it takes the
        // same default that serialize omits, so a look written and read back stays equal. For bit
        // 7 (0x80 = 128) that default is null.
        this.temperature = (seen & 0x80) == 0 ? null : temperature;
        this.tint = (seen & 0x100) == 0 ? 0.0f : tint;
        this.flash = flash;
        this.filterId = (seen & 0x400) == 0 ? null : filterId;
        this.category = category;
        this.blur = (seen & 0x1000) == 0 ? 0.0f : blur;
        this.sharpness = (seen & 0x2000) == 0 ? 0.0f : sharpness;
        this.grain = (seen & 0x4000) == 0 ? null : grain;
        // grainVersion is the only optional int, and its default is 1, not 0. A decoder that
        // leaves the argument at 0 therefore still yields 1 when bit 15 (0x8000) is clear.
        this.grainVersion = (seen & 0x8000) == 0 ? 1 : grainVersion;
        this.halation = (seen & 0x10000) == 0 ? null : halation;
        this.vignette = (seen & 0x20000) == 0 ? null : vignette;
        this.bloom = (seen & 0x40000) == 0 ? null : bloom;
    }

    // Primary 19-field constructor (used by copy)
    public CameraLook(final String id,
                      final String title,
                      final String subtitle,
                      final String detail,
                      final String effect,
                      final String lens,
                      final float exposure,
                      final Float temperature,
                      final float tint,
                      final String flash,
                      final String filterId,
                      final String category,
                      final float blur,
                      final float sharpness,
                      final Float grain,
                      final int grainVersion,
                      final Float halation,
                      final Float vignette,
                      final Float bloom)
    {
        // Every argument is stored as given, with no checks. hashCode calls id.hashCode()
        // directly, so id must be non-null for hashing to work.
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.detail = detail;
        this.effect = effect;
        this.lens = lens;
        this.exposure = exposure;
        this.temperature = temperature;
        this.tint = tint;
        this.flash = flash;
        this.filterId = filterId;
        this.category = category;
        this.blur = blur;
        this.sharpness = sharpness;
        this.grain = grain;
        this.grainVersion = grainVersion;
        this.halation = halation;
        this.vignette = vignette;
        this.bloom = bloom;
    }

    // Minimal constructor (7 required + 12 defaulted)
    public CameraLook(final String id,
                      final String title,
                      final String subtitle,
                      final String detail,
                      final String effect,
                      final String filterId,
                      final String category)
    {
        // Sets lens to "wide", exposure to 0 and flash to "off", even though the serializer treats
        // these as required. Every optional property gets the serializer's default: null
        // temperature, grain, halation, vignette and bloom; zero tint, blur and sharpness;
        // grainVersion 1.
        this(
                // Delegate to the primary constructor (19 arguments)
                id, title, subtitle, detail, effect, "wide", 0.0f, null, 0.0f, "off", filterId, category,
                0.0f, 0.0f, null, 1, null, null, null
        );
    }

    // --- Copy Method ---

    // Takes the source look, all 19 properties and a mask; a set bit keeps the source's value
    // (title and subtitle are always taken from the arguments)
    public static CameraLook copy(final CameraLook $this, final String id, final String title, final String subtitle,
                                  final String detail, final String effect, final String lens, final float exposure,
                                  final Float temperature, final float tint, final String flash, final String filterId,
                                  final String category, final float blur, final float sharpness, final Float grain,
                                  final int grainVersion, final Float halation, final Float vignette, final Float bloom, final int mask)
    {
         int i = 1;       // mask bit 0 : id
         int i2 = 8;      // mask bit 3 : detail
         int i3 = 16;     // mask bit 4 : effect
         int i4 = 32;     // mask bit 5 : lens
         int i5 = 64;     // mask bit 6 : exposure
         int i6 = 128;    // mask bit 7 : temperature
         int i7 = 256;    // mask bit 8 : tint
         int i8 = 512;    // mask bit 9 : flash
         int i9 = 1024;   // mask bit 10 : filterId
         int i10 = 2048;  // mask bit 11 : category
         int i11 = 4096;  // mask bit 12 : blur
         int i12 = 8192;  // mask bit 13 : sharpness
         int i13 = 16384; // mask bit 14 : grain
         int i14 = 32768; // mask bit 15 : grainVersion
         int i15 = 65536; // mask bit 16 : halation
         int i16 = 131072;// mask bit 17 : vignette
         int i17 = 262144;// mask bit 18 : bloom

         // Example: mask 0x6008 (bits 3, 13 and 14) keeps detail, sharpness and grain from $this
         // and takes every other value from the arguments. Mask 0 builds purely from the
         // arguments. Bits 1 and 2 change nothing.
         return new CameraLook(
                 (mask & i) == 0 ? id : $this.id,
                 title,
                 subtitle,
                 (mask & i2) == 0 ? detail : $this.detail,
                 (mask & i3) == 0 ? effect : $this.effect,
                 (mask & i4) == 0 ? lens : $this.lens,
                 (mask & i5) == 0 ? exposure : $this.exposure,
                 (mask & i6) == 0 ? temperature : $this.temperature,
                 (mask & i7) == 0 ? tint : $this.tint,
                 (mask & i8) == 0 ? flash : $this.flash,
                 (mask & i9) == 0 ? filterId : $this.filterId,
                 (mask & i10) == 0 ? category : $this.category,
                 (mask & i11) == 0 ? blur : $this.blur,
                 (mask & i12) == 0 ? sharpness : $this.sharpness,
                 (mask & i13) == 0 ? grain : $this.grain,
                 (mask & i14) == 0 ? grainVersion : $this.grainVersion,
                 (mask & i15) == 0 ? halation : $this.halation,
                 (mask & i16) == 0 ? vignette : $this.vignette,
                 (mask & i17) == 0 ? bloom : $this.bloom
        );
    }


    // --- Conversion Method ---

    public final PhotoAdjustments toPhotoAdjustments() {
        // Whether filterId is set decides both the intensity and which texture branch runs below.
        boolean hasFilter = this.filterId != null;
        // The fallback id is only ever paired with intensity 0.0f, because hasFilter is false
        // whenever it is used.
        String filtId = (this.filterId != null) ? this.filterId : "portrait-400";
        float intensity = !hasFilter ? 0.0f : 1.0f;

        TextureAdjustments finalTexture;

        if (!hasFilter) {

            // Without a filter, grain, halation, vignette and bloom are forced to 0 regardless of
            // their stored values. Only grainVersion, blur and sharpness carry through.
            finalTexture = new TextureAdjustments(
                    0.0f, this.grainVersion, 0.0f, 0.0f, 0.0f, this.blur, 0.0f, 0.0f, 0.0f, this.sharpness,
                    448, null
            );
        } else {
            // With a filter, each null effect strength becomes 1.0, so a look with a filterId but
            // no grain still gets grain 1.0. A stored 0 passes through as 0.
            float grainInt = this.grain != null ? this.grain : 1.0f;
            float halationInt = this.halation != null ? this.halation : 1.0f;
            float vignetteInt = this.vignette != null ? this.vignette : 1.0f;
            float bloomInt = this.bloom != null ? this.bloom : 1.0f;


            // Uses the same argument layout as the no-filter branch, differing only in the four
            // effect strengths.
            finalTexture = new TextureAdjustments(
                    grainInt, this.grainVersion, halationInt, vignetteInt, bloomInt, this.blur, 0.0f, 0.0f, 0.0f, this.sharpness,
                    448, null
            );
        }

        // applyTemp stays 0 unless temperature holds a finite value. The branches below pick a
        // scale from its magnitude.
        float applyTemp = 0.0f;

        Float tempVal = this.temperature;

        if (tempVal == null)
        {
            applyTemp = 0.0f;
        }

        else if (!(Math.abs(tempVal) <= Float.MAX_VALUE))
        {
            // NaN and infinite values count as no temperature
            applyTemp = 0.0f;
        }

        else if (Math.abs(tempVal) <= 100.0f)
        {
            // Magnitudes up to and including 100 are scaled by 0.3. For example, 50 gives 15, -100
            // gives -30 and 100 gives 30, right at the bounds passed to f8.c.
            float steps = tempVal;
            float scaledSteps = steps * 0.3f;
            applyTemp = f8.c(scaledSteps, -30.0f, 30.0f);
        }

        else {

            // Any larger magnitude, negative ones included, is measured from 5500 and divided by
            // 150. For example, 6500 gives 1000 / 150 ≈ 6.67, 3200 gives -2300 / 150 ≈ -15.33, and
            // 10000 gives 4500 / 150 = 30.
            float kelvinTarget = tempVal;
            float shiftK = kelvinTarget - 5500.0f;
            float softened = shiftK / 150.0f;
            applyTemp = f8.c(softened, -30.0f, 30.0f);
        }

        // Only the third argument varies. Every other value is fixed at 0.0f, followed by the
        // trailing 27 and null.
        BasicAdjustments finalBasic = new BasicAdjustments(
                0.0f, 0.0f, applyTemp, 0.0f, 0.0f, 27, null
        );


        // Only filter id, intensity, texture and basic values come from this look; the remaining
        // arguments are fixed nulls, false, 2032 and null.
        return new PhotoAdjustments(
                filtId,
                intensity,
                finalTexture,
                finalBasic,
                null, false, null, null, null,
                null,
                null,
                2032, null
        );
    }

    // --- Standard Methods ---

    @Override
    public final boolean equals(final Object other) {
        // Identity skips the 19 comparisons.
        if (this == other) return true;
        if (!(other instanceof CameraLook)) return false;
        // The primitive float fields use Float.compare, so NaN equals NaN and 0.0f differs from
        // -0.0f. The other properties, including the nullable Floats, go through u.c.
        CameraLook that = (CameraLook) other;
        // Check all 19 properties
        return u.c(this.id, that.id) &&
                u.c(this.title, that.title) &&
                u.c(this.subtitle, that.subtitle) &&
                u.c(this.detail, that.detail) &&
                u.c(this.effect, that.effect) &&
                u.c(this.lens, that.lens) &&
                Float.compare(this.exposure, that.exposure) == 0 &&
                u.c(this.temperature, that.temperature) &&
                Float.compare(this.tint, that.tint) == 0 &&
                u.c(this.flash, that.flash) &&
                u.c(this.filterId, that.filterId) &&
                u.c(this.category, that.category) &&
                Float.compare(this.blur, that.blur) == 0 &&
                Float.compare(this.sharpness, that.sharpness) == 0 &&
                u.c(this.grain, that.grain) &&
                this.grainVersion == that.grainVersion &&
                u.c(this.halation, that.halation) &&
                u.c(this.vignette, that.vignette) &&
                u.c(this.bloom, that.bloom);
    }

    /**
     * Calls id.hashCode() directly, so a null id fails here. Each nullable property adds 0 when
     * null before the running value is multiplied by 31.
     */
    @Override
    public final int hashCode() {
        // Mixes all 19 fields in declaration order
        int result = ComposeNodeHelper.mixString(ComposeNodeHelper.mixString(ComposeNodeHelper.mixString(
                ComposeNodeHelper.mixString(ComposeNodeHelper.mixString(this.id.hashCode() * 31, 31, this.title), 31,
                        this.subtitle), 31, this.detail), 31, this.effect), 31, this.lens);
        result = ModifierExt.mixFloat(this.exposure, result, 31);
        Float temp = this.temperature;
        // Nullable fields follow the pattern (result + hash or 0) * 31 inline, instead of going
        // through a ModifierExt or ComposeNodeHelper call.
        result = (result + (temp == null ? 0 : temp.hashCode())) * 31;
        result = ComposeNodeHelper.mixString(ModifierExt.mixFloat(this.tint, result, 31), 31, this.flash);
        // filterId is the only nullable String. A null id adds 0, and the result is then passed on
        // with category.
        result = ComposeNodeHelper.mixString((result + (this.filterId == null ? 0 : this.filterId.hashCode())) * 31, 31,
                this.category);
        result = ModifierExt.mixFloat(this.blur, result, 31);
        result = ModifierExt.mixFloat(this.sharpness, result, 31);
        result = (result + (this.grain == null ? 0 : this.grain.hashCode())) * 31;
        result = ModifierExt.mixInt(this.grainVersion, result, 31);
        result = (result + (this.halation == null ? 0 : this.halation.hashCode())) * 31;
        result = (result + (this.vignette == null ? 0 : this.vignette.hashCode())) * 31;
        // bloom is added last, with no trailing multiplication by 31.
        return result + (this.bloom != null ? this.bloom.hashCode() : 0);
    }

    /**
     * Lists all 19 properties in declaration order. Null values appear as "null" through string
     * concatenation.
     */
    @Override
    public final String toString() {
        return "CameraLook(id=" + this.id + ", title=" + this.title + ", subtitle=" + this.subtitle + ", detail=" + this.detail + ", effect=" + this.effect + ", lens=" + this.lens + ", exposure=" + this.exposure + ", temperature=" + this.temperature + ", tint=" + this.tint + ", flash=" + this.flash + ", filterId=" + this.filterId + ", category=" + this.category + ", blur=" + this.blur + ", sharpness=" + this.sharpness + ", grain=" + this.grain + ", grainVersion=" + this.grainVersion + ", halation=" + this.halation + ", vignette=" + this.vignette + ", bloom=" + this.bloom + ")";
    }

    /**
     * Encodes and decodes CameraLook element by element against the descriptor built in the static
     * block. Element indices 0 to 18 must stay aligned with the constructor's seen bits, the
     * childSerializers order and the index literals in serialize and deserialize.
     */
    @d
    public static final class $serializer implements GeneratedSerializer<CameraLook>
    {
        public static final int $stable = 0;
        public static final $serializer INSTANCE;
        private static final SerialDescriptor descriptor;

        static {
            // The same instance is stored as INSTANCE and given to the descriptor as its generated
            // serializer.
            $serializer descriptorBuilder = new $serializer();
            INSTANCE = descriptorBuilder;
            // Declares 19 elements. The second addElement argument marks an element optional, and
            // exactly the ten optional ones lie outside the 0xa7f required mask.
            PluginGeneratedSerialDescriptor descriptorBuil = new PluginGeneratedSerialDescriptor("com.pelvavan.app.ui.camera.CameraLook", descriptorBuilder, 19);
            descriptorBuil.addElement("id", false);
            descriptorBuil.addElement("title", false);
            descriptorBuil.addElement("subtitle", false);
            descriptorBuil.addElement("detail", false);
            descriptorBuil.addElement("effect", false);
            descriptorBuil.addElement("lens", false);
            descriptorBuil.addElement("exposure", false);
            // temperature at index 7 is the first optional element. Its flag must agree with bit
            // 0x80 in the seen-mask constructor.
            descriptorBuil.addElement("temperature", true);
            descriptorBuil.addElement("tint", true);
            descriptorBuil.addElement("flash", false);
            descriptorBuil.addElement("filterId", true);
            descriptorBuil.addElement("category", false);
            descriptorBuil.addElement("blur", true);
            descriptorBuil.addElement("sharpness", true);
            descriptorBuil.addElement("grain", true);
            descriptorBuil.addElement("grainVersion", true);
            descriptorBuil.addElement("halation", true);
            descriptorBuil.addElement("vignette", true);
            descriptorBuil.addElement("bloom", true);
            descriptor = descriptorBuil;
        }

        private $serializer() {
        }

        /**
         * The order must match the descriptor indices. The wrapped serializers at indices 7, 10,
         * 14, 16, 17 and 18 belong to the elements read with decodeNullableSerializableElement.
         */
        @Override
        public final KSerializer[] childSerializers() {
            StringSerializer stringType = StringSerializer.INSTANCE;
            FloatSerializer floatType = FloatSerializer.INSTANCE;
            IntSerializer intType = IntSerializer.INSTANCE;
            KSerializer nullableFloatType = BuiltinSerializersKt.c(floatType);
            KSerializer nullableStringType = BuiltinSerializersKt.c(stringType);
            KSerializer nullableFloatType2 = BuiltinSerializersKt.c(floatType);
            KSerializer nullableFloatType3 = BuiltinSerializersKt.c(floatType);
            KSerializer nullableFloatType4 = BuiltinSerializersKt.c(floatType);
            KSerializer nullableFloatType5 = BuiltinSerializersKt.c(floatType);

            return new KSerializer[]{
                    stringType,          // id
                    stringType,          // title
                    stringType,          // subtitle
                    stringType,          // detail
                    stringType,          // effect
                    stringType,          // lens
                    floatType,           // exposure
                    nullableFloatType,   // temperature
                    floatType,           // tint (index 8)
                    stringType,          // flash (index 9)
                    nullableStringType,  // filterId (index 10)
                    stringType,          // category (index 11)
                    floatType,           // blur (index 12)
                    floatType,           // sharpness (index 13)
                    nullableFloatType2,  // grain (index 14)
                    intType,             // grainVersion (index 15)
                    nullableFloatType3,  // halation (index 16)
                    nullableFloatType4,  // vignette (index 17)
                    nullableFloatType5   // bloom (index 18)
            };
        }

        @Override
        public final CameraLook deserialize(Decoder decoder) {
            // Locals start at null or 0. For absent optional elements, the seen-mask constructor
            // discards these in favor of defaults.
            String firstValue = null, secondValue = null, subtitle = null, detail = null, effect = null,
                         lens = null, flash = null, filterId = null, category = null;
            float floatA = 0, floatB = 0, floatC = 0, floatD = 0;
            Float grain = null, halation = null, vignette = null, bloom = null, temperature = null;
            int parsedInt = 0, stableState = 0;
            boolean active = true;

            CompositeDecoder compositeDecoder = decoder.beginStructure(descriptor);
            // In sequential mode every element arrives in index order, so all 19 are read without
            // consulting decodeElementIndex.
            if (compositeDecoder.decodeSequentially()) {
                firstValue = compositeDecoder.decodeStringElement(descriptor, 0);
                secondValue = compositeDecoder.decodeStringElement(descriptor, 1);
                subtitle = compositeDecoder.decodeStringElement(descriptor, 2);
                detail = compositeDecoder.decodeStringElement(descriptor, 3);
                effect = compositeDecoder.decodeStringElement(descriptor, 4);
                lens = compositeDecoder.decodeStringElement(descriptor, 5);
                floatA = compositeDecoder.decodeFloatElement(descriptor, 6);
                temperature = (Float) compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 7, FloatSerializer.INSTANCE, null
                );
                floatB = compositeDecoder.decodeFloatElement(descriptor, 8);
                flash = compositeDecoder.decodeStringElement(descriptor, 9);
                filterId = (String) compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 10, StringSerializer.INSTANCE, null
                );
                category = compositeDecoder.decodeStringElement(descriptor, 11);
                floatC = compositeDecoder.decodeFloatElement(descriptor, 12);
                floatD = compositeDecoder.decodeFloatElement(descriptor, 13);
                grain = (Float) compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 14, FloatSerializer.INSTANCE, null
                );
                parsedInt = compositeDecoder.decodeIntElement(descriptor, 15);
                halation = (Float) compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 16, FloatSerializer.INSTANCE, null
                );
                vignette = (Float) compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 17, FloatSerializer.INSTANCE, null
                );
                bloom = (Float) compositeDecoder.decodeNullableSerializableElement(
                        descriptor, 18, FloatSerializer.INSTANCE, null
                );
                // 524287 is 2^19 - 1, one bit per element, so no default applies and the required
                // check passes.
                stableState = 524287;
            } else {
                // Otherwise elements may come in any order or be missing. Each decoded index sets
                // its bit, and a repeated index overwrites the earlier value while its bit stays
                // set.
                while (active) {
                    int readIndex = compositeDecoder.decodeElementIndex(descriptor);
                    switch (readIndex) {
                        // -1 is the decoder's end-of-structure signal. It stops the loop with
                        // whatever bits have been collected.
                        case -1: {
                            active = false;
                            break;
                        }
                        case 0: {
                            firstValue = compositeDecoder.decodeStringElement(descriptor, 0);
                            stableState |= 1;
                            break;
                        }
                        case 1: {
                            secondValue = compositeDecoder.decodeStringElement(descriptor, 1);
                            stableState |= 2;
                            break;
                        }
                        case 2: {
                            subtitle = compositeDecoder.decodeStringElement(descriptor, 2);
                            stableState |= 4;
                            break;
                        }
                        case 3: {
                            detail = compositeDecoder.decodeStringElement(descriptor, 3);
                            stableState |= 8;
                            break;
                        }
                        case 4: {
                            effect = compositeDecoder.decodeStringElement(descriptor, 4);
                            stableState |= 16;
                            break;
                        }
                        case 5: {
                            lens = compositeDecoder.decodeStringElement(descriptor, 5);
                            stableState |= 32;
                            break;
                        }
                        case 6: {
                            floatA = compositeDecoder.decodeFloatElement(descriptor, 6);
                            stableState |= 64;
                            break;
                        }
                        case 7: {
                            // For nullable elements, the value decoded so far is passed in as the
                            // previous value.
                            temperature = (Float) compositeDecoder.decodeNullableSerializableElement(descriptor, 7, FloatSerializer.INSTANCE, temperature);
                            stableState |= 128;
                            break;
                        }
                        case 8: {
                            floatB = compositeDecoder.decodeFloatElement(descriptor, 8);
                            stableState |= 256;
                            break;
                        }
                        case 9: {
                            flash = compositeDecoder.decodeStringElement(descriptor, 9);
                            stableState |= 512;
                            break;
                        }
                        case 10: {
                            // filterId is the only nullable String element. An explicit null still
                            // sets bit 10, so the result is null either way.
                            filterId = (String) compositeDecoder.decodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, filterId);
                            stableState |= 1024;
                            break;
                        }
                        case 11: {
                            category = compositeDecoder.decodeStringElement(descriptor, 11);
                            stableState |= 2048;
                            break;
                        }
                        case 12: {
                            floatC = compositeDecoder.decodeFloatElement(descriptor, 12);
                            stableState |= 4096;
                            break;
                        }
                        case 13: {
                            floatD = compositeDecoder.decodeFloatElement(descriptor, 13);
                            stableState |= 8192;
                            break;
                        }
                        case 14: {
                            grain = (Float) compositeDecoder.decodeNullableSerializableElement(descriptor, 14, FloatSerializer.INSTANCE, grain);
                            stableState |= 16384;
                            break;
                        }
                        case 15: {
                            parsedInt = compositeDecoder.decodeIntElement(descriptor, 15);
                            stableState |= 32768;
                            break;
                        }
                        case 16: {
                            halation = (Float) compositeDecoder.decodeNullableSerializableElement(descriptor, 16, FloatSerializer.INSTANCE, halation);
                            stableState |= 65536;
                            break;
                        }
                        case 17: {
                            vignette = (Float) compositeDecoder.decodeNullableSerializableElement(descriptor, 17, FloatSerializer.INSTANCE, vignette);
                            stableState |= 131072;
                            break;
                        }
                        case 18: {
                            bloom = (Float) compositeDecoder.decodeNullableSerializableElement(descriptor, 18, FloatSerializer.INSTANCE, bloom);
                            stableState |= 262144;
                            break;
                        }
                        // Any other index goes to PreconditionChecks.failUnknownIndex. The null
                        // return is reached only if that call returns normally.
                        default: {
                            PreconditionChecks.failUnknownIndex(readIndex);
                            return null;
                        }
                    }
                }
            }
            // The structure is closed only after all elements are read and before the object is
            // built.
            compositeDecoder.endStructure(descriptor);
            // Construction runs the required-field check. For example, input holding only the nine
            // required keys yields stableState 2687, which passes, and grainVersion becomes 1 even
            // though parsedInt stayed 0.
            return new CameraLook(stableState, firstValue, secondValue, subtitle, detail, effect, lens, floatA, temperature, floatB, flash, filterId, category, floatC, floatD, grain, parsedInt, halation, vignette, bloom);
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final void serialize(final Encoder encoder, final CameraLook value) {
            // Required elements are always written. Each optional element is skipped when it
            // equals its default, unless shouldEncodeElementDefault asks for defaults, so omitted
            // elements decode back to the same values.
            final SerialDescriptor descriptor = $serializer.descriptor;
            final CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeStringElement(descriptor, 0, value.id);
            output.encodeStringElement(descriptor, 1, value.title);
            output.encodeStringElement(descriptor, 2, value.subtitle);
            output.encodeStringElement(descriptor, 3, value.detail);
            output.encodeStringElement(descriptor, 4, value.effect);
            output.encodeStringElement(descriptor, 5, value.lens);
            output.encodeFloatElement(descriptor, 6, value.exposure);

            // Temperature (index 7) Conditional
            if (output.shouldEncodeElementDefault(descriptor, 7) || value.temperature != null) {
                output.encodeNullableSerializableElement(descriptor, 7, FloatSerializer.INSTANCE, value.temperature);
            }

            // Tint (index 8) Conditional
            if (output.shouldEncodeElementDefault(descriptor, 8) || Float.compare(value.tint, 0.0F) != 0) {
                // Float.compare treats -0.0f as different from 0.0f, so a negative-zero tint is
                // written. The same holds for blur and sharpness below.
                output.encodeFloatElement(descriptor, 8, value.tint);
            }

            output.encodeStringElement(descriptor, 9, value.flash);

            // FilterId (index 10) Conditional
            if (output.shouldEncodeElementDefault(descriptor, 10) || value.filterId != null) {
                output.encodeNullableSerializableElement(descriptor, 10, StringSerializer.INSTANCE, value.filterId);
            }

            output.encodeStringElement(descriptor, 11, value.category);

            // Blur (index 12) Conditional
            if (output.shouldEncodeElementDefault(descriptor, 12) || Float.compare(value.blur, 0.0F) != 0) {
                output.encodeFloatElement(descriptor, 12, value.blur);
            }

            // Sharpness (index 13) Conditional
            if (output.shouldEncodeElementDefault(descriptor, 13) || Float.compare(value.sharpness, 0.0F) != 0) {
                output.encodeFloatElement(descriptor, 13, value.sharpness);
            }

            // Grain (index 14) Conditional
            if (output.shouldEncodeElementDefault(descriptor, 14) || value.grain != null) {
                output.encodeNullableSerializableElement(descriptor, 14, FloatSerializer.INSTANCE, value.grain);
            }

            // GrainVersion (index 15) Conditional
            if (output.shouldEncodeElementDefault(descriptor, 15) || value.grainVersion != 1) {
                // The default compared here is 1, matching the constructor's fallback when bit 15
                // is clear.
                output.encodeIntElement(descriptor, 15, value.grainVersion);
            }

            // Halation (index 16) Conditional
            if (output.shouldEncodeElementDefault(descriptor, 16) || value.halation != null) {
                output.encodeNullableSerializableElement(descriptor, 16, FloatSerializer.INSTANCE, value.halation);
            }

            // Vignette (index 17) Conditional
            if (output.shouldEncodeElementDefault(descriptor, 17) || value.vignette != null) {
                output.encodeNullableSerializableElement(descriptor, 17, FloatSerializer.INSTANCE, value.vignette);
            }

            // Bloom (index 18) Conditional
            if (output.shouldEncodeElementDefault(descriptor, 18) || value.bloom != null) {
                output.encodeNullableSerializableElement(descriptor, 18, FloatSerializer.INSTANCE, value.bloom);
            }


            // Ends the structure once all elements, including any skipped defaults, have been
            // considered in index order.
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer[] typeParametersSerializers() {
            return bf.b;
        }
    }

    public static final class Companion {
        public final KSerializer serializer() {
            // Returns the same singleton on every call; no new serializer or descriptor is
            // created.
            return $serializer.INSTANCE;
        }
    }
}
