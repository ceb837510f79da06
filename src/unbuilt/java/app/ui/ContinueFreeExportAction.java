/*
 * Closes the quota message in the studio UI state. Unless the message was about the Export limit,
 * it then runs the action that was waiting behind it.
 */
package app.ui;

import app.filter.FeatureLimit;
import app.studio.jobs.QuotaMessage;
import app.studio.jobs.StudioUiState;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class ContinueFreeExportAction extends a.zc.r
    implements Function0 {
  public ContinueFreeExportAction(StudioViewModel vm) {
    super(0, vm, StudioViewModel.class, "continueFreeExport", "continueFreeExport()V", 0);
  }

  @Override
  public Object invoke() {
    StudioViewModel vm = (StudioViewModel) this.receiver;
    a.qd.ba ui = vm.uiState;
    StudioUiState st = (StudioUiState) ui.getValue();
    QuotaMessage qm = st.quotaMessage;
    // The limit kind is read before the state update replaces the message; a missing message gives
    // null.
    FeatureLimit kind = qm == null ? null : qm.kind;
    Function0 pending = vm.pendingAction;
    // pendingAction is taken and cleared before anything runs, so a stored action runs at most
    // once per call.
    vm.pendingAction = null;
    while (true) {
      Object old = ui.getValue();
      if (ui.j(
          old,
          StudioUiState.copy(
              (StudioUiState) old, null, null, null, false, false, false, false, null, false, null,
              null, null, 0, false, null, null, null, null, null, false, null, false, null, null,
              false, null, null, false, null, false, false, 0, null, null, null, null, false, null,
              null, -1048577, 524287))) {
        break;
      }
    }
    // Runs for any kind other than Export, including null. With no message and a stored action,
    // the action runs; with an Export message, the action is dropped.
    if (kind != FeatureLimit.Export && pending != null) {
      pending.invoke();
    }
    return a.jc.af.a;
  }
}
