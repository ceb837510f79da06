/*
 * Holds a chip's label, text style, label color, leading icon, avatar, trailing icon, two icon
 * colors, minimum height and padding, and passes them on when invoked with a Composer and a boxed
 * int. Variant 0 calls ChipKt.b and any other value calls ChipKt.e, with identical argument order.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ChipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;

public final class ChipLabelLambdas implements d {
    public final byte variant;
    public final d label;
    public final TextStyle labelTextStyle;
    /**
     * Colors are held as raw long values and forwarded unchanged. labelColor follows the text
     * style, and the two icon colors follow the trailing icon.
     */
    public final long labelColor;
    public final d leadingIcon;
    public final d avatar;
    public final d trailingIcon;
    public final long leadingIconColor;
    public final long trailingIconColor;
    /**
     * Passed as a plain float just before paddingValues.
     */
    public final float minHeight;
    public final PaddingValues paddingValues;
    /**
     * A single changed-flags int with no default-flags mask, unlike the chip call argument lists;
     * it precedes the Composer in both calls.
     */
    public final int changedFlags;

    public ChipLabelLambdas(d label, TextStyle labelTextStyle, long labelColor, d leadingIcon, d avatar, d trailingIcon, long leadingIconColor, long trailingIconColor, float minHeight, PaddingValues paddingValues, int changedFlags, byte variant) {
        this.variant = variant;
        this.label = label;
        this.labelTextStyle = labelTextStyle;
        this.labelColor = labelColor;
        this.leadingIcon = leadingIcon;
        this.avatar = avatar;
        this.trailingIcon = trailingIcon;
        this.leadingIconColor = leadingIconColor;
        this.trailingIconColor = trailingIconColor;
        this.minHeight = minHeight;
        this.paddingValues = paddingValues;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A wrong obj type or a null obj2 throws at the cast or unboxing in whichever branch the
        // variant selects.
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                return ChipKt.b(this.label, this.labelTextStyle, this.labelColor, this.leadingIcon, this.avatar, this.trailingIcon, this.leadingIconColor, this.trailingIconColor, this.minHeight, this.paddingValues, this.changedFlags, composer, intValue);
            }
            default: {
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                return ChipKt.e(this.label, this.labelTextStyle, this.labelColor, this.leadingIcon, this.avatar, this.trailingIcon, this.leadingIconColor, this.trailingIconColor, this.minHeight, this.paddingValues, this.changedFlags, composer2, intValue2);
            }
        }
    }
}
