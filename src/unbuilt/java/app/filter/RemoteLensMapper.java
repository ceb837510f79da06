/*
 * Turns a remote lens payload into a CameraLook in one of two ways. applyTo lays the payload over
 * an existing look and keeps the old value for every field the payload leaves null. asLook builds
 * a fresh look and fills absent fields with fixed defaults. Both pass every float through
 * finiteOrNull first, so NaN or infinite numbers count as absent. Both also send the payload's
 * filter id through the caller's ValueMapper. runSuspendCatching wraps a call so that ordinary
 * exceptions become a FailureResult while coroutine cancellation still propagates.
 */
package app.filter;

import com.pelvavan.app.data.RemoteLensPayload;
import com.pelvavan.app.ui.camera.CameraLook;
import com.pelvavan.filtercore.BasicAdjustments;

import app.function.ValueMapper;
import app.lang.ObjectChecks;
import app.result.FailureResult;
import app.text.StringUtils;

import java.util.concurrent.CancellationException;

import kotlin.jvm.functions.Function0;

public abstract class RemoteLensMapper {
    /**
     * NaN fails the comparison and infinities exceed Float.MAX_VALUE, so both map to null. A null
     * input is returned unchanged.
     */
    private static final Float finiteOrNull(Float f) {
        if (f == null || Math.abs(f.floatValue()) <= Float.MAX_VALUE) {
            return f;
        }
        return null;
    }

    /**
     * Every field falls back independently. For example, a payload exposure of Infinity becomes
     * null in finiteOrNull, so exposureValue takes cameraLook.exposure while the other fields
     * still come from the payload.
     */
    public static final CameraLook applyTo(RemoteLensPayload remoteLensPayload, CameraLook cameraLook, ValueMapper mapper) {
        String title = remoteLensPayload.getTitle();
        if (title == null) {
            title = cameraLook.title;
        }
        String subtitle = remoteLensPayload.getSubtitle();
        if (subtitle == null) {
            subtitle = cameraLook.subtitle;
        }
        String detail = remoteLensPayload.getDetail();
        if (detail == null) {
            detail = cameraLook.detail;
        }
        String effect = remoteLensPayload.getEffect();
        if (effect == null) {
            effect = cameraLook.effect;
        }
        String lens = remoteLensPayload.getLens();
        if (lens == null) {
            lens = cameraLook.lens;
        }
        Float exposure = finiteOrNull(remoteLensPayload.getExposure());
        float exposureValue = exposure != null ? exposure.floatValue() : cameraLook.exposure;
        Float temperature = finiteOrNull(remoteLensPayload.getTemperature());
        if (temperature == null) {
            temperature = cameraLook.temperature;
        }
        Float tint = finiteOrNull(remoteLensPayload.getTint());
        float tintValue = tint != null ? tint.floatValue() : cameraLook.tint;
        String flash = remoteLensPayload.getFlash();
        if (flash == null) {
            flash = cameraLook.flash;
        }
        String filterId;
        // An empty filter id is an explicit clear and gives null. Any other value, including null,
        // goes through the mapper, and a null result keeps the look's current filter.
        if (ObjectChecks.areEqual(remoteLensPayload.getFilterId(), "")) {
            filterId = null;
        } else {
            filterId = (String) mapper.invoke(remoteLensPayload.getFilterId());
            if (filterId == null) {
                filterId = cameraLook.filterId;
            }
        }
        String category = remoteLensPayload.getCategory();
        if (category == null) {
            category = cameraLook.category;
        }
        Float blur = finiteOrNull(remoteLensPayload.getBlur());
        float blurValue = blur != null ? blur.floatValue() : cameraLook.blur;
        Float sharpness = finiteOrNull(remoteLensPayload.getSharpness());
        float sharpnessValue = sharpness != null ? sharpness.floatValue() : cameraLook.sharpness;
        Float grain = finiteOrNull(remoteLensPayload.getGrain());
        if (grain == null) {
            grain = cameraLook.grain;
        }
        Integer grainVersion = remoteLensPayload.getGrainVersion();
        int grainVersionValue = grainVersion != null ? grainVersion.intValue() : cameraLook.grainVersion;
        Float halation = finiteOrNull(remoteLensPayload.getHalation());
        if (halation == null) {
            halation = cameraLook.halation;
        }
        Float vignette = finiteOrNull(remoteLensPayload.getVignette());
        if (vignette == null) {
            vignette = cameraLook.vignette;
        }
        Float bloom = finiteOrNull(remoteLensPayload.getBloom());
        if (bloom == null) {
            bloom = cameraLook.bloom;
        }
        BasicAdjustments basic = remoteLensPayload.getBasic();
        if (basic == null) {
            basic = cameraLook.basic;
        }
        // Every field is passed explicitly except the first. That one is given as null with mask
        // 1, which under Kotlin's copy$default convention keeps cameraLook's own value.
        return CameraLook.copy$default(cameraLook, null, title, subtitle, detail, effect, lens, exposureValue, temperature, tintValue, flash, filterId, category, blurValue, sharpnessValue, grain, grainVersionValue, halation, vignette, bloom, basic, 1);
    }

