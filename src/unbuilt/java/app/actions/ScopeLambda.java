/*
 * Adapts a stored two-argument callback into a one-argument one. The single incoming object is
 * cast to a scope or canvas type chosen by kind, and the cast object is handed with the callback
 * to a static call.
 */
package app.actions;

import app.functions.BiValueCallback;
import app.functions.ValueCallback;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.SuspendAnimationKt;
import androidx.compose.foundation.lazy.LazyListCacheWindowScope;
import androidx.compose.foundation.lazy.LazyListPrefetchResultScope;
import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.platform.RenderNodeLayer;

public final class ScopeLambda implements ValueCallback {
    public final byte kind;
    public final BiValueCallback function;

    public ScopeLambda(BiValueCallback function2, byte b) {
        this.kind = b;
        this.function = function2;
    }

    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        BiValueCallback function = this.function;
        // Kind 0 expects an AnimationScope and kind 1 a LazyListPrefetchResultScope; any other
        // kind expects a Canvas, and a mismatched argument throws ClassCastException.
        return switch (kind) {
            case 0 -> SuspendAnimationKt.h(function, (AnimationScope) obj);
            case 1 -> LazyListCacheWindowScope.a(function, (LazyListPrefetchResultScope) obj);
            default -> RenderNodeLayer.b(function, (Canvas) obj);
        };
    }
}
