/*
 * Clears one field of the studio UI state, chosen by the mask passed to StudioUiState.copy, by
 * swapping in a copy of the latest value.
 */
package app.ui;

import app.studio.jobs.StudioUiState;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class DismissErrorAction extends a.zc.r implements Function0 {
  public DismissErrorAction(StudioViewModel vm) {
    super(0, vm, StudioViewModel.class, "dismissError", "dismissError()V", 0);
  }

  @Override
  public Object invoke() {
    a.qd.ba ui = ((StudioViewModel) this.receiver).uiState;
    // Each pass reads the value again and retries until ui.j returns true for that value and its
    // copy.
    while (true) {
      Object old = ui.getValue();
      if (ui.j(
          old,
          StudioUiState.copy(
              (StudioUiState) old, null, null, null, false, false, false, false, null, false, null,
              null, null, 0, false, null, null, null, null, null, false, null, false, null, null,
              false, null, null, false, null, false, false, 0, null, null, null, null, false, null,
              null, -16385, 524287))) {
        return a.jc.af.a;
      }
    }
  }
}
