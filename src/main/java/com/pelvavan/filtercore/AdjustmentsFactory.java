/*
 * Builds a complete FilterParams from sparse input by filling each absent value and clamping it
 * into a fixed range, then assembling the nested split-tone, bloom, halation, grain, vignette and
 * curve settings. fromBasicAdjustments wraps its five basic sliders in a PartialParams and hands
 * it to fromPartialParams, so both entry points share one normalization path. Some gaps fill with
 * zero, a mid-grey colour or fixed constants; others come from FilterParams.DEFAULT. A change to
 * DEFAULT therefore changes the output of this factory.
 */
package com.pelvavan.filtercore;

import kotlin.collections.CollectionsKt;
import app.filter2.BloomSetting;
import app.filter2.CurveSet;
import app.filter2.FilterParams;
import app.filter2.GrainSetting;
import app.filter2.HalationSetting;
import app.filter2.SplitTone;
import app.filter2.SplitToneSetting;
import app.filter2.VignetteSetting;
import kotlin.ranges.RangesKt;

import java.util.List;

public abstract class AdjustmentsFactory {

    public static final FilterParams fromBasicAdjustments(BasicAdjustments adjustments) {
        // Only exposure, contrast, temperature, saturation and fade are set; every other
        // constructor slot is null, so those settings take the fallbacks in fromPartialParams. A
        // null adjustments argument throws a NullPointerException at the first getter.
        return fromPartialParams(new PartialParams(Float.valueOf(adjustments.getExposure()), Float.valueOf(adjustments.getContrast()), null, null, Float.valueOf(adjustments.getTemperature()), null, Float.valueOf(adjustments.getSaturation()), null, Float.valueOf(adjustments.getFade()), null, null, null, null, null, null));
    }

