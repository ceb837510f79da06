/*
 * Resets the current edit session, but not while the studio is importing or exporting, or while a
 * batch export task is unfinished. It reads the session's filter id and hands applyEdit a
 * SemanticsAction built from that id with byte 23. Only if applyEdit returns true does it refresh
 * zone selection and schedule a preview.
 */
package app.ui3;

import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.PhotoAdjustments;

import app.batch.BatchTask;
import app.batch.StudioBatchState;
import app.batch.TaskKind;
import app.camera.pipeline.EditSession;
import app.studio.StudioUiState;
import app.ui.dispatch.SemanticsAction;

import kotlin.jvm.functions.Function0;

public final class StudioResetRef extends a.yc.r implements Function0 {
   public StudioResetRef(StudioViewModel model) {
      super(0, model, StudioViewModel.class, "reset", "reset()V", 0);
   }

   @Override
   public final Object invoke() {
      StudioViewModel model = (StudioViewModel)this.receiver;
      // The two flags are read from separate uiState reads, and either one being set makes reset
      // do nothing.
      if(!((StudioUiState)model.uiState.getValue()).importing && !((StudioUiState)model.uiState.getValue()).exporting) {
         BatchTask task = ((StudioBatchState)model.jobTracker.stateFlow.getValue()).task;
         // Reset is blocked while an export is still running.
         if(task == null || task.finished || task.kind != TaskKind.Export) {
            EditSession session = model.session;
            if(session != null) {
               // The cast expects the session's adjustments to be PhotoAdjustments, and the filter
               // id it reads is passed into the reset action.
               String filterId = ((PhotoAdjustments) session.adjustments).getFilterId();
               // A false result from applyEdit skips both refresh calls; unlike undo and redo, a
               // reset does not re-render the texture or restart auto-save.
               if(session.applyEdit(new SemanticsAction(filterId, (byte)23))) {
                  model.refreshZoneSelection();
                  model.schedulePreview();
               }
            }
         }
      }

      return a.ic.af.a;
   }
}
