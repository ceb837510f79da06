/*
 * Immutable bundle of nine float adjustments and six nested settings with value equality. The full
 * constructor stores everything as given. The four-argument one fills every setting except
 * exposure, contrast and temperature with defaults, and DEFAULT is built through that shorter
 * path. equals and hashCode walk the fifteen fields in the same order.
 */
package app.filter2;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FilterParams {
    public final float exposure;

    public final float contrast;

    public final float highlights;

    public final float shadows;

    public final float temperature;

    public final float tint;

    public final float saturation;

    public final float vibrance;

    public final float fade;

    public final SplitTone splitTone;

    public final BloomSetting bloom;

    public final HalationSetting halation;

    public final GrainSetting grain;

    public final VignetteSetting vignette;

    public final CurveSet curves;

    /**
     * No checks or copies; the nested settings are shared by reference.
     */
    public FilterParams(float exposure, float contrast, float highlights, float shadows, float temperature, float tint, float saturation, float vibrance, float fade, SplitTone splitTone, BloomSetting bloom, HalationSetting halation, GrainSetting grain, VignetteSetting vignette, CurveSet curves) {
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

    public String toString() {
        return "FilterParams(exposure=" + this.exposure + ", contrast=" + this.contrast + ", highlights=" + this.highlights + ", shadows=" + this.shadows + ", temperature=" + this.temperature + ", tint=" + this.tint + ", saturation=" + this.saturation + ", vibrance=" + this.vibrance + ", fade=" + this.fade + ", splitTone=" + this.splitTone + ", bloom=" + this.bloom + ", halation=" + this.halation + ", grain=" + this.grain + ", vignette=" + this.vignette + ", curves=" + this.curves + ")";
    }

    public int hashCode() {
        int result = Float.hashCode(this.exposure);
        result = result * 31 + Float.hashCode(this.contrast);
        result = result * 31 + Float.hashCode(this.highlights);
        result = result * 31 + Float.hashCode(this.shadows);
        result = result * 31 + Float.hashCode(this.temperature);
        result = result * 31 + Float.hashCode(this.tint);
        result = result * 31 + Float.hashCode(this.saturation);
        result = result * 31 + Float.hashCode(this.vibrance);
        result = result * 31 + Float.hashCode(this.fade);
        // The nested settings are dereferenced here, so hashing needs all six non-null, even
        // though equals compares them null-safely through Intrinsics.areEqual.
        result = result * 31 + this.splitTone.hashCode();
        result = result * 31 + this.bloom.hashCode();
        result = result * 31 + this.halation.hashCode();
        result = result * 31 + this.grain.hashCode();
        result = result * 31 + this.vignette.hashCode();
        result = result * 31 + this.curves.hashCode();
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof FilterParams)) return false;
        final FilterParams that = (FilterParams) other;
        // Float.compare makes NaN equal to NaN and 0.0 differ from -0.0, consistent with
        // Float.hashCode above.
        if (Float.compare(this.exposure, that.exposure) != 0) return false;
        if (Float.compare(this.contrast, that.contrast) != 0) return false;
        if (Float.compare(this.highlights, that.highlights) != 0) return false;
        if (Float.compare(this.shadows, that.shadows) != 0) return false;
        if (Float.compare(this.temperature, that.temperature) != 0) return false;
        if (Float.compare(this.tint, that.tint) != 0) return false;
        if (Float.compare(this.saturation, that.saturation) != 0) return false;
        if (Float.compare(this.vibrance, that.vibrance) != 0) return false;
        if (Float.compare(this.fade, that.fade) != 0) return false;
        // Equality of the nested settings rests on their own equals; BloomSetting, for one,
        // compares its three floats by value.
        if (!Intrinsics.areEqual(this.splitTone, that.splitTone)) return false;
        if (!Intrinsics.areEqual(this.bloom, that.bloom)) return false;
        if (!Intrinsics.areEqual(this.halation, that.halation)) return false;
        if (!Intrinsics.areEqual(this.grain, that.grain)) return false;
        if (!Intrinsics.areEqual(this.vignette, that.vignette)) return false;
        if (!Intrinsics.areEqual(this.curves, that.curves)) return false;
        return true;
    }

    /**
     * Single shared instance of the empty companion type.
     */
    public static final FilterParamsCompanion Companion = new FilterParamsCompanion();

    /**
     * 32767 is 0x7FFF, which has bits 0x1, 0x2 and 0x10 set. Exposure, contrast and temperature
     * are therefore forced to 0 whatever the arguments, and the result is the all-defaults
     * parameter set.
     */
    public static final FilterParams DEFAULT = new FilterParams(0f, 0f, 0f, 32767);

    /**
     * Flags 0x1, 0x2 and 0x10 in {@code defaults} reset exposure, contrast and temperature to zero; every other
     * setting takes its default.
     */
    public FilterParams(float exposure, float contrast, float temperature, int defaults) {
        // Each flag overrides only its own argument: (0.5, 0.2, 0.1, 2) gives exposure 0.5,
        // contrast 0 and temperature 0.1. Highlights, shadows, tint, saturation, vibrance and fade
        // are always 0. Bloom uses threshold 0.75, radius 12 and strength 0, and curves gets four
        // empty lists. Every call builds fresh nested objects.
        this((defaults & 1) != 0 ? 0.0F : exposure, (defaults & 2) != 0 ? 0.0F : contrast, 0.0F, 0.0F,
                (defaults & 0x10) != 0 ? 0.0F : temperature, 0.0F, 0.0F, 0.0F, 0.0F, new SplitTone(),
                new BloomSetting(), new HalationSetting(0.0F, 0.0F, 31), new GrainSetting(), new VignetteSetting(),
                new CurveSet(CollectionsKt.emptyList(), CollectionsKt.emptyList(), CollectionsKt.emptyList(),
                        CollectionsKt.emptyList()));
    }
}
