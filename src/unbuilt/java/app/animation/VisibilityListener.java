/*
 * Animator listener that shows or hides views of a target ab at the start and end of an animation,
 * by a mode byte fixed at construction. For some modes it also restarts the ValueAnimator of
 * target.k when that object is a g. Visibility codes are the Android View constants: 0 makes a
 * view visible, and 4 makes it invisible while it keeps its layout space. Start and end are
 * separate switches, so read each mode's pair of branches together. In mode 4 the start shows view
 * i while the end hides view g, and mode 5 does the reverse.
 */
package app.animation;

import app.animation.ab;
import app.animation.g;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public final class VisibilityListener extends AnimatorListenerAdapter {

    public final byte mode;
    public final ab target;

    public VisibilityListener(ab target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        byte mode = this.mode;
        ab target = this.target;
        switch (mode) {
            // At the end of mode 0, each present view among b, c, d and f is left invisible; null
            // fields are skipped.
            case 0:
                View view = target.b;
                if (view != null) {
                    view.setVisibility(4);
                }
                View view2 = target.c;
                if (view2 != null) {
                    view2.setVisibility(4);
                }
                View view3 = target.d;
                if (view3 != null) {
                    view3.setVisibility(4);
                }
                View view4 = target.f;
                if (view4 != null) {
                    view4.setVisibility(4);
                    return;
                }
                return;
            case 1:
            default:
                // Mode 1 and unmatched modes only run the adapter's default onAnimationEnd, which
                // does nothing.
                super.onAnimationEnd(animator);
                return;
            case 2:
                target.i(0);
                return;
            case 3:
                target.i(0);
                return;
            case 4:
                View view5 = target.g;
                if (view5 != null) {
                    view5.setVisibility(4);
                    return;
                }
                return;
            case 5:
                View view6 = target.i;
                if (view6 != null) {
                    view6.setVisibility(4);
                    return;
                }
                return;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        byte mode = this.mode;
        ab target = this.target;
        switch (mode) {
            case 0:
                Object barView = target.k;
                // The animator is changed only when target.k is a g and target.ab is false;
                // otherwise this start does nothing in mode 0.
                if ((barView instanceof g) && !target.ab) {
                    g animatedBar = (g) barView;
                    ValueAnimator valueAnimator = animatedBar.D;
                    // A running animation is cancelled before its range is replaced. The new 250
                    // ms run then begins from E as read now and moves toward 0.
                    if (valueAnimator.isStarted()) {
                        valueAnimator.cancel();
                    }
                    valueAnimator.setFloatValues(animatedBar.E, 0.0f);
                    valueAnimator.setDuration(250);
                    valueAnimator.start();
                    return;
                }
                return;
            case 1:
                View view2 = target.b;
                if (view2 != null) {
                    view2.setVisibility(0);
                }
                View view3 = target.c;
                if (view3 != null) {
                    view3.setVisibility(0);
                }
                View view4 = target.d;
                if (view4 != null) {
                    view4.setVisibility(0);
                }
                View view5 = target.f;
                if (view5 != null) {
                    // View f is shown only when target.ab is true and is set invisible (4)
                    // otherwise, while b, c and d are always made visible.
                    view5.setVisibility(target.ab ? 0 : 4);
                }
                Object barView2 = target.k;
                if ((barView2 instanceof g) && !target.ab) {
                    g animatedBar2 = (g) barView2;
                    ValueAnimator valueAnimator2 = animatedBar2.D;
                    if (valueAnimator2.isStarted()) {
                        valueAnimator2.cancel();
                    }
                    // F is cleared before the animator restarts toward 1.0, the opposite end from
                    // mode 0's run toward 0.
                    animatedBar2.F = false;
                    valueAnimator2.setFloatValues(animatedBar2.E, 1.0f);
                    valueAnimator2.setDuration(250);
                    valueAnimator2.start();
                    return;
                }
                return;
            case 2:
                target.i(4);
                return;
            case 3:
                target.i(4);
                return;
            case 4:
                View view6 = target.i;
                if (view6 != null) {
                    view6.setVisibility(0);
                    // The view is placed one full width to the right, both by translation and by
                    // scrolling its content. A 300-pixel-wide view gets translationX 300 and
                    // scroll position (300, 0), and a view with width 0 is not moved.
                    int width = view6.getWidth();
                    view6.setTranslationX((float) width);
                    view6.scrollTo(width, 0);
                    return;
                }
                return;
            default:
                View view7 = target.g;
                if (view7 != null) {
                    view7.setVisibility(0);
                    return;
                }
                return;
        }
    }
}
