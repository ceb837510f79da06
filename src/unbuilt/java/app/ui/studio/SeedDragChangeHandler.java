/*
 * Per-move drag handler for seed painting. It consumes each pointer change so that other detectors
 * do not handle it, then places a seed at the pointer's current absolute position rather than
 * summing deltas. The four float fields are passed to placeSeed as width, height, x offset and y
 * offset in that order, which matches how SeedPointPlacer fills them.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;

import java.util.ArrayList;

public final class SeedDragChangeHandler implements a.xc.d {
    public final float left;

    public final float top;
    public final float right;
    public final float bottom;
    public final ArrayList seeds;
    public final float radius;
    public final MutableState seedsState;
    public final MutableFloatState strengthState;

    public SeedDragChangeHandler(float left, float top, float right, float bottom, float radius, MutableFloatState strengthState, MutableState seedsState, ArrayList seeds) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.seeds = seeds;
        this.radius = radius;
        this.seedsState = seedsState;
        this.strengthState = strengthState;
    }

    @Override
    public final Object invoke(Object p, Object p2) {
        PointerInputChange c = (PointerInputChange)p;
        Offset o = (Offset)p2;
        c.consume();
        SeedPointPlacer.placeSeed(left, top, right, bottom, seeds, radius, seedsState, strengthState, c.getPosition_F1C5BW0());
        return a.ic.af.a;
    }
}
