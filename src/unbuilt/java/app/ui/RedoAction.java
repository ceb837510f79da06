/*
 * Steps the studio session forward one edit, mirroring UndoAction. The top redo snapshot is
 * restored and the state it replaces is pushed onto the undo stack. Nothing is restored without a
 * session or a redo snapshot.
 */
package app.ui;

import app.studio.jobs.EditHistory;
import app.studio.jobs.EditSnapshot;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class RedoAction extends a.zc.r implements Function0 {
  public RedoAction(StudioViewModel vm) {
    super(0, vm, StudioViewModel.class, "redo", "redo()V", 0);
  }

  @Override
  public Object invoke() {
    StudioViewModel vm = (StudioViewModel) this.receiver;
    EditHistory s = vm.session;
    if (s != null) {
      // Pending edits are committed before the redo stack is read, even when that stack is empty.
      s.commitPending();
      a.kc.q redoStack = s.redoStack;
      EditSnapshot next = (EditSnapshot) (redoStack.isEmpty() ? null : redoStack.removeLast());
      if (next != null) {
        // Keep the current state for undo before restoring the next one.
        s.undoStack.addLast(s.snapshot());
        s.adjustments = s.restoreAdjustments(next.adjustments);
        s.cropState = next.cropState;
        s.frameState = next.frameState;
        s.stickerStyle = next.stickerStyle;
        s.overlayState = next.overlayState;
        // After the fields are restored, lastStateKey is cleared, then zone selection, mask,
        // render and auto-save follow in the same order as in undo.
        vm.lastStateKey = null;
        vm.syncZoneSelection();
        vm.maybeRenderMask();
        vm.requestRender();
        vm.scheduleAutoSave();
      }
    }
    return a.jc.af.a;
  }
}
