/*
 * Builds a CameraLook from a RemoteLensPayload in one of two ways: applyTo overlays the payload on
 * an existing look, and asLook creates a new one. In applyTo, each null string and each null, NaN
 * or infinite float keeps the current look's value. In asLook, the same gaps get fixed defaults or
 * stay null. The filter id always goes through the caller's resolveFilterId function, so the
 * caller decides how ids map. runSuspendCatching wraps an exception from a block as a kotlin
 * Result failure.
 */
package app.ixvorio;

import com.pelvavan.app.data.RemoteLensPayload;
import com.pelvavan.app.ui.camera.CameraLook;

import java.util.concurrent.CancellationException;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class LookPayloadMapper {
    /**
     * Returns current.copy with id and basic unchanged and every other field taken from the
     * payload when it is present. Example: a payload with exposure NaN and tint 0.3 keeps
     * current.exposure but sets tint to 0.3.
     */
    public static final CameraLook applyTo(RemoteLensPayload base, CameraLook current, kotlin.jvm.functions.Function1 resolveFilterId) {
       String title = base.getTitle();
       if (title == null) {
         title = current.title;
      }

      String subtitle = base.getSubtitle();
      if (subtitle == null) {
         subtitle = current.subtitle;
      }

      String detail = base.getDetail();
      if (detail == null) {
         detail = current.detail;
      }

      String effect = base.getEffect();
      if (effect == null) {
         effect = current.effect;
      }

      String lens = base.getLens();
      if (lens == null) {
         lens = current.lens;
      }

      // finiteOrNull turns NaN and infinities into null, so a bad number keeps the current value
      // instead of reaching the look.
      Float finiteExposure = finiteOrNull(base.getExposure());
      float exposure;
      if (finiteExposure != null) {
         exposure = finiteExposure.floatValue();
      } else {
         exposure = current.exposure;
      }

      // Temperature, grain, halation, vignette and bloom are held as boxed Floats, while exposure,
      // tint, blur and sharpness are unboxed to float.
      Float temperature = finiteOrNull(base.getTemperature());
      if (temperature == null) {
         temperature = current.temperature;
      }

      Float finiteTint = finiteOrNull(base.getTint());
      float tint;
      if (finiteTint != null) {
         tint = finiteTint.floatValue();
      } else {
         tint = current.tint;
      }

      String flash = base.getFlash();
      if (flash == null) {
         flash = current.flash;
      }

      // An empty filter id clears the filter
      String filterId;
      // Only an exact "" clears the filter. Any other id, null included, is passed to
      // resolveFilterId, and a null result keeps current.filterId.
      if (!Intrinsics.areEqual(base.getFilterId(), "")) {
         filterId = (String) resolveFilterId.invoke(base.getFilterId());
         if (filterId == null) {
            filterId = current.filterId;
         }
      } else {
         filterId = null;
      }

      String category = base.getCategory();
      if (category == null) {
         category = current.category;
      }

      Float finiteBlur = finiteOrNull(base.getBlur());
      float blur;
      if (finiteBlur != null) {
         blur = finiteBlur.floatValue();
      } else {
         blur = current.blur;
      }

      Float finiteSharpness = finiteOrNull(base.getSharpness());
      float sharpness;
      if (finiteSharpness != null) {
         sharpness = finiteSharpness.floatValue();
      } else {
         sharpness = current.sharpness;
      }

      Float grain = finiteOrNull(base.getGrain());
      if (grain == null) {
         grain = current.grain;
      }

      // grainVersion is an Integer, so there is no finiteness check; a missing value keeps
      // current.grainVersion.
      Integer resolvedGrainVersion = base.getGrainVersion();
      int grainVersion = resolvedGrainVersion != null ? resolvedGrainVersion.intValue() : current.grainVersion;

      Float halation = finiteOrNull(base.getHalation());
      if (halation == null) {
         halation = current.halation;
      }

      Float vignette = finiteOrNull(base.getVignette());
      if (vignette == null) {
         vignette = current.vignette;
      }

      Float bloom = finiteOrNull(base.getBloom());
      if (bloom == null) {
         bloom = current.bloom;
      }

      return current.copy(current.id, title, subtitle, detail, effect, lens, exposure, temperature, tint, flash, filterId, category, blur, sharpness, grain, grainVersion, halation, vignette, bloom, current.basic);
        }

    /**
     * Math.abs(x) <= Float.MAX_VALUE is false for both infinities and for NaN, because every
     * comparison with NaN is false. A null input also gives null.
     */
    private static final Float finiteOrNull(Float   $this$finiteOrNull) {
        Float result;
        if ($this$finiteOrNull != null && Math.abs($this$finiteOrNull.floatValue()) <= Float.MAX_VALUE) {
            result = $this$finiteOrNull;
        } else {
            result = null;
        }

        return result;
    }

    /**
     * Returns null when the title is null or blank, so a payload without a usable title never
     * becomes a look. Otherwise id comes from the caller, source only picks a default category,
     * and basic is null.
     */
    public static final CameraLook asLook(RemoteLensPayload base, String id, String source, kotlin.jvm.functions.Function1 resolveFilterId) {
       String title = base.getTitle();
       if (title != null) {
          if (StringsKt.isBlank(title)) {
             title = null;
          }

          if (title != null) {
             String subtitle = base.getSubtitle();
             if (subtitle == null) {
                subtitle = "";
             }

             // Detail falls back first to the payload's subtitle, then to an empty string.
             String detail = base.getDetail();
             if (detail == null) {
                detail = base.getSubtitle();
                if (detail == null) {
                   detail = "";
                }
             }

             String effect = base.getEffect();
             if (effect == null) {
                effect = "";
             }

             // Defaults for a fresh look: lens "wide", flash "auto", and 0 for exposure, tint,
             // blur and sharpness.
             String lens = base.getLens();
             if (lens == null) {
                lens = "wide";
             }

             Float finiteExposure = finiteOrNull(base.getExposure());
             float exp;
             if (finiteExposure != null) {
                exp = finiteExposure.floatValue();
             } else {
                exp = 0.0F;
             }

             // Temperature, grain, halation, vignette and bloom have no default and stay null when
             // missing or not finite.
             Float temperature = finiteOrNull(base.getTemperature());
             Float finiteTint = finiteOrNull(base.getTint());
             float tint;
             if (finiteTint != null) {
                tint = finiteTint.floatValue();
             } else {
                tint = 0.0F;
             }

             String flash = base.getFlash();
             if (flash == null) {
                flash = "auto";
             }

             // Unlike in applyTo, every filter id, including null or "", goes to resolveFilterId,
             // and the result is used as it is, even when null.
             String filterId = (String)resolveFilterId.invoke(base.getFilterId());
             String category = base.getCategory();
             // Without a category, source picks one: "shooting_film" gives filmShooting,
             // "shooting_dslr" gives dslrShooting, and any other value gives creative.
             if (category == null) {
                if (Intrinsics.areEqual(source, "shooting_film")) {
                   category = "filmShooting";
                } else if (Intrinsics.areEqual(source, "shooting_dslr")) {
                   category = "dslrShooting";
                } else {
                   category = "creative";
                }
             }

             Float finiteBlur = finiteOrNull(base.getBlur());
             float blur;
             if (finiteBlur != null) {
                blur = finiteBlur.floatValue();
             } else {
                blur = 0.0F;
             }

             Float finiteSharpness = finiteOrNull(base.getSharpness());
             float sharpness;
             if (finiteSharpness != null) {
                sharpness = finiteSharpness.floatValue();
             } else {
                sharpness = 0.0F;
             }

             Float grain = finiteOrNull(base.getGrain());
             Integer payloadGrainVersion = base.getGrainVersion();
             // grainVersion defaults to 1 when the payload has none.
             int grainVersion = 1;
             if (payloadGrainVersion != null) {
                grainVersion = payloadGrainVersion.intValue();
             }

             Float halation = finiteOrNull(base.getHalation());
             Float vignette = finiteOrNull(base.getVignette());
             Float bloom = finiteOrNull(base.getBloom());
             return new CameraLook(id, title, subtitle, detail, effect, lens, exp, temperature, tint, flash, filterId, category, blur, sharpness, grain, grainVersion, halation, vignette, bloom, null);
          }
       }

       return null;
    }

   /**
    * CancellationException is rethrown so cancellation still propagates. Other exceptions become
    * a Result failure. Errors are not caught.
    */
   private static final <R> Object runSuspendCatching(Function0 block) {
      try {
         // On success the block's value is returned unwrapped. Only a caught Exception is wrapped,
         // by ResultKt.createFailure.
         return block.invoke();
      } catch (CancellationException e) {
         throw e;
      } catch (Exception e) {
         return ResultKt.createFailure(e);
      }
   }
}
