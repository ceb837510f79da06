/*
 * No-argument click action that reports one fixed filter category, captured at construction, to
 * the given callback each time it is invoked, and returns Unit.
 */
package app.ui.studio;

import app.filter.FilterCategory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ActionCallback implements Function0 {
    public final Function1 callback;
    public final FilterCategory category;

    public ActionCallback(Function1 function1, FilterCategory filterCategory) {
        this.callback = function1;
        this.category = filterCategory;
    }

    @Override
    public Object invoke() {
        this.callback.invoke(this.category);
        return Unit.INSTANCE;
    }
}
