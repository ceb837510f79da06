/*
 * Marks a given project as selected by writing it into a shared MutableState, so Compose readers
 * of selectedProject see it on their next recomposition.
 */
package app.video.capture;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.video.VideoProject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ProjectSelectAction implements Function0 {
    public final VideoProject project;
    public final MutableState selectedProject;

    public ProjectSelectAction(VideoProject project, MutableState selectedProject) {
        this.project = project;
        this.selectedProject = selectedProject;
    }

    @Override
    public Object invoke() {
        // Reading the field initializes ExportEditorStateKt.
        Object editorStateKey = ExportEditorStateKt.editorStateKey;
        // The value written is the project captured at construction, so each selectable project
        // needs its own instance.
        selectedProject.setValue(this.project);
        return Unit.INSTANCE;
    }
}
