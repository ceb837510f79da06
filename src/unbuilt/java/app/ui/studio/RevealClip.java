/*
 * Two one-argument callbacks that share a float progress state. Kind 0 resets the progress to
 * zero. Any other kind is a draw-with-content block that draws the content clipped to the leading
 * fraction of the width given by progress. HorizontalDragHandler uses kind 0 as its drag-start
 * callback on the offset state.
 */
package app.ui.studio;

import app.graphics.ComposeNodeSetter;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.ui.graphics.ClipOp;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawContext;

public final class RevealClip implements a.yc.b {
    public final byte kind;
    public final MutableFloatState progress;

    public RevealClip(MutableFloatState progress, byte kind) {
        this.kind = kind;
        this.progress = progress;
    }

    @Override
    public final Object invoke(Object p0) {
        byte kind = this.kind;
        Object obj = a.jc.af.a;
        final MutableFloatState progress = this.progress;
        switch (kind) {
            case 0:
                int flags = SwipeSelector.flags;
                // Ignores its argument and always writes zero, so each new drag starts from rest.
                progress.setFloatValue(0.0f);
                return obj;
            default:
                ContentDrawScope $this$drawWithContent$iv = (ContentDrawScope) p0;
                // getSize packs the width into the upper 32 bits and the height into the lower 32
                // bits as float bit patterns; the shift and the mask recover each one.
                float f = Float.intBitsToFloat((int)($this$drawWithContent$iv.getSize_NH_jbRc() >> 32));
                // Clip width example: a width of 400 and progress 0.25 give 100. Progress 0 hides
                // everything, and 1 shows the full width.
                float w$iv = progress.getFloatValue() * f;
                float f2 = Float.intBitsToFloat((int)($this$drawWithContent$iv.getSize_NH_jbRc() & 4294967295L));
                int operation = ClipOp.Companion.getIntersect_rtfAjoo();
                DrawContext this_$iv$iv$iv = $this$drawWithContent$iv.getDrawContext();
                long size = this_$iv$iv$iv.getSize_NH_jbRc();
                // The canvas is saved before clipping and restored in the finally block, so the
                // clip does not affect later drawing even if drawContent throws.
                this_$iv$iv$iv.getCanvas().save();
                try {
                    // Only the leading fraction of the width given by progress is drawn.
                    this_$iv$iv$iv.getTransform().clipRect_N_I0leg(0.0f, 0.0f, w$iv, f2, operation);
                    $this$drawWithContent$iv.drawContent();
                    return obj;
                } finally {
                    ComposeNodeSetter.restoreCanvas(this_$iv$iv$iv, size);
                }
        }
    }
}
