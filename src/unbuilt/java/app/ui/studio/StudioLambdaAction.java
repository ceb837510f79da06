/*
 * Zero-argument callback that binds one EditorTab to a shared one-argument action, so invoking it
 * later runs that action on the tab.
 */
package app.ui.studio;

import kotlin.jvm.functions.Function0;

public final class StudioLambdaAction implements Function0 {
    public final a.yc.b action;
    public final EditorTab item;

    public StudioLambdaAction(a.yc.b action, EditorTab item) {
        this.action = action;
        this.item = item;
    }

    @Override
    public Object invoke() {
        this.action.invoke(this.item);
        return a.jc.af.a;
    }
}
