/*
 * Captures the placeable, refresh state, enabled flag, threshold, indicator offset and shape at
 * construction. Each one-argument invocation hands all of them, plus the placement scope, to
 * PullToRefreshDefaults.d. Because the fields are final, every invocation places using the same
 * captured values.
 */
package app.ui.lambda;

import a.xc.b;

import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults;
import androidx.compose.material3.pulltorefresh.PullToRefreshState;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.Placeable;

public final class PullToRefreshPlacementLambda implements b {
    public final Shape shape;
    public final PullToRefreshState refreshState;
    public final float threshold;
    public final float indicatorOffset;
    public final Placeable placeable;
    public final boolean enabled;

    public PullToRefreshPlacementLambda(Placeable placeable, PullToRefreshState refreshState, boolean enabled,
                         float threshold, float indicatorOffset, Shape shape) {
        this.placeable = placeable;
        this.refreshState = refreshState;
        this.enabled = enabled;
        this.threshold = threshold;
        this.indicatorOffset = indicatorOffset;
        this.shape = shape;
    }

    @Override
    public final Object invoke(Object scope) {
        Shape shape = this.shape;
        // The single argument must be a Placeable.PlacementScope, otherwise this cast throws.
        return PullToRefreshDefaults.d(this.placeable, this.refreshState, this.enabled,
                this.threshold, this.indicatorOffset, shape, (Placeable.PlacementScope) scope);
    }
}
