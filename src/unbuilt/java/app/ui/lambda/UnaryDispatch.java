/*
 * Maps a single argument to a result by switching on the kind byte fixed at construction, so one
 * class can stand in for many stateless one-argument functions through the b interface. Most kinds
 * cast the argument and forward it to one static member. A few answer directly: a constant, af.a,
 * or a field read. Kind 8 builds a further instance of itself for nested formatting. No state is
 * kept besides kind, so one instance can be reused for any number of calls.
 */
package app.ui.lambda;

import a.jc.af;
import a.kc.r;
import a.yc.b;

import android.content.Context;
import android.view.SurfaceView;
import android.view.TextureView;

import androidx.compose.animation.core.AnimationKt;
import androidx.compose.animation.core.AnimationScope;
import androidx.compose.animation.core.AnimationVector;
import androidx.compose.animation.core.AnimationVector1D;
import androidx.compose.animation.core.AnimationVector2D;
import androidx.compose.animation.core.SeekableTransitionState;
import androidx.compose.animation.core.SuspendAnimationKt;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.animation.core.VectorConvertersKt;
import androidx.compose.foundation.AndroidExternalSurface_androidKt;
import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.OverscrollKt;
import androidx.compose.foundation.ProgressSemanticsKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.text.selection.Selectable;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.foundation.text.selection.SelectionState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.Dp;

import app.camera.CameraDefaults;
import app.holders.ListHolder;

import java.util.List;

/**
 * 按 kind 分派的一元函数：每个 kind 对应一个无捕获的 lambda 或方法引用。
 */
public final class UnaryDispatch implements b {
    /**
     * Chooses the branch in invoke. Values 0 through 28 have their own case, and every other byte,
     * negative ones included, falls to the default branch.
     */
    public final byte kind;
    public UnaryDispatch(byte kind) { this.kind = kind; }
    @Override
    public final Object invoke(Object p) {
        // Each case casts p to the type its target expects, so a mismatched argument fails with
        // ClassCastException before the target runs.
        switch (kind) {
            case 0: // AndroidExternalSurface_androidKt#f
                return AndroidExternalSurface_androidKt.f((SurfaceView) p);
            case 1: // AndroidExternalSurface_androidKt#c
                return AndroidExternalSurface_androidKt.c((Context) p);
            case 2: // AndroidExternalSurface_androidKt#a
                return AndroidExternalSurface_androidKt.a((TextureView) p);
            case 3: // BorderKt#b
                return BorderKt.b((ContentDrawScope) p);
            case 4: // OverscrollKt#a
                return OverscrollKt.a((CompositionLocalAccessorScope) p);
            case 5: // ProgressSemanticsKt#b
                return ProgressSemanticsKt.b((SemanticsPropertyReceiver) p);
            case 6: // ScrollState#d
                return ScrollState.d((Integer) p);
            // The getClass call only serves to throw NullPointerException on a null argument. Any
            // non-null af yields TRUE.
            case 7: // 始终返回 true
                ((af) p).getClass();
                return Boolean.TRUE;
            case 8: // 数组递归转为字符串，其余用 String.valueOf
                // An Object[] goes to r.ai with bracket delimiters and a new kind-8 instance as
                // the element function, so each element meets the same array-or-valueOf choice. A
                // primitive array such as int[] is not an Object[] and goes to String.valueOf, as
                // does null, which becomes the text null.
                return (p instanceof Object[])
                        ? r.ai((Object[]) p, "[", "]", new UnaryDispatch((byte)8), 25)
                        : String.valueOf(p);
            // Throws NullPointerException on a null list; otherwise discards the list and returns
            // af.a.
            case 9: // 忽略列表，返回 Unit
                ((List<?>) p).getClass();
                return af.a;
            case 10: // 读取 ListHolder.items
                // A null holder throws NullPointerException through getClass before items is read.
                // The returned list is the holder's own reference, not a copy.
                ListHolder c = (ListHolder) p; c.getClass(); return c.items;
            case 11: // SelectionMagnifierKt#b
                return SelectionMagnifierKt.b((Offset) p);
            case 12: // SelectionMagnifierKt#d
                return SelectionMagnifierKt.d((AnimationVector2D) p);
            case 13: // SelectionManager#q
                return SelectionManager.q((Selectable) p);
            case 14: // SelectionRegistrarImpl#a
                return SelectionRegistrarImpl.a((Long) p);
            case 15: // SelectionState#a
                return SelectionState.a((List<Long>) p);
            case 16: // TextFieldSelectionManager#a
                return TextFieldSelectionManager.a((TextFieldValue) p);
            case 17: // AndroidContentCaptureManager#d
                return AndroidContentCaptureManager.d((SemanticsNode) p);
            // p is ignored entirely, so even null is accepted here.
            case 18: // 返回 CameraDefaults.empty
                return CameraDefaults.empty;
            case 19: // AnimationKt#b
                return AnimationKt.b((AnimationVector) p);
            case 20: // AnimationKt#a
                return AnimationKt.a((AnimationVector) p);
            case 21: // SuspendAnimationKt#f
                return SuspendAnimationKt.f((AnimationScope) p);
            case 22: // SuspendAnimationKt#i
                return SuspendAnimationKt.i((AnimationScope) p);
            case 23: // SuspendAnimationKt#b
                return SuspendAnimationKt.b((AnimationScope) p);
            case 24: // TransitionKt#e
                return TransitionKt.e((SeekableTransitionState) p);
            case 25: // VectorConvertersKt#e
                return VectorConvertersKt.e((Float) p);
            case 26: // VectorConvertersKt#l
                return VectorConvertersKt.l((Integer) p);
            case 27: // VectorConvertersKt#f
                return VectorConvertersKt.f((AnimationVector1D) p);
            case 28: // VectorConvertersKt#b
                return VectorConvertersKt.b((Dp) p);
            // Also reached by any kind not matched above. An unknown kind therefore casts p to
            // AnimationVector1D and may throw ClassCastException instead of reporting the bad
            // kind.
            default: // VectorConvertersKt#d
                return VectorConvertersKt.d((AnimationVector1D) p);
        }
    }
}
