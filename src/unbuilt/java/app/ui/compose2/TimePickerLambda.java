/*
 * Serves two two-argument callbacks, chosen by constructor. Kind 0 replays
 * TimePickerDialogDefaults.b with stored defaults, a click handler, an int and a Modifier, plus
 * the Composer and Integer from invoke. Kind 1 handles a horizontal drag: it consumes the
 * PointerInputChange, adds the drag delta to a shared MutableFloatState, then maps the accumulated
 * offset to an index counted from startIndex and writes it, clamped to 0..maxIndex, to a
 * MutableIntState. The field names fit kind 1, and kind 0 stores its onClick in offsetState and
 * its Modifier in indexState.
 */
package app.ui.compose2;

import a.ic.af;
import a.xc.d;
import app.math.FloatRounder;
import app.util.MathUtils;
import app.ui.studio.FilterYearRulerKt;

import androidx.compose.material3.TimePickerDialogDefaults;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerInputScope;

import kotlin.jvm.functions.Function0;

public final class TimePickerLambda implements d {
    public final byte kind;
    public final Object scope;
    public final Object offsetState;
    public final int width;
    public final Object indexState;
    public final int startIndex;
    public final int maxIndex;

    public TimePickerLambda(
            TimePickerDialogDefaults defaults,
            Function0 onClick,
            int width,
            Modifier modifier,
            int startIndex,
            int maxIndex) {
        this.kind = 0;
        this.scope = defaults;
        this.offsetState = onClick;
        this.width = width;
        this.indexState = modifier;
        this.startIndex = startIndex;
        this.maxIndex = maxIndex;
    }

    public TimePickerLambda(
            PointerInputScope pointerScope,
            int width,
            int startIndex,
            int maxIndex,
            MutableFloatState offsetState,
            MutableIntState indexState) {
        this.kind = 1;
        this.scope = pointerScope;
        this.width = width;
        this.startIndex = startIndex;
        this.maxIndex = maxIndex;
        this.offsetState = offsetState;
        this.indexState = indexState;
    }

    @Override
    public final Object invoke(final Object p1, final Object p2) {
        switch (this.kind) {
            case 0 : {
                return TimePickerDialogDefaults.b(
                        (TimePickerDialogDefaults) this.scope,
                        (Function0) this.offsetState,
                        this.width,
                        (Modifier) this.indexState,
                        this.startIndex,
                        this.maxIndex,
                        (Composer) p1,
                        (Integer) p2);
            }
            default : {
                // p2 is the drag amount as a Float. Consuming the change marks it as handled for
                // other pointer handlers.
                final float drag = ((Float) p2).floatValue();
                ((PointerInputChange) p1).consume();
                final float f6 = (float)Math.abs(drag);
                // A non-finite drag is not added, so NaN or infinity never enters the accumulated
                // offset. The index is still recomputed below.
                if(f6 <= Float.MAX_VALUE) {
                    final int defaultIndex = FilterYearRulerKt.DEFAULT_INDEX;
                    final MutableFloatState offsetState = (MutableFloatState) this.offsetState;
                    offsetState.setFloatValue(offsetState.getFloatValue() + drag);
                }

                // The upper 32 bits of the packed size are the width in pixels. Dividing by the
                // width field gives the pixels per step, which is floored at 1.
                final long offset18 = ((PointerInputScope) scope).getSize_YbymL2g();
                final float f8 = (float)((int)(offset18 >> 32));
                final float f11 = f8 / this.width;
                float f2 = f11;
                if(f2 < 1.0F)f2 = 1.0F;
                final int defaultIndex = FilterYearRulerKt.DEFAULT_INDEX;
                // The offset is divided by the step, rounded and negated, so dragging left raises
                // the index. For example, an area 600 px wide with a width field of 12 gives 50 px
                // per step, and an accumulated offset of -150 gives -3, negated to 3. With
                // startIndex 5, the new index is 8 before clamping. A non-finite offset counts as
                // 0, which leaves startIndex.
                final int indexOf = -FloatRounder.round((Math.abs(((MutableFloatState) offsetState).getFloatValue()) <= Float.MAX_VALUE ? ((MutableFloatState) this.offsetState).getFloatValue() : 0.0F) / f2);
                final MutableIntState indexState = (MutableIntState) this.indexState;
                // Each call derives the index from startIndex plus the whole accumulated offset,
                // not from the previous index, so repeated drag events do not compound.
                indexState.setIntValue(MathUtils.clamp(this.startIndex + indexOf, 0, this.maxIndex));
                return af.a;
            }
        }
    }
}
