/*
 * Wraps a ScrollingConfig as a Function0 so scrolling logic is produced on demand. Kind 0 routes
 * the config to MouseWheelScrollingLogic.b, and every other kind to TrackpadScrollingLogic.a.
 */
package app.compose.functions;

import app.Closeables.ScrollingConfig;

import androidx.compose.foundation.gestures.MouseWheelScrollingLogic;
import androidx.compose.foundation.gestures.TrackpadScrollingLogic;

import kotlin.jvm.functions.Function0;

public final class ScrollingLogicSupplier implements Function0 {
    public final byte kind;
    /**
     * The same reference is passed to the helper on every invoke.
     */
    public final ScrollingConfig source;

    public ScrollingLogicSupplier(ScrollingConfig scrollable, byte kind) {
        this.kind = kind;
        this.source = scrollable;
    }

    public Object invoke() {
        switch (kind) {
            case 0:
                return MouseWheelScrollingLogic.b(this.source);
            default:
                return TrackpadScrollingLogic.a(this.source);
        }
    }
}
