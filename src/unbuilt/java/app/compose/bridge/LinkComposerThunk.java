/*
 * Binds a LinkComposer into a no-argument callback that runs one of two static LinkComposer
 * operations on it, chosen by the kind byte.
 */
package app.compose.bridge;

import androidx.compose.runtime.LinkComposer;

import kotlin.jvm.functions.Function0;

public final class LinkComposerThunk
implements Function0 {
    public final byte $kind;
    public final LinkComposer composer;

    public LinkComposerThunk(LinkComposer linkComposer, byte kind) {
        this.$kind = kind;
        this.composer = linkComposer;
    }

    @Override
    public final Object invoke() {
        byte kind = this.$kind;
        LinkComposer linkComposer = this.composer;
        // Kind 0 runs LinkComposer.f; any other kind runs b.
        switch (kind) {
            default: {
                return LinkComposer.b(linkComposer);
            }
            case 0: 
        }
        return LinkComposer.f(linkComposer);
    }
}
