/*
 * Binds a FocusOrderToProperties to a byte tag so a FocusProperties argument can be forwarded to
 * one of two FocusOrderModifierKt helpers. Tag 0 calls b, and every other tag calls a.
 */
package app.indicator;

import androidx.compose.ui.focus.FocusOrderModifierKt;
import androidx.compose.ui.focus.FocusOrderToProperties;
import androidx.compose.ui.focus.FocusProperties;

public final class FocusOrderFunction implements a.xc.b {
    public final byte kind;
    public final FocusOrderToProperties properties;

    public FocusOrderFunction(FocusOrderToProperties properties, byte b) {
        this.kind = b;
        this.properties = properties;
    }

    @Override // a.xc.b
    public final Object invoke(Object obj) {
        // Any tag other than 0 falls through to helper a, so only 0 reaches b.
        byte b = this.kind;
        FocusOrderToProperties properties = this.properties;
        // The cast runs before the switch, so a non-FocusProperties argument fails on either
        // branch.
        FocusProperties focusProperties = (FocusProperties) obj;
        switch (b) {
            case 0:
                return FocusOrderModifierKt.b(properties, focusProperties);
            default:
                return FocusOrderModifierKt.a(properties, focusProperties);
        }
    }
}
