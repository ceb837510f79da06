/*
 * Backs three one-argument callbacks, chosen by kind. Kinds 0 and 1 are placement steps: they
 * carry measured children and a MeasureScope, and hand them, with the Placeable.PlacementScope
 * passed to invoke, to SegmentedButtonContentMeasurePolicy.a or ColumnMeasurePolicy.b. Kind 2
 * handles a pointer position: it splits the width of the pointer area into steps, turns the x
 * coordinate into a step index, stores that index in a MutableIntState and passes the matching
 * EnumCollection entry to a callback. The field names fit kind 2, and kinds 0 and 1 reuse those
 * fields for other types.
 */
package app.ui.compose2;

import a.ic.af;
import a.xc.b;
import app.ui.studio.FilterYearRulerKt;
import app.util.MathUtils;
import app.util.enums.EnumCollection;

import androidx.compose.foundation.layout.ColumnMeasurePolicy;
import androidx.compose.material3.SegmentedButtonContentMeasurePolicy;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputScope;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import java.util.ArrayList;

public final class MeasurePolicyLambda implements b {
    public final byte kind;
    public final Object source;
    public final int divisor;
    public final int maxIndex;
    public final Object secondary;
    public final Object target;
    public final Object state;

    public MeasurePolicyLambda(
            ArrayList source,
            MeasureScope target,
            SegmentedButtonContentMeasurePolicy state,
            int divisor,
            ArrayList secondary,
            int maxIndex) {
        this.kind = 0;
        this.source = source;
        this.target = target;
        this.state = state;
        this.divisor = divisor;
        this.secondary = secondary;
        this.maxIndex = maxIndex;
    }

    public MeasurePolicyLambda(
            Placeable[] source,
            ColumnMeasurePolicy secondary,
            int divisor,
            int maxIndex,
            MeasureScope target,
            int[] state) {
        this.kind = 1;
        this.source = source;
        this.secondary = secondary;
        this.divisor = divisor;
        this.maxIndex = maxIndex;
        this.target = target;
        this.state = state;
    }

    public MeasurePolicyLambda(
            PointerInputScope source,
            int divisor,
            int maxIndex,
            b secondary,
            EnumCollection target,
            MutableIntState state) {
        this.kind = 2;
        // Kind 2 constructor. source is the PointerInputScope, secondary is the callback, target
        // is the EnumCollection and state is the MutableIntState.
        this.source = source;
        this.divisor = divisor;
        this.maxIndex = maxIndex;
        this.secondary = secondary;
        this.target = target;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object p1) {
        switch (this.kind) {
            case 0 : {
                // p1 must be a Placeable.PlacementScope. divisor and maxIndex are passed as plain
                // ints in the positions that the first constructor's int parameters held.
                return SegmentedButtonContentMeasurePolicy.a(
                        (ArrayList) this.source,
                        (MeasureScope) this.target,
                        (SegmentedButtonContentMeasurePolicy) this.state,
                        divisor,
                        (ArrayList) this.secondary,
                        maxIndex,
                        (Placeable.PlacementScope)p1);
            }
            case 1 : {
                // The two int fields carry the values that the second constructor received as its
                // int parameters, and the int array comes back out of state.
                return ColumnMeasurePolicy.b(
                        (Placeable[]) this.source,
                        (ColumnMeasurePolicy) this.secondary,
                        divisor,
                        maxIndex,
                        (MeasureScope) this.target,
                        (int[]) this.state,
                        (Placeable.PlacementScope)p1);
            }
            default : {
                // The size is a packed IntSize, and its upper 32 bits are the width in pixels.
                final long offset42 = ((PointerInputScope) source).getSize_YbymL2g();
                final float f1 = (float)((int)(offset42 >> 32));
                final float f2 = f1 / this.divisor;
                // The step width is floored at 1 px, so a narrow area or a large divisor never
                // gives a step below one pixel. For example, a width of 600 with divisor 10 gives
                // 60 px per step, while a width of 5 with divisor 10 gives 0.5, which is raised to
                // 1.
                float f = f2;
                if(f < 1.0F)f = 1.0F;
                // The Offset is packed as well: its upper 32 bits are the float bits of x, read
                // back with intBitsToFloat.
                final long offset12 = ((Offset) p1).unbox_impl();
                final float f4 = Float.intBitsToFloat(((int) (offset12 >> 32)));
                final float index = (float)Math.abs(f4);
                // only react to a finite horizontal position
                if (index <= Float.MAX_VALUE) {
                    // The cast truncates toward zero, and clamp keeps the result within
                    // 0..maxIndex. For example, with 60 px steps, x = 250 gives 4.16 and so index
                    // 4, while x = -90 gives -1.5, which truncates to -1 and is clamped to 0. The
                    // index is written to the state before the callback receives target.get(i), so
                    // the callback already sees the new value.
                    int i = MathUtils.clamp((int) (f4 / f), 0, maxIndex);
                    final int defaultIndex = FilterYearRulerKt.DEFAULT_INDEX;
                    ((MutableIntState) state).setIntValue(i);
                    ((b) secondary).invoke(((EnumCollection) target).get(i));
                }
                // Returned in every case, so a non-finite x leaves the state untouched and skips
                // the callback.
                return af.a;
            }
        }
    }
}
