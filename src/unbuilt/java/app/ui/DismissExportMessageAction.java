/*
 * Clears one field of the studio UI state by swapping in a copy of the current value. It differs
 * from DismissErrorAction only in the mask argument passed to StudioUiState.copy.
 */
package app.ui;

import app.studio.jobs.StudioUiState;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class DismissExportMessageAction extends a.zc.r implements Function0 {
  public DismissExportMessageAction(StudioViewModel vm) {
    super(0, vm, StudioViewModel.class, "dismissExportMessage", "dismissExportMessage()V", 0);
  }

  @Override
  public Object invoke() {
    a.qd.ba ui = ((StudioViewModel) this.receiver).uiState;
    // Loops until ui.j returns true for the value read on that pass and its copy, reading the
    // value afresh on each retry.
    while (true) {
      Object old = ui.getValue();
      if (ui.j(
          old,
          StudioUiState.copy(
              (StudioUiState) old, null, null, null, false, false, false, false, null, false, null,
              null, null, 0, false, null, null, null, null, null, false, null, false, null, null,
              false, null, null, false, null, false, false, 0, null, null, null, null, false, null,
              null, -524289, 524287))) {
        return a.jc.af.a;
      }
    }
  }
}
