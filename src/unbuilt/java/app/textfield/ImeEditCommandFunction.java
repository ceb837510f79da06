/*
 * One-argument callback that binds a start, a length and an ImeEditCommandScope. It applies one of
 * three static helpers of ImeEditCommand_androidKt to the TextFieldBuffer it receives.
 */
package app.textfield;

import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.foundation.text.input.internal.ImeEditCommandScope;
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt;

import app.callback.ValueCallback;

public final class ImeEditCommandFunction implements ValueCallback {
    public final int length;
    public final byte mode;
    public final ImeEditCommandScope scope;
    public final int start;

    /**
     * This constructor always uses mode 0 and takes the scope first, unlike the four-argument
     * constructor below.
     */
    public ImeEditCommandFunction(ImeEditCommandScope imeEditCommandScope, int i, int i2) {
        this.mode = 0;
        this.scope = imeEditCommandScope;
        this.start = i;
        this.length = i2;
    }

    @Override
    public final Object invoke(Object obj) {
        // Mode 0 goes to c, mode 1 to b, and any other value to a. Each helper receives start,
        // length, scope and buffer in that order.
        switch (this.mode) {
            case 0:
                return ImeEditCommand_androidKt.c(this.start, this.length, this.scope, (TextFieldBuffer) obj);
            case 1:
                return ImeEditCommand_androidKt.b(this.start, this.length, this.scope, (TextFieldBuffer) obj);
            default:
                return ImeEditCommand_androidKt.a(this.start, this.length, this.scope, (TextFieldBuffer) obj);
        }
    }

    public ImeEditCommandFunction(int i, int i2, ImeEditCommandScope imeEditCommandScope, byte b) {
        this.mode = b;
        this.start = i;
        this.length = i2;
        this.scope = imeEditCommandScope;
    }
}
