/*
 * Copies each zoom state into three Compose float states: the minimum ratio, the maximum ratio,
 * and the current ratio clamped between them. A value fails the abs <= MAX_VALUE test when it is
 * NaN or infinite, so each state only ever receives finite numbers.
 */
package app.camera2;

import androidx.camera.core.ZoomState;
import androidx.compose.runtime.MutableFloatState;
import androidx.lifecycle.Observer;

import kotlin.ranges.RangesKt;

public final class ZoomRangeListener implements Observer {
    public final MutableFloatState $minZoom;
    public final MutableFloatState $maxZoom;
    public final MutableFloatState $zoom;

    public ZoomRangeListener(MutableFloatState mutableFloatState, MutableFloatState mutableFloatState2, MutableFloatState mutableFloatState3) {
        this.$minZoom = mutableFloatState;
        this.$maxZoom = mutableFloatState2;
        this.$zoom = mutableFloatState3;
    }

    @Override
    public final void onChanged(Object obj) {
        ZoomState zoomState = (ZoomState) obj;
        // Non-finite bounds fall back to 1.0 and the max is never below the min
        float minZoom;
        if (Math.abs(zoomState.getMinZoomRatio()) <= Float.MAX_VALUE) {
            minZoom = zoomState.getMinZoomRatio();
        } else {
            minZoom = 1.0f;
        }
        float maxZoom;
        if (Math.abs(zoomState.getMaxZoomRatio()) <= Float.MAX_VALUE && zoomState.getMaxZoomRatio() >= minZoom) {
            maxZoom = zoomState.getMaxZoomRatio();
        } else {
            maxZoom = minZoom;
        }
        this.$minZoom.setFloatValue(minZoom);
        this.$maxZoom.setFloatValue(maxZoom);
        float currentZoom = zoomState.getZoomRatio();
        if (!(Math.abs(minZoom) <= Float.MAX_VALUE)) {
            minZoom = 1.0f;
        }
        // These checks repeat the ones already applied to minZoom and maxZoom, so upperBound
        // always ends up equal to maxZoom.
        float upperBound = !(Math.abs(maxZoom) <= Float.MAX_VALUE) || !(maxZoom >= minZoom) ? minZoom : maxZoom;
        // Example: min 1.0, max 10.0 and current 12.5 give 10.0. A NaN current becomes 1.0 before
        // clamping, so with min 2.0 it gives 2.0.
        float zoom = RangesKt.coerceIn(Math.abs(currentZoom) <= Float.MAX_VALUE ? currentZoom : 1.0f, minZoom, upperBound);
        this.$zoom.setFloatValue(zoom);
    }
}
