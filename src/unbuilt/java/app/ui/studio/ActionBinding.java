/*
 * Adapts a one-value callback into a no-argument action: invoking it passes the stored edit mode
 * to the callback and returns the shared unit instance.
 */
package app.ui.studio;

import kotlin.jvm.functions.Function0;

import app.core.UnitResult;
import app.functions.ValueCallback;

public final class ActionBinding implements Function0 {
    public final ValueCallback callback;
    public final EditMode editMode;

    public ActionBinding(ValueCallback valueCallback, EditMode editMode) {
        this.callback = valueCallback;
        this.editMode = editMode;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(this.editMode);
        return UnitResult.INSTANCE;
    }
}