    /**
     * Returns null when the title is missing or blank, so a payload without a usable title
     * produces no look. The id and section come from the caller.
     */
    public static final CameraLook asLook(RemoteLensPayload remoteLensPayload, String id, String section, ValueMapper mapper) {
        String title = remoteLensPayload.getTitle();
        if (title != null && StringUtils.isBlank(title)) {
            title = null;
        }
        if (title == null) {
            return null;
        }
        String subtitle = remoteLensPayload.getSubtitle();
        if (subtitle == null) {
            subtitle = "";
        }
        String detail = remoteLensPayload.getDetail();
        // Detail falls back to the subtitle and then to an empty string.
        if (detail == null) {
            detail = remoteLensPayload.getSubtitle();
            if (detail == null) {
                detail = "";
            }
        }
        String effect = remoteLensPayload.getEffect();
        String effectValue = effect == null ? "" : effect;
        String lens = remoteLensPayload.getLens();
        String lensValue = lens == null ? "wide" : lens;
        // Numeric defaults are 0 for exposure, tint, blur and sharpness, and 1 for grainVersion.
        // Temperature, grain, halation, vignette and bloom stay null when they are absent or not
        // finite.
        Float exposure = finiteOrNull(remoteLensPayload.getExposure());
        float exposureValue = exposure != null ? exposure.floatValue() : 0.0f;
        Float temperature = finiteOrNull(remoteLensPayload.getTemperature());
        Float tint = finiteOrNull(remoteLensPayload.getTint());
        float tintValue = tint != null ? tint.floatValue() : 0.0f;
        String flash = remoteLensPayload.getFlash();
        String flashValue = flash == null ? "auto" : flash;
        // Unlike applyTo, the mapped filter id is used as it comes, even when the mapper returns
        // null or the payload id is empty.
        String filterId = (String) mapper.invoke(remoteLensPayload.getFilterId());
        String category = remoteLensPayload.getCategory();
        // A missing category is derived from the section: shooting_film gives filmShooting,
        // shooting_dslr gives dslrShooting, and anything else gives creative.
        if (category == null) {
            if (ObjectChecks.areEqual(section, "shooting_film")) {
                category = "filmShooting";
            } else if (ObjectChecks.areEqual(section, "shooting_dslr")) {
                category = "dslrShooting";
            } else {
                category = "creative";
            }
        }
        Float blur = finiteOrNull(remoteLensPayload.getBlur());
        float blurValue = blur != null ? blur.floatValue() : 0.0f;
        Float sharpness = finiteOrNull(remoteLensPayload.getSharpness());
        float sharpnessValue = sharpness != null ? sharpness.floatValue() : 0.0f;
        Float grain = finiteOrNull(remoteLensPayload.getGrain());
        Integer grainVersion = remoteLensPayload.getGrainVersion();
        int grainVersionValue = grainVersion != null ? grainVersion.intValue() : 1;
        Float halation = finiteOrNull(remoteLensPayload.getHalation());
        Float vignette = finiteOrNull(remoteLensPayload.getVignette());
        Float bloom = finiteOrNull(remoteLensPayload.getBloom());
        BasicAdjustments basic = remoteLensPayload.getBasic();
        return new CameraLook(id, title, subtitle, detail, effectValue, lensValue, exposureValue, temperature, tintValue, flashValue, filterId, category, blurValue, sharpnessValue, grain, grainVersionValue, halation, vignette, bloom, basic);
    }

    /**
     * Returns the function's raw result on success and a FailureResult holding the exception on
     * failure, so callers must check the type. CancellationException is rethrown so that
     * cancellation is not swallowed.
     */
    private static final <R> Object runSuspendCatching(Function0 function) {
        try {
            return function.invoke();
        } catch (CancellationException e) {
            throw e;
        } catch (Exception e) {
            return new FailureResult(e);
        }
    }
}
