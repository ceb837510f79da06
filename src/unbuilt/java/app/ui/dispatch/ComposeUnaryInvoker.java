/*
 * Maps a byte to one of thirty one-argument functions. Invoke casts the single input as the chosen
 * case requires and returns the result of a library call, a field read or a fixed value. Three
 * cases ignore the input altogether and return a constant. Case 8 formats arrays by calling back
 * into a new instance of this class with the same opcode, so nested arrays go through the same
 * branch at every depth.
 */
package app.ui.dispatch;

import a.aj.r0;
import a.ic.af;
import a.xc.b;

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

import java.util.List;

/**
 * One-argument function that dispatches on {@code opcode} to Compose and other library functions.
 */
public final class ComposeUnaryInvoker implements b {
    /**
     * Fixed at construction. Values 0 to 28 have explicit cases, and every other byte, negatives
     * included, reaches the default.
     */
    public final byte opcode;

    public ComposeUnaryInvoker(byte opcode) {
        this.opcode = opcode;
    }

    @Override
    public Object invoke(Object input) {
        // A wrong input type for the chosen opcode surfaces as a ClassCastException at the cast.
        switch (opcode) {
            case 0:
                return AndroidExternalSurface_androidKt.f((SurfaceView) input);
            case 1:
                return AndroidExternalSurface_androidKt.c((Context) input);
            case 2:
                return AndroidExternalSurface_androidKt.a((TextureView) input);
            case 3:
                return BorderKt.b((ContentDrawScope) input);
            case 4:
                return OverscrollKt.a((CompositionLocalAccessorScope) input);
            case 5:
                return ProgressSemanticsKt.b((SemanticsPropertyReceiver) input);
            case 6:
                return ScrollState.d((Integer) input);
            case 7:
                // The input is ignored and Boolean.TRUE is returned for any value, null included.
                return Boolean.TRUE;
            case 8:
                // Arrays go to a.jc.r.ai with "[" and "]" and a fresh opcode-8 instance as the
                // element function, so every element, nested arrays included, is formatted by this
                // same branch. Anything else goes to String.valueOf, which yields "null" for a
                // null input.
                return input instanceof Object[] ? a.jc.r.ai((Object[]) input, "[", "]", new ComposeUnaryInvoker((byte) 8), 25) : String.valueOf(input);
            case 9:
                // Returns the shared af.a whatever the input is.
                return af.a;
            case 10:
                // Reads the i_2 field of the input, so a null input throws NullPointerException.
                return ((r0) input).i_2;
            case 11:
                return SelectionMagnifierKt.b((Offset) input);
            case 12:
                return SelectionMagnifierKt.d((AnimationVector2D) input);
            case 13:
                return SelectionManager.q((Selectable) input);
            case 14:
                return SelectionRegistrarImpl.a((Long) input);
            case 15:
                return SelectionState.a((List) input);
            case 16:
                return TextFieldSelectionManager.a((TextFieldValue) input);
            case 17:
                return AndroidContentCaptureManager.d((SemanticsNode) input);
            case 18:
                // Returns the static field b of a.bf.i without looking at the input.
                return a.bf.i.b;
            case 19:
                return AnimationKt.b((AnimationVector) input);
            case 20:
                return AnimationKt.a((AnimationVector) input);
            case 21:
                return SuspendAnimationKt.f((AnimationScope) input);
            case 22:
                return SuspendAnimationKt.i((AnimationScope) input);
            case 23:
                return SuspendAnimationKt.b((AnimationScope) input);
            case 24:
                return TransitionKt.e((SeekableTransitionState) input);
            case 25:
                return VectorConvertersKt.e((Float) input);
            case 26:
                return VectorConvertersKt.l((Integer) input);
            case 27:
                return VectorConvertersKt.f((AnimationVector1D) input);
            case 28:
                return VectorConvertersKt.b((Dp) input);
            // Covers 29 and all unlisted bytes.
            default:
                return VectorConvertersKt.d((AnimationVector1D) input);
        }
    }
}
