/*
 * Wraps a movable content as a three-argument callback; the first argument is passed on uncast, so
 * only the MovableContentKt call that the kind byte selects checks its type.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentKt;

import a.xc.e;

public final class ContentFunction3Thunk
implements e {
    public final byte $kind;
    public final MovableContent $content;

    public ContentFunction3Thunk(MovableContent movableContent, byte kind) {
        this.$kind = kind;
        this.$content = movableContent;
    }

    @Override
    public final Object invoke(Object value, Object composerArg, Object changedArg) {
        byte kind = this.$kind;
        Composer composer = (Composer)composerArg;
        int changed = (Integer)changedArg;
        // Kind 0 falls out of the switch to MovableContentKt.b; any other kind goes to g.
        switch (kind) {
            default: {
                return MovableContentKt.g(this.$content, value, composer, changed);
            }
            case 0: 
        }
        return MovableContentKt.b(this.$content, value, composer, changed);
    }
}
