/*
 * Continuation state for the suspending ProfileScreenKt.loadAvatar; its fields hold values kept
 * across suspension points, and label records the point to resume from.
 */
package app.ui.account;

import app.coroutines.Continuation;
import app.coroutines.impl.ContinuationImpl;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.AppViewModel;

public final class SearchContinuation extends ContinuationImpl {
    public int label;

    public MutableState pendingState;

    public MutableState queryState;

    public Object result;

    public AppViewModel viewModel;

    public SearchContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells loadAvatar this frame is resuming, which is why
        // every other argument can be null.
        this.label |= Integer.MIN_VALUE;
        return ProfileScreenKt.loadAvatar(null, null, null, null, null, false, null, null, this);
    }
}
