/*
 * Packs up to three captured values and a kind code into one Function1, so a single class can
 * stand in for many different one-argument callbacks. invoke copies the three fields into locals,
 * switches on kind, casts the captured values and the argument to the types that branch expects,
 * and forwards them to a library or app routine, returning its result. The general constructor
 * takes the kind explicitly, while the two typed constructors fix kind to 14 and 26 and place
 * their arguments in the field order those branches read. The caller must match kind to the value
 * types, because a mismatch only shows up as a ClassCastException when invoke runs.
 */
package app.ui.dispatch;

import app.camera2.CameraScreenKt;
import app.context.ContextResolver;
import app.items.ItemCallback;
import app.store.ItemStore;

import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.foundation.border.BorderLogic;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldDelegate;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.selection.MouseSelectionObserver;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionGesturesKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManagerKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarState;
import androidx.compose.material3.DragHandleColors;
import androidx.compose.material3.DragHandleKt;
import androidx.compose.material3.DragHandleShapes;
import androidx.compose.material3.EnterAlwaysSearchBarScrollBehavior;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.SearchBarDefaults;
import androidx.compose.material3.SearchBarState;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.TopAppBarState;
import androidx.compose.material3.internal.AccessibilityServiceStateProvider_androidKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.draganddrop.DragAndDropNode;
import androidx.compose.ui.focus.FocusOwnerImpl;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.RoundRect;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.node.DrawModifierNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.LayoutNodeDrawScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.input.EditProcessor;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.viewinterop.AndroidViewHolder;

import com.pelvavan.app.PelvaVanApplication;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Generic one-arg action adapter over three captured values, with explicit dispatch.
 */
