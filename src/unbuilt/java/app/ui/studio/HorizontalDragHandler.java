/*
 * Pointer input handler that runs a horizontal drag detector for an item selector. It wires four
 * callbacks that all share the same offset and selectedIndex state. RevealClip kind 0 zeroes the
 * offset when a drag starts, and DragSnapAction snaps to an item when it ends. BloomPassTask kind
 * 7 is given as the cancel callback, and DragListener receives each horizontal drag movement.
 */
package app.ui.studio;

import app.callbacks.DragListener;
import app.effects.BloomPassTask;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

public final class HorizontalDragHandler implements PointerInputEventHandler {
    public final MutableFloatState offset;
    public final int width;
    public final MutableIntState selectedIndex;
    public final int startIndex;
    public final int count;
    public final a.yc.b onSelect;
    public final a.qc.a_2 items;

    public HorizontalDragHandler(MutableFloatState offset, int width, int startIndex, int count, a.yc.b onSelect, a.qc.a_2 items, MutableIntState selectedIndex) {
        super();
        this.offset = offset;
        this.width = width;
        this.startIndex = startIndex;
        this.count = count;
        this.onSelect = onSelect;
        this.items = items;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public Object invoke(PointerInputScope pointerInputScope, a.nc.c continuation) {
        final PointerInputScope scope = pointerInputScope;
        final MutableFloatState offset = this.offset;
        final int width = this.width;
        final int startIndex = this.startIndex;
        final int count = this.count;
        final MutableIntState selectedIndex = this.selectedIndex;
        // Arguments follow detectHorizontalDragGestures order: drag start, drag end, drag cancel,
        // then per-drag movement. The current scope goes to the two callbacks that need its
        // measured size to convert pixels into steps.
        Object result = DragGestureDetectorKt.detectHorizontalDragGestures(scope, new RevealClip(offset, (byte) 0), new DragSnapAction(scope, width, startIndex, count, onSelect, items, offset, selectedIndex), new BloomPassTask(startIndex, offset, selectedIndex, (byte) 7), new DragListener(scope, width, startIndex, count, offset, selectedIndex), continuation);
        // When the detector reports suspension by returning COROUTINE_SUSPENDED, that marker must
        // be handed back unchanged so the coroutine machinery can resume this call later.
        if (result == a.oc.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return a.jc.af.a;
    }
}
