/*
 * Wraps one of four TextFieldSelectionState static helpers as a no-argument Function0, with the
 * helper fixed by the mode byte. Every mode passes the same three values in the same order: start
 * anchor, end anchor, then state. Only the helper differs: 0 calls l, 1 calls b, 2 calls a, and
 * any other value calls h.
 */
package app.ui.selection;

import a.yc.ai_2;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import kotlin.jvm.functions.Function0;

/**
 * Performs a selection action.
 */

 public final class SelectionAction implements Function0 {
     public final byte mode;
     public final TextFieldSelectionState state;
     public final ai_2 anchorStart;
     public final ai_2 anchorEnd;

    /**
     * Stores both anchors and the state unchanged, and the mode byte alone later picks the helper.
     */
    public SelectionAction(ai_2 start, ai_2 end, TextFieldSelectionState state, byte mode) {
        this.mode = mode;
        anchorStart = start;
        this.anchorEnd = end;
        this.state = state;
    }

    /**
     * The two constructors differ only in parameter order, with state before end here, and build
     * identical objects from the same values.
     */
    public SelectionAction(ai_2 start, TextFieldSelectionState state, ai_2 end,  byte mode) {
        this.mode = mode;
        anchorStart = start;
        this.state = state;
        this.anchorEnd = end;
    }

    @Override
    public final Object invoke() {
        final byte mode = this.mode;
        final ai_2 start;
        final TextFieldSelectionState state;
        final ai_2 end;
        // Each branch reloads the same three fields, so the mode has no effect on the arguments.
        switch (mode) {
            case 0:
                 start = anchorStart;
                 end = this.anchorEnd;
                 state = this.state;
                return TextFieldSelectionState.l(start, end, state);

            case 1:
		start = anchorStart;
		end = this.anchorEnd;
		state = this.state;
		return TextFieldSelectionState.b(start, end, state);
            case 2:
                start = anchorStart;
                end = this.anchorEnd;
                state = this.state;
                return TextFieldSelectionState.a(start, end, state);

            // Mode values of 3 and above, as well as negative bytes, all reach h.
            default:
                start = anchorStart;
                end = this.anchorEnd;
                state = this.state;
                return TextFieldSelectionState.h(start, end, state);
        }
    }

}
