/*
 * Implements FloatProducer by returning a float from one of two static calls, chosen by kind each
 * time invoke runs.
 */
package app.ui.compose2;

import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.material3.internal.FloatProducer;

public final class FloatSupplier implements FloatProducer {
    // selects which value this producer returns
    public final byte kind;
    public FloatSupplier(byte kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final float invoke() {
        // Only 0 selects the first call. Any other byte, not just 1, goes to NavigationDrawerKt.i.
        switch (this.kind) {
            case 0: {
                return DefaultTwoRowsTopAppBarOverride.e();
            }
            default: {
                return NavigationDrawerKt.i();
            }
        }
    }
}
