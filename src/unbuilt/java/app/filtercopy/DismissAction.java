/*
 * Wraps an action and a MutableState into a Function0 whose kind byte decides what happens to the
 * state around the action. Most kinds reset the state first and then run the action, so the action
 * already sees the closed state; kinds 5 and 9 run the action first and write the state
 * afterwards.
 */
package app.filtercopy;

import a.ic.af;
import app.ui.studio.StudioScreenKt;
import app.ui.studio.ToolCategory;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0 {
    // selects which dismiss behaviour runs
    public final byte kind;
    public final Function0 action;
    public final MutableState state;

    public DismissAction(Function0 function0, MutableState mutableState, byte b) {
        this.kind = b;
        this.action = function0;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 read an object from the state and call cancel(null) on it when it
                // is non-null, then run the action; an empty state only skips the cancel.
                a.md.bh job = (a.md.bh) this.state.getValue();
                if (job != null) {
                    job.cancel(null);
                }
                this.action.invoke();
                return af.a;
            case 1:
                a.md.bh job2 = (a.md.bh) this.state.getValue();
                if (job2 != null) {
                    job2.cancel(null);
                }
                this.action.invoke();
                return af.a;
            case 2:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                return af.a;
            case 3:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                return af.a;
            case 4:
                this.state.setValue(Boolean.FALSE);
                Function0 function0 = this.action;
                // Only kind 4 tolerates a null action; every other kind invokes it without a
                // check.
                if (function0 != null) {
                    function0.invoke();
                }
                return af.a;
            case 5:
                this.action.invoke();
                // Here the state becomes TRUE after the action runs, the reverse of the closing
                // kinds.
                this.state.setValue(Boolean.TRUE);
                return af.a;
            case 6:
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                return af.a;
            case 7:
                // Kinds 7 and 8 close through StudioScreenKt.setDialogOpen with false instead of
                // writing the state directly.
                StudioScreenKt.setDialogOpen(this.state, false);
                this.action.invoke();
                return af.a;
            case 8:
                StudioScreenKt.setDialogOpen(this.state, false);
                this.action.invoke();
                return af.a;
            case 9:
                this.action.invoke();
                // Kind 9 stores ToolCategory.Ai rather than a Boolean, so the state it is given
                // must hold a category.
                this.state.setValue(ToolCategory.Ai);
                return af.a;
            default:
                // Any unlisted kind, including negative bytes, lands here and behaves like kinds
                // 2, 3 and 6.
                this.state.setValue(Boolean.FALSE);
                this.action.invoke();
                return af.a;
        }
    }
}
