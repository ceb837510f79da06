/*
 * Wraps a one-argument callback and a project into a no-argument action that calls the callback
 * with that project when invoked.
 */
package app.ui.home;

import com.pelvavan.app.data.StudioProject;

import app.core.UnitResult;
import app.functions.ValueCallback;

import kotlin.jvm.functions.Function0;

public final class InvokeWithProjectValue implements Function0 {
    public final ValueCallback $callback;
    public final StudioProject $project;

    public InvokeWithProjectValue(ValueCallback callback, StudioProject project) {
        this.$callback = callback;
        this.$project = project;
    }

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        // The callback's return value is discarded, and unit is returned.
        this.$callback.invoke(this.$project);
        return UnitResult.INSTANCE;
    }
}
