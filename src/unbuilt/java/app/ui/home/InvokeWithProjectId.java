/*
 * Adapts a one-argument callback to a no-argument action that sends the captured project's id
 * rather than the project itself.
 */
package app.ui.home;

import com.pelvavan.app.data.StudioProject;

import app.core.UnitResult;
import app.functions.ValueCallback;

import kotlin.jvm.functions.Function0;

public final class InvokeWithProjectId implements Function0 {
    public final ValueCallback $callback;
    public final StudioProject $project;

    public InvokeWithProjectId(ValueCallback callback, StudioProject project) {
        this.$callback = callback;
        this.$project = project;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // The id is read when the action runs, not at construction, so it reflects the project at
        // click time.
        String id = this.$project.getId();
        this.$callback.invoke(id);
        return UnitResult.INSTANCE;
    }
}
