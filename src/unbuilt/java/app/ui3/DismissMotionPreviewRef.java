/*
 * Wraps a StudioViewModel as a zero-argument Kotlin function object, so code that takes a
 * Function0 callback can trigger dismissMotionPreview on that model.
 */
package app.ui3;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class DismissMotionPreviewRef extends FunctionReferenceImpl implements Function0 {
    public DismissMotionPreviewRef(StudioViewModel model) {
        // Arity 0 matches Function0, and the "()V" signature records a method with no arguments
        // and a void return.
        super(0, model, StudioViewModel.class, "dismissMotionPreview", "dismissMotionPreview()V", 0);
    }

    /**
     * Invoking calls dismissMotionPreview on the bound StudioViewModel and returns Unit.
     */
    @Override
    public Object invoke() {
        ((StudioViewModel) this.receiver).dismissMotionPreview();
        return Unit.INSTANCE;
    }
}
