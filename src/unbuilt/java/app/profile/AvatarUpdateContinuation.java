/*
 * Continuation state for ProfileScreenKt.uploadPhoto that keeps the view model, two MutableState
 * holders, the last result and a label word across suspension.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.AppViewModel;

/**
 * {@link ProfileScreenKt#uploadPhoto} 挂起函数的续体。
 */
public final class AvatarUpdateContinuation extends ContinuationImpl {
    public AppViewModel viewModel;
    public MutableState loadingState;
    public MutableState savingState;
    public Object result;
    public int labelBits;
    public AvatarUpdateContinuation(Continuation continuation) {
        super(continuation);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Resuming sets the top bit of labelBits and re-enters uploadPhoto with null arguments and
        // false, so the resumed call must read its state from these fields.
        this.labelBits |= 0x80000000;
        return ProfileScreenKt.uploadPhoto(null, null, null, null, null, false, null, null, this);
    }
}
