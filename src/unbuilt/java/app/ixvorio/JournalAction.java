/*
 * Applies one journal operation for a captured camera trial entry to the journal passed in. The
 * selector chooses authorize, reject, append or remove, and the same entry is used on every call.
 */
package app.ixvorio;

import app.functions.ValueCallback;

import com.pelvavan.app.data.CameraTrialEntry;
import com.pelvavan.app.data.CameraTrialJournal;
import com.pelvavan.app.data.CameraTrialManager;
import com.pelvavan.app.data.RemoveEntry;
import com.pelvavan.app.data.StartCapture;

// Journal update whose body is selected by caseIndex.
public final class JournalAction implements ValueCallback {
   public final byte caseIndex;
   public final CameraTrialEntry entry;

   public JournalAction(CameraTrialEntry entry, byte selectedCase) {
      this.caseIndex = selectedCase;
      this.entry = entry;
   }

   @Override
   public final Object invoke(Object journal) {
      switch (this.caseIndex) {
         case 0:
            return CameraTrialManager.authorizeInJournal(this.entry, (CameraTrialJournal)journal);
         case 1:
            return CameraTrialManager.rejectInJournal(this.entry, (CameraTrialJournal)journal);
         case 2:
            return StartCapture.appendEntry(this.entry, (CameraTrialJournal)journal);
         // Selector 3 and every other unmatched value remove the entry.
         default:
            return RemoveEntry.removeEntry(this.entry, (CameraTrialJournal)journal);
      }
   }
}
