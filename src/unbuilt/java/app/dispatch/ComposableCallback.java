/*
 * Packs the arguments of several composable calls, plus one pixel conversion job, into a single
 * a.yc.d. value, flag, extra and count are stored generically, and invoke decides from kind how to
 * read them. Most composable kinds take a Composer and rebuild the changed mask with count | 1
 * before calling the target composable again. Kind 2 instead reads first and second as a pixel
 * range. The constructors differ in argument order, and the last two fix kind at 2 and 3.
 */
package app.dispatch;

import app.filter2.FilterMath;
import app.filter.PhotoFilterMatch;
import app.filter.FilterCategory;
import app.profile.ActionItems;
import app.ui.camera2.Dimens;
import app.ui.studio.StudioFilterPanel;
import app.ui.studio.CreativeCard;
import app.ui.studio.FilterMatchPanel;
import a.yc.d;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.material3.LabelKt;
import androidx.compose.material3.TooltipState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.style.ResolvedTextDirection;

import kotlin.jvm.functions.Function0;

public final class ComposableCallback implements d {
    public final byte kind;
    public final Object value;
    public final boolean flag;
    public final Object extra;
    /**
     * Means different things per kind: a changed mask for the composable kinds, and the second
     * argument of FilterMath.hashToUnit for kind 2.
     */
    public final int count;

    public ComposableCallback(Object value, boolean flag, a.jc.e extra, int count, byte kind) {
        this.kind = kind;
        this.value = value;
        this.flag = flag;
        this.extra = extra;
        this.count = count;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte kind = this.kind;
        a.jc.af unit = a.jc.af.a;
        int count = this.count;
        boolean flag = this.flag;
        Object extra = this.extra;
        Object value = this.value;
        switch (kind) {
            case 0:
                return TextFieldSelectionManagerKt.c(flag, (ResolvedTextDirection) value, (TextFieldSelectionManager) extra, count, (Composer) first, ((Number) second).intValue());
            case 1:
                return LabelKt.c(flag, (TooltipState) value, (MutableInteractionSource) extra, count, (Composer) first, ((Number) second).intValue());
            case 2:
                // Converts float RGBA pixels in [first, second) to bytes, optionally dithering the colour channels.
                int end = ((Number) second).intValue() * 4;
                int index = ((Number) first).intValue() * 4;
                while (index < end) {
                    // One offset per pixel is computed from two hashToUnit calls on index and
                    // count, then shared by red, green and blue; it is exactly 0 when flag is
                    // false.
                    double dither = flag ? (0.5d * ((FilterMath.hashToUnit(index, count) + FilterMath.hashToUnit(index + 1374496523, count)) - 1.0d)) : 0.0d;
                    ((byte[]) value)[index] = (byte) FilterMath.doubleToByte(((float[]) extra)[index] + dither);
                    int green = index + 1;
                    ((byte[]) value)[green] = (byte) FilterMath.doubleToByte(((float[]) extra)[green] + dither);
                    int blue = index + 2;
                    ((byte[]) value)[blue] = (byte) FilterMath.doubleToByte(((float[]) extra)[blue] + dither);
                    // Alpha is converted without the offset, so dithering never alters
                    // transparency.
                    int alpha = index + 3;
                    ((byte[]) value)[alpha] = (byte) FilterMath.doubleToByte(((float[]) extra)[alpha]);
                    index += 4;
                }
                return unit;
            case 3:
                // Unlike the other kinds, flag is passed as 1 or 0 in the last slot, and count | 1
                // goes in the changed-flags position.
                ActionItems.Section((String) value, (d) extra, RecomposeScopeImplKt.updateChangedFlags(count | 1), (Composer) first, flag ? 1 : 0);
                return unit;
            case 4:
                Dimens.OptionButton((String) value, flag, (Function0) extra, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(count | 1));
                return unit;
            case 5:
                CreativeCard.ToggleOption((String) value, flag, (a.yc.b) extra, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(count | 1));
                return unit;
            case 6:
                FilterMatchPanel.MatchButton((PhotoFilterMatch) value, flag, (Function0) extra, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(count | 1));
                return unit;
            default:
                StudioFilterPanel.BrowseButton((FilterCategory) value, flag, (Function0) extra, (Composer) first, RecomposeScopeImplKt.updateChangedFlags(count | 1));
                return unit;
        }
    }

    /**
     * Fills the same fields as the first constructor, but takes flag first and accepts extra as
     * any Object.
     */
    public ComposableCallback(boolean flag, Object value, Object extra, int count, byte kind) {
        this.kind = kind;
        this.flag = flag;
        this.value = value;
        this.extra = extra;
        this.count = count;
    }

    /**
     * Fixes kind 2. pixels receives the output bytes, and source must hold at least as many floats
     * as the processed range reaches.
     */
    public ComposableCallback(boolean flag, int count, byte[] pixels, float[] source) {
        this.kind = (byte) 2;
        this.flag = flag;
        this.count = count;
        this.value = pixels;
        this.extra = source;
    }

    /**
     * Fixes kind 3 and stores any non-zero flagValue as true, so invoke later passes 1 for it; for
     * example, 4 becomes 1.
     */
    public ComposableCallback(String title, d content, int count, int flagValue) {
        this.kind = (byte) 3;
        this.value = title;
        this.extra = content;
        this.count = count;
        this.flag = flagValue != 0;
    }
}
