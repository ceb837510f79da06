/*
 * Supplies one of many lazily computed values through a single Function0, choosing which one by
 * the byte selector fixed at construction. Each invoke call evaluates its case afresh and caches
 * nothing, so a caller that needs a stable value must keep the result itself. Selectors 5 and
 * above delegate to static functions elsewhere and return whatever those produce.
 */
package app.video.export;

import androidx.compose.foundation.gestures.DragGestureDetectorKt;
import androidx.compose.material.ripple.RippleThemeKt;
import androidx.compose.material3.AlertDialogKt;
import androidx.compose.material3.AppBarDslKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarDefaults;
import androidx.compose.material3.ColorSchemeKt;

import app.runtime.UnitValue;
import app.serial.EnumSource;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.CreativeItem;
import com.pelvavan.app.creative.CreativeRenderer;
import com.pelvavan.app.creative.HeartStickerStyle;
import com.pelvavan.app.video.VideoProjectState;

import java.util.UUID;

import kotlin.jvm.functions.Function0;

public final class LazyValueSupplier implements Function0 {
    /**
     * Chooses the case in invoke. It is final, so an instance always yields the same kind of
     * value.
     */
    public final byte selector;

    public LazyValueSupplier(byte selector) {
        this.selector = selector;
    }

    public Object invoke() {
        switch (selector) {
            case 0:
                // Pairs the enum's fully qualified class name with its values() array, which is a
                // fresh array on every call.
                return new EnumSource("com.pelvavan.app.video.VideoProjectState", VideoProjectState.values());
            case 1:
                // Returns a new random UUID string on every call, so repeated invokes on one
                // instance give different ids rather than a cached one.
                return UUID.randomUUID().toString();
            case 2:
                return UnitValue.INSTANCE;
            case 3:
            case 4:
                // Selectors 3 and 4 share this branch and yield null, so callers must accept a
                // null result.
                return null;
            case 5:
                return RippleThemeKt.a();
            case 6:
                return CreativeComposition.primaryLazyValue();
            case 7:
                return CreativeComposition.secondaryLazyValue();
            case 8:
                return CreativeItem.primaryLazyValue();
            case 9:
                return CreativeItem.tertiaryLazyValue();
            case 10:
                return CreativeItem.secondaryLazyValue();
            case 11:
                return CreativeRenderer.lazyValue();
            case 12:
                return HeartStickerStyle.lazyValue();
            case 13:
                return DragGestureDetectorKt.k();
            case 14:
                return DragGestureDetectorKt.n();
            case 15:
                return DragGestureDetectorKt.c();
            case 16:
                return DragGestureDetectorKt.b();
            case 17:
                return DragGestureDetectorKt.l();
            case 18:
                return DragGestureDetectorKt.d();
            case 19:
                return DragGestureDetectorKt.s();
            case 20:
                return DragGestureDetectorKt.f();
            case 21:
                return DragGestureDetectorKt.e();
            case 22:
                return DragGestureDetectorKt.h();
            case 23:
                return DragGestureDetectorKt.a();
            case 24:
                return AlertDialogKt.b();
            case 25:
                return AppBarDslKt.a();
            case 26:
                return AppBarKt.t();
            case 27:
                return AppBarKt.n();
            case 28:
                return BottomAppBarDefaults.a();
            default:
                // Any selector not listed above, including negative bytes and values above 28,
                // lands here.
                return ColorSchemeKt.b();
        }
    }
}
