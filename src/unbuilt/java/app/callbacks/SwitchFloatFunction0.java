/*
 * Produces a float on demand from a value fixed at construction. It passes that value through one
 * of three functions picked by a byte code and returns the result boxed as a Float.
 */
package app.callbacks;

import androidx.compose.foundation.style.StyleOuterNode;
import androidx.compose.material3.ProgressIndicatorKt;

import kotlin.jvm.functions.Function0;

public final class SwitchFloatFunction0 implements Function0 {
    public final byte kind;
    public final float value;

    public SwitchFloatFunction0(float value, byte kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        byte mode = kind;
        float input = this.value;
        float result;
        switch (mode) {
            case 1:
                result = ProgressIndicatorKt.ae(input);
                break;
            case 0:
                result = ProgressIndicatorKt.o(input);
                break;
            // Code 2 and every other code besides 0 and 1 take this branch.
            default:
                result = StyleOuterNode.g(input);
                break;
        }
        return result;
    }
}
