/*
 * Captures the arguments of one of five composable calls (a context menu popup, a card, a drag
 * handle, an Android view host and a hot effect card) and replays them when invoked with a
 * Composer and an int. Constructors store their arguments in shared Object fields along with a
 * variant byte. invoke switches on the byte, casts each field back to the type that call expects,
 * and forwards the stored ints. The general constructor takes the variant from its caller, so that
 * caller must pair the byte with fields of the matching types.
 */
package app.compose.lambdas;

import app.core.Unit;
import app.functions.ComposableFunction3;
import app.functions.ValueCallback;

import app.ui.home.HotEffectsSectionKt;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.DragHandleColors;
import androidx.compose.material3.DragHandleKt;
import androidx.compose.material3.DragHandleShapes;
import androidx.compose.material3.DragHandleSizes;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;
import androidx.compose.ui.window.PopupPositionProvider;

import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.PelvaVanApi;
import com.pelvavan.app.data.RemoteHotPreset;

import kotlin.jvm.functions.Function0;

public final class PopupComposableCall implements app.functions.Function2 {
    /**
     * 0 calls ContextMenuUiKt.g, 1 calls CardKt.e, 2 calls DragHandleKt.g, 3 calls
     * AndroidView_androidKt.b, and any other value calls HotEffectsSectionKt.HotEffectCard.
     */
    public final byte variant;
    public final Object content;
    public final Modifier modifier;
    public final Object slotA;
    public final Object slotB;
    public final Object slotC;
    public final int changed;
    public final int changed1;

    /**
     * Builds variant 3 with every slot a ValueCallback, matching the casts in that case.
     */
    public PopupComposableCall(ValueCallback content, Modifier modifier, ValueCallback slotA, ValueCallback slotB, ValueCallback slotC, int changed, int changed1) {
        this.variant = 3;
        this.content = content;
        this.modifier = modifier;
        this.slotA = slotA;
        this.slotB = slotB;
        this.slotC = slotC;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * For byte 1 the fields must be a Shape, CardColors, CardElevation and a ComposableFunction3.
     * For byte 2 they must be DragHandleSizes, DragHandleColors, DragHandleShapes and a
     * MutableInteractionSource. A byte outside 0 to 3 reaches the hot effect branch.
     */
    public PopupComposableCall(Modifier modifier, Object slotA, Object slotB, Object slotC, Object content, int changed, int changed1, byte variant) {
        this.variant = variant;
        this.modifier = modifier;
        this.slotA = slotA;
        this.slotB = slotB;
        this.slotC = slotC;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int flags = (Integer) p2;
        byte variant = this.variant;
        Object content = this.content;
        Object slotB = this.slotB;
        Modifier modifier = this.modifier;
        Object slotA = this.slotA;
        Object slotC = this.slotC;
        switch (variant) {
            case 0:
                return ContextMenuUiKt.g((PopupPositionProvider) slotA, (Function0) slotB, modifier, (ContextMenuColors) slotC, (ValueCallback) content, this.changed, this.changed1, composer, flags);
            case 1:
                return CardKt.e(modifier, (Shape) slotA, (CardColors) slotB, (CardElevation) slotC, (ComposableFunction3) content, this.changed, this.changed1, composer, flags);
            case 2:
                return DragHandleKt.g(modifier, (DragHandleSizes) slotA, (DragHandleColors) slotB, (DragHandleShapes) slotC, (MutableInteractionSource) content, this.changed, this.changed1, composer, flags);
            case 3:
                return AndroidView_androidKt.b((ValueCallback) content, modifier, (ValueCallback) slotA, (ValueCallback) slotB, (ValueCallback) slotC, this.changed, this.changed1, composer, flags);
            // Unlike the other cases, this call's result is not returned, and invoke returns
            // Unit.INSTANCE instead. changed1 has its lowest bit set before updateChangedFlags, so
            // 6 becomes 7 while 7 stays 7. changed is passed fourth, between the catalog and the
            // modifier, in the position the variant 4 constructor received it.
            default:
                HotEffectsSectionKt.HotEffectCard((RemoteHotPreset) slotA, (PelvaVanApi) slotC, (AppCatalog) content, this.changed, modifier, (Function0) slotB, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed1 | 1));
                return Unit.INSTANCE;
        }
    }

    public PopupComposableCall(PopupPositionProvider positionProvider, Function0 onDismiss, Modifier modifier, ContextMenuColors colors, ValueCallback content, int changed, int changed1) {
        this.variant = 0;
        this.slotA = positionProvider;
        this.slotB = onDismiss;
        this.modifier = modifier;
        this.slotC = colors;
        this.content = content;
        this.changed = changed;
        this.changed1 = changed1;
    }

    /**
     * Builds variant 4, keeping the preset in slotA, the click callback in slotB, the api in slotC
     * and the catalog in content.
     */
    public PopupComposableCall(RemoteHotPreset preset, PelvaVanApi api, AppCatalog catalog, int changed, Modifier modifier, Function0 onClick, int changed1) {
        this.variant = 4;
        this.slotA = preset;
        this.slotC = api;
        this.content = catalog;
        this.changed = changed;
        this.modifier = modifier;
        this.slotB = onClick;
        this.changed1 = changed1;
    }
}
