/*
 * Writes the application's current session id into state and then invokes action, so the action
 * can read that id from state when it runs.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

// Stores the current session id, then runs the action; every kind does the same.
public final class ApplyPresetAction implements Function0 {

    public final PelvaVanApplication application;

    public final Function0 action;

    public final MutableState state;

    /**
     * Stored only to pick a branch in invoke.
     */
    public final byte kind;

    public ApplyPresetAction(PelvaVanApplication application, Function0 action, MutableState state,
            byte kind) {
        this.kind = kind;
        this.application = application;
        this.action = action;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // The write comes before the call. Reversing the order would let the action see
                // the previous id in state.
                this.state.setValue(this.application.getSession().getId());
                this.action.invoke();
                return a.jc.af.a;
            case 1:
                this.state.setValue(this.application.getSession().getId());
                this.action.invoke();
                return a.jc.af.a;
            default:
                this.state.setValue(this.application.getSession().getId());
                this.action.invoke();
                return a.jc.af.a;
        }
    }
}
