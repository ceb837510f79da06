/*
 * Runs the wrapped action and then passes entry.id to onValue, in that order.
 */
package app.ui.studio;

import app.batch.BatchPhoto;

import kotlin.jvm.functions.Function0;

public final class AfterInvokeAction implements Function0 {
    public final Function0 action;
    public final a.xc.b onValue;
    public final BatchPhoto entry;

    public AfterInvokeAction(Function0 action, a.xc.b onValue, BatchPhoto entry) {
        this.action = action;
        this.onValue = onValue;
        this.entry = entry;
    }

    @Override
    public Object invoke() {
        // If action throws, invoke stops here and onValue never receives the id.
        this.action.invoke();
        this.onValue.invoke(this.entry.id);
        return a.ic.af.a;
    }
}
