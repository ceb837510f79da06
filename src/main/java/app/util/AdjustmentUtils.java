package app.util;

import com.pelvavan.filtercore.PhotoAdjustments;
import com.pelvavan.filtercore.TextureAdjustments;

/** Shared predicate for "the adjustments would visibly change the photo". */
public abstract class AdjustmentUtils {

    /** True if [adjustments] would visibly change a photo. */
    public static boolean hasAdjustments(PhotoAdjustments adjustments) {
        // `adjustments` must not be null.
        if (adjustments.getStrength() != 0 || !adjustments.getBasic().isNeutral()) return true;
        TextureAdjustments t = adjustments.getTexture();
        // Grain, halation, vignette and bloom count only above 1; the other texture values count
        // whenever they are nonzero.
        return t.getGrain() > 1 || t.getHalation() > 1 || t.getVignette() > 1 || t.getBloom() > 1
                || t.getBlur() != 0 || t.getFaceFocus() != 0 || t.getMotionSubject() != 0
                || t.getMotionBackground() != 0 || t.getSharpness() != 0
                || !adjustments.getZones().isEmpty() || adjustments.getDateStamp() != null;
    }
}
