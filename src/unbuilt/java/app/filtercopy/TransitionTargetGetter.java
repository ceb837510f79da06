/*
 * Function0 that returns the Transition's target state at the moment it is called, so callers can
 * defer the read instead of capturing a value early.
 */
package app.filtercopy;

import androidx.compose.animation.core.Transition;

import kotlin.jvm.functions.Function0;

public final class TransitionTargetGetter implements Function0 {
    public final Transition transition;

    public TransitionTargetGetter(Transition transition) {
        this.transition = transition;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return this.transition.getTargetState();
    }
}
