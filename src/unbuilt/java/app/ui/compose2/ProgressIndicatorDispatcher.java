/*
 * Builds a callback taking a Composer and an Integer. It stores a modifier, two longs, a float,
 * two ints and changed flags, then forwards them with the caller's Composer and unboxed Integer to
 * a ProgressIndicatorKt helper picked by kind. Each of the three constructors fixes a kind and
 * takes the same seven values in a different parameter order.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ProgressIndicatorDispatcher implements d {
    public final byte kind;
    public final Modifier modifier;
    public final long color;
    public final float strokeWidth;
    public final long trackColor;
    public final int startAngle;
    public final int endAngle;
    public final int changedFlags;

    /**
     * Sets kind 0, for helper g. The parameter order is modifier, both longs, an int, then the
     * float.
     */
    public ProgressIndicatorDispatcher(Modifier modifier, long j, long j2, int i, float f, int i2, int currentChangedFlags) {
        this.kind = 0;
        this.modifier = modifier;
        this.color = j;
        this.trackColor = j2;
        this.startAngle = i;
        this.strokeWidth = f;
        this.endAngle = i2;
        this.changedFlags = currentChangedFlags;
    }

    /**
     * Sets kind 1, for helper i. The float comes first.
     */
    public ProgressIndicatorDispatcher(float f, Modifier modifier, long j, long j2, int i, int i2, int i3) {
        this.kind = 1;
        this.strokeWidth = f;
        this.modifier = modifier;
        this.color = j;
        this.trackColor = j2;
        this.startAngle = i;
        this.endAngle = i2;
        this.changedFlags = i3;
    }

    /**
     * Sets kind 2, which invoke sends to helper d. The float sits between the two longs.
     */
    public ProgressIndicatorDispatcher(Modifier modifier, long j, float f, long j2, int i, int i2, int i3) {
        this.kind = 2;
        this.modifier = modifier;
        this.color = j;
        this.strokeWidth = f;
        this.trackColor = j2;
        this.startAngle = i;
        this.endAngle = i2;
        this.changedFlags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object interactionSource) {
        Composer composer;
        int intValue;
        int i = this.kind;
        float f = this.strokeWidth;
        Modifier modifier = this.modifier;
        long j = this.color;
        long j2 = this.trackColor;
        int i2 = this.startAngle;
        int i3 = this.endAngle;
        int i4 = this.changedFlags;
        // Each helper gets the same argument order whatever constructor filled the fields: float,
        // modifier, both longs, both ints, flags, Composer, Integer. Only construction order
        // differs between kinds.
        switch (i) {
            case 0:
                composer = (Composer) obj;
                // The cast throws ClassCastException if the second argument is not an Integer.
                intValue = ((Integer) interactionSource).intValue();
                return ProgressIndicatorKt.g(f, modifier, j, j2, i2, i3, i4, composer, intValue);
            case 1:
                composer = (Composer) obj;
                intValue = ((Integer) interactionSource).intValue();
                return ProgressIndicatorKt.i(f, modifier, j, j2, i2, i3, i4, composer, intValue);
            default:
                composer = (Composer) obj;
                intValue = ((Integer) interactionSource).intValue();
                return ProgressIndicatorKt.d(f, modifier, j, j2, i2, i3, i4, composer, intValue);
        }
    }
}
