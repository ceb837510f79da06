/*
 * Adapts a one-argument callback to a no-argument action: the project captured at construction is
 * handed to the callback each time the action runs.
 */
package app.ui.home;

import com.pelvavan.app.data.StudioProject;

import app.core.UnitResult;
import app.functions.ValueCallback;

import kotlin.jvm.functions.Function0;

public final class InvokeWithProjectAlt implements Function0 {
    public final ValueCallback $callback;
    public final StudioProject $project;

    public InvokeWithProjectAlt(ValueCallback callback, StudioProject project) {
        this.$callback = callback;
        this.$project = project;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // The callback's result is ignored; the unit singleton is always returned.
        this.$callback.invoke(this.$project);
        return UnitResult.INSTANCE;
    }
}
