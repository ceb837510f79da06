/*
 * Redo for the studio editor, run only when a session exists. It flushes pending edits, pops the
 * newest redo snapshot, pushes the current state onto the undo stack, and restores adjustments,
 * composition and erase mask from the popped snapshot. Only when a snapshot was restored does it
 * refresh zones, re-render the texture, schedule a preview and restart auto-save.
 */
package app.ui3;

import com.pelvavan.app.studio.StudioViewModel;

import app.studio.EditSnapshot;
import app.camera.pipeline.EditSession;

import kotlin.jvm.functions.Function0;

public final class StudioRedoRef extends a.yc.r implements Function0 {
   public StudioRedoRef(StudioViewModel model) {
      super(0, model, StudioViewModel.class, "redo", "redo()V", 0);
   }

   @Override
   public final Object invoke() {
      StudioViewModel model = (StudioViewModel)this.receiver;
      EditSession session = model.session;
      if(session != null) {
         // Runs before the stacks are touched, so snapshot() below sees whatever flushPending
         // applied.
         session.flushPending();
         a.jc.q redoStack = (a.jc.q) session.redoStack;
         EditSnapshot snapshot = (EditSnapshot)(redoStack.isEmpty() ? null : redoStack.removeLast());
         if(snapshot == null) {
            // An empty redo stack leaves both stacks unchanged, and nulling session skips the
            // refresh steps.
            session = null;
         } else {
            ((a.jc.q) session.undoStack).addLast(session.snapshot());
            // The current state is now on the undo stack. With redo stack [D, E] and current C,
            // redo leaves E current, redo [D], and the undo stack ending in C.
            session.adjustments = session.withZones(snapshot.adjustments);
            session.composition = snapshot.composition;
            session.eraseMask = snapshot.motionErase;
         }

         // These refresh steps run only after an actual redo, not when the redo stack was empty.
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
