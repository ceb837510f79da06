/*
 * Forwards an enabled flag, a click callback and the GraphicsLayerScope passed to invoke. Kind 0
 * sends them to NavigationBarKt.e, and any other kind sends them to NavigationRailKt.b.
 */
package app.ui.compose2;

import app.functions.ValueCallback;

import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.ui.graphics.GraphicsLayerScope;

import kotlin.jvm.functions.Function0;

public final class NavigationItemLayer implements ValueCallback {
    public final byte kind;
    public final boolean enabled;
    /**
     * Only passed along; it is not called here.
     */
    public final Function0 onClick;

    public NavigationItemLayer(boolean enabled, Function0 onClick, byte kind) {
        this.kind = kind;
        this.enabled = enabled;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0:
                return NavigationBarKt.e(enabled, onClick, (GraphicsLayerScope) p1);
            default:
                return NavigationRailKt.b(enabled, onClick, (GraphicsLayerScope) p1);
        }
    }
}
