/*
 * Pairs a three-argument content callback with an int index and exposes them as a two-argument
 * callback. On invoke, the Composer and change flags are added and the call goes to a lookahead
 * helper or a lazy saveable-state helper by kind.
 */
package app.compose.layout.bridge;

import androidx.compose.foundation.lazy.layout.LazySaveableStateHolderKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.layout.LookaheadScopeKt;

import a.xc.d;
import a.xc.e;

public final class LazyLookaheadAdapter
implements d {
    public final byte $kind;
    public final e content;
    public final int $index;

    public LazyLookaheadAdapter(e content, int index, byte kind) {
        this.$kind = kind;
        this.content = content;
        this.$index = index;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        byte kind = this.$kind;
        Composer composer = (Composer)composerArg;
        int changed = (Integer)changedArg;
        // Kind 0 calls LookaheadScopeKt.d; any other kind calls LazySaveableStateHolderKt.c.
        switch (kind) {
            default: {
                return LazySaveableStateHolderKt.c(this.content, this.$index, composer, changed);
            }
            case 0: 
        }
        return LookaheadScopeKt.d(this.content, this.$index, composer, changed);
    }
}
