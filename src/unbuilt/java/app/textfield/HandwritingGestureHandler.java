/*
 * One-argument callback that casts its argument to GestureInput and passes it, after two bound
 * PrefetchBlock values, to one of two static helpers on HandwritingGestureApi34 chosen by mode.
 */
package app.textfield;

import app.prefetch.PrefetchBlock;
import app.gesture.GestureInput;

import androidx.compose.foundation.text.input.internal.HandwritingGestureApi34;

import app.callback.ValueCallback;

public final class HandwritingGestureHandler implements ValueCallback {
    public final PrefetchBlock editor;
    public final byte mode;
    public final PrefetchBlock handler;

    public HandwritingGestureHandler(PrefetchBlock prefetchBlock, PrefetchBlock prefetchBlock2, byte b) {
        this.mode = b;
        this.editor = prefetchBlock;
        this.handler = prefetchBlock2;
    }

    @Override
    public final Object invoke(Object obj) {
        PrefetchBlock prefetchBlock = this.handler;
        // The editor block, which is the first constructor argument, is passed first and the
        // handler block second. Swapping the constructor arguments therefore swaps their roles in
        // a and b.
        PrefetchBlock prefetchBlock2 = this.editor;
        GestureInput gestureInput = (GestureInput) obj;
        switch (this.mode) {
            case 0:
                return HandwritingGestureApi34.a(prefetchBlock2, prefetchBlock, gestureInput);
            default:
                return HandwritingGestureApi34.b(prefetchBlock2, prefetchBlock, gestureInput);
        }
    }
}
