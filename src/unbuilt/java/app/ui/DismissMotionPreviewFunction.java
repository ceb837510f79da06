/*
 * No-argument function reference bound to a StudioViewModel under the name dismissMotionPreview;
 * invoking it calls dismissMotionPreview on the model and nothing else, then returns a.jc.af.a.
 */
package app.ui;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class DismissMotionPreviewFunction extends a.zc.r implements Function0 {
    public DismissMotionPreviewFunction(StudioViewModel studioViewModel) {
        super(0, studioViewModel, StudioViewModel.class, "dismissMotionPreview", "dismissMotionPreview()V", 0);
    }

    @Override
    public Object invoke() {
        ((StudioViewModel) this.receiver).dismissMotionPreview();
        return a.jc.af.a;
    }
}
