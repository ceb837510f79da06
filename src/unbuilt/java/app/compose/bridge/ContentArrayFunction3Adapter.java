/*
 * Adapts a content callback into a three-argument callback that takes an Object array, a Composer
 * and boxed change flags, and hands them to one of two MovableContentKt calls selected by the kind
 * byte.
 */
package app.compose.bridge;

import a.xc.e;
import a.xc.h;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContentKt;

public final class ContentArrayFunction3Adapter
implements e {
    public final byte $kind;
    public final h content;

    public ContentArrayFunction3Adapter(h content, byte kind) {
        this.$kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object argsArg, Object composerArg, Object changedArg) {
        byte kind = this.$kind;
        // The first argument must be an Object array; anything else fails this cast before any
        // dispatch.
        Object[] args = (Object[])argsArg;
        Composer composer = (Composer)composerArg;
        int changed = (Integer)changedArg;
        // Kind 0 reaches MovableContentKt.d below; every other kind uses n.
        switch (kind) {
            default: {
                return MovableContentKt.n(this.content, args, composer, changed);
            }
            case 0: 
        }
        return MovableContentKt.d(this.content, args, composer, changed);
    }
}
