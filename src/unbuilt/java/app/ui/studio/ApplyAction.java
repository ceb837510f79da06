/*
 * Holds an EditMode, a completion callback and three Compose states. On invoke it forwards them
 * all to StudioScreenKt.onToolSelected with a final argument of true.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ApplyAction implements Function0 {
    public final EditMode state;
    public final Function0 onDone;
    public final MutableState first;
    public final MutableState second;
    public final MutableState third;

    public ApplyAction(EditMode state, Function0 onDone, MutableState first, MutableState second, MutableState third) {
        this.state = state;
        this.onDone = onDone;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        // The three states are passed ahead of the EditMode, which is not the field order. The
        // constant true is the only argument not captured at construction.
        StudioScreenKt.onToolSelected(this.onDone, this.first, this.second, this.third, this.state, true);
        return a.ic.af.a;
    }
}
