/*
 * Two-argument function over a Composer and an Integer that forwards a fixed long value, content
 * and changed value to a static helper.
 */
package app.ui.lambdas;

import app.functions.BinaryFunction;

import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.Composer;

// Composes with a long value; the constructor used decides the variant and the content's type.
public final class ValueContentLambda implements BinaryFunction {
    public final long value;
    /**
     * Set only by the constructors, never by callers: 0 when content is a BinaryFunction and 1
     * when it is a FloatProducer, so the casts in invoke always match.
     */
    public final byte switching_field;

    public final Object content;
    public final int changed;

    public ValueContentLambda(long j, BinaryFunction function2, int i) {
        this.switching_field = (byte) 0;

        this.value = j;
        this.content = function2;
        this.changed = i;
    }

    @Override // app.functions.BinaryFunction
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.switching_field;

        switch (b) {
            case 0:
                // Variant 0 passes the value before the content; variant 1 passes the
                // FloatProducer first, then the value.
                final Object unite = TextFieldImplKt.d(this.value, (BinaryFunction) this.content, this.changed, (Composer) obj, (Integer) obj2);
                return unite;
            default:
                final Object unit = PullToRefreshKt.d((FloatProducer) this.content, this.value, this.changed, (Composer) obj, (Integer) obj2);
                return unit;
        }
    }
    public ValueContentLambda(FloatProducer producer, long j, int i) {
        this.switching_field = (byte) 1;

        this.content = producer;
        this.value = j;
        this.changed = i;
    }
}
