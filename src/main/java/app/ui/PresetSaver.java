/*
 * Saves the studio's current adjustments as a named preset when given a name. The name arrives as
 * the argument. The adjustments are read from the studio UI state at call time, not when the saver
 * is built, so the newest edits are saved. Both modes behave the same.
 */
package app.ui;

import app.studio.jobs.StudioUiState;

import androidx.compose.runtime.State;

import com.pelvavan.app.data.PresetViewModel;
import com.pelvavan.filtercore.PhotoAdjustments;

public final class PresetSaver implements kotlin.jvm.functions.Function1 {
    public final byte mode;
    public final State state;
    public final PresetViewModel presetViewModel;

    public PresetSaver(State state, PresetViewModel presetViewModel, byte b) {
        this.mode = b;
        this.state = state;
        this.presetViewModel = presetViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.mode;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        PresetViewModel presetViewModel = this.presetViewModel;
        State state = this.state;
        String it = (String) obj;
        switch (b) {
            case 0: {
                // A null name throws NullPointerException here, before the state is read.
                it.getClass();
                PhotoAdjustments adjustments = ((StudioUiState) state.getValue()).adjustments;
                // When the state holds no adjustments, nothing is saved and the call still returns
                // unit.
                if (adjustments != null) {
                    presetViewModel.save(it, adjustments);
                }
                return unit;
            }
            default: {
                it.getClass();
                PhotoAdjustments adjustments = ((StudioUiState) state.getValue()).adjustments;
                if (adjustments != null) {
                    presetViewModel.save(it, adjustments);
                }
                return unit;
            }
        }
    }
}
