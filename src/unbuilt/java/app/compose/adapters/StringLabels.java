/*
 * Adapts one of two layout calls to a one-argument function. The constructor that is used fixes
 * kind, and invoke uses kind to decide how context and source are cast and which static call
 * receives the stored index and count with the incoming argument. With kind 0 the argument is cast
 * to a PlacementScope; with kind 1 it is cast to an IntervalList.Interval.
 */
package app.compose.adapters;

public final class StringLabels implements app.functions.Function1 {
    public final byte kind;
    /**
     * Holds RectRulers for kind 0 and a ScrollPlaceable for kind 1, so its cast in invoke must
     * match kind.
     */
    public final Object context;
    public final int index;
    public final int count;
    public final Object source;

    public StringLabels(androidx.compose.ui.layout.RectRulers rulers, int index, int count, androidx.compose.ui.layout.Placeable placeable) {
        this.kind = 0;
        this.context = rulers;
        this.index = index;
        this.count = count;
        this.source = placeable;
    }

    public StringLabels(int index, int count, app.layout.ScrollPlaceable scrollPlaceable, androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap nearestRangeKeyIndexMap) {
        this.kind = 1;
        this.index = index;
        this.count = count;
        this.context = scrollPlaceable;
        this.source = nearestRangeKeyIndexMap;
    }

    @Override
    public final Object invoke(Object interval) {
        switch (this.kind) {
            case 0:
                return androidx.compose.foundation.layout.RulerAlignmentKt.f((androidx.compose.ui.layout.RectRulers) this.context, this.index, this.count, (androidx.compose.ui.layout.Placeable) this.source, (androidx.compose.ui.layout.Placeable.PlacementScope) interval);
            default:
                androidx.compose.foundation.lazy.layout.IntervalList.Interval intervalEntry = (androidx.compose.foundation.lazy.layout.IntervalList.Interval) interval;
                return androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap.a(this.index, this.count, (app.layout.ScrollPlaceable) this.context, (androidx.compose.foundation.lazy.layout.NearestRangeKeyIndexMap) this.source, intervalEntry);
        }
    }
}
