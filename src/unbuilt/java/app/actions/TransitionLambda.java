/*
 * Wraps one Transition as a no-argument function; kind 0 forwards it to the static Transition.c,
 * and every other byte value forwards it to Transition.d.
 */
package app.actions;

import androidx.compose.animation.core.Transition;

import kotlin.jvm.functions.Function0;

public final class TransitionLambda implements Function0 {
    public final byte kind;
    public final Transition transition;

    public TransitionLambda(Transition transition, byte b) {
        this.kind = b;
        this.transition = transition;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Transition transition = this.transition;
        return switch (kind) {
            case 0 -> Transition.c(transition);
            default -> Transition.d(transition);
        };
    }
}
