/*
 * Captures an ImeEditCommandScope and two ints so that an edit can later be applied to a
 * TextFieldBuffer. invoke() casts its argument to the buffer and hands it, with the ints and the
 * scope, to one of three ImeEditCommand_androidKt helpers, returning whatever that helper returns.
 */
package app.textinput;

import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.foundation.text.input.internal.ImeEditCommandScope;
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt;

public final class ImeEditCommandLambda implements a.yc.b {
    // Selects which edit command invoke() applies.
    public final byte kind;
    public final ImeEditCommandScope scope;
    public final int secondValue;
    public final int firstValue;

    /**
     * Leaves kind at 0, so objects built through this constructor always dispatch to helper c.
     */
    public ImeEditCommandLambda(ImeEditCommandScope scope, int firstValue, int secondValue) {
        this.kind = 0;
        this.scope = scope;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final Object invoke(Object obj) {
        Object result;
        TextFieldBuffer buffer = (TextFieldBuffer) obj;
        switch (this.kind) {
            case 0:

                result = ImeEditCommand_androidKt.c(this.firstValue, this.secondValue, this.scope, buffer);
                break;
            case 1:

                result = ImeEditCommand_androidKt.b(this.firstValue, this.secondValue, this.scope, buffer);
                break;
            default:

                result = ImeEditCommand_androidKt.a(this.firstValue, this.secondValue, this.scope, buffer);
                break;
        }
        return result;
    }

    /**
     * The parameter order differs from the other constructor, with the ints before the scope. The
     * trailing byte selects helper b for 1, c for 0, and a for any other value; firstValue always
     * takes i.
     */
    public ImeEditCommandLambda(int i, int i2, ImeEditCommandScope imeEditCommandScope, byte b) {
        this.kind = b;
        this.firstValue = i;
        this.secondValue = i2;
        this.scope = imeEditCommandScope;
    }
}
