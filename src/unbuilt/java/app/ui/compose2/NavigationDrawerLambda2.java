/*
 * Wraps a drawer's predictive-back state and a flag as a one-argument callback that takes a
 * GraphicsLayerScope. When kind is 0 it forwards to NavigationDrawerKt.af, and for any other value
 * it forwards to ag.
 */
package app.ui.compose2;

import a.xc.b;

import androidx.compose.material3.DrawerPredictiveBackState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;

public final class NavigationDrawerLambda2 implements b {
    public final boolean flag;
    public final DrawerPredictiveBackState state;
    public final byte kind;

    public NavigationDrawerLambda2(DrawerPredictiveBackState state, boolean flag, byte kind) {
        this.kind = kind;
        this.state = state;
        this.flag = flag;
    }

    @Override
    public final Object invoke(Object scope) {
        switch (this.kind) {
            case 0:
                return NavigationDrawerKt.af(this.state, this.flag, (GraphicsLayerScope) scope);
            default:
                return NavigationDrawerKt.ag(this.state, this.flag, (GraphicsLayerScope) scope);
        }
    }
}
