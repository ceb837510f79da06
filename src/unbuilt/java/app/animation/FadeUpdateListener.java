/*
 * Animator update listener whose mode byte, fixed in the constructor, decides how each animation
 * frame reaches the target ab. Mode 0, and any value other than 1 or 2, copies the frame's float
 * into the alpha of the target's views in fields b, c, d and f. Modes 1 and 2 pass the float to
 * target.a instead.
 */
package app.animation;

import app.animation.ab;

import android.animation.ValueAnimator;
import android.view.View;

public final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    /**
     * The mode is read on every frame; values that match no case fall to the default branch, which
     * does the same as mode 0.
     */
    public final byte mode;
    public final ab target;

    public FadeUpdateListener(ab target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        byte mode = this.mode;
        ab target = this.target;
        switch (mode) {
            case 0:
                // The animator must produce Float values, or this cast throws ClassCastException.
                // For example, a frame value of 0.5 sets each present view to half opacity.
                float animatedValue = ((Float) animator.getAnimatedValue()).floatValue();
                View view = target.b;
                // Null views are skipped, so a target with only some of these fields set still
                // fades the views it has.
                if (view != null) {
                    view.setAlpha(animatedValue);
                }
                View view2 = target.c;
                if (view2 != null) {
                    view2.setAlpha(animatedValue);
                }
                View view3 = target.d;
                if (view3 != null) {
                    view3.setAlpha(animatedValue);
                }
                View view4 = target.f;
                if (view4 != null) {
                    view4.setAlpha(animatedValue);
                    return;
                }
                return;
            case 1:
                target.a(((Float) animator.getAnimatedValue()).floatValue());
                return;
            case 2:
                target.a(((Float) animator.getAnimatedValue()).floatValue());
                return;
            default:
                float animatedValue2 = ((Float) animator.getAnimatedValue()).floatValue();
                View view5 = target.b;
                if (view5 != null) {
                    view5.setAlpha(animatedValue2);
                }
                View view6 = target.c;
                if (view6 != null) {
                    view6.setAlpha(animatedValue2);
                }
                View view7 = target.d;
                if (view7 != null) {
                    view7.setAlpha(animatedValue2);
                }
                View view8 = target.f;
                if (view8 != null) {
                    view8.setAlpha(animatedValue2);
                    return;
                }
                return;
        }
    }
}
