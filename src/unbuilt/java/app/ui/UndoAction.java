/*
 * Steps the studio session back one edit. The top undo snapshot is restored, the state it replaces
 * is pushed onto the redo stack, and then the view model is refreshed. Nothing is restored when
 * there is no session or the undo stack is empty.
 */
package app.ui;

import app.studio.jobs.EditHistory;
import app.studio.jobs.EditSnapshot;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public final class UndoAction extends a.zc.r implements Function0 {
  public UndoAction(StudioViewModel vm) {
    super(0, vm, StudioViewModel.class, "undo", "undo()V", 0);
  }

  @Override
  public Object invoke() {
    StudioViewModel vm = (StudioViewModel) this.receiver;
    EditHistory s = vm.session;
    if (s != null) {
      // commitPending runs before the stack is read, even when nothing turns out to be undone.
      s.commitPending();
      a.kc.q undoStack = s.undoStack;
      EditSnapshot previous = (EditSnapshot) (undoStack.isEmpty() ? null : undoStack.removeLast());
      if (previous != null) {
        // Keep the current state for redo before restoring the previous one.
        s.redoStack.addLast(s.snapshot());
        // Adjustments go through restoreAdjustments, while crop, frame, sticker and overlay are
        // assigned straight from the snapshot.
        s.adjustments = s.restoreAdjustments(previous.adjustments);
        s.cropState = previous.cropState;
        s.frameState = previous.frameState;
        s.stickerStyle = previous.stickerStyle;
        s.overlayState = previous.overlayState;
        // After the restore, lastStateKey is cleared, then zone selection, mask, render and
        // auto-save follow in that order.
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
