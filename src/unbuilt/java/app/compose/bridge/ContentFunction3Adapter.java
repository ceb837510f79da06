/*
 * Adapts a content callback into a three-argument callback whose first argument must be a q
 * instance, and passes it with the Composer and change flags to one of two MovableContentKt calls
 * chosen by the kind byte.
 */
package app.compose.bridge;

import a.ic.q;

import a.xc.e;
import a.xc.g;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MovableContentKt;

public final class ContentFunction3Adapter
implements e {
    public final byte $kind;
    public final g content;

    public ContentFunction3Adapter(g content, byte kind) {
        this.$kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object stateArg, Object composerArg, Object changedArg) {
        byte kind = this.$kind;
        q contentState = (q)stateArg;
        Composer composer = (Composer)composerArg;
        int changed = (Integer)changedArg;
        // Only kind 0 reaches MovableContentKt.i; all other kinds call f.
        switch (kind) {
            default: {
                return MovableContentKt.f(this.content, contentState, composer, changed);
            }
            case 0: 
        }
        return MovableContentKt.i(this.content, contentState, composer, changed);
    }
}
