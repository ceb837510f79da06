/*
 * Adapts captured pairs of values into one-argument callbacks. The constructor stores a target, an
 * argument and a byte opcode, and each later invoke call uses the opcode to pick one of thirty
 * behaviours. Most opcodes cast the three values to the types a library function expects and
 * forward them as (target, argument, input), returning whatever that function returns. A few cases
 * run inline logic instead: a keyed HashMap lookup, a copy-and-replace update of a per-project
 * value map held in VideoRenderManager, and registering a listener or observer with
 * NavigationBackDispatcher, which returns a DisposableHandle. The fields are final, so one
 * instance always dispatches the same way.
 */
package app.ui.dispatch;

import a.aj.r0;
import app.camera.pipeline.ad;
import app.camera.pipeline.g1;
import a.usecase.e;
import app.util.f8;
import a.ic.af;
import a.md.aa;
import app.flow2.ba;
import a.xc.b;
import a.xc.d;
import a.yc.aj;

import app.check.Failures;
import app.grade.VideoRenderManager;
import app.navigation.NavigationBackDispatcher;
import app.ui.DisposableHandle;
import app.ui.ListenerHandle;
import app.ui.ObserverHandle2;

import android.content.Context;
import android.view.View;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.animation.core.InfiniteTransitionKt;
import androidx.compose.animation.core.SeekableTransitionState;
import androidx.compose.animation.core.SuspendAnimationKt;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionInstance;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.foundation.AbstractClickableNode;
import androidx.compose.foundation.BorderModifierNode;
import androidx.compose.foundation.FocusableNode;
import androidx.compose.foundation.contextmenu.ContextMenuAreaKt;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.contextmenu.ContextMenuState;
import androidx.compose.foundation.gestures.BringIntoViewRequestPriorityQueue;
import androidx.compose.foundation.gestures.ContentInViewNode;
import androidx.compose.foundation.gestures.UpdatableAnimationState;
import androidx.compose.foundation.interaction.Interaction;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.interaction.PressInteraction;
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope;
import androidx.compose.foundation.text.selection.Selection;
import androidx.compose.foundation.text.selection.SelectionContainerKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManagerKt;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DefaultModalWideNavigationRailOverride;
import androidx.compose.material3.ExposedDropdownMenu_androidKt;
import androidx.compose.material3.IndicatorLineNode;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SelectedRangeInfo;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.BlockGraphicsLayerModifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.GraphicsLayerScope;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.platform.Clipboard;
import androidx.compose.ui.text.AnnotatedString;

import com.pelvavan.app.video.VideoProject;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/**
 * Local callback invoker for Compose lambdas, holding two captured values and dispatching on {@code opcode}.
 */
public final class ComposeCallbackInvoker implements b {
    /**
     * Selects the branch in invoke. Values 0 to 28 have their own cases, and every other byte,
     * including 29 and negatives, reaches the default branch.
     */
    public final byte opcode;
    /**
     * First captured value, passed as the first parameter in every case. Its expected type changes
     * with the opcode, so a mismatch only shows up as a ClassCastException when invoke runs.
     */
    public final Object target;
    /**
     * Second captured value, passed second in every case and cast per opcode in the same way as
     * target.
     */
    public final Object argument;

