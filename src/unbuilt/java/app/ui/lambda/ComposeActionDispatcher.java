/*
 * Routes a one-argument call to one of thirty fixed actions chosen by a byte, with two values
 * captured at construction standing in for closure variables. Most branches cast the captures and
 * the argument and delegate to a Compose method. The app branches look up a producer and build a
 * product, mark a video look as selected, describe a key/value pair, clamp and store a per-project
 * fraction, and register a callback or listener. The registering branches return a DisposeActions
 * value for the same registration.
 */
package app.ui.lambda;

import app.callbacks.CallbackRegistry;
import app.checks.Checks;
import app.effects.DisposeActions;
import app.handlers.Callback;
import app.handlers.Listener;
import app.pairs.ValuePair;
import app.producers.Producer;
import app.products.Product;
import app.products.ProductContext;
import app.projects.VideoProjectsModel;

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
import androidx.compose.material3.SelectedRangeInfo;
import androidx.compose.material3.SheetState;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.BlockGraphicsLayerModifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.platform.Clipboard;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.AnnotatedString;

import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoLook;
import com.pelvavan.app.video.VideoProject;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;

/** 合并后的单参数 lambda，按 opKind 选择要执行的分支；firstCapture/secondCapture 为捕获的值。 */
public final class ComposeActionDispatcher implements a.yc.b {
    /**
     * Picks the branch for the whole life of the instance. Values 0 to 28 have dedicated branches;
     * anything else goes to the default branch.
     */
    public final byte opKind;
    /**
     * Both captures are stored untyped and cast only inside the branch, so their types must match
     * what the chosen opKind expects. A mismatch shows up as a ClassCastException on invocation,
     * not at construction.
     */
    public final Object firstCapture;
    public final Object secondCapture;

    /**
     * The selector is the last constructor parameter even though it is the field assigned first.
     * Callers must pass the two captures in the order their branch casts them.
     */
    public ComposeActionDispatcher(Object firstCapture, Object secondCapture, byte opKind) {
        this.opKind = opKind;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
    }

