/*
 * Pointer-input handler for painting seed points on an image that is drawn letterboxed inside the
 * view. invoke fits the width-by-height image into the current view size. It then runs
 * detectDragGestures with four handlers that share one fresh seed list: a start handler resets the
 * list and places the first seed, a move handler places more, an end handler reports them, and a
 * cancel action discards them. placeSeed is the shared step that turns a view position into
 * normalized image coordinates.
 */
package app.ui.studio;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import com.pelvavan.filtercore.SeedPoint;

import java.util.ArrayList;

public final class SeedPointPlacer implements PointerInputEventHandler {
    public final int width;

    public final int height;
    /**
     * Fraction of the shorter fitted side; invoke converts it into pixels.
     */
    public final float radius;
    public final MutableState seedsState;
    public final MutableFloatState strengthState;
    public final boolean mirror;
    public final State callbackState;

    public SeedPointPlacer(int width, int height, float radius, MutableState seedsState, MutableFloatState strengthState, boolean mirror, State callbackState) {
        this.width = width;
        this.height = height;
        this.radius = radius;
        this.seedsState = seedsState;
        this.strengthState = strengthState;
        this.mirror = mirror;
        this.callbackState = callbackState;
    }

    /**
     * Converts a packed view position to image coordinates in 0..1 and records it; points outside
     * the image, or points beyond 2048 seeds, are dropped.
     */
    public static final void placeSeed(float width, float height, float offsetX, float offsetY, ArrayList seeds, float radius, MutableState seedsState, MutableFloatState strengthState, long point) {
        // A zero or negative size would divide by zero or invert the coordinates, so nothing is
        // placed.
        if (width <= 0f || height <= 0f) {
            return;
        }
        // the packed point holds x in the high and y in the low 32 bits
        float px = (Float.intBitsToFloat((int) (point >> 32)) - offsetX) / width;
        // Example: x 500 and y 400, with a 1000 by 750 size and offsets 0 and 25, give px 0.5 and
        // py 0.5.
        float py = (Float.intBitsToFloat((int) (point & 0xffffffffL)) - offsetY) / height;
        if (0f <= px && px <= 1f && 0f <= py && py <= 1f && seeds.size() < 2048) {
            seeds.add(new SeedPoint(px, py));
            // The raw view position, not the normalized one, is published as the last point, and
            // strength is set to the pixel radius.
            seedsState.setValue(Offset.box_impl(point));
            strengthState.setFloatValue(radius);
        }
    }

    @Override
    public final Object invoke(PointerInputScope pointerInput, a.mc.c continuation) {
        // fit the image into the view, centred
        float viewWidth = (int) (pointerInput.getSize_YbymL2g() >> 32);
        float imageWidth = width;
        float viewHeight = (int) (pointerInput.getSize_YbymL2g() & 0xffffffffL);
        float imageHeight = height;
        // Example: a 1000 by 800 view and a 4000 by 3000 image give scale min(0.25, 0.267) = 0.25,
        // a 1000 by 750 area, left 0 and top 25.
        float scale = Math.min(viewWidth / imageWidth, viewHeight / imageHeight);
        float pixelWidth = imageWidth * scale;
        float pixelHeight = imageHeight * scale;
        float left = ((int) (pointerInput.getSize_YbymL2g() >> 32) - pixelWidth) / 2f;
        float top = ((int) (pointerInput.getSize_YbymL2g() & 0xffffffffL) - pixelHeight) / 2f;
        // In that example, a radius of 0.1 becomes 75 px.
        float baseRadius = Math.min(pixelWidth, pixelHeight) * radius;
        // Each invoke gets its own list, which all four handlers below share.
        ArrayList seeds = new ArrayList();
        Object result = DragGestureDetectorKt.detectDragGestures(pointerInput,
                new SeedTapHandler(pixelWidth, pixelHeight, left, top, baseRadius, strengthState, seedsState, seeds),
                new SeedCommitAction(seeds, baseRadius, pixelWidth, pixelHeight, mirror, callbackState, seedsState),
                new DeferredAction(seeds, seedsState, (byte) 0),
                new SeedDragChangeHandler(pixelWidth, pixelHeight, left, top, baseRadius, strengthState, seedsState, seeds),
                continuation);
        // Returns the suspension sentinel unchanged so the coroutine can be resumed later;
        // otherwise it returns the shared result.
        if (result == a.nc.a_2.COROUTINE_SUSPENDED) {
            return result;
        }
        return a.ic.af.a;
    }
}
