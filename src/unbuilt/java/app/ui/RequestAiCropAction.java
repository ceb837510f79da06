/*
 * Starts a Crop-type AI action by calling startMotionSave on the studio view model with
 * AiActionType.Crop and an empty string. Nothing is read from state first.
 */
package app.ui;

import app.ui.studio.AiActionType;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class RequestAiCropAction extends a.zc.r implements Function0 {
  public RequestAiCropAction(StudioViewModel vm) {
    super(0, vm, StudioViewModel.class, "requestAiCrop", "requestAiCrop()V", 0);
  }

  @Override
  public Object invoke() {
    StudioViewModel vm = (StudioViewModel) this.receiver;
    vm.startMotionSave(AiActionType.Crop, "");
    return a.jc.af.a;
  }
}
