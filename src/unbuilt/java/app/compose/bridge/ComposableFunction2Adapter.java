/*
 * Turns a movable content plus one stored argument into a two-argument callback that takes a
 * Composer and boxed change flags, then forwards all four values to one of two runtime calls
 * picked by the kind byte set in the constructor.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.LinkComposer;
import androidx.compose.runtime.MovableContent;

import a.xc.d;

public final class ComposableFunction2Adapter
implements d {
    public final byte $kind;
    public final MovableContent $content;
    public final Object $arg;

    public ComposableFunction2Adapter(MovableContent movableContent, Object arg, byte kind) {
        this.$kind = kind;
        this.$content = movableContent;
        this.$arg = arg;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte kind = this.$kind;
        Composer composer = (Composer)composerArg;
        // The second argument must be a non-null Integer: null fails unboxing with a
        // NullPointerException, and any other type fails the cast.
        int changed = (Integer)changedArg;
        // Kind 0 falls through to GapComposer.a; any other value, such as 1, uses LinkComposer.e.
        switch (kind) {
            default: {
                return LinkComposer.e(this.$content, this.$arg, composer, changed);
            }
            case 0: 
        }
        return GapComposer.a(this.$content, this.$arg, composer, changed);
    }
}
