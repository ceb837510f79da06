/*
 * Wraps a call to IxvoRioHostKt.runIfIdle as a no-argument Function0, capturing the enabled flag,
 * the action and eight state holders at construction so the call can be made later without
 * arguments.
 */
package app.ui.ixvorio;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class ContentAction implements Function0 {
    public final byte variant;
    /**
     * enabled and action are passed through unchanged; what happens when enabled is false is
     * decided inside runIfIdle.
     */
    public final boolean enabled;
    public final Function0 action;
    public final MutableState firstState;
    public final MutableState secondState;
    public final State thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final MutableState sixthState;
    public final State seventhState;
    public final MutableState eighthState;

    /**
     * variant is the last constructor argument but the first field assigned; the state arguments
     * keep the same order when they are forwarded.
     */
    public ContentAction(boolean enabled, Function0 action, MutableState firstState, MutableState secondState, State thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState, State seventhState, MutableState eighthState, byte variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.action = action;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
        this.eighthState = eighthState;
    }

    @Override
    public final Object invoke() {
        // Every variant forwards the same ten values, in constructor order, to runIfIdle and
        // returns a.jc.af.a.
        switch (this.variant) {
            case 0:
                IxvoRioHostKt.runIfIdle(this.enabled, this.action, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.seventhState, this.eighthState);
                return a.jc.af.a;
            default:
                IxvoRioHostKt.runIfIdle(this.enabled, this.action, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.seventhState, this.eighthState);
                return a.jc.af.a;
        }
    }
}
