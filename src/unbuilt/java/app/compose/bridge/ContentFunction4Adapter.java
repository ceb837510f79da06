/*
 * Wraps a movable content as a four-argument callback: two free parameters are passed through
 * uncast, then a Composer and boxed change flags, and the kind byte routes them to one of two
 * MovableContentKt calls.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentKt;

import a.xc.f;

public final class ContentFunction4Adapter
implements f {
    public final byte $kind;
    public final MovableContent content;

    public ContentFunction4Adapter(MovableContent movableContent, byte kind) {
        this.$kind = kind;
        this.content = movableContent;
    }

    @Override
    public final Object invoke(Object first, Object second, Object composerArg, Object changedArg) {
        byte kind = this.$kind;
        Composer composer = (Composer)composerArg;
        int changed = (Integer)changedArg;
        // Kind 0 ends at MovableContentKt.m; any other value calls e.
        switch (kind) {
            default: {
                return MovableContentKt.e(this.content, first, second, composer, changed);
            }
            case 0: 
        }
        return MovableContentKt.m(this.content, first, second, composer, changed);
    }
}
