/*
 * Adapts TextFieldState.NotifyImeListener so that each onChange call goes to a static helper on
 * TransformedTextFieldState, along with a wrapped listener and a TransformedTextFieldState.
 */
package app.textfield;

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

    @Override
    public final void onChange(TextFieldCharSequence textFieldCharSequence, TextFieldCharSequence textFieldCharSequence2, boolean z) {
        // The helper takes the listener before the state, which is the reverse of the
        // constructor's order. It receives both text values and the flag unchanged.
        TransformedTextFieldState.c(this.listener, this.state, textFieldCharSequence, textFieldCharSequence2, z);
    }
}
