/*
 * Defers an app bar layout call until a Composer and a changed mask arrive. invoke() unboxes the
 * Integer mask and passes it on with the stored content, modifier, count, callback and two flag
 * masks. The call goes to AppBarColumnKt.a for variant 0 and to AppBarRowKt.a for any other
 * variant.
 */
package app.ui.compose2;

import androidx.compose.material3.AppBarColumnKt;
import androidx.compose.material3.AppBarRowKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class AppBarAction implements a.xc.d {
    // 0: app bar column, otherwise app bar row.
    public final byte variant;
    public final a.xc.e content;
    public final Modifier modifier;
    public final int count;
    public final a.xc.b callback;
    public final int changedFlags;
    public final int defaultFlags;

    public AppBarAction(a.xc.e content, Modifier modifier, int count, a.xc.b callback, int changedFlags,
            int defaultFlags, byte variant) {
        this.variant = variant;
        this.content = content;
        this.modifier = modifier;
        this.count = count;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.variant) {
            case 0:
                // The changed argument must be a non-null Integer, or the unboxing throws before
                // the layout call.
                return AppBarColumnKt.a(this.content, this.modifier, this.count, this.callback, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
            default:
                return AppBarRowKt.a(this.content, this.modifier, this.count, this.callback, this.changedFlags, this.defaultFlags, (Composer) composer, ((Integer) changed).intValue());
        }
    }
}
