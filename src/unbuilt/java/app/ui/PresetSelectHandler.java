/*
 * Handles a picked FilterPreset according to the adjustments in the current StudioUiState. With
 * adjustments present, the model applies the preset's id at once. Otherwise the id is staged in
 * presetId, applied is written false, the session id goes into photoState and onDone runs. Both
 * paths switch the screen to Studio.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.studio.StudioViewModel;

import app.filter.FilterPreset;
import app.studio.jobs.StudioUiState;

import kotlin.jvm.functions.Function0;

// Applies a chosen preset directly when a photo is loaded, otherwise stages it and runs onDone.
public final class PresetSelectHandler implements a.yc.b {

    public final StudioViewModel model;

    public final PelvaVanApplication application;

    public final Function0 onDone;

    public final State state;

    public final MutableState screenState;

    public final MutableState presetId;

    public final MutableState applied;

    public final MutableState photoState;

    public PresetSelectHandler(StudioViewModel model, PelvaVanApplication application, Function0 onDone,
            State state, MutableState screenState, MutableState presetId, MutableState applied,
            MutableState photoState) {
        this.model = model;
        this.application = application;
        this.onDone = onDone;
        this.state = state;
        this.screenState = screenState;
        this.presetId = presetId;
        this.applied = applied;
        this.photoState = photoState;
    }

    @Override
    public final Object invoke(Object obj) {
        FilterPreset preset = (FilterPreset) obj;
        // state is read once per pick. On the direct path presetId, applied and photoState are
        // left untouched and onDone never runs.
        if (((StudioUiState) this.state.getValue()).adjustments != null) {
            this.model.applyFilter(preset.getId());
            this.screenState.setValue(EditorScreen.Studio);
        } else {
            this.presetId.setValue(preset.getId());
            // Staging always clears the applied flag, so an earlier true value does not carry over
            // to the new preset.
            ColorTransform.writeBooleanState(this.applied, false);
            this.screenState.setValue(EditorScreen.Studio);
            // The session id is stored before onDone runs, so onDone sees the current id in
            // photoState.
            String filterId = this.application.getSession().getId();
            this.photoState.setValue(filterId);
            this.onDone.invoke();
        }
        return a.jc.af.a;
    }
}
