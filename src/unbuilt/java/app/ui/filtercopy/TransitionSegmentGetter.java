/*
 * Returns the transition's current segment on each invoke, so callers always see the latest
 * initial and target pair.
 */
package app.ui.filtercopy;

import androidx.compose.animation.core.Transition;

import kotlin.jvm.functions.Function0;

public final class TransitionSegmentGetter implements Function0<Object> {
    public final Transition transition;

    public TransitionSegmentGetter(Transition value) {
        this.transition = value;
    }

    @Override
    public Object invoke() {
        return this.transition.getSegment();
    }
}
