/*
 * Ranks how well a filter suits a photo. It first turns the photo's measured brightness, warmth,
 * saturation, color biases, contrast and clipped highlights into non-negative trait strengths. It
 * then sums a weighted mix of those strengths chosen by filter id. The sum is doubled and rounded
 * into an integer score, and a reason is added that names the photo's most notable trait.
 */
package app.filter;

import kotlin.math.MathKt;

public final class VisualScorer {
    public static final int $stable = 0;
    public static final VisualScorer INSTANCE = new VisualScorer();

    private VisualScorer() {
    }

    public final VisualScore visualScore(String id, FilterImageProfile profile) {
        // Darkness is zero from brightness 0.55 upward and grows as brightness falls. For example,
        // brightness 0.275 gives (0.55 − 0.275) / 0.55 = 0.5.
        double darkness = Math.max(0.0, (0.55 - profile.getBrightness()) / 0.55);
        // Brightness 1.0 gives (1.0 − 0.38) / 0.62 = 1.0. Between 0.38 and 0.55, both darkness and
        // brightness are above zero.
        double brightness = Math.max(0.0, (profile.getBrightness() - 0.38) / 0.62);
        // Warmth and coolness split one signed value, so at most one is above zero. For example,
        // warmth 0.1 gives 0.7 warmth and 0 coolness.
        double warmth = Math.max(0.0, profile.getWarmth() * 7.0);
        double coolness = Math.max(0.0, -profile.getWarmth() * 7.0);
        // Saturation 0.41 gives (0.41 − 0.16) × 4 = 1.0. Between 0.16 and 0.24, this and
        // desaturation are both above zero.
        double saturation = Math.max(0.0, (profile.getSaturation() - 0.16) * 4.0);
        double desaturation = Math.max(0.0, (0.24 - profile.getSaturation()) * 4.0);
        double greenBias = Math.max(0.0, profile.getGreenBias() * 10.0);
        double blueBias = Math.max(0.0, profile.getBlueBias() * 10.0);
        double contrast = profile.getContrast();
        // Contrast 0.12 gives (0.42 − 0.12) × 3 = 0.9. Contrast itself is used raw, without
        // clamping.
        double lowContrast = Math.max(0.0, 0.42 - contrast) * 3.0;
        // Capped at 1, so clipped highlights of 0.125 or more all score the same.
        double highlight = Math.min(1.0, profile.getClippedHighlights() * 8.0);
        double score;
        double sumB;
        double sumA;
        double sumDesat;
        double sumContrast;
        // Each filter weights the photo traits it suits; unknown filters score zero.
        switch (id) {
            case "amber-64":
                sumA = brightness * 2.0 + warmth * 3.0 + saturation;
                score = sumA + contrast;
                break;
            case "black-gold":
                score = highlight * 2.0 + (warmth * 3.0 + darkness * 4.0);
                break;
            case "warm-gold-200":
                score = warmth * 3.2 + brightness + saturation;
                break;
            case "mono-contrast":
                sumDesat = desaturation * 4.0;
                sumContrast = contrast * 4.0;
                score = sumContrast + sumDesat;
                break;
            case "midnight-blue":
                score = blueBias * 2.0 + (coolness * 3.0 + darkness * 4.0);
                break;
            case "flash-pop":
                score = highlight + (warmth * 1.5 + (saturation * 2.0 + contrast * 3.0));
                break;
            case "cross-process":
                score = greenBias * 2.0 + (contrast * 3.0 + saturation * 3.0) + darkness;
                break;
            case "red-sensitive-mono-400":
                sumDesat = desaturation * 4.0;
                sumContrast = contrast * 3.0;
                score = sumContrast + sumDesat;
                break;
            case "slide-100":
                score = contrast * 3.0 + (saturation * 3.0 + brightness * 2.0) + blueBias;
                break;
            case "redscale":
                score = saturation * 2.0 + warmth * 4.0 + darkness;
                break;
            case "tungsten-night-800":
                score = highlight + (saturation * 2.0 + (coolness * 2.0 + darkness * 3.5));
                break;
            case "fresh-green-400":
                score = greenBias * 4.0 + brightness + coolness + lowContrast;
                break;
            case "teal-orange":
                // Uses the absolute warmth, so a strongly warm or strongly cool photo scores
                // alike.
                score = contrast * 2.0 + saturation * 3.0 + Math.abs(profile.getWarmth()) * 2.0;
                break;
            case "portrait-400":
                score = warmth * 1.8 + brightness + desaturation + lowContrast;
                break;
            case "daylight-cinema-250":
                // Rewards neutral color: warmth 0 adds 1, while warmth ±0.25 or beyond adds 0.
                score = 1.0 - Math.min(1.0, Math.abs(profile.getWarmth()) * 4.0) + (desaturation * 2.0 + brightness + lowContrast);
                break;
            case "expired-200":
                score = desaturation * 3.0 + lowContrast * 3.0 + brightness + greenBias;
                break;
            case "pastel-haze":
                // Peaks at saturation 0.22, which adds 2. The term falls to 0 at 0.47 or −0.03.
                score = Math.max(0.0, 1.0 - Math.abs(profile.getSaturation() - 0.22) * 4.0) * 2.0 + 3.0 * brightness + lowContrast;
                break;
            case "hk-neon":
                sumB = greenBias * 2.0 + (saturation * 2.5 + darkness * 3.0);
                score = sumB + warmth;
                break;
            case "sepia-400":
                sumB = lowContrast * 2.0 + desaturation * 4.0;
                score = sumB + warmth;
                break;
            case "japan-cream":
                score = desaturation * 3.0 + brightness * 3.0 + lowContrast;
                break;
            default:
                score = 0.0;
                break;
        }

        // The checks run in order and the first match wins. A dark photo therefore gets the
        // darkness reason even when it is also vivid or warm. If no trait stands out, the reason
        // is null.
        String reason = darkness > 0.62
                ? "照片偏暗"
                : (brightness > 0.68
                ? "照片偏亮"
                : (profile.getSaturation() > 0.38
                ? "颜色比较鲜明"
                : (profile.getSaturation() < 0.12
                ? "颜色比较克制"
                : (profile.getWarmth() > 0.055
                ? "画面偏暖"
                : (profile.getWarmth() < -0.055 ? "画面偏冷" : null)))));
        // The raw sum is doubled, rounded and floored at zero. For example, amber-64 with
        // brightness 1.0, warmth 0.1, saturation 0.16 and contrast 0.5 sums 2 + 2.1 + 0 + 0.5 =
        // 4.6, which gives 9.
        return new VisualScore(Math.max(0, MathKt.roundToInt(score * 2.0)), reason);
    }

    /**
     * Scores by id alone, so two presets with the same id always score the same.
     */
    public final VisualScore visualScore(FilterPreset preset, FilterImageProfile profile) {
        return visualScore(preset.getId(), profile);
    }
}
