/*
 * Replays one of three composable calls using a stored Modifier, spacing, content, count and
 * flags, plus the Composer and Integer passed to invoke. Kind 0 uses SegmentedButtonKt.b, kind 1
 * uses SegmentedButtonKt.g and any other value uses TimePickerKt.w.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.material3.SegmentedButtonKt;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class SegmentedLambda implements d {
    public final byte kind;
    public final Modifier modifier;
    public final float spacing;
    /**
     * Declared as a.ic.e, but cast to a.xc.e for kinds 0 and 1 and to d otherwise. The object
     * passed in must implement the type its kind needs, or invoke throws ClassCastException.
     */
    public final a.ic.e content;
    public final int count;
    public final int flags;

    public SegmentedLambda(
            Modifier modifier,
            float spacing,
            a.ic.e content,
            int count,
            int flags,
            byte kind) {
        // kind is taken as given. Values above 1 and negative values all reach the TimePickerKt
        // branch.
        this.kind = kind;
        this.modifier = modifier;
        this.spacing = spacing;
        this.content = content;
        this.count = count;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.kind) {
            case 0 : {
                return SegmentedButtonKt.b(this.modifier,
                        this.spacing,
                        (a.xc.e) this.content,
                        this.count,
                        this.flags,
                        (Composer) p1,
                        (Integer) p2);
            }
            case 1 : {
                return SegmentedButtonKt.g(this.modifier,
                        this.spacing,
                        (a.xc.e) this.content,
                        this.count,
                        this.flags,
                        (Composer) p1,
                        (Integer) p2);
            }
            default: {
                return TimePickerKt.w(this.modifier,
                        this.spacing,
                        (d) this.content,
                        this.count,
                        this.flags,
                        (Composer) p1,
                        (Integer) p2);
            }
        }
    }
}
