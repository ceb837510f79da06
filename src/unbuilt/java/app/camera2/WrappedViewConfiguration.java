/*
 * Wraps another Compose ViewConfiguration and passes every getter through to it, except the
 * long-press timeout. Gesture handling that reads this configuration keeps the delegate's touch
 * slop, fling speeds, double-tap timings, handwriting values and touch-target size.
 */
package app.camera2;

import androidx.compose.ui.platform.ViewConfiguration;

/**
 * Delegates to the wrapped configuration but uses a 300 ms long-press timeout.
 */
public final class WrappedViewConfiguration implements ViewConfiguration {
    /**
     * This is the source of every value except the long-press timeout. It is assigned once in the
     * constructor and never replaced.
     */
    public final ViewConfiguration delegate;

    public WrappedViewConfiguration(ViewConfiguration viewConfiguration) {
        this.delegate = viewConfiguration;
    }

    @Override // androidx.compose.ui.platform.ViewConfiguration
    public final long getDoubleTapMinTimeMillis() {
        return this.delegate.getDoubleTapMinTimeMillis();
    }

    @Override // androidx.compose.ui.platform.ViewConfiguration
    public final long getDoubleTapTimeoutMillis() {
        return this.delegate.getDoubleTapTimeoutMillis();
    }

    @Override // androidx.compose.ui.platform.ViewConfiguration
    public final float getHandwritingGestureLineMargin() {
        return this.delegate.getHandwritingGestureLineMargin();
    }

    @Override // androidx.compose.ui.platform.ViewConfiguration
    public final float getHandwritingSlop() {
        return this.delegate.getHandwritingSlop();
    }

    @Override // androidx.compose.ui.platform.ViewConfiguration
    public final long getLongPressTimeoutMillis() {
        // The value does not come from the delegate. A delegate reporting 500 ms still yields 300
        // here, while the double-tap timeouts above stay whatever the delegate reports.
        return 300L;
    }

    @Override // androidx.compose.ui.platform.ViewConfiguration
    public final float getMaximumFlingVelocity() {
        return this.delegate.getMaximumFlingVelocity();
    }

    @Override // androidx.compose.ui.platform.ViewConfiguration
    public final float getMinimumFlingVelocity() {
        return this.delegate.getMinimumFlingVelocity();
    }

    @Override // androidx.compose.ui.platform.ViewConfiguration
    public final long getMinimumTouchTargetSize_MYxV2XQ() {
        return this.delegate.getMinimumTouchTargetSize_MYxV2XQ();
    }

    @Override // androidx.compose.ui.platform.ViewConfiguration
    public final float getTouchSlop() {
        return this.delegate.getTouchSlop();
    }
}
