/*
 * Binds an AndroidViewHolder and forwards it, together with the single call argument, to one of
 * three static helpers. The argument is cast per mode: an a.xc.b for mode 0, an Owner for mode 1
 * and a MotionEvent for any other mode.
 */
package app.viewbridge;

import android.view.MotionEvent;

import androidx.compose.ui.input.pointer.PointerInteropFilter_androidKt;
import androidx.compose.ui.node.Owner;
import androidx.compose.ui.viewinterop.AndroidViewHolder;

public final class ViewTouchCallback implements a.xc.b {
    public final byte mode;

    public final AndroidViewHolder holder;

    public ViewTouchCallback(AndroidViewHolder holder, byte mode) {
        this.mode = mode;
        this.holder = holder;
    }

    @Override
    public final Object invoke(Object object) {
        byte b = this.mode;
        AndroidViewHolder androidViewHolder = this.holder;
        switch (b) {
            case 0:
                return AndroidViewHolder.g(androidViewHolder, (a.xc.b) object);
            case 1:
                return AndroidViewHolder.c(androidViewHolder, (Owner) object);
            // Unlike the first two branches, this one calls PointerInteropFilter_androidKt instead
            // of AndroidViewHolder, still passing the holder first.
            default:
                return PointerInteropFilter_androidKt.a(androidViewHolder, (MotionEvent) object);
        }
    }
}
