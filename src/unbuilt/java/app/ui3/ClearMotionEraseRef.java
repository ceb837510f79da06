/*
 * Clears the motion-erase mask by passing null to the view model's edit session. This happens only
 * while the studio is neither loading nor saving, and only when the current batch task is absent,
 * finished, or not an Export.
 */
package app.ui3;

import app.batch.BatchTask;
import app.batch.StudioBatchState;
import app.batch.TaskKind;
import app.flow2.MutableStateFlow2;
import app.camera.pipeline.EditSession;
import app.studio.StudioUiState;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class ClearMotionEraseRef extends FunctionReferenceImpl implements Function0 {
    public ClearMotionEraseRef(StudioViewModel model) {
        super(0, model, StudioViewModel.class, "clearMotionErase", "clearMotionErase()V", 0);
    }

    @Override
    public Object invoke() {
        StudioViewModel model = (StudioViewModel) this.receiver;
        MutableStateFlow2 uiState = model.uiState;
        if (!((StudioUiState) uiState.getValue()).loading && !((StudioUiState) uiState.getValue()).saving) {
            BatchTask task = ((StudioBatchState) model.batchQueue.state.getValue()).current;
            if (task == null || task.done || task.kind != TaskKind.Export) {
                EditSession session = model.editSession;
                // update returns whether anything changed; only then is the edit recorded and a
                // preview scheduled.
                if (session != null && session.update(null)) {
                    model.recordEdit();
                    model.schedulePreview();
                }
            }
        }
        // Runs on every call, even when the guards skipped the clear.
        model.refreshState();
        return Unit.INSTANCE;
    }
}
