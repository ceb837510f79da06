/*
 * Wraps two objects and a byte selector as a no-argument callback. invoke switches on kind, casts
 * first and second to the types that case needs, and either returns a helper's result or performs
 * a side effect and returns the shared a.ic.af.a value. Nothing checks at construction that the
 * pair fits the kind, so a mismatch surfaces as ClassCastException only when invoke runs. Besides
 * Compose helpers, the cases unregister availability callbacks, supply an executor, derive a track
 * index from a MediaFormat, assign listener fields and run a regex search.
 */
package app.ui.dispatch;

import app.tasks.az;
import app.tasks.bb;
import app.capture.r;
import app.data.queue.d;
import app.coroutines.f;
import app.util.ta;
import a.od.j;
import a.y6.e;

import android.hardware.camera2.CameraManager;
import android.media.MediaFormat;

import androidx.compose.animation.core.Animatable;
import androidx.compose.animation.core.AnimateAsStateKt;
import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.foundation.FocusableNode;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.text.modifiers.SelectableTextAnnotatedStringNode;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionManager_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager_androidKt;
import androidx.compose.material3.AppBarMenuState;
import androidx.compose.material3.ClickableAppBarItem;
import androidx.compose.material3.DefaultModalWideNavigationRailOverride;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import androidx.compose.material3.ModalWideNavigationRailOverrideScope;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxValue;
import androidx.compose.material3.ToggleableAppBarItem;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.WideNavigationRailStateKt;
import androidx.compose.material3.WideNavigationRailValue;
import androidx.compose.material3.internal.AnchoredDraggableState;
import androidx.compose.material3.internal.AnimatedShapeKt;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.focus.FocusTargetNode;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.dns.StateMachineDnsCall;

// Runs one of several two-argument callbacks, selected by kind.
public final class CallbackDispatcher implements Function0 {
    /**
     * Fixed at construction and read on every call, so one instance always runs the same case.
     */
    public final byte kind;
    /**
     * Its type depends on kind; in cases 21 and 22 it goes to the helper as the second argument,
     * not the first.
     */
    public final Object first;
    public final Object second;

