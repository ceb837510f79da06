/*
 * Wraps a movable content as a five-argument callback that forwards three uncast parameters, a
 * Composer and unboxed change flags to one of two MovableContentKt calls chosen by the kind byte.
 */
package app.compose.bridge;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentKt;

import a.xc.g;

public final class ContentFunction5Adapter
implements g {
    public final byte $kind;
    public final MovableContent content;

    public ContentFunction5Adapter(MovableContent movableContent, byte kind) {
        this.$kind = kind;
        this.content = movableContent;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object composerArg, Object changedArg) {
        Composer composer;
        // Each path casts the last two arguments itself; kind 0 returns through MovableContentKt.j
        // here, and every other kind leaves the switch and calls l.
        switch (this.$kind) {
            case 0: {
                composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                return MovableContentKt.j(this.content, first, second, third, composer, changed);
            }
        }
        composer = (Composer)composerArg;
        int changed = (Integer)changedArg;
        return MovableContentKt.l(this.content, first, second, third, composer, changed);
    }
}
