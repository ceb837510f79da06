/*
 * Serves as a one-shot coroutine body that copies one Compose state into another in one of three
 * ways, chosen by mode. Mode 0 copies a CreativeCatalog. Mode 1 stores the current uptime when a
 * boolean source is true. Other modes copy a non-null IxvoRio error string. create keeps the
 * mode, and invoke runs the body at once, since it never suspends.
 */
package app.ui.camera2;

import android.os.SystemClock;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.ui.home.HotEffectsSectionKt;
import app.filter.IxvoRioUiState;
import app.ui.ixvorio.IxvoRioHostKt;

import com.pelvavan.app.creative.CreativeCatalog;

import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class StateUpdateSuspend extends SuspendLambda implements Function2 {

    /**
     * Only 0 and 1 are distinct. Any other value takes the IxvoRio error branch.
     */
    public final byte mode;

    public final MutableState target;

    public final State source;

    public StateUpdateSuspend(State sourceState, MutableState targetState, Continuation continuation, byte mode) {
        super(2, continuation);
        this.mode = mode;
        this.source = sourceState;
        this.target = targetState;
    }

    /**
     * Gives each coroutine start a fresh instance. Any mode other than 0 or 1 becomes 2, which
     * takes the same branch as before.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        byte mode = this.mode;
        MutableState target = this.target;
        State source = this.source;
        switch (mode) {
            case 0:
                return new StateUpdateSuspend(source, target, continuation, (byte) 0);
            case 1:
                return new StateUpdateSuspend(source, target, continuation, (byte) 1);
            default:
                return new StateUpdateSuspend(source, target, continuation, (byte) 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte mode = this.mode;
        Unit returnValue = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (mode) {
            case 0:
                ((StateUpdateSuspend) create(coroutineScope, continuation)).invokeSuspend(returnValue);
                return returnValue;
            case 1:
                ((StateUpdateSuspend) create(coroutineScope, continuation)).invokeSuspend(returnValue);
                return returnValue;
            default:
                ((StateUpdateSuspend) create(coroutineScope, continuation)).invokeSuspend(returnValue);
                return returnValue;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte mode = this.mode;
        Unit returnValue = Unit.INSTANCE;
        MutableState target = this.target;
        State source = this.source;
        switch (mode) {
            case 0:
                // Rethrows if the coroutine was resumed with a failure.
                ResultKt.throwOnFailure(obj);
                // A null source value is stored as null. A value of another type throws
                // ClassCastException.
                target.setValue((CreativeCatalog) source.getValue());
                return returnValue;
            case 1:
                ResultKt.throwOnFailure(obj);
                // The read forces the top-level file class to initialize.
                List pinnedYears = HotEffectsSectionKt.pinnedEraYears;
                // When false, target keeps its last timestamp. For example, true at an uptime of
                // 120000 stores 120000L.
                if (((Boolean) source.getValue()).booleanValue()) {
                    long uptime = SystemClock.uptimeMillis();
                    target.setValue(uptime);
                }
                return returnValue;
            default:
                ResultKt.throwOnFailure(obj);
                // The read forces the top-level file class to initialize.
                int index = IxvoRioHostKt.defaultIndex;
                // The source state must hold a non-null IxvoRioUiState.
                IxvoRioUiState state = (IxvoRioUiState) source.getValue();
                String error = state.getError();
                // A null error leaves target unchanged, so clearing the error in the source does
                // not clear the copy.
                if (error != null) {
                    target.setValue(error);
                }
                return returnValue;
        }
    }
}
