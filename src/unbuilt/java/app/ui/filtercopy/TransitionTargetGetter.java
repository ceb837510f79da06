/*
 * Reads the transition's target state on each invoke, so callers get the current value rather than
 * one captured at construction.
 */
package app.ui.filtercopy;

import androidx.compose.animation.core.Transition;

import kotlin.jvm.functions.Function0;

public final class TransitionTargetGetter implements Function0<Object> {
    public final Transition transition;

    public TransitionTargetGetter(Transition value) {
        this.transition = value;
    }

    @Override
    public final Object invoke() {
        return this.transition.getTargetState();
    }
}
