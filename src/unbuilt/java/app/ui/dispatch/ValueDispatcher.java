/*
 * Wraps one captured value and a kind code as a Function1, so one class covers many single-capture
 * callbacks. invoke switches on kind, casts the captured value and, where used, the argument. It
 * then either forwards them to a library routine or does a small step itself: calling ao with
 * Unit, appending to a queue, comparing an owner, reading a field or blending a LUT. Branches that
 * only change state return Unit, and kinds outside 0 to 28 use the default branch.
 */
package app.ui.dispatch;

import app.camera.pipeline.EventWrapper;
import app.items.ItemCallback;
import app.lut.Lut3D;
import app.data.queue.EventQueue;
import app.data.queue.QueueB;
import app.store.ItemStore;
import app.tasks.FlowCollector;
import app.tasks.FlowEvent;
import app.tasks.FlowHolder;
import app.tasks.FlowState;

import android.content.res.AssetManager;

import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionInstance;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.foundation.BorderModifierNode;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.content.ReceiveContentNode;
import androidx.compose.foundation.contextmenu.ContextMenuGesturesKt;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.draganddrop.CacheDrawScopeDragShadowCallback;
import androidx.compose.foundation.gestures.DragGestureNode;
import androidx.compose.foundation.gestures.ScrollingLogic;
import androidx.compose.foundation.gestures.ScrollingLogic2D;
import androidx.compose.foundation.text.selection.MouseSelectionObserver;
import androidx.compose.foundation.text.selection.SelectionGesturesKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BottomAppBarScrollBehavior;
import androidx.compose.material3.BottomAppBarState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.autofill.AutofillModifierKt;
import androidx.compose.ui.autofill.ContentType;
import androidx.compose.ui.draganddrop.DragAndDropEvent;
import androidx.compose.ui.draganddrop.DragAndDropNode;
import androidx.compose.ui.draw.CacheDrawScope;
import androidx.compose.ui.draw.ShadowGraphicsLayerElement;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.input.pointer.PointerType;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.spatial.RelativeLayoutBounds;

import com.pelvavan.app.creative.CreativeCatalog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.serialization.json.JsonElement;

/**
 * Generic one-arg value adapter with explicit dispatch.
 */
public final class ValueDispatcher implements Function1<Object, Object> {
    /**
     * Chooses the branch in invoke. Any value without a named case, including negatives, goes to
     * the default AppBarKt.o call.
     */
    public final byte kind;
    public final Object value;