    /**
     * The opcode parameter comes last, after the two captured values, although the fields list it
     * first.
     */
    public ComposeCallbackInvoker(Object target, Object argument, byte opcode) {
        this.opcode = opcode;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public Object invoke(Object input) {
        // Only input varies between calls, because target and argument are fixed. The same
        // instance can therefore be called repeatedly with fresh inputs.
        switch (opcode) {
            case 0:
                return AbstractClickableNode.d((MutableInteractionSource) target, (PressInteraction.Cancel) argument, (Throwable) input);
            case 1:
                return BorderModifierNode.b((Path) target, (Brush) argument, (ContentDrawScope) input);
            case 2:
                return BorderModifierNode.f((Outline.Generic) target, (Brush) argument, (ContentDrawScope) input);
            case 3:
                return FocusableNode.b((MutableInteractionSource) target, (Interaction) argument, (Throwable) input);
            case 4:
                {
                    // Looks up the pair stored for the key and passes both halves on.
                    HashMap map = (HashMap) target;
                    // The resolver is passed as the first argument of key.r, ahead of the two
                    // halves of the stored pair.
                    ad resolver = (ad) argument;
                    r0 key = (r0) input;
                    // Starts as null so the method still has a value to return after the
                    // missing-key branch hands its message to Failures.fail.
                    g1 result = null;
                    // HashMap.get returns null both for an absent key and for a key mapped to
                    // null, so both take the failure branch.
                    Object found = map.get(key);
                    if (found != null) {
                        e pair = (e) found;
                        // The stored e supplies its a and b fields as the last two arguments to r,
                        // which is called on the key itself.
                        result = key.r(resolver, pair.a, pair.b);
                    } else {
                        Failures.fail("Required value was null.");
                    }
                    return result;
                }
            case 5:
                return SelectionContainerKt.e((aa) target, (Clipboard) argument, (AnnotatedString) input);
            case 6:
                return SelectionManager.b((SelectionManager) target, (b) argument, (Selection) input);
            case 7:
                return SelectionManagerKt.b((SelectionManager) target, (ContextMenuState) argument, (ContextMenuScope) input);
            case 8:
                return SelectionManager_androidKt.h((SelectionManager) target, (Context) argument, (TextContextMenuBuilderScope) input);
            case 9:
                return InfiniteTransitionKt.b((InfiniteTransition) target, (InfiniteTransition.TransitionAnimationState) argument, (DisposableEffectScope) input);
            case 10:
                return SuspendAnimationKt.c((d) target, (TwoWayConverter) argument, (AnimationScope) input);
            case 11:
                return Transition.b((aa) target, (Transition) argument, (DisposableEffectScope) input);
            case 12:
                return TransitionKt.d((SeekableTransitionState) target, (aa) argument, (DisposableEffectScope) input);
            case 13:
                return TransitionKt.g((Transition) target, (TransitionInstance) argument, (DisposableEffectScope) input);
            case 14:
                return TransitionKt.i((Transition) target, (Transition.DeferredAnimation) argument, (DisposableEffectScope) input);
            case 15:
                return TransitionKt.b((Object) target, (aa) argument, (Function0) input);
            case 16:
                return TransitionKt.h((Transition) target, (Transition.TransitionAnimationState) argument, (DisposableEffectScope) input);
            case 17:
                {
                    // Stores the value, clamped to [0, 1], under the project's id.
                    VideoRenderManager manager = (VideoRenderManager) target;
                    aj projectRef = (aj) argument;
                    // Unboxing here means a null input throws NullPointerException before the map
                    // is read.
                    float floatValue = (Float) input;
                    ba valuesFlow = manager.valuesByProject;
                    // The current map is read once and never written to; a new map replaces it
                    // below.
                    Map value = (Map) valuesFlow.getValue();
                    String projectId = ((VideoProject) projectRef.a).id;
                    Float clamped = f8.c(floatValue, 0.0F, 1.0F);
                    Map map;
                    // An empty map is replaced by an immutable single-entry map rather than a
                    // fresh LinkedHashMap.
                    if (value.isEmpty()) {
                        map = Collections.singletonMap(projectId, clamped);
                    } else {
                        // The copy keeps insertion order and the other projects' values, and put
                        // overwrites only this id. With {a→x} and id b the result is {a→x, b→v};
                        // with id a it is {a→v}.
                        AbstractMap copy = new LinkedHashMap<>(value);
                        copy.put(projectId, clamped);
                        map = copy;
                    }
                    // The replacement map is passed to the flow's l method with a null first
                    // argument, and then the shared value af.a is returned.
                    valuesFlow.l(null, map);
                    return af.a;
                }
            case 18:
                return ContextMenuAreaKt.c((Function0) target, (ContextMenuState) argument, (Offset) input);
            case 19:
                {
                    NavigationBackDispatcher dispatcher = (NavigationBackDispatcher) target;
                    ListenerHandle listener = (ListenerHandle) argument;
                    // Registration happens before the handle is built, so the returned handle
                    // wraps a listener that is already registered.
                    dispatcher.register(listener);
                    // The byte 0 tags the handle as holding a ListenerHandle. Case 20 uses 1 for
                    // an ObserverHandle2 with the same dispatcher.
                    return new DisposableHandle(dispatcher, listener, (byte) 0);
                }
            case 20:
                {
                    NavigationBackDispatcher dispatcher = (NavigationBackDispatcher) target;
                    ObserverHandle2 observer = (ObserverHandle2) argument;
                    dispatcher.register(observer);
                    // Same steps as case 19, except that tag 1 marks the observer variant.
                    return new DisposableHandle(dispatcher, observer, (byte) 1);
                }
            case 21:
                return BlockGraphicsLayerModifier.b((Placeable) target, (BlockGraphicsLayerModifier) argument, (Placeable.PlacementScope) input);
            case 22:
                return BringIntoViewRequestPriorityQueue.a((BringIntoViewRequestPriorityQueue) target, (ContentInViewNode.Request) argument, (Throwable) input);
            case 23:
                return UpdatableAnimationState.a((UpdatableAnimationState) target, (b) argument, (Long) input);
            case 24:
                return BottomSheetScaffoldKt.i((aa) target, (SheetState) argument, (Float) input);
            case 25:
                return DatePickerKt.aa((SelectedRangeInfo) target, (DatePickerColors) argument, (ContentDrawScope) input);
            case 26:
                return DefaultModalWideNavigationRailOverride.c((aa) target, (Animatable) argument, (Float) input);
            case 27:
                return ExposedDropdownMenu_androidKt.b((View) target, (Function0) argument, (DisposableEffectScope) input);
            case 28:
                return IndicatorLineNode.c((Path) target, (IndicatorLineNode) argument, (ContentDrawScope) input);
            // Every opcode without its own case, such as 29 or a negative byte, lands here and is
            // cast to SheetState, Animatable and GraphicsLayerScope.
            default:
                return ModalBottomSheetKt.r((SheetState) target, (Animatable) argument, (GraphicsLayerScope) input);
        }
    }
}
