/*
 * Adapts a TextDragObserver into a one-argument callback whose target is chosen by kind. Kinds 0
 * and 1 expect a PointerInputChange and forward it to SelectionGesturesKt. Any other kind expects
 * an Offset and forwards it to LongPressTextDragObserverKt.
 */
package app.compose.lambda;

import app.function.ValueCallback;

import androidx.compose.foundation.text.LongPressTextDragObserverKt;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.selection.SelectionGesturesKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

public final class DragGestureHandler implements ValueCallback  {
    public final byte kind;
    public final TextDragObserver observer;

    @Override
    public final Object invoke(Object p1) {
        // The argument's expected type depends on kind, so passing an Offset for kind 0 or 1, or a
        // PointerInputChange for any other kind, throws ClassCastException.
        switch (kind){
            case 0:
                return SelectionGesturesKt.b(observer, (PointerInputChange) p1);
            case 1:
                return SelectionGesturesKt.d(observer, (PointerInputChange) p1);
            default:
                return LongPressTextDragObserverKt.c(observer, (Offset) p1);
        }
    }

    public DragGestureHandler(TextDragObserver observer, byte kind){
        this.kind = kind;
        this.observer = observer;
    }
}
