/*
 * No-argument function reference bound to a StudioViewModel under the name previewMotion; invoking
 * it calls previewMotion on that model and returns a.jc.af.a.
 */
package app.ui;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class PreviewMotionFunction extends a.zc.r implements Function0 {
    public PreviewMotionFunction(StudioViewModel studioViewModel) {
        super(0, studioViewModel, StudioViewModel.class, "previewMotion", "previewMotion()V", 0);
    }

    @Override
    public Object invoke() {
        ((StudioViewModel) this.receiver).previewMotion();
        return a.jc.af.a;
    }
}
