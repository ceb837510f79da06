/*
 * Binds a single State into a no-argument function whose result depends on kind. Most kinds hand
 * the State object to one helper and return whatever that helper returns. Kind 19 instead reads
 * the State's current value on every call and runs it as a callback. Kinds 0 to 21 select fixed
 * targets, and any other byte value falls to BasicSecureTextFieldKt.d.
 */
package app.compose.lambda;

import androidx.compose.foundation.lazy.LazyListItemProviderKt;
import androidx.compose.foundation.lazy.grid.LazyGridItemProviderKt;
import androidx.compose.foundation.lazy.layout.LazyLayoutKt;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemProviderKt;
import androidx.compose.foundation.text.BasicSecureTextFieldKt;
import androidx.compose.foundation.text.selection.SelectionMagnifierKt;
import androidx.compose.material.ripple.RippleIndicationInstance;
import androidx.compose.material3.AppBarColumnKt;
import androidx.compose.material3.AppBarRowKt;
import androidx.compose.material3.DefaultModalWideNavigationRailOverride;
import androidx.compose.material3.NavigationBarKt;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.material3.NavigationRailKt;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.State;

import app.core.Unit;

import kotlin.jvm.functions.Function0;

public final class StateGetterFunction implements Function0 {

    /**
     * Chosen at construction and never changed, so one instance always calls the same target.
     */
    public final byte kind;
    /**
     * For kinds other than 19 the State object itself is passed on, and invoke never reads its
     * value here.
     */
    public final State state;

    @Override
    public final Object invoke() {
        switch (kind){
            case 0:
                return SelectionMagnifierKt.c(state);
            case 1:
                return RippleIndicationInstance.a(state);
            case 2:
                return AppBarColumnKt.b(state);
            case 3:
                return AppBarRowKt.b(state);
            case 4:
                return DefaultModalWideNavigationRailOverride.d(state);
            case 5:
                return DefaultModalWideNavigationRailOverride.a(state);
            case 6:
                return NavigationBarKt.b(state);
            case 7:
                return NavigationBarKt.i(state);
            case 8:
                return NavigationItemKt.k(state);
            case 9:
                return NavigationItemKt.e(state);
            case 10:
                return NavigationItemKt.m(state);
            case 11:
                return NavigationRailKt.e(state);
            case 12:
                return NavigationRailKt.h(state);
            case 13:
                return TextFieldImplKt.k(state);
            case 14:
                return TextFieldImplKt.f(state);
            case 15:
                return LazyListItemProviderKt.a(state);
            case 16:
                return LazyGridItemProviderKt.a(state);
            case 17:
                return LazyLayoutKt.b(state);
            case 18:
                return LazyStaggeredGridItemProviderKt.b(state);
            // A null value throws NullPointerException, and a value that is not a Function0 throws
            // ClassCastException.
            case 19:
                // the state holds a callback; run it
                ((Function0)state.getValue()).invoke();
                // The callback's own return value is discarded, so this kind always yields
                // Unit.INSTANCE.
                return Unit.INSTANCE;
            case 20:
                return BasicSecureTextFieldKt.f(state);
            case 21:
                return BasicSecureTextFieldKt.c(state);
            // Covers kind 22 and every other value outside 0 to 21, negative bytes included.
            default:
                return BasicSecureTextFieldKt.d(state);
        }
    }

    public StateGetterFunction(State state, byte kind) {
        this.kind = kind;
        this.state = state;
    }
}
