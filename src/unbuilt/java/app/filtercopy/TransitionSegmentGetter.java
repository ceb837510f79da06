/*
 * Function0 that reads the Transition's current Segment on each call, so callers see the live
 * initial and target pair rather than a captured snapshot.
 */
package app.filtercopy;

import androidx.compose.animation.core.Transition;

import kotlin.jvm.functions.Function0;

public final class TransitionSegmentGetter implements Function0 {
    public final Transition transition;

    public TransitionSegmentGetter(Transition transition) {
        this.transition = transition;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return this.transition.getSegment();
    }
}
