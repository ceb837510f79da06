/*
 * Binds a GapComposer into a no-argument callback that runs one of two static GapComposer
 * operations on it, chosen by the kind byte.
 */
package app.compose.bridge;

import androidx.compose.runtime.GapComposer;

import kotlin.jvm.functions.Function0;

public final class GapComposerThunk
implements Function0 {
    public final byte $kind;
    public final GapComposer composer;

    public GapComposerThunk(GapComposer gapComposer, byte kind) {
        this.$kind = kind;
        this.composer = gapComposer;
    }

    @Override
    public final Object invoke() {
        byte kind = this.$kind;
        GapComposer gapComposer = this.composer;
        // Kind 0 runs GapComposer.b; any other kind runs d.
        switch (kind) {
            default: {
                return GapComposer.d(gapComposer);
            }
            case 0: 
        }
        return GapComposer.b(gapComposer);
    }
}
