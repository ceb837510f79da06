/*
 * Drag-end step of a stepped slider. It converts the accumulated horizontal drag offset into a
 * number of steps and moves from startIndex by that many steps. It then resets the offset,
 * publishes the new index, and passes the item at that index to onSelect.
 */
package app.ui.studio;

import app.util.f8;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.jvm.functions.Function0;

public final class SliderDragStop implements Function0 {
    public final PointerInputScope scope;

    public final int width;
    public final int startIndex;
    public final int count;
    public final a.xc.b onSelect;
    public final a.pc.a_2 items;
    public final MutableFloatState offsetState;
    public final MutableIntState indexState;

    public SliderDragStop(PointerInputScope scope, int width, int startIndex, int count, a.xc.b onSelect, a.pc.a_2 items, MutableFloatState offsetState, MutableIntState indexState) {
        this.scope = scope;
        this.width = width;
        this.startIndex = startIndex;
        this.count = count;
        this.onSelect = onSelect;
        this.items = items;
        this.offsetState = offsetState;
        this.indexState = indexState;
    }

    @Override
    public final Object invoke() {
        // Pixels per step is the scope's width divided by width; for example 1200 px over 12 gives
        // 100, while 8 px over 12 gives about 0.67, which is raised to 1 below.
        float pixelsPerStep = (float) (int) (scope.getSize_YbymL2g() >> 32) / width;
        float step = pixelsPerStep < 1.0F ? 1.0F : pixelsPerStep;
        int defaultIndex = FilterYearRulerKt.DEFAULT_INDEX;
        // a non-finite drag offset counts as no movement
        int i = -a.cd.b.b((Math.abs(offsetState.getFloatValue()) <= Float.MAX_VALUE ? offsetState.getFloatValue() : 0.0F) / step);
        // The same index is both stored and used for items.get, so it must be a valid position in
        // items.
        int index2 = f8.d(startIndex + i, 0, count);
        // The offset is reset before the selection is published, so the next drag starts from
        // zero.
        offsetState.setFloatValue(0f);
        indexState.setIntValue(index2);
        Object filter = items.get(index2);
        onSelect.invoke(filter);
        return a.ic.af.a;
    }
}
