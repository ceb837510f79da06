/*
 * Undo for the studio editor, run only when a session exists. It flushes pending edits, pops the
 * newest undo snapshot, pushes the current state onto the redo stack, and restores adjustments,
 * composition and erase mask from the popped snapshot. Only when a snapshot was restored does it
 * refresh zones, re-render the texture, schedule a preview and restart auto-save.
 */
package app.ui3;

import com.pelvavan.app.studio.StudioViewModel;

import app.studio.EditSnapshot;
import app.camera.pipeline.EditSession;

import kotlin.jvm.functions.Function0;

public final class StudioUndoRef extends a.yc.r implements Function0 {
   public StudioUndoRef(StudioViewModel model) {
      super(0, model, StudioViewModel.class, "undo", "undo()V", 0);
   }

   @Override
   public final Object invoke() {
      StudioViewModel model = (StudioViewModel)this.receiver;
      EditSession session = model.session;
      if(session != null) {
         // Runs before the stacks are touched, so snapshot() below sees whatever flushPending
         // applied.
         session.flushPending();
         a.jc.q undoStack = (a.jc.q) session.undoStack;
         EditSnapshot snapshot = (EditSnapshot)(undoStack.isEmpty() ? null : undoStack.removeLast());
         if(snapshot == null) {
            // An empty undo stack leaves both stacks unchanged, and nulling session skips the
            // refresh steps.
            session = null;
         } else {
            ((a.jc.q) session.redoStack).addLast(session.snapshot());
            // The current state is now on the redo stack. With undo stack [A, B] and current C,
            // undo leaves B current, undo [A], and the redo stack ending in C.
            session.adjustments = session.withZones(snapshot.adjustments);
            session.composition = snapshot.composition;
            session.eraseMask = snapshot.motionErase;
         }

         // These refresh steps run only after an actual undo, not when the undo stack was empty.
         if(session != null) {
            model.refreshZoneSelection();
            model.maybeRenderTexture();
            model.schedulePreview();
            model.restartAutoSave();
         }
      }

      return a.ic.af.a;
   }
}
