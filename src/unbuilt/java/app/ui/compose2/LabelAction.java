/*
 * Wraps one a.yc.aj object so that invoke() can pass it to LabelKt.b for variant 0, to
 * ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.b for variant 1, or to
 * RealWebSocket.c otherwise, and returns that call's result.
 */
package app.ui.compose2;

import androidx.compose.material3.LabelKt;
import androidx.compose.ui.platform.ViewCompositionStrategy;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.ws.RealWebSocket;

public final class LabelAction implements Function0 {
    // Selects which call invoke() performs.
    public final byte variant;
    public final a.yc.aj layoutNode;

    public LabelAction(a.yc.aj layoutNode, byte variant) {
        this.variant = variant;
        this.layoutNode = layoutNode;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return LabelKt.b(this.layoutNode);
            case 1:
                return ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed.b(this.layoutNode);
            default:
                // Every variant above 1 lands here.
                return RealWebSocket.c(this.layoutNode);
        }
    }
}
