/*
 * Applies the captured trial entry to a CameraTrialJournal passed at call time. $id 0 selects
 * MediaRecoveryStore.applyEntry, 1 MediaRecoveryStore.mergeEntry, 2 TrialCommit.applyEntry, and
 * any higher value TrialIssue.applyEntry. The entry is fixed at construction, while the journal
 * comes with each call.
 */
package app.filter;

import com.pelvavan.app.data.CameraTrialEntry;
import com.pelvavan.app.data.CameraTrialJournal;
import com.pelvavan.app.data.MediaRecoveryStore;
import com.pelvavan.app.data.TrialCommit;
import com.pelvavan.app.data.TrialIssue;

public final class TrialJournalAction implements a.yc.b {
    public final byte $id;
    public final CameraTrialEntry $entry;

    public TrialJournalAction(CameraTrialEntry cameraTrialEntry, byte b) {
        this.$id = b;
        this.$entry = cameraTrialEntry;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.$id) {
            case 0:
                return MediaRecoveryStore.applyEntry(this.$entry, (CameraTrialJournal) obj);
            case 1:
                return MediaRecoveryStore.mergeEntry(this.$entry, (CameraTrialJournal) obj);
            case 2:
                return TrialCommit.applyEntry(this.$entry, (CameraTrialJournal) obj);
            default:
                return TrialIssue.applyEntry(this.$entry, (CameraTrialJournal) obj);
        }
    }
}
