/*
 * Builds a zero-argument callback that passes the stored float through one of three helpers,
 * chosen by kind 0, kind 1 or any other value. It returns the result boxed as a Float.
 */
package app.ui.compose2;

import androidx.compose.foundation.style.StyleOuterNode;
import androidx.compose.material3.ProgressIndicatorKt;

import kotlin.jvm.functions.Function0;

public final class ProgressValueDispatcher implements Function0 {
    public final byte kind;
    public final float value;

    public ProgressValueDispatcher(float f, byte b) {
        this.kind = b;
        this.value = f;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Float.valueOf(ProgressIndicatorKt.o(value));
            case 1:
                return Float.valueOf(ProgressIndicatorKt.ae(value));
            default:
                return Float.valueOf(StyleOuterNode.g(value));
        }
    }
}
