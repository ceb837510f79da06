/*
 * Binds a TopAppBarState to a one-argument callback whose argument type depends on the variant.
 * For variant 0 an IntSize is passed to AppBarKt.u, and for any other variant an AnimationScope is
 * passed to AppBarKt.f.
 */
package app.ui.compose2;

import app.functions.ValueCallback;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarState;
import androidx.compose.ui.unit.IntSize;

public final class TopAppBarLambda implements ValueCallback {
    public final byte variant;
    public final TopAppBarState state;

    public TopAppBarLambda(TopAppBarState topAppBarState, byte variant) {
        this.variant = variant;
        this.state = topAppBarState;
    }

    @Override // app.functions.ValueCallback
    public final Object invoke(Object p1) {
        switch (this.variant) {
            case 0:
                // Passing the wrong argument type for the variant throws ClassCastException at
                // this cast.
                return AppBarKt.u(this.state, (IntSize) p1);
            default:
                return AppBarKt.f(this.state, (AnimationScope) p1);
        }
    }
}