    /**
     * The argument's role depends on the branch: a Throwable, a draw scope, a disposable-effect
     * scope, a float or a builder. In branches 21 and 22 it is ignored.
     */
    @Override
    public final Object invoke(Object arg) {
        a.jc.af unit = a.jc.af.a;
        return switch (opKind) {
            // Branches 0 to 3 forward both captures and the argument unchanged and return the
            // callee's result.
            case 0 -> AbstractClickableNode.d((MutableInteractionSource) firstCapture,
                    (PressInteraction.Cancel) secondCapture, (Throwable) arg);
            case 1 -> BorderModifierNode.b((Path) firstCapture, (Brush) secondCapture, (ContentDrawScope) arg);
            case 2 -> BorderModifierNode.f((Outline.Generic) firstCapture, (Brush) secondCapture,
                    (ContentDrawScope) arg);
            case 3 -> FocusableNode.b((MutableInteractionSource) firstCapture, (Interaction) secondCapture,
                    (Throwable) arg);
            // firstCapture maps each Producer to the pair of values it was registered with, and
            // secondCapture is the context shared by every production.
            case 4 -> {
                // 按生产者取出登记的参数对并生成实例；未登记时报错
                HashMap map = (HashMap) firstCapture;
                ProductContext context = (ProductContext) secondCapture;
                Producer producer = (Producer) arg;
                Product product = null;
                // A missing key and a key explicitly mapped to null both return null here, so both
                // take the failure path.
                Object entry = map.get(producer);
                if (entry != null) {
                    ValuePair pair = (ValuePair) entry;
                    // pair.first and pair.second are passed in that order after the context, so
                    // the pair's order must match what produce expects.
                    product = producer.produce(context, pair.first, pair.second);
                } else {
                    Checks.fail("Required value was null.");
                }
                // If Checks.fail returns normally, the branch yields null.
                yield product;
            }
            case 5 -> SelectionContainerKt.e((a.nd.ab) firstCapture, (Clipboard) secondCapture,
                    (AnnotatedString) arg);
            case 6 -> SelectionManager.b((SelectionManager) firstCapture, (a.yc.b) secondCapture, (Selection) arg);
            case 7 -> SelectionManagerKt.b((SelectionManager) firstCapture, (ContextMenuState) secondCapture,
                    (ContextMenuScope) arg);
            case 8 -> SelectionManager_androidKt.h((SelectionManager) firstCapture, (Context) secondCapture,
                    (TextContextMenuBuilderScope) arg);
            case 9 -> InfiniteTransitionKt.b((InfiniteTransition) firstCapture,
                    (InfiniteTransition.TransitionAnimationState) secondCapture, (DisposableEffectScope) arg);
            case 10 -> SuspendAnimationKt.c((a.yc.d) firstCapture, (TwoWayConverter) secondCapture,
                    (AnimationScope) arg);
            case 11 -> Transition.b((a.nd.ab) firstCapture, (Transition) secondCapture, (DisposableEffectScope) arg);
            case 12 -> TransitionKt.d((SeekableTransitionState) firstCapture, (a.nd.ab) secondCapture,
                    (DisposableEffectScope) arg);
            case 13 -> TransitionKt.g((Transition) firstCapture, (TransitionInstance) secondCapture,
                    (DisposableEffectScope) arg);
            case 14 -> TransitionKt.i((Transition) firstCapture, (Transition.DeferredAnimation) secondCapture,
                    (DisposableEffectScope) arg);
            case 15 -> TransitionKt.b(firstCapture, (a.nd.ab) secondCapture, (Function0) arg);
            case 16 -> TransitionKt.h((Transition) firstCapture,
                    (Transition.TransitionAnimationState) secondCapture, (DisposableEffectScope) arg);
            // Reads the controller's current state every time semantics are computed, so the
            // selected flag follows the latest look, not the one at construction.
            case 17 -> {
                // 当前选中的画面风格与该项一致时标记为已选中
                VideoCaptureController controller = (VideoCaptureController) firstCapture;
                VideoLook look = (VideoLook) secondCapture;
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) arg;
                // == compares the looks by reference, so an equal but distinct VideoLook instance
                // would not count as selected.
                SemanticsPropertiesKt.setSelected(receiver, controller.currentState().look == look);
                yield unit;
            }
            // The captures are cast to a.xd.b but only used through their getDescriptor method.
            // The two elements are added in a fixed order: "key" first, then "value".
            case 18 -> {
                // 键值对描述符：依次登记 key 与 value 元素
                a.xd.j keySerializer = (a.xd.b) firstCapture;
                a.xd.j valueSerializer = (a.xd.b) secondCapture;
                a.yd.a_2 builder = (a.yd.a_2) arg;
                a.yd.a_2.a(builder, "key", keySerializer.getDescriptor());
                a.yd.a_2.a(builder, "value", valueSerializer.getDescriptor());
                yield unit;
            }
            case 19 -> ContextMenuAreaKt.c((Function0) firstCapture, (ContextMenuState) secondCapture, (Offset) arg);
            // The argument must be a boxed Float; a null unboxes with a NullPointerException.
            // projectRef supplies the project whose id becomes the map key.
            case 20 -> {
                // 将该项目的数值限制在 0..1 后写入按项目 id 索引的映射
                VideoProjectsModel model = (VideoProjectsModel) firstCapture;
                a.zc.aj projectRef = (a.zc.aj) secondCapture;
                float fraction = (Float) arg;
                a.qd.ba state = model.fractionsByProject;
                // The current map is only read, never modified. A new map is always built and
                // handed to the state.
                Map current = (Map) state.getValue();
                String projectId = ((VideoProject) projectRef.a).id;
                Float clamped = a.ga.g8.d(fraction, 0.0F, 1.0F);
                Map updated;
                // With no existing entries, a one-entry singletonMap is enough. It cannot be
                // modified later, which is fine because later updates copy the map anyway.
                if (current.isEmpty()) {
                    updated = Collections.singletonMap(projectId, clamped);
                } else {
                    // The LinkedHashMap copy keeps insertion order. Example: current {A=0.2,
                    // B=0.5} with id B replaces B's value while B stays in second place; a new id
                    // C is appended at the end.
                    AbstractMap copy = new LinkedHashMap<>(current);
                    copy.put(projectId, clamped);
                    updated = copy;
                }
                state.l(null, updated);
                yield unit;
            }
            // Registration happens each time this branch runs, so each invocation adds another
            // registration and returns its own DisposeActions.
            case 21 -> {
                CallbackRegistry registry = (CallbackRegistry) firstCapture;
                Callback callback = (Callback) secondCapture;
                registry.addCallback(callback);
                // The returned object carries the same registry and callback, with selector 2 to
                // tell it apart from the listener case.
                yield new DisposeActions(registry, callback, (byte) 2);
            }
            // Mirrors branch 21 for a Listener: it registers immediately and returns a
            // DisposeActions built with selector 3.
            case 22 -> {
                CallbackRegistry registry = (CallbackRegistry) firstCapture;
                Listener listener = (Listener) secondCapture;
                registry.addListener(listener);
                yield new DisposeActions(registry, listener, (byte) 3);
            }
            case 23 -> BlockGraphicsLayerModifier.b((Placeable) firstCapture,
                    (BlockGraphicsLayerModifier) secondCapture, (Placeable.PlacementScope) arg);
            case 24 -> BringIntoViewRequestPriorityQueue.a((BringIntoViewRequestPriorityQueue) firstCapture,
                    (ContentInViewNode.Request) secondCapture, (Throwable) arg);
            case 25 -> UpdatableAnimationState.a((UpdatableAnimationState) firstCapture, (a.yc.b) secondCapture,
                    (Long) arg);
            case 26 -> BottomSheetScaffoldKt.i((a.nd.ab) firstCapture, (SheetState) secondCapture, (Float) arg);
            case 27 -> DatePickerKt.aa((SelectedRangeInfo) firstCapture, (DatePickerColors) secondCapture,
                    (ContentDrawScope) arg);
            case 28 -> DefaultModalWideNavigationRailOverride.c((a.nd.ab) firstCapture, (Animatable) secondCapture,
                    (Float) arg);
            // Every opKind outside 0 to 28 lands here, so an unexpected selector tries to cast
            // firstCapture to View.
            default -> ExposedDropdownMenu_androidKt.b((View) firstCapture, (Function0) secondCapture,
                    (DisposableEffectScope) arg);
        };
    }
}
