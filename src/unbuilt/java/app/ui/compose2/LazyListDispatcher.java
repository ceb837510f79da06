/*
 * Builds a one-argument callback from four generic slots and a flag, cast to the types each kind
 * expects. Kind 0 forwards everything plus a GraphicsLayerScope to a menu helper. Kind 1 adds a
 * ResumeSyncObserver, built from the flag and three slots, to the stored h and returns a
 * DisposableHandle that wraps both. Kinds 2 and 3 add indexed items to a LazyListScope from a
 * list. Every other kind forwards to a text-field selection helper with an Offset argument.
 */
package app.ui.compose2;

import app.batch.StudioBatchState;
import a.ic.af;
import a.nb.ThemeColors;
import app.ui3.ResumeSyncObserver;
import app.camera2.ContentTypeLambda;
import app.camera2.ListItemLambda;
import app.camera2.SelectionItemContent;
import app.ui.studio.PresetItem;
import app.ui.studio.StudioIdSelector;
import a.xc.b;

import androidx.compose.animation.core.MutableTransitionState;
import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.foundation.text.Handle;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.material3.MenuKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.lifecycle.h;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.PurchaseManager;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class LazyListDispatcher implements b {
    public final byte kind;
    /**
     * Which constructor argument lands in which slot differs per constructor, and the casts in
     * invoke rely on that mapping.
     */
    public final Object first;
    public final boolean flag;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Sets kind 4, which invoke handles in default. Slots hold: first the start handle, second the
     * selection state, third the current handle, fourth the end handle.
     */
    public LazyListDispatcher(a.yc.ai_2 startHandle, a.yc.ai_2 endHandle, Handle currentHandle, TextFieldSelectionState selectionState, boolean touchMode) {
        this.kind = 4;
        this.first = startHandle;
        this.second = selectionState;
        this.flag = touchMode;
        this.third = currentHandle;
        this.fourth = endHandle;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = kind;
        af unit2 = af.a;
        // The locals do not follow slot order: obj2 is first, obj3 is fourth, obj4 is third and
        // obj5 is second.
        Object obj2 = first;
        Object obj3 = fourth;
        Object obj4 = third;
        Object obj5 = second;
        switch (b) {
            case 0:
                MutableTransitionState mutableTransitionState = (MutableTransitionState) obj2;
                MutableState mutableState = (MutableState) obj5;
                State state = (State) obj4;
                State state2 = (State) obj3;
                return MenuKt.c(flag, mutableTransitionState, mutableState, state, state2, (GraphicsLayerScope) obj);
            case 1:
                h hVar = (h) obj2;
                a.md.aa coroutineScope = (a.md.aa) obj5;
                PurchaseManager purchaseManager = (PurchaseManager) obj4;
                PelvaVanApplication pelvaVanApplication = (PelvaVanApplication) obj3;
                ((DisposableEffectScope) obj).getClass();
                boolean z = flag;
                ResumeSyncObserver resumeSyncObserver = new ResumeSyncObserver(z, coroutineScope, purchaseManager, pelvaVanApplication);
                hVar.addObserver(resumeSyncObserver);
                // The handle gets the same observer instance that was just added, tagged with byte
                // 4.
                return new app.ui.DisposableHandle(hVar, resumeSyncObserver, (byte) 4);
            case 2:
                List list = (List) obj2;
                AppCatalog appCatalog = (AppCatalog) obj5;
                ThemeColors themeColors = (ThemeColors) obj4;
                b valueCallback = (b) obj3;
                LazyListScope lazyListScope = (LazyListScope) obj;
                lazyListScope.getClass();
                StudioIdSelector studioIdSelector = new StudioIdSelector((byte) 0);
                // The item count is list.size() at this call. The key lambda, the content-type
                // lambda and the PresetItem content all capture the same list instance, so an
                // empty list adds zero items.
                lazyListScope.items(list.size(), new ListItemLambda(studioIdSelector, list, (byte) 19), new ContentTypeLambda(list, (byte) 11), ComposableLambdaKt.composableLambdaInstance(802480018, true, new PresetItem(list, appCatalog, themeColors, flag, valueCallback)));
                return unit2;
            case 3:
                final StudioBatchState studioBatchState = (StudioBatchState) obj2;
                final Function0 function0 = (Function0) obj5;
                final b valueCallback2 = (b) obj4;
                final ThemeColors themeColors2 = (ThemeColors) obj3;
                LazyListScope lazyListScope2 = (LazyListScope) obj;
                lazyListScope2.getClass();
                // photos is read once here, and the count and every per-item lambda use this one
                // reference.
                final List listC = studioBatchState.photos;
                final StudioIdSelector studioIdSelectorC = new StudioIdSelector((byte) 10);
                lazyListScope2.items(listC.size(), new ListItemLambda(studioIdSelectorC, listC, (byte) 26), new ContentTypeLambda(listC, (byte) 13), ComposableLambdaKt.composableLambdaInstance(802480018, true, new SelectionItemContent(listC, flag, function0, valueCallback2, studioBatchState, themeColors2)));
                return unit2;
            default:
                // Reached by every kind other than 0 to 3, including the 4 set by the selection
                // constructor. The argument must be an Offset.
                return TextFieldSelectionState.i((a.yc.ai_2) obj2, (TextFieldSelectionState) obj5, flag, (Handle) obj4, (a.yc.ai_2) obj3, (Offset) obj);
        }
    }

    /**
     * Lets the caller choose kind and supply slot contents matching that kind's casts. Kinds 1 and
     * 3 can only be built through this constructor.
     */
    public LazyListDispatcher(Object first, boolean flag, Object second, Object third, Object fourth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    /**
     * Sets kind 2. The callback goes to fourth and themeColors to third, matching the casts in
     * case 2.
     */
    public LazyListDispatcher(List list, AppCatalog appCatalog, ThemeColors themeColors, boolean flag, b valueCallback) {
        this.kind = 2;
        this.first = list;
        this.second = appCatalog;
        this.third = themeColors;
        this.flag = flag;
        this.fourth = valueCallback;
    }

    /**
     * Sets kind 0. The transition state goes to first, the MutableState to second, and the two
     * State values to third and fourth.
     */
    public LazyListDispatcher(boolean flag, MutableTransitionState transitionState, MutableState mutableState, State state, State state2) {
        this.kind = 0;
        this.flag = flag;
        this.first = transitionState;
        this.second = mutableState;
        this.third = state;
        this.fourth = state2;
    }
}
