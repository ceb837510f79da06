/*
 * Handles two studio navigation events against a shared screen state. Mode 0 switches to the
 * requested EditorScreen. It saves the current project first when leaving Studio for a different
 * screen. Every other mode opens the given StudioProject with two 0L arguments, then sets the
 * screen to Studio.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.studio.StudioViewModel;

public final class StudioActionHandler implements Function1 {
    public final byte mode;
    public final StudioViewModel viewModel;
    public final MutableState state;

    public StudioActionHandler(StudioViewModel studioViewModel, MutableState mutableState, byte b) {
        this.mode = b;
        this.viewModel = studioViewModel;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.state;
        switch (b) {
            case 0:
                EditorScreen it = (EditorScreen) obj;
                it.getClass();
                Object value = state.getValue();
                EditorScreen editorScreen = EditorScreen.Studio;
                // The save runs only when leaving Studio for another screen. Selecting Studio
                // again, or moving between other screens, skips it.
                if (value == editorScreen && it != editorScreen) {
                    this.viewModel.saveCurrentProject();
                }
                state.setValue(it);
                return unit;
            default:
                StudioProject it2 = (StudioProject) obj;
                // A null project throws NullPointerException here, before openProject runs.
                it2.getClass();
                // The project is opened before the state switches to Studio.
                this.viewModel.openProject(it2, 0L, 0L);
                state.setValue(EditorScreen.Studio);
                return unit;
        }
    }
}
