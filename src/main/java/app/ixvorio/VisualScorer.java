/*
 * Turns a photo's measured traits into a whole-number fit score for one film preset, plus an
 * optional short note about the photo. The preset overload only forwards the preset's id to the
 * string overload. That overload first reduces brightness, warmth, saturation, colour bias,
 * contrast and clipped highlights to signals floored at zero. It then mixes them with weights
 * chosen by the id. Ids it does not list score zero. The class has no state, and callers share the
 * one INSTANCE.
 */
package app.ixvorio;

import app.filter.FilterImageProfile;
import app.filter.FilterPreset;
import kotlin.math.MathKt;

public final class VisualScorer {
    public static final VisualScorer INSTANCE = new VisualScorer();

    private VisualScorer() {
    }

    public final VisualFilterScore visualScore(final FilterPreset film, final FilterImageProfile profile) {
        return visualScore(film.getId(), profile);
    }

    public final VisualFilterScore visualScore(final String filmId, final FilterImageProfile profile) {
        // Darkness signal: 0 at brightness 0.55 or more, rising to 1 at 0; brightness 0.275 gives
        // 0.5.
        final double max = Math.max(0.0, (.55 - profile.getBrightness()) / .55);
        // Brightness signal: 0 at 0.38 or less, 1 at 1.0; brightness 0.69 gives 0.5.
        final double max2 = Math.max(0.0, (profile.getBrightness() - .38) / .62);
        // Warmth is split by sign, so at most one of max3 and max4 is non-zero; warmth 0.1 gives
        // max3 = 0.7.
        final double max3 = Math.max(0.0, profile.getWarmth() * 7.0);
        final double max4 = Math.max(0.0, -profile.getWarmth() * 7.0);
        // The two saturation signals overlap: at saturation 0.2 both max5 and max6 are 0.16, so a
        // mid-saturation photo feeds both kinds of film.
        final double max5 = Math.max(0.0, (profile.getSaturation() - .16) * 4.0);
        final double max6 = Math.max(0.0, (.24 - profile.getSaturation()) * 4.0);
        final double max7 = Math.max(0.0, profile.getGreenBias() * 10.0);
        final double max8 = Math.max(0.0, profile.getBlueBias() * 10.0);
        // Low-contrast signal, zero once contrast reaches 0.42; contrast 0.22 gives 0.6.
        final double n = Math.max(0.0, .42 - profile.getContrast()) * 3.0;
        // Only this signal is capped above: clipped highlights of 0.05 give 0.4, and anything from
        // 0.125 up gives 1.
        final double n2 = Math.min(1.0, profile.getClippedHighlights() * 8.0);
        // Raw contrast, used unclamped by several films.
        final double n3 = profile.getContrast();
        // Per-film weighting of how well the photo's traits suit that film.
        double r;
        switch (filmId) {
            case "fresh-green-400":
                r = max7 * 4.0 + max2 + max4 + n;
                break;
            case "hk-neon":
                r = max7 * 2.0 + (max5 * 2.5 + max * 3.0) + max3;
                break;
            case "expired-200":
                r = max6 * 3.0 + n * 3.0 + max2 + max7;
                break;
            case "red-sensitive-mono-400":
                r = max6 * 4.0 + n3 * 3.0;
                break;
            case "mono-contrast":
                r = max6 * 4.0 + n3 * 4.0;
                break;
            case "flash-pop":
                r = n2 + (max3 * 1.5 + (max5 * 2.0 + n3 * 3.0));
                break;
            case "japan-cream":
                r = max6 * 3.0 + max2 * 3.0 + n;
                break;
            case "portrait-400":
                r = max3 * 1.8 + max2 + max6 + n;
                break;
            case "cross-process":
                r = max7 * 2.0 + (n3 * 3.0 + max5 * 3.0) + max;
                break;
            case "tungsten-night-800":
                r = n2 + (max5 * 2.0 + (max4 * 2.0 + max * 3.5));
                break;
            case "redscale":
                r = max5 * 2.0 + max3 * 4.0 + max;
                break;
            case "teal-orange":
                // Taking the absolute warmth rewards a strong tint in either direction, warm or
                // cool alike.
                r = n3 * 2.0 + max5 * 3.0 + Math.abs(profile.getWarmth()) * 2.0;
                break;
            case "amber-64":
                r = max2 * 2.0 + max3 * 3.0 + max5 + n3;
                break;
            case "sepia-400":
                r = n * 2.0 + max6 * 4.0 + max3;
                break;
            case "black-gold":
                r = n2 * 2.0 + (max3 * 3.0 + max * 4.0);
                break;
            case "pastel-haze":
                // Saturation term peaks at 2 when saturation is exactly 0.22 and falls to 0 at
                // 0.22 ± 0.25.
                r = Math.max(0.0, 1.0 - Math.abs(profile.getSaturation() - .22) * 4.0) * 2.0 + 3.0 * max2 + n;
                break;
            case "warm-gold-200":
                r = max2 + max3 * 3.2 + max5;
                break;
            case "midnight-blue":
                r = max8 * 2.0 + (max4 * 3.0 + max * 4.0);
                break;
            case "slide-100":
                r = max8 + (max2 * 2.0 + max5 * 3.0 + n3 * 3.0);
                break;
            case "daylight-cinema-250":
                // Neutral-colour bonus: 1 at warmth 0, dropping to 0 once |warmth| reaches 0.25.
                r = max6 * 2.0 + max2 + n + (1.0 - Math.min(1.0, Math.abs(profile.getWarmth()) * 4.0));
                break;
            default:
                r = 0.0;
                break;
        }
        // Short note on the photo's most notable trait, if any.
        final String visualStr;
        // Checks run in priority order and the first match wins. Darkness above 0.62 means
        // brightness below about 0.209. Brightness signal above 0.68 means brightness above about
        // 0.80.
        if (max > 0.62) {
            visualStr = "\u7167\u7247\u504f\u6697";
        } else if (max2 > 0.68) {
            visualStr = "\u7167\u7247\u504f\u4eae";
        } else if (profile.getSaturation() > 0.38) {
            visualStr = "\u989c\u8272\u6bd4\u8f83\u9c9c\u660e";
        } else if (profile.getSaturation() < 0.12) {
            visualStr = "\u989c\u8272\u6bd4\u8f83\u514b\u5236";
        } else if (profile.getWarmth() > 0.055) {
            visualStr = "\u753b\u9762\u504f\u6696";
        } else if (profile.getWarmth() < -0.055) {
            visualStr = "\u753b\u9762\u504f\u51b7";
        } else {
            // No note when saturation lies in 0.12–0.38, warmth in ±0.055 and brightness is
            // moderate.
            visualStr = null;
        }
        // r is doubled before rounding, and the result is floored at zero.
        return new VisualFilterScore(Math.max(0, MathKt.roundToInt(r * 2.0)), visualStr);
    }
}
