/*
 * Drag-end action for a horizontal selector. It turns the accumulated drag offset into a whole
 * number of item steps and lands on an index relative to startIndex. It then resets the offset,
 * stores the index and passes the item at that index to onSelect. The offset and selectedIndex
 * states are shared with the other drag callbacks wired up in HorizontalDragHandler.
 */
package app.ui.studio;

import app.camera.MathUtils;
import app.math.FloatRounding;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.jvm.functions.Function0;

public final class DragSnapAction implements Function0 {
    public final PointerInputScope scope;
    public final int width;
    public final MutableFloatState offset;
    public final a.qc.a_2 items;
    public final MutableIntState selectedIndex;
    public final int startIndex;
    public final int maxIndex;
    public final a.yc.b onSelect;

    public DragSnapAction(PointerInputScope scope, int width, int startIndex, int maxIndex, a.yc.b onSelect, a.qc.a_2 items, MutableFloatState offset, MutableIntState selectedIndex) {
        super();
        this.scope = scope;
        this.width = width;
        this.startIndex = startIndex;
        this.maxIndex = maxIndex;
        this.onSelect = onSelect;
        this.items = items;
        this.offset = offset;
        this.selectedIndex = selectedIndex;
    }

    @Override
    public final Object invoke() {
        // Pixels per step are the scope's measured width divided by width; 1080 px and a width of
        // 5 give 216. The step is kept at least 1 so a very small slot cannot inflate the step
        // count.
        float slot = (float) (int) (this.scope.getSize_YbymL2g() >> 32) / this.width;
        float step = slot < 1.0F ? 1.0F : slot;
        int flags = SwipeSelector.flags;
        MutableFloatState offset = this.offset;
        // A non-finite drag offset counts as no movement.
        int steps = -FloatRounding.round((Math.abs(offset.getFloatValue()) <= Float.MAX_VALUE ? offset.getFloatValue() : 0.0F) / step);
        // MathUtils.clamp bounds startIndex plus steps using 0 and maxIndex before the index is used
        // to look up an item.
        int landing = MathUtils.clamp(this.startIndex + steps, 0, this.maxIndex);
        // The offset is cleared before the selection is stored, so the shared state is back at
        // rest by the time onSelect runs.
        offset.setFloatValue(0.0F);
        selectedIndex.setIntValue(landing);
        Object item = this.items.get(landing);
        // onSelect receives the item itself, not its index.
        this.onSelect.invoke(item);
        return a.jc.af.a;
    }
}
