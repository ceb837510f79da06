/*
 * Runs one of twenty-nine zero-argument actions on a single stored input, choosing the action by
 * the byte opcode each time invoke is called. The input is cast to whatever type the chosen case
 * needs, so an instance built with a mismatched pair fails with a ClassCastException only when
 * invoked, not when constructed. Most cases pass the input to a static helper on a Compose type
 * and return its result. Case 3 starts a camera HandlerThread and registers it with a
 * TaskScheduler, case 5 turns an orientation ordinal into a boxed index, and case 27 adds a
 * lifecycle observer. Any opcode without its own case, including negative bytes, reads a
 * DiskCacheHolder from a StateHolder.
 */
package app.layout;

import app.ui.dispatch.CallbackDispatcher;
import app.cache.DiskCacheHolder;
import app.capture.CapturedPhoto;
import app.capture.PooledBuffer;
import app.capture.ThreadQuitter;
import app.task.TaskScheduler;
import app.task.ThreadTarget;
import app.navigation.BackEventSource;
import app.navigation.BackCallbackAdapter;
import app.lifecycle.LifecycleObserverAdapter;
import app.lifecycle.NodeUpdater;
import app.runtime.ChangeFlag;
import app.pipeline.ComposeDebug;
import app.image.CapturedImage;
import app.orientation.OrientationState;
import app.session.SessionHolder;
import app.state.StateHolder;
import app.common.NoResult;

import android.os.Handler;
import android.os.HandlerThread;

import androidx.compose.animation.core.SeekableTransitionState;
import androidx.compose.foundation.gestures.Scrollable2DNode;
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode;
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode;
import androidx.compose.material.ripple.AndroidRippleIndicationInstance;
import androidx.compose.material.ripple.AndroidRippleNode;
import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.ModalWideNavigationRailState;
import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.SearchBarState;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TwoRowsTopAppBarOverrideScope;
import androidx.compose.material3.WideNavigationRailStateImpl;
import androidx.compose.material3.internal.PredictiveBackState;
import androidx.compose.ui.draganddrop.AndroidDragAndDropManager;
import androidx.compose.ui.draw.BlockDropShadowNode;
import androidx.compose.ui.draw.BlockInnerShadowNode;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.focus.FocusTransactionsKt;
import androidx.compose.ui.text.platform.style.ShaderBrushSpan;

import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

public final class ComponentInitializer implements Function0 {
    /**
     * Selects the branch in invoke; being final, it fixes one instance to the same action on every
     * call.
     */
    public final byte opcode;
    /**
     * The single operand for the chosen branch; its runtime type must match the cast in that
     * branch, for example a TaskScheduler for opcode 3 or a StateHolder for the default branch.
     */
    public final Object input;

    // Creates the camera handler variant; the buffer argument is not used.
    public ComponentInitializer(PooledBuffer buffer, TaskScheduler scheduler) {
        this.opcode = 3;
        this.input = scheduler;
    }

    /**
     * General constructor: nothing here checks the pairing, so the caller must match each opcode
     * with an input of the type its branch casts to.
     */
    public ComponentInitializer(Object input, byte opcode) {
        this.opcode = opcode;
        this.input = input;
    }

    @Override
    public final Object invoke() {
        switch (this.opcode) {
            case 0:
                return TextAnnotatedStringNode.d((TextAnnotatedStringNode) this.input);
            case 1:
                return TextStringSimpleNode.c((TextStringSimpleNode) this.input);
            case 2:
                return (CapturedImage) ((CapturedPhoto) this.input).imageRef.get();
            case 3: {
                TaskScheduler scheduler = (TaskScheduler) this.input;
                // The thread must be started before getLooper is read below, because getLooper
                // returns null for a thread that is not alive.
                HandlerThread thread = new HandlerThread("CXCP-Camera-H", -3);
                thread.start();
                // Every call of this branch creates, starts and registers a fresh thread rather
                // than reusing one, and the registration happens before the Handler is returned.
                scheduler.register(ThreadTarget.THREAD, new ThreadQuitter(thread, (byte) 0));
                // getLooper waits until the started thread has prepared its looper, so the
                // returned Handler posts onto that new thread.
                return new Handler(thread.getLooper());
            }
            case 4:
                return (Executor) ((CallbackDispatcher) this.input).invoke();
            case 5: {
                // Maps the first five ordinals to their index; any other value is reported.
                int ordinal = ((OrientationState) this.input).current().ordinal();
                if (ordinal == 0) {
                    return 0;
                }
                if (ordinal == 1) {
                    return 1;
                }
                if (ordinal == 2) {
                    return 2;
                }
                if (ordinal == 3) {
                    return 3;
                }
                if (ordinal != 4) {
                    ComposeDebug.unreachable();
                    // null is returned only if the report above returns normally instead of
                    // throwing.
                    return null;
                }
                return 4;
            }
            case 6:
                return ((SessionHolder) this.input).store.get(34);
            case 7:
                return SeekableTransitionState.a((SeekableTransitionState) this.input);
            case 8:
                return AndroidDragAndDropManager.a((ChangeFlag) this.input);
            case 9:
                return ShaderBrushSpan.a((ShaderBrushSpan) this.input);
            case 10:
                return BlockDropShadowNode.b((BlockDropShadowNode) this.input);
            case 11:
                return BlockInnerShadowNode.b((BlockInnerShadowNode) this.input);
            case 12:
                return new BackCallbackAdapter((BackEventSource) this.input);
            case 13:
                return FocusTransactionsKt.a((FocusTargetNode) this.input);
            case 14:
                return AndroidRippleIndicationInstance.b((AndroidRippleIndicationInstance) this.input);
            case 15:
                return AndroidRippleNode.b((AndroidRippleNode) this.input);
            case 16:
                return Scrollable2DNode.e((Scrollable2DNode) this.input);
            case 17:
                return DatePickerColors.a((DatePickerColors) this.input);
            case 18:
                return DefaultTwoRowsTopAppBarOverride.j((TwoRowsTopAppBarOverrideScope) this.input);
            case 19:
                return DrawerState.c((DrawerState) this.input);
            case 20:
                return ModalWideNavigationRailState.b((ModalWideNavigationRailState) this.input);
            case 21:
                return SearchBarKt.x((PredictiveBackState) this.input);
            case 22:
                return SearchBarState.a((SearchBarState) this.input);
            case 23:
                return SheetState.b((SheetState) this.input);
            case 24:
                return SliderState.a((SliderState) this.input);
            case 25:
                return TextFieldColors.a((TextFieldColors) this.input);
            case 26:
                return WideNavigationRailStateImpl.a((WideNavigationRailStateImpl) this.input);
            case 27: {
                NodeUpdater updater = (NodeUpdater) this.input;
                // Each invoke adds a new LifecycleObserverAdapter wrapping the updater, so
                // invoking the same instance twice registers two observers; the returned value
                // carries no data.
                updater.getLifecycle().addObserver(new LifecycleObserverAdapter(updater));
                return NoResult.INSTANCE;
            }
            default:
                // Reached by every opcode outside 0 to 27; the state value is cast to
                // DiskCacheHolder, so a value of another type fails here.
                return (DiskCacheHolder) ((StateHolder) this.input).holder.state.getValue();
        }
    }

}
