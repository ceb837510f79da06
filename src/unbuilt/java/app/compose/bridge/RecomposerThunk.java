/*
 * Binds a Recomposer into a no-argument callback that runs one of two static Recomposer operations
 * on it, chosen by the kind byte.
 */
package app.compose.bridge;

import androidx.compose.runtime.Recomposer;

import kotlin.jvm.functions.Function0;

public final class RecomposerThunk
implements Function0 {
    public final byte $kind;
    public final Recomposer recomposer;

    public RecomposerThunk(Recomposer recomposer, byte kind) {
        this.$kind = kind;
        this.recomposer = recomposer;
    }

    @Override
    public final Object invoke() {
        byte kind = this.$kind;
        Recomposer recomposer = this.recomposer;
        // Kind 0 runs Recomposer.e; any other kind runs a.
        switch (kind) {
            default: {
                return Recomposer.a(recomposer);
            }
            case 0: 
        }
        return Recomposer.e(recomposer);
    }
}
