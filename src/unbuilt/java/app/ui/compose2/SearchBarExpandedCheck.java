/*
 * Builds a zero-argument callback that passes its stored Animatable to SearchBarKt.t when kind is
 * 0 and to SearchBarKt.d for any other kind. It returns that helper's result.
 */
package app.ui.compose2;

import androidx.compose.animation.core.Animatable;
import androidx.compose.material3.SearchBarKt;

import kotlin.jvm.functions.Function0;

public final class SearchBarExpandedCheck implements Function0 {
    public final byte kind;
    public final Animatable animatable;

    public SearchBarExpandedCheck(Animatable animatable, byte kind) {
        this.kind = kind;
        this.animatable = animatable;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return SearchBarKt.t(animatable);
            default:
                return SearchBarKt.d(animatable);
        }
    }
}
