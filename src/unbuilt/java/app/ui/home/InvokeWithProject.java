/*
 * Turns a one-argument callback into a no-argument action by binding a project at construction;
 * running the action passes that project to the callback.
 */
package app.ui.home;

import com.pelvavan.app.data.StudioProject;

import app.core.UnitResult;
import app.functions.ValueCallback;

import kotlin.jvm.functions.Function0;

public final class InvokeWithProject implements Function0 {
    public final ValueCallback $callback;
    public final StudioProject $project;

    public InvokeWithProject(ValueCallback callback, StudioProject project) {
        this.$callback = callback;
        this.$project = project;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // Whatever the callback returns is dropped, and the unit value is returned instead.
        this.$callback.invoke(this.$project);
        return UnitResult.INSTANCE;
    }
}
