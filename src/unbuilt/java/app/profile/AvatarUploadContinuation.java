/*
 * Continuation state for AvatarUploadScreenKt.CreativeComponents that keeps the view model, the
 * last result and a label word across suspension.
 */
package app.profile;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.pelvavan.app.AppViewModel;

/**
 * {@link AvatarUploadScreenKt#CreativeComponents} 挂起函数的续体。
 */
public final class AvatarUploadContinuation extends ContinuationImpl {
    public AppViewModel viewModel;
    public Object result;
    public int labelBits;
    public AvatarUploadContinuation(Continuation continuation) {
        super(continuation);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of labelBits, then re-enters CreativeComponents with null arguments, so
        // the resumed call relies on the fields held here.
        this.labelBits |= 0x80000000;
        return AvatarUploadScreenKt.CreativeComponents(null, null, this);
    }
}
