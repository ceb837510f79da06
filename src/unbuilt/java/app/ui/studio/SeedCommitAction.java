/*
 * Drag-end step of seed painting. When any seeds were collected, it reports them to the current
 * callback together with the mirror flag and the radius expressed as fractions of the drawn width
 * and height. It then always empties the list and clears the last-point state, ready for the next
 * drag.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class SeedCommitAction implements Function0 {
    public final ArrayList seeds;

    public final float radius;
    public final float width;
    public final float height;
    public final boolean mirror;
    public final State callbackState;
    public final MutableState seedsState;

    public SeedCommitAction(ArrayList seeds, float radius, float width, float height, boolean mirror, State callbackState, MutableState seedsState) {
        this.seeds = seeds;
        this.radius = radius;
        this.width = width;
        this.height = height;
        this.mirror = mirror;
        this.callbackState = callbackState;
        this.seedsState = seedsState;
    }

    @Override
    public final Object invoke() {
        // The callback is read from state at commit time, so the latest one is used; for example a
        // radius of 75 over a 1000 by 750 area gives 0.075 and 0.1.
        if (!seeds.isEmpty()) {
            ((a.xc.f)callbackState.getValue()).invoke(a.jc.t.bk(seeds), radius / width, radius / height, mirror);
        }
        seeds.clear();
        seedsState.setValue(null);
        return a.ic.af.a;
    }
}
