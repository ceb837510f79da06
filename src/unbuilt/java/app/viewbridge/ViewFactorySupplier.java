/*
 * Defers one of four ViewFactoryHolder static calls on a fixed holder and exposes it as a
 * Function0. The mode byte picks q, t, r or s.
 */
package app.viewbridge;

import androidx.compose.ui.viewinterop.ViewFactoryHolder;

import kotlin.jvm.functions.Function0;

public final class ViewFactorySupplier implements Function0 {
    public final byte mode;

    public final ViewFactoryHolder holder;

    public ViewFactorySupplier(ViewFactoryHolder holder, byte mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        ViewFactoryHolder viewFactoryHolder = this.holder;
        switch (b) {
            case 0:
                // Modes 0, 1 and 2 map to q, t and r; the order does not follow the letters.
                return ViewFactoryHolder.q(viewFactoryHolder);
            case 1:
                return ViewFactoryHolder.t(viewFactoryHolder);
            case 2:
                return ViewFactoryHolder.r(viewFactoryHolder);
            // Mode 3 and any value outside 0–2 call s, so no mode value is rejected.
            default:
                return ViewFactoryHolder.s(viewFactoryHolder);
        }
    }
}
