/*
 * Binds two ah values and a kind code into a one-argument callback. invoke() casts its argument to
 * a.jd.g and passes it, after both captured values, to HandwritingGestureApi34.a for code 0 or to
 * .b for any other code.
 */
package app.textinput;

import a.zc.ah;

import androidx.compose.foundation.text.input.internal.HandwritingGestureApi34;

public final class HandwritingGestureLambda implements a.yc.b {
    // Selects which gesture callback invoke() runs.
    public final byte kind;
    public final ah first;
    public final ah second;

    public HandwritingGestureLambda(ah first, ah second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        a.jd.g match = (a.jd.g) obj;
        switch (this.kind) {
            case 0:

                return HandwritingGestureApi34.a(this.first, this.second, match);
            default:
                return HandwritingGestureApi34.b(this.first, this.second, match);
        }
    }
}
