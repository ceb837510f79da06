/*
 * Wraps another Compose ViewConfiguration so the platform's slop, fling, touch-target and
 * double-tap values still apply, while long presses trigger after a constant 300 ms regardless of
 * device settings.
 */
package app.ui.camera2;

import androidx.compose.ui.platform.ViewConfiguration;

// Delegates everything except the long-press timeout, which is fixed.
public final class FixedLongPressViewConfiguration implements ViewConfiguration {

    /**
     * Must be non-null, because every getter except the long-press one calls into it.
     */
    public final ViewConfiguration delegate;

    public FixedLongPressViewConfiguration(ViewConfiguration viewConfiguration) {
        this.delegate = viewConfiguration;
    }

    @Override
    public final long getDoubleTapMinTimeMillis() {
        return this.delegate.getDoubleTapMinTimeMillis();
    }

    @Override
    public final long getDoubleTapTimeoutMillis() {
        return this.delegate.getDoubleTapTimeoutMillis();
    }

    @Override
    public final float getHandwritingGestureLineMargin() {
        return this.delegate.getHandwritingGestureLineMargin();
    }

    @Override
    public final float getHandwritingSlop() {
        return this.delegate.getHandwritingSlop();
    }

    /**
     * The delegate's value is ignored. For example, a delegate reporting 500 still yields 300.
     */
    @Override
    public final long getLongPressTimeoutMillis() {
        return 300L;
    }

    @Override
    public final float getMaximumFlingVelocity() {
        return this.delegate.getMaximumFlingVelocity();
    }

    @Override
    public final float getMinimumFlingVelocity() {
        return this.delegate.getMinimumFlingVelocity();
    }

    @Override
    public final long getMinimumTouchTargetSize_MYxV2XQ() {
        return this.delegate.getMinimumTouchTargetSize_MYxV2XQ();
    }

    @Override
    public final float getTouchSlop() {
        return this.delegate.getTouchSlop();
    }
}
