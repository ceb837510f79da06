/*
 * Binds the inputs of one pager measure pass into a ValueCallback that takes an integer index.
 * Each invoke unboxes the index and calls one of two static PagerMeasureKt helpers with every
 * stored field followed by that index. The variant byte only picks the helper, because both take
 * the same arguments in the same order. All fields are final, so calls with different indices
 * share identical captured inputs, and only the index changes between them.
 */
package app.pager;

import app.functions.ValueCallback;
import app.measure.MeasureParams;

import androidx.compose.foundation.gestures.Orientation;
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope;
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.foundation.pager.PagerMeasureKt;
import androidx.compose.ui.Alignment;

public final class PagerMeasureFunction implements ValueCallback {
    // Selects which measure helper is called.
    public final byte variant;
    public final LazyLayoutMeasureScope measureScope;
    /**
     * constraints and offset are forwarded as raw long values; this class never reads or splits
     * them.
     */
    public final long constraints;
    public final PagerLazyLayoutItemProvider itemProvider;
    public final long offset;
    public final Orientation orientation;
    /**
     * Both alignments are kept and forwarded on every call, whatever the orientation.
     */
    public final Alignment.Horizontal horizontalAlignment;
    public final Alignment.Vertical verticalAlignment;
    public final boolean reversed;
    public final int count;
    public final MeasureParams measureParams;

    public PagerMeasureFunction(LazyLayoutMeasureScope measureScope, long constraints, PagerLazyLayoutItemProvider itemProvider, long offset, Orientation orientation, Alignment.Horizontal horizontalAlignment, Alignment.Vertical verticalAlignment, boolean reversed, int count, MeasureParams measureParams, byte variant) {
        this.variant = variant;
        this.measureScope = measureScope;
        this.constraints = constraints;
        this.itemProvider = itemProvider;
        this.offset = offset;
        this.orientation = orientation;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        this.reversed = reversed;
        this.count = count;
        this.measureParams = measureParams;
    }

    @Override
    public Object invoke(Object index) {
        switch (this.variant) {
            case 0:
                // The index must be a non-null Integer: null throws NullPointerException on
                // unboxing, and another boxed type throws ClassCastException.
                return PagerMeasureKt.b(this.measureScope, this.constraints, this.itemProvider, this.offset, this.orientation, this.horizontalAlignment, this.verticalAlignment, this.reversed, this.count, this.measureParams, ((Integer) index).intValue());
            default:
                return PagerMeasureKt.d(this.measureScope, this.constraints, this.itemProvider, this.offset, this.orientation, this.horizontalAlignment, this.verticalAlignment, this.reversed, this.count, this.measureParams, ((Integer) index).intValue());
        }
    }
}
