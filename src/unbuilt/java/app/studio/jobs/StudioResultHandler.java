/*
 * Applies results that arrive at a StudioViewModel, and kind picks the branch: kind 0 takes a
 * rendered PreviewFrame, kind 1 a Throwable, and kinds 2 and above a Boolean outcome. Every branch
 * writes uiState the same way. It reads the current value, builds a changed copy with
 * StudioUiState.copy$default, and repeats until j accepts that copy against the value it read, so
 * a concurrent write forces another attempt.
 */
package app.studio.jobs;

import app.studio.chain.bv;
import app.flow.ba;

import android.graphics.Bitmap;

import androidx.lifecycle.ViewModelKt;

import app.async.SuspendBlock;

import com.pelvavan.app.studio.StudioViewModel;

import java.time.format.DateTimeFormatter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class StudioResultHandler implements Function1 {
    public final byte kind;
    public final StudioViewModel model;

    public StudioResultHandler(StudioViewModel studioViewModel, byte kind) {
        this.kind = kind;
        this.model = studioViewModel;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        byte kind = this.kind;
        StudioViewModel vm = this.model;
        switch (kind) {
            case 0:
                PreviewFrame previewFrame = (PreviewFrame) obj;
                DateTimeFormatter dateTimeFormatter = StudioViewModel.STAMP_FORMATTER;
                Bitmap bitmap = previewFrame.preview;
                ba uiStateFlow = vm.uiState;
                // a frame from an older session is discarded
                if (previewFrame.epoch != vm.sessionId) {
                    // The stale frame's bitmap is stored nowhere else, so it is recycled at once
                    // to free its pixels before returning.
                    bitmap.recycle();
                    return unit;
                }
                Object value;
                // The copy is given the frame's preview bitmap, its source and its imageProfile as
                // arguments, and each retry rebuilds it from the freshly read value.
                do {
                    value = uiStateFlow.getValue();
                } while (!uiStateFlow.j(value, StudioUiState.copy$default((StudioUiState) value, null, bitmap, previewFrame.source, false, false, false, false, previewFrame.imageProfile, false, null, null, null, 0, false, null, null, null, null, null, false, null, false, null, null, false, null, null, false, null, false, false, 0, null, null, null, null, false, null, null, -1177, 524287)));
                vm.scheduleAutoSave();
                // projectId is read after the update, so it reflects the state just published,
                // including any change another writer made in between.
                String projectId = ((StudioUiState) uiStateFlow.getValue()).projectId;
                bv stillJob = vm.stillJob;
                // cancel is called on the previous stillJob before a new one is started, so only
                // the newest frame's job keeps running. Without a projectId, no new job is
                // launched.
                if (stillJob != null) {
                    stillJob.cancel(null);
                }
                if (projectId != null) {
                    vm.stillJob = a.nd.ae.z(ViewModelKt.getViewModelScope(vm), null, null, new SuspendBlock(previewFrame, vm, projectId, null, (byte) 3), 3);
                }
                return unit;
            case 1:
                // The Throwable is not inspected. The branch's only effect is a state copy that
                // passes PhotoStage.Render.
                Throwable th = (Throwable) obj;
                DateTimeFormatter dateTimeFormatter2 = StudioViewModel.STAMP_FORMATTER;
                ba uiStateFlow2 = vm.uiState;
                Object value3;
                do {
                    value3 = uiStateFlow2.getValue();
                } while (!uiStateFlow2.j(value3, StudioUiState.copy$default((StudioUiState) value3, null, null, null, false, false, false, false, null, false, PhotoStage.Render, null, null, 0, false, null, null, null, null, null, false, null, false, null, null, false, null, null, false, null, false, false, 0, null, null, null, null, false, null, null, -16513, 524287)));
                return unit;
            case 2:
                // A false outcome drops pendingAction so it can never run later, and true keeps
                // it. The state copy below differs from the default branch only in its
                // second-to-last integer argument.
                if (!((Boolean) obj).booleanValue()) {
                    vm.pendingAction = null;
                }
                ba uiStateFlow3 = vm.uiState;
                Object value4;
                do {
                    value4 = uiStateFlow3.getValue();
                } while (!uiStateFlow3.j(value4, StudioUiState.copy$default((StudioUiState) value4, null, null, null, false, false, false, false, null, false, null, null, null, 0, false, null, null, null, null, null, false, null, false, null, null, false, null, null, false, null, false, false, 0, null, null, null, null, false, null, null, -16777217, 524287)));
                return unit;
            default:
                if (!((Boolean) obj).booleanValue()) {
                    vm.pendingAction = null;
                }
                ba uiStateFlow4 = vm.uiState;
                Object value5;
                do {
                    value5 = uiStateFlow4.getValue();
                } while (!uiStateFlow4.j(value5, StudioUiState.copy$default((StudioUiState) value5, null, null, null, false, false, false, false, null, false, null, null, null, 0, false, null, null, null, null, null, false, null, false, null, null, false, null, null, false, null, false, false, 0, null, null, null, null, false, null, null, -33554433, 524287)));
                return unit;
        }
    }
}