    /**
     * The caller must pair kind with a value of the type that branch casts to. For example, kind
     * 24 needs a Lut3D.
     */
    public ValueDispatcher(Object value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public Object invoke(Object p1) {
        Object value = this.value;

        switch (this.kind) {
            case 0: {
                return BasicTooltipKt.a((BasicTooltipState) value, (DisposableEffectScope) p1);
            }
            case 1: {
                return BorderModifierNode.c((BorderModifierNode) value, (CacheDrawScope) p1);
            }
            case 2: {
                return ScrollState.e((ScrollState) value, (Float) p1);
            }
            case 3: {
                return AutofillModifierKt.a((ContentType) value, (SemanticsPropertyReceiver) p1);
            }
            case 4: {
                // Only sets flag l to true on the captured object. The argument is ignored, so
                // invoking this kind repeatedly has the same effect as invoking it once.
                a.a8.g cache = (a.a8.g) value;
                cache.l = true;
                return Unit.INSTANCE;
            }
            case 5: {
                // Calls ao with Unit on the captured object and ignores the argument.
                a.md.bu continuation = (a.md.r) value;
                continuation.ao(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 6: {
                // Same step as kind 5, but applied to the completion field of a FlowState.
                FlowState holder = (FlowState) value;
                holder.completion.ao(Unit.INSTANCE);
                return Unit.INSTANCE;
            }
            case 7: {
                // Wraps the FlowEvent argument in a new FlowCollector and passes it to j on the
                // holder's queue collectors. The argument must be a FlowEvent or the cast fails.
                FlowHolder holder = (FlowHolder) value;
                EventQueue queue = holder.queue;
                FlowEvent event = (FlowEvent) p1;
                FlowCollector expect = new FlowCollector(event);
                queue.collectors.j(expect);
                return Unit.INSTANCE;
            }
            case 8: {
                QueueB queue = (QueueB) value;
                // Appends the argument unchanged to the tail of items, so values keep their
                // arrival order. Any object, null included, is accepted without a type check.
                queue.items.addLast(p1);
                return Unit.INSTANCE;
            }
            case 9: {
                EventQueue queue = (EventQueue) value;
                // Same as kind 8, but for the pending list of an EventQueue.
                queue.pending.addLast(p1);
                return Unit.INSTANCE;
            }
            case 10: {
                ItemCallback callback = (ItemCallback) value;
                EventWrapper wrapper = (EventWrapper) p1;
                // Reference comparison: the result is true only when the wrapper's owner is this
                // exact callback object, and it is autoboxed to Boolean.
                return wrapper.owner == callback;
            }
            case 11: {
                return SelectionGesturesKt.a((MouseSelectionObserver) value, (PointerInputChange) p1);
            }
            case 12: {
                // Ignores the argument and returns the store's value field as it stands when
                // invoked, not when the dispatcher was built.
                ItemStore store = (ItemStore) value;
                return store.value;
            }
            case 13: {
                return TransitionKt.f((Transition) value, (DisposableEffectScope) p1);
            }
            case 14: {
                return TransitionKt.c((TransitionInstance) value, (DisposableEffectScope) p1);
            }
            case 15: {
                return ReceiveContentNode.b((ReceiveContentNode) value, (DragAndDropEvent) p1);
            }
            case 16: {
                return DragAndDropNode.c((DragAndDropEvent) value, (DragAndDropNode) p1);
            }
            case 17: {
                return ShadowGraphicsLayerElement.a((ShadowGraphicsLayerElement) value, (GraphicsLayerScope) p1);
            }
            case 18: {
                a.de.d node = (a.de.d) value;
                return a.de.d.a(node, (JsonElement) p1);
            }
            case 19: {
                return ContextMenuGesturesKt.a((ContextMenuState) value, (Offset) p1);
            }
            case 20: {
                return FocusTargetNode.b((FocusTargetNode) value, (RelativeLayoutBounds) p1);
            }
            case 21: {
                a.wd.b serializer = (a.wd.b) value;
                // Returns the captured object itself and ignores the argument.
                return serializer;
            }
            case 22: {
                return CacheDrawScopeDragShadowCallback.b((CacheDrawScopeDragShadowCallback) value, (ContentDrawScope) p1);
            }
            case 23: {
                CreativeCatalog.Companion companion = CreativeCatalog.Companion;
                // Reads the asset whose name is the String argument through the captured
                // AssetManager.
                return companion.readAsset((AssetManager) value, (String) p1);
            }
            case 24: {
                Lut3D lut = (Lut3D) value;
                float amount = ((Float) p1).floatValue();
                // The exact float comparison means only 1.0f returns the same LUT object
                // unchanged; any other amount, such as 0.5f or 0.9999f, goes through blend. A null
                // argument fails when unboxed.
                return amount == 1.0f ? lut : lut.blend(amount);
            }
            case 25: {
                return DragGestureNode.c((DragGestureNode) value, (PointerType) p1);
            }
            case 26: {
                return ScrollingLogic.a((ScrollingLogic) value, (Offset) p1);
            }
            case 27: {
                return ScrollingLogic2D.a((ScrollingLogic2D) value, (Offset) p1);
            }
            case 28: {
                return AppBarKt.r((BottomAppBarScrollBehavior) value, (Float) p1);
            }
            // Kind 29 and every unmatched kind treat the value as a BottomAppBarState and the
            // argument as an AnimationScope.
            default: {
                return AppBarKt.o((BottomAppBarState) value, (AnimationScope) p1);
            }
        }
    }
}
