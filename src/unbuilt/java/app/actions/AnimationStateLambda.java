/*
 * Wraps one AnimationState as a no-argument function whose call is routed, by a byte fixed at
 * construction, to one of two static SuspendAnimationKt calls on that state: kind 0 picks d, and
 * every other value picks j.
 */
package app.actions;

import androidx.compose.animation.core.AnimationState;
import androidx.compose.animation.core.SuspendAnimationKt;

import kotlin.jvm.functions.Function0;

public final class AnimationStateLambda implements Function0 {
    public final byte kind;
    public final AnimationState state;

    public AnimationStateLambda(AnimationState animationState, byte b) {
        this.kind = b;
        this.state = animationState;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        AnimationState state = this.state;
        return switch (kind) {
            case 0 -> SuspendAnimationKt.d(state);
            default -> SuspendAnimationKt.j(state);
        };
    }
}