    public CallbackDispatcher(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        // Returned by the cases that act only through side effects: 2, 3, 4, 5, 14 and 15.
        a.ic.af unit = a.ic.af.a;
        switch (kind) {
            case 0:
                return FocusableNode.c((a.yc.aj) first, (FocusableNode) second);
            case 1:
                return SelectableTextAnnotatedStringNode.b((a.yc.aj) first, (SelectableTextAnnotatedStringNode) second);
            case 2:
                ((ValueDispatcher) first).invoke((a.ad.c) second);
                return unit;
            case 3:
                ((CameraManager) first).unregisterAvailabilityCallback((a.ad.ad) second);
                return unit;
            case 4: {
                bb manager = (bb) first;
                // Unregisters through the object held in the manager's c field, unlike cases 3 and
                // 5, which call a CameraManager passed in directly.
                manager.c.unregisterAvailabilityCallback((az) second);
                return unit;
            }
            case 5:
                ((CameraManager) first).unregisterAvailabilityCallback((az) second);
                return unit;
            case 6: {
                r source = (r) first;
                a.ah.h registry = (a.ah.h) second;
                // Reuses the executor in the a_5 field of source.c whenever that field is set.
                Executor executor = ((a.ac.aj) source.c).a_5;
                // The new pool is not written back to a_5 here, so each call that finds the field
                // null builds another pool and registers another entry under f.THREAD.
                if (executor == null) {
                    // Single-thread pool, shut down through the registry
                    a.af.b namedThreads = d.b(d.b, "CXCP-Camera-E");
                    executor = Executors.newFixedThreadPool(1, new a.af.a_2(-3, namedThreads));
                    a.a5.w shutdown = new a.a5.w(executor, (byte) 9);
                    registry.a(f.THREAD, shutdown);
                }
                return executor;
            }
            case 7:
                return SelectionManager_androidKt.f((SelectionManager) first, (MutableState) second);
            case 8:
                return TextFieldSelectionManager_androidKt.k((TextFieldSelectionManager) first, (MutableState) second);
            case 9: {
                a.bo.c owner = (a.bo.c) first;
                MediaFormat codecEncodeFormat = (MediaFormat) second;
                a.fe.z wrapper = (a.fe.z) owner.c;
                e codecEncodeUnit = (e) wrapper.e;
                ta.p(!wrapper.b);
                int trackIndex;
                try {
                    // The same value passed as the third argument is used in the next check, so
                    // the fps entry is written only when a different rate comes back.
                    float captureRate = a.v4.a_2.aa(codecEncodeFormat, "capture-rate", -3.4028235E38F);
                    if (captureRate != -3.4028235E38F) {
                        String staticValue = a.v4.ag.a_5;
                        // Example: a rate of 30.0f has bits 0x41F00000, giving the bytes 0x41,
                        // 0xF0, 0x00, 0x00.
                        int floatBits = Float.floatToIntBits(captureRate);
                        // Big-endian bytes of the float value
                        byte[] bytes = {(byte) (floatBits >> 24), (byte) (floatBits >> 16),
                                (byte) (floatBits >> 8), (byte) floatBits};
                        codecEncodeUnit.z(new a.w4.a_2("com.android.capture.fps", bytes, 0, 23));
                    }
                    // codecEncodeUnit.ac gets the converted format only after the optional z call,
                    // so any fps entry is handed over first.
                    trackIndex = codecEncodeUnit.ac(a.v4.a_2.l(codecEncodeFormat));
                } catch (a.y6.i exception) {
                    a.fe.d.m(exception);
                    // On a.y6.i the exception goes to a.fe.d.m and the caller gets null instead of
                    // an index.
                    return null;
                }
                // The int is boxed to an Integer because invoke returns Object.
                return trackIndex;
            }
            case 10:
                return AnimateAsStateKt.a((j) first, second);
            case 11:
                return a.de.ae.a((a.xd.e) first, (a.ce.c) second);
            case 12:
                return a.de.ae.b((a.xd.e) first, (a.ce.y) second);
            case 13:
                return FocusTargetNode.c((a.yc.aj) first, (FocusTargetNode) second);
            case 14:
                ((app.ui.ListenerHandle) first).listener = (Function0) second;
                return unit;
            case 15:
                ((app.ui.ObserverHandle2) first).observer = (a.xc.d) second;
                return unit;
            case 16:
                return ClickableAppBarItem.c((ClickableAppBarItem) first, (AppBarMenuState) second);
            case 17:
                return DefaultModalWideNavigationRailOverride.f((j) first, (ModalWideNavigationRailOverrideScope) second);
            case 18:
                return DefaultModalWideNavigationRailOverride.g((a.md.aa) first, (ModalWideNavigationRailOverrideScope) second);
            case 19:
                return DefaultModalWideNavigationRailOverride.e((a.md.aa) first, (Animatable) second);
            case 20:
                return NavigationDrawerKt.c((DrawerState) first, (MutableFloatState) second);
            case 21:
                // The operands are reversed here, with second passed first; case 22 does the same.
                return NavigationDrawerKt.x((a.xc.b) second, (DrawerValue) first);
            case 22:
                return SwipeToDismissBoxKt.f((a.xc.b) second, (SwipeToDismissBoxValue) first);
            case 23:
                return ToggleableAppBarItem.c((ToggleableAppBarItem) first, (AppBarMenuState) second);
            case 24:
                return WideNavigationRailStateKt.a((WideNavigationRailValue) first, (FiniteAnimationSpec) second);
            case 25:
                return AnchoredDraggableState.e((AnchoredDraggableState) first, second);
            case 26:
                return AnimatedShapeKt.a((j) first, (RoundedCornerShape) second);
            case 27:
                return BasicTooltipKt.c((a.md.aa) first, (TooltipState) second);
            case 28: {
                a.id.m regex = (a.id.m) first;
                String input = (String) second;
                // find(0) resets the matcher and searches from the start of input, so a match
                // anywhere in the string counts.
                Matcher matcher = regex.a.matcher(input);
                // Returns a.id.j built from the matcher and input when there is a match, otherwise
                // null.
                return matcher.find(0) ? new a.id.j(matcher, input) : null;
            }
            default:
                // Reached for any kind outside 0 to 28, negative bytes included.
                return StateMachineDnsCall.a((a.fe.aj) first, (StateMachineDnsCall) second);
        }
    }
}