public final class ActionDispatcher implements Function1<Object, Object> {
    /**
     * Selects the branch in invoke. It is a signed byte, so only 0 to 28 reach a named case, and
     * every other value, negatives included, goes to the default branch.
     */
    public final byte kind;
    /**
     * first, second and third hold the captured values. What each must be depends entirely on
     * kind, which is why they are typed as Object and cast back in invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * General constructor: the caller picks the kind and must supply values whose runtime types
     * match that branch's casts. For example, kind 1 needs a BorderLogic, a RoundRect and a Brush,
     * in that order.
     */
    public ActionDispatcher(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Shortcut for kind 14 that stores the sheet state in first and the scope in second. This is
     * why branch 14 passes second before first to its target.
     */
    public ActionDispatcher(SheetState sheetState, CoroutineScope scope, Function0 callback) {
        this.kind = 14;
        this.first = sheetState;
        this.second = scope;
        this.third = callback;
    }

    /**
     * Shortcut for kind 26 that stores the message in first and the application in second, not in
     * parameter order, because branch 26 reads them back from those fields.
     */
    public ActionDispatcher(PelvaVanApplication application, Context context, String message) {
        this.kind = 26;
        this.second = application;
        this.third = context;
        this.first = message;
    }

    @Override
    public Object invoke(Object p1) {
        // The fields are final and set only in the constructors, so reading them once into locals
        // cannot go stale during a call.
        Object first = this.first;
        Object second = this.second;
        Object third = this.third;

        switch (this.kind) {
            case 0: {
                // Semantics callback: the argument is the receiver being configured, and the
                // captured values supply the string, scope and tooltip state.
                return BasicTooltipKt.c((String) first, (CoroutineScope) second, (BasicTooltipState) third, (SemanticsPropertyReceiver) p1);
            }
            case 1: {
                // Kinds 1 and 2 both hand a brush and a shape to BorderLogic together with the
                // DrawScope argument. Kind 1 captures a RoundRect and kind 2 a plain Rect.
                return BorderLogic.e((BorderLogic) first, (RoundRect) second, (Brush) third, (DrawScope) p1);
            }
            case 2: {
                return BorderLogic.b((BorderLogic) first, (Rect) second, (Brush) third, (DrawScope) p1);
            }
            case 3: {
                return SelectionGesturesKt.c((MouseSelectionObserver) first, (SelectionAdjustment) second, (a.yc.af) third, (PointerInputChange) p1);
            }
            case 4: {
                return TextFieldSelectionManagerKt.g((State) first, (TextFieldSelectionManager) second, (ContextMenuState) third, (ContextMenuScope) p1);
            }
            case 5: {
                return TextFieldSelectionManager_androidKt.i((TextFieldSelectionManager) first, (CoroutineScope) second, (Context) third, (TextContextMenuBuilderScope) p1);
            }
            case 6: {
                // Gives the captured store to the callback together with the context returned by
                // ContextResolver.resolve. The argument is only cast to Void and returned, and
                // only null passes that cast, so this kind must be invoked with null.
                ItemCallback callback = (ItemCallback) first;
                Void result = (Void) p1;
                callback.deliver((ItemStore) second, ContextResolver.resolve((Context) third));
                return result;
            }
            case 7: {
                return DragAndDropNode.d((DragAndDropEvent) first, (DragAndDropNode) second, (a.yc.af) third, (DragAndDropNode) p1);
            }
            case 8: {
                return FocusOwnerImpl.c((FocusTargetNode) first, (FocusOwnerImpl) second, (Function1) third, (FocusTargetNode) p1);
            }
            case 9: {
                return AppBarKt.x((a.yc.ag) first, (TopAppBarState) second, (a.yc.ag) third, (AnimationScope) p1);
            }
            case 10: {
                return AppBarKt.e((a.yc.ag) first, (BottomAppBarState) second, (a.yc.ag) third, (AnimationScope) p1);
            }
            case 11: {
                return DragHandleKt.b((DragHandleShapes) first, (State) second, (MutableState) third, (GraphicsLayerScope) p1);
            }
            case 12: {
                return DragHandleKt.a((DragHandleColors) first, (State) second, (MutableState) third, (DrawScope) p1);
            }
            case 13: {
                EnterAlwaysSearchBarScrollBehavior.Companion companion = (EnterAlwaysSearchBarScrollBehavior.Companion) null;
                return companion.a((Function0) first, (AnimationSpec) second, (DecayAnimationSpec) third, (List) p1);
            }
            case 14: {
                // Argument order here is scope, sheet state, callback, which matches how the
                // kind-14 constructor filled the fields. The call argument must be a Float.
                return ModalBottomSheetKt.h((CoroutineScope) second, (SheetState) first, (Function0) third, (Float) p1);
            }
            case 15: {
                return OutlinedTextFieldKt.d((Function0) first, (PaddingValues) second, (Alignment.Horizontal) third, (ContentDrawScope) p1);
            }
            case 16: {
                return SearchBarDefaults.h((String) first, (SearchBarState) second, (String) third, (SemanticsPropertyReceiver) p1);
            }
            case 17: {
                SwipeToDismissBoxState.Companion companion = (SwipeToDismissBoxState.Companion) null;
                // Unlike the other branches, the call argument goes first here and the three
                // captured values follow it.
                return companion.a((SwipeToDismissBoxValue) p1, (Density) first, (Function1) second, (Function1) third);
            }
            case 18: {
                return AndroidViewHolder.d((AndroidViewHolder) first, (LayoutNode) second, (AndroidViewHolder) third, (DrawScope) p1);
            }
            case 19: {
                return AccessibilityServiceStateProvider_androidKt.b((a.l4.h) first, (Function1) second, (Function0) third, (DisposableEffectScope) p1);
            }
            case 20: {
                return androidx.compose.material3.internal.BasicTooltipKt.d((String) first, (CoroutineScope) second, (TooltipState) third, (SemanticsPropertyReceiver) p1);
            }
            case 21: {
                return TextFieldImplKt.i((TextFieldLabelPosition) first, (State) second, (MutableState) third, (Size) p1);
            }
            case 22: {
                return a.m4.h.o((a.l4.h) first, (androidx.lifecycle.h.a_2) second, (State) third, (DisposableEffectScope) p1);
            }
            case 23: {
                return a.m4.h.p((a.l4.h) first, (a.m4.m) second, (Function1) third, (DisposableEffectScope) p1);
            }
            case 24: {
                return a.m4.h.l((a.l4.h) first, (a.m4.l) second, (Function1) third, (DisposableEffectScope) p1);
            }
            case 25: {
                // Kind 25 forwards the draw node, a Function1 and the DrawScope argument through
                // LayoutNodeDrawScope.a.
                return LayoutNodeDrawScope.a((LayoutNodeDrawScope) first, (DrawModifierNode) second, (Function1) third, (DrawScope) p1);
            }
            case 26: {
                // Toggles usage analytics to the Boolean argument, which must not be null because
                // it is unboxed.
                PelvaVanApplication app = (PelvaVanApplication) second;
                Context context = (Context) third;
                String msg = (String) first;
                Boolean ok = (Boolean) p1;
                // The toast with the captured message appears only when setEnabled returns false.
                // A true result shows nothing.
                if (!app.getUsageAnalytics().setEnabled(ok.booleanValue())) {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
                // Returns Unit whatever setEnabled reported, so the caller never sees the outcome
                // of the toggle.
                return Unit.INSTANCE;
            }
            case 27: {
                // The argument must be a List of Uri values; one is picked from it through
                // a.jc.t.al.
                List uris = (List) p1;
                Uri toProcess = (Uri) a.jc.t.al(uris);
                // A URI is forwarded only when one was picked, isCapturing reports false for the
                // first state and the second mutable state holds false. && short-circuits, so the
                // state reads are skipped when no URI was picked. The third state is read at call
                // time, so the Function2 it currently holds is invoked, with null as its second
                // argument.
                if (toProcess != null && !CameraScreenKt.isCapturing((State) first) && !(Boolean) ((MutableState) second).getValue()) {
                    ((Function2) ((State) third).getValue()).invoke(toProcess, null);
                }
                return Unit.INSTANCE;
            }
            case 28: {
                // Kind 28 draws the legacy text field state with its value and offset mapping into
                // the DrawScope argument.
                return CoreTextFieldKt.b((LegacyTextFieldState) first, (TextFieldValue) second, (OffsetMapping) third, (DrawScope) p1);
            }
            // Kind 29 and every unmatched kind end up here, with the argument passed as a List.
            default: {
                TextFieldDelegate.Companion companion = (TextFieldDelegate.Companion) null;
                return companion.a((EditProcessor) first, (Function1) second, (a.yc.aj) third, (List) p1);
            }
        }
    }
}
