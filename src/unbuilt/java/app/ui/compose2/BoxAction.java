/*
 * Holds a Modifier and a changed mask so that a later invoke(composer, flags) can run
 * TimePickerKt.k for variant 0 or BoxKt.a for any other variant, unboxing flags to int.
 */
package app.ui.compose2;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class BoxAction implements a.xc.d {
    // 0: time picker, otherwise box.
    public final byte variant;
    public final Modifier modifier;
    /**
     * Captured at construction and passed ahead of the mask supplied to invoke().
     */
    public final int changedFlags;

    public BoxAction(Modifier modifier, int changedFlags, byte variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.variant) {
            case 0:
                return TimePickerKt.k(this.modifier, this.changedFlags, (Composer) composer, ((Integer) flags).intValue());
            default:
                return BoxKt.a(this.modifier, this.changedFlags, (Composer) composer, ((Integer) flags).intValue());
        }
    }
}
