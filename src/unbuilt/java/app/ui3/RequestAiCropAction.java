/*
 * Requests an AI crop, as a zero-argument function bound to a StudioViewModel: invoking it calls
 * applyPreset with StudioOperation.Crop and an empty string.
 */
package app.ui3;

import app.ui.studio.StudioOperation;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class RequestAiCropAction extends a.yc.r implements Function0 {
    public RequestAiCropAction(StudioViewModel viewModel) {
        super(0, viewModel, StudioViewModel.class, "requestAiCrop", "requestAiCrop()V", 0);
    }

    @Override
    public Object invoke() {
        StudioViewModel viewModel = (StudioViewModel) this.receiver;
        viewModel.applyPreset(StudioOperation.Crop, "");
        return a.ic.af.a;
    }
}