    // Missing values fall back to neutral settings or to the defaults; every value is clamped to its range.
    public static final FilterParams fromPartialParams(PartialParams params) {
        // Read once and used only for the bloom and halation threshold and radius, the halation
        // tint and spread, and the vignette radius.
        FilterParams defaults = FilterParams.DEFAULT;

        // A null params is accepted: every field then reads as null and takes its fallback, giving
        // an all-neutral result.
        Float exposure = params != null ? params.exposure : null;
        // Example: an exposure of 5.3 becomes 4.0, -6 becomes -4.0, and a missing exposure becomes
        // 0.0.
        float clampedExposure = RangesKt.coerceIn(exposure != null ? exposure : 0.0F, -4.0F, 4.0F);
        Float contrast = params != null ? params.contrast : null;
        float clampedContrast = RangesKt.coerceIn(contrast != null ? contrast : 0.0F, -2.0F, 2.0F);
        Float highlights = params != null ? params.highlights : null;
        float clampedHighlights = RangesKt.coerceIn(highlights != null ? highlights : 0.0F, -2.0F, 2.0F);
        Float shadows = params != null ? params.shadows : null;
        float clampedShadows = RangesKt.coerceIn(shadows != null ? shadows : 0.0F, -2.0F, 2.0F);
        Float temperature = params != null ? params.temperature : null;
        // Temperature and tint use a ±100 scale, unlike the ±2 scale of the other tone sliders.
        float clampedTemperature = RangesKt.coerceIn(temperature != null ? temperature : 0.0F, -100.0F, 100.0F);
        Float tint = params != null ? params.tint : null;
        float clampedTint = RangesKt.coerceIn(tint != null ? tint : 0.0F, -100.0F, 100.0F);
        Float saturation = params != null ? params.saturation : null;
        float clampedSaturation = RangesKt.coerceIn(saturation != null ? saturation : 0.0F, -2.0F, 2.0F);
        Float vibrance = params != null ? params.vibrance : null;
        float clampedVibrance = RangesKt.coerceIn(vibrance != null ? vibrance : 0.0F, -2.0F, 2.0F);
        Float fade = params != null ? params.fade : null;
        // Fade has no negative side: a missing or negative value becomes 0.0, and 1.7 becomes 1.0.
        float clampedFade = RangesKt.coerceIn(fade != null ? fade : 0.0F, 0.0F, 1.0F);

        // Highlight and shadow tones are filled independently, so a split tone with only a
        // highlight still gets a grey, zero-strength shadow.
        PartialParams.PartialSplitTone splitTone = params != null ? params.splitTone : null;
        PartialParams.PartialTone highlightTone = splitTone != null ? splitTone.highlight : null;
        String highlightColor = highlightTone != null ? highlightTone.color : null;
        // The colour string is passed on as given; only its absence is handled, not its format.
        if (highlightColor == null) {
            highlightColor = "#808080";
        }
        Float highlightStrength = highlightTone != null ? highlightTone.strength : null;
        float clampedHighlightStrength = RangesKt.coerceIn(highlightStrength != null ? highlightStrength : 0.0F, 0.0F, 1.0F);
        SplitToneSetting highlightSetting = new SplitToneSetting(highlightColor, clampedHighlightStrength);
        PartialParams.PartialTone shadowTone = splitTone != null ? splitTone.shadow : null;
        String shadowColor = shadowTone != null ? shadowTone.color : null;
        if (shadowColor == null) {
            shadowColor = "#808080";
        }
        Float shadowStrength = shadowTone != null ? shadowTone.strength : null;
        float clampedShadowStrength = RangesKt.coerceIn(shadowStrength != null ? shadowStrength : 0.0F, 0.0F, 1.0F);
        SplitToneSetting shadowSetting = new SplitToneSetting(shadowColor, clampedShadowStrength);
        SplitTone splitToneSetting = new SplitTone(highlightSetting, shadowSetting);

        PartialParams.PartialBloom bloom = params != null ? params.bloom : null;
        Float bloomThreshold = bloom != null ? bloom.threshold : null;
        // Threshold and radius fall back to DEFAULT, but strength falls back to 0.0. A missing
        // bloom block therefore keeps the default shape at zero strength. Example: a bloom with
        // only strength 3.0 gives strength 2.0, with threshold and radius taken from DEFAULT.
        float clampedBloomThreshold = RangesKt.coerceIn(bloomThreshold != null ? bloomThreshold : defaults.bloom.threshold, 0.0F, 1.0F);
        Float bloomRadius = bloom != null ? bloom.radius : null;
        // Fallback values from DEFAULT are clamped too, so an out-of-range default would still be
        // forced into 0 to 128.
        float clampedBloomRadius = RangesKt.coerceIn(bloomRadius != null ? bloomRadius : defaults.bloom.radius, 0.0F, 128.0F);
        Float bloomStrength = bloom != null ? bloom.strength : null;
        float clampedBloomStrength = RangesKt.coerceIn(bloomStrength != null ? bloomStrength : 0.0F, 0.0F, 2.0F);
        BloomSetting bloomSetting = new BloomSetting(clampedBloomThreshold, clampedBloomRadius, clampedBloomStrength);

        PartialParams.PartialHalation halation = params != null ? params.halation : null;
        Float halationThreshold = halation != null ? halation.threshold : null;
        float clampedHalationThreshold = RangesKt.coerceIn(halationThreshold != null ? halationThreshold : defaults.halation.threshold, 0.0F, 1.0F);
        Float halationRadius = halation != null ? halation.radius : null;
        float clampedHalationRadius = RangesKt.coerceIn(halationRadius != null ? halationRadius : defaults.halation.radius, 0.0F, 128.0F);
        Float halationStrength = halation != null ? halation.strength : null;
        // Same pattern as bloom: strength alone defaults to zero, while the other halation fields
        // take DEFAULT values.
        float clampedHalationStrength = RangesKt.coerceIn(halationStrength != null ? halationStrength : 0.0F, 0.0F, 2.0F);
        String halationTint = halation != null ? halation.tint : null;
        if (halationTint == null) {
            // Unlike the numeric fields, the tint string falls back to DEFAULT without any range
            // check.
            halationTint = defaults.halation.tint;
        }
        Float halationSpread = halation != null ? halation.spread : null;
        float clampedHalationSpread = RangesKt.coerceIn(halationSpread != null ? halationSpread : defaults.halation.spread, 0.0F, 1.0F);
        HalationSetting halationSetting = new HalationSetting(clampedHalationThreshold, clampedHalationRadius, clampedHalationStrength, halationTint, clampedHalationSpread);

        PartialParams.PartialGrain grain = params != null ? params.grain : null;
        Float grainAmount = grain != null ? grain.amount : null;
        float clampedGrainAmount = RangesKt.coerceIn(grainAmount != null ? grainAmount : 0.0F, 0.0F, 2.0F);
        Float grainSize = grain != null ? grain.size : null;
        // Size falls back to 1.0 and has a floor of 0.35, so an input of 0 becomes 0.35, not 0.
        float clampedGrainSize = RangesKt.coerceIn(grainSize != null ? grainSize : 1.0F, 0.35F, 64.0F);
        Float grainShadowBoost = grain != null ? grain.shadowBoost : null;
        // Shadow boost falls back to 1.0 rather than 0, and is limited to 0 through 8.
        float clampedGrainShadowBoost = RangesKt.coerceIn(grainShadowBoost != null ? grainShadowBoost : 1.0F, 0.0F, 8.0F);
        GrainSetting grainSetting = new GrainSetting(clampedGrainAmount, clampedGrainSize, clampedGrainShadowBoost);

        PartialParams.PartialVignette vignette = params != null ? params.vignette : null;
        Float vignetteAmount = vignette != null ? vignette.amount : null;
        // Amount may be negative, down to -2.0. Only the radius comes from DEFAULT.
        float clampedVignetteAmount = RangesKt.coerceIn(vignetteAmount != null ? vignetteAmount : 0.0F, -2.0F, 2.0F);
        Float vignetteRadius = vignette != null ? vignette.radius : null;
        float clampedVignetteRadius = RangesKt.coerceIn(vignetteRadius != null ? vignetteRadius : defaults.vignette.radius, 0.0F, 2.0F);
        VignetteSetting vignetteSetting = new VignetteSetting(clampedVignetteAmount, clampedVignetteRadius);

        // One shared empty list stands in for every absent curve. Supplied curve lists are passed
        // on by reference, with no clamping or checking of their points.
        List emptyCurve = CollectionsKt.emptyList();
        PartialParams.PartialCurves curves = params != null ? params.curves : null;
        List rgbCurve = curves != null ? curves.rgb : null;
        if (rgbCurve == null) {
            rgbCurve = emptyCurve;
        }
        List redCurve = curves != null ? curves.r : null;
        if (redCurve == null) {
            redCurve = emptyCurve;
        }
        List greenCurve = curves != null ? curves.g : null;
        if (greenCurve == null) {
            greenCurve = emptyCurve;
        }
        List blueCurve = curves != null ? curves.b : null;
        if (blueCurve == null) {
            blueCurve = emptyCurve;
        }
        CurveSet curveSet = new CurveSet(rgbCurve, redCurve, greenCurve, blueCurve);

        // The arguments are positional, so their order must match the FilterParams constructor
        // exactly.
        return new FilterParams(clampedExposure, clampedContrast, clampedHighlights, clampedShadows, clampedTemperature, clampedTint, clampedSaturation, clampedVibrance, clampedFade, splitToneSetting, bloomSetting, halationSetting, grainSetting, vignetteSetting, curveSet);
    }
}
