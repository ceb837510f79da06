/*
 * Coroutine body that copies a value read from one Compose State into a MutableState, with $method
 * choosing one of three copies. Selector 0 copies the CreativeCatalog as is, selector 1 stamps
 * SystemClock.uptimeMillis() when a Boolean state is true, and any other selector copies a
 * non-null error string from an IxvoRioUi. invoke builds a fresh instance through create and runs
 * invokeSuspend on that copy.
 */
package app.camera2;

import android.os.SystemClock;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.ui.ixvorio.IxvoRioHostKt;
import app.ixvorio.IxvoRioUi;

import com.pelvavan.app.creative.CreativeCatalog;

public final class CatalogStateSync extends a.oc.i implements a.xc.d {
    // Selects which of the merged effect bodies this instance runs.
    public final byte $method;
    /**
     * Value type depends on $method: CreativeCatalog for 0, Boolean for 1, IxvoRioUi otherwise; a
     * mismatched type throws ClassCastException at the cast.
     */
    public final State $catalogState;
    /**
     * Receives a CreativeCatalog, a Long uptime in milliseconds, or a String error, matching the
     * selector.
     */
    public final MutableState $catalog;

    public CatalogStateSync(State state, MutableState mutableState, a.mc.c continuation, byte b) {
        super(2, continuation);
        this.$method = b;
        this.$catalogState = state;
        this.$catalog = mutableState;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        switch ($method) {
            case 0:
                a.ic.a_2.e($result);
                this.$catalog.setValue((CreativeCatalog) this.$catalogState.getValue());
                return a.ic.af.a;

            case 1:
                a.ic.a_2.e($result);
                // When the flag is false nothing is written, so the previous timestamp survives.
                if (((Boolean) this.$catalogState.getValue()).booleanValue()) {
                    this.$catalog.setValue(Long.valueOf(SystemClock.uptimeMillis()));
                }
                return a.ic.af.a;

            default:
                a.ic.a_2.e($result);
                // Touches IxvoRioHostKt so its static state is initialized.
                int stable = IxvoRioHostKt.stable;
                String uiState = ((IxvoRioUi) this.$catalogState.getValue()).getError();
                // A null error leaves the last stored error in place rather than clearing it.
                if (uiState != null) {
                    this.$catalog.setValue(uiState);
                }
                return a.ic.af.a;
        }
    }

    @Override
    public final a.mc.c create(Object value, a.mc.c continuation) {
        switch ($method) {
            case 0:
                // The incoming value is ignored; only the states, selector and new continuation
                // carry over.
                return new CatalogStateSync(this.$catalogState, this.$catalog, continuation, (byte) 0);

            case 1:
                return new CatalogStateSync(this.$catalogState, this.$catalog, continuation, (byte) 1);

            default:
                return new CatalogStateSync(this.$catalogState, this.$catalog, continuation, (byte) 2);

        }
    }

    @Override
    public final Object invoke(Object value, Object value2) {
        a.ic.af unit = a.ic.af.a;
        a.md.aa scope = (a.md.aa) value;
        a.mc.c continuation = (a.mc.c) value2;

        switch ($method) {
            case 0:
                ((CatalogStateSync) create(scope, continuation)).invokeSuspend(unit);
                return unit;

            case 1:
                ((CatalogStateSync) create(scope, continuation)).invokeSuspend(unit);
                return unit;

            default:
                ((CatalogStateSync) create(scope, continuation)).invokeSuspend(unit);
                return unit;
        }
    }
}
