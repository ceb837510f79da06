/*
 * Drag-start handler for seed painting. It empties the shared seed list and then tries to place a
 * first seed at the start offset, so each drag begins a new stroke. Its fields are handed to
 * placeSeed in order, with lastTap as the point state and strength as the radius state.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;

import java.util.ArrayList;

public final class SeedTapHandler implements a.xc.b {
    public final ArrayList seeds;

    public final float imageWidth;
    public final float imageHeight;
    public final float offsetX;
    public final float offsetY;
    public final float radius;
    public final MutableState lastTap;
    public final MutableFloatState strength;

    public SeedTapHandler(float imageWidth, float imageHeight, float offsetX, float offsetY, float radius, MutableFloatState strength, MutableState lastTap, ArrayList seeds) {
        this.seeds = seeds;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.radius = radius;
        this.lastTap = lastTap;
        this.strength = strength;
    }

    @Override
    public final Object invoke(Object p) {
        Offset o = (Offset)p;
        seeds.clear();
        SeedPointPlacer.placeSeed(imageWidth, imageHeight, offsetX, offsetY, seeds, radius, lastTap, strength, o.unbox_impl());
        return a.ic.af.a;
    }
}
