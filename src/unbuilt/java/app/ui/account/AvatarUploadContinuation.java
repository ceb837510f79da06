/*
 * Resumption object for the suspending AccountScreenKt.loadUser. It keeps that call's view model,
 * its last result and its step label between suspensions.
 */
package app.ui.account;

import com.pelvavan.app.AppViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class AvatarUploadContinuation extends ContinuationImpl {
    public AppViewModel viewModel;
    public Object result;
    public int label;

    public AvatarUploadContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the high bit of label marks the next loadUser call as a resumption that uses
        // this object, not a fresh call; the null arguments go in unchanged.
        this.label |= Integer.MIN_VALUE;
        return AccountScreenKt.loadUser(null, null, this);
    }
}
