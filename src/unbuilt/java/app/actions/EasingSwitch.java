/*
 * Maps a byte chosen at construction to one of seven static easing functions. Kinds 0 to 5 call
 * EasingFunctionsKt members, and any other value falls back to EasingKt.a. transform forwards the
 * input fraction to the selected function and returns its result unchanged.
 */
package app.actions;

import androidx.compose.animation.core.Easing;
import androidx.compose.animation.core.EasingFunctionsKt;
import androidx.compose.animation.core.EasingKt;

public final class EasingSwitch implements Easing {
    public final byte kind;

    public EasingSwitch(byte b) {
        this.kind = b;
    }

    @Override
    public final float transform(float f) {
        return switch (this.kind) {
            case 0 -> EasingFunctionsKt.a(f);
            case 1 -> EasingFunctionsKt.e(f);
            case 2 -> EasingFunctionsKt.f(f);
            case 3 -> EasingFunctionsKt.b(f);
            case 4 -> EasingFunctionsKt.d(f);
            case 5 -> EasingFunctionsKt.c(f);
            default -> EasingKt.a(f);
        };
    }
}
