/*
 * Turns a back-handler call into a two-argument function over a Composer and an Integer. The
 * enabled flag, content, changed and defaultFlags are fixed at construction and passed through
 * unchanged. switching_field decides which of two static helpers runs and what type content must
 * have.
 */
package app.ui.lambdas;

import app.core.FunctionType;
import app.functions.BinaryFunction;

import androidx.compose.material3.internal.BackHandler_androidKt;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;

// Composes a back handler; switching_field selects the variant and the content's type.
public final class BackHandlerLambda implements BinaryFunction {


    @Override // app.functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.switching_field;
        switch (b) {
            case 0:
                // Branch 0 needs content to be a Function0 and calls b; any other byte casts it to
                // BinaryFunction and calls a, so content of the wrong type throws
                // ClassCastException.
                final Function0 function0 = (Function0) this.content;
                final Composer composer = (Composer) obj;
                // Unboxing here means a null second argument throws NullPointerException.
                final int valueI = (Integer) obj2;
                return BackHandler_androidKt.b(this.enabled, function0, this.changed, this.defaultFlags, composer, valueI);
            default:
                final Object unite = BackHandler_androidKt.a(this.enabled, (BinaryFunction) this.content, this.changed, this.defaultFlags, (Composer) obj, (Integer) obj2);
                return unite;
        }
    }

    public final boolean enabled;
    public final FunctionType content;
    public final int changed;
    public final byte switching_field;
    public final int defaultFlags;

    public BackHandlerLambda(boolean z, FunctionType content, int i, int i2, byte b) {
        this.switching_field = b;

        this.enabled = z;
        this.content = content;
        this.changed = i;
        this.defaultFlags = i2;
    }
}
