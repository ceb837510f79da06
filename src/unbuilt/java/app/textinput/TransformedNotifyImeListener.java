/*
 * Wraps another IME listener together with a TransformedTextFieldState, so that text-state changes
 * reach that listener through a static TransformedTextFieldState helper instead of directly.
 */
package app.textinput;

import androidx.compose.foundation.text.input.TextFieldCharSequence;
import androidx.compose.foundation.text.input.TextFieldState;
import androidx.compose.foundation.text.input.internal.TransformedTextFieldState;

public final class TransformedNotifyImeListener implements TextFieldState.NotifyImeListener {
    public final TextFieldState.NotifyImeListener listener;
    public final TransformedTextFieldState state;

    public TransformedNotifyImeListener(TransformedTextFieldState transformedTextFieldState, TextFieldState.NotifyImeListener notifyImeListener) {
        this.listener = notifyImeListener;
        this.state = transformedTextFieldState;
    }

    @Override // androidx.compose.foundation.text.input.TextFieldState.NotifyImeListener
    public final void onChange(TextFieldCharSequence oldValue, TextFieldCharSequence newValue, boolean blockCompositionUpdate) {
        // The old value, the new value and the flag pass through unchanged and in order, after the
        // wrapped listener and the state; nothing here filters or delays a change.
        TransformedTextFieldState.c(this.listener, this.state, oldValue, newValue, blockCompositionUpdate);
    }
}
