/*
 * Binds a DrawerState and a scope object so that invoke() can call NavigationDrawerKt.r for
 * variant 0 or NavigationDrawerKt.v for any other variant, returning the boolean result.
 */
package app.ui.compose2;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;

import kotlin.jvm.functions.Function0;

public final class DrawerAction implements Function0 {
    // Selects which drawer call invoke() performs.
    public final byte variant;
    public final DrawerState drawerState;
    public final a.md.aa scope;

    public DrawerAction(DrawerState drawerState, a.md.aa scope, byte variant) {
        this.variant = variant;
        this.drawerState = drawerState;
        this.scope = scope;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // The primitive result is boxed because Function0 must return an Object.
                return Boolean.valueOf(NavigationDrawerKt.r(this.drawerState, this.scope));
            default:
                return Boolean.valueOf(NavigationDrawerKt.v(this.drawerState, this.scope));
        }
    }
}
