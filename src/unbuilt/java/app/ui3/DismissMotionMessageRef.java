/*
 * Replaces the studio UI state with a copy built by StudioUiState.copy$default from the listed
 * arguments and the two trailing bitmasks.
 */
package app.ui3;

import app.flow2.MutableStateFlow2;
import app.studio.StudioUiState;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DismissMotionMessageRef extends FunctionReferenceImpl implements Function0 {
    public DismissMotionMessageRef(StudioViewModel model) {
        super(0, model, StudioViewModel.class, "dismissMotionMessage", "dismissMotionMessage()V", 0);
    }

    @Override
    public Object invoke() {
        MutableStateFlow2 uiState = ((StudioViewModel) this.receiver).uiState;
        // Each attempt rereads the current value and builds the copy from it. If another writer
        // changed the state in between, compareAndSet fails and the loop retries, so that writer's
        // change is kept.
        Object value;
        // Retry until the state update is applied atomically
        while (!uiState.compareAndSet(value = uiState.getValue(),
                StudioUiState.copy$default((StudioUiState) value, null, null, null, false, false, false, false, null,
                false, null, null, null, 0, false, null, null, null, false, null, null, false, null, null, false, null,
                false, false, 0, null, null, false, null, null, -1, 3071))) {}
        return Unit.INSTANCE;
    }
}
