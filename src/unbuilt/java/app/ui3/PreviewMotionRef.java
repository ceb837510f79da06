/*
 * Adapts a StudioViewModel into a Function0 callback that starts previewMotion on it.
 */
package app.ui3;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class PreviewMotionRef extends FunctionReferenceImpl implements Function0 {
    public PreviewMotionRef(StudioViewModel model) {
        // The model is stored as the receiver that invoke later casts back, so each instance stays
        // tied to one view model.
        super(0, model, StudioViewModel.class, "previewMotion", "previewMotion()V", 0);
    }

    /**
     * Invoking calls previewMotion, the method this reference names.
     */
    @Override
    public Object invoke() {
        ((StudioViewModel) this.receiver).previewMotion();
        return Unit.INSTANCE;
    }
}
