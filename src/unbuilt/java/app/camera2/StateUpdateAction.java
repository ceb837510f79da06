/*
 * Wraps a fixed set of Compose states into a no-argument callback that calls
 * CameraScreenKt.dispatchSelection with the same eight captured values. The byte decides only the
 * final boolean argument: kind 0 passes false, and every other kind passes true. Invoke always
 * returns the shared unit object.
 */
package app.camera2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class StateUpdateAction implements Function0 {
    public final byte $r8$classId;
    public final MutableState $isCapturing;
    public final List $items;
    public final MutableState $justSaved;
    public final State $magnitude;
    public final State $modelMb;
    public final State $personMb;
    public final Set $pickers;
    public final State $score;

    /**
     * The values reach dispatchSelection in this constructor order, not in the alphabetical order
     * of the field declarations. Swapping two State arguments of the same type would compile but
     * pass the wrong values.
     */
    public StateUpdateAction(List list, MutableState mutableState, MutableState mutableState2, State state, State state2, Set set, State state3, State state4, byte b) {
        this.$r8$classId = b;
        this.$items = list;
        this.$isCapturing = mutableState;
        this.$justSaved = mutableState2;
        this.$magnitude = state;
        this.$score = state2;
        this.$pickers = set;
        this.$personMb = state3;
        this.$modelMb = state4;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$r8$classId;
        a.ic.af unit = a.ic.af.a;
        State state = this.$magnitude;
        switch (i) {
            case 0:
                CameraScreenKt.dispatchSelection(this.$items, this.$isCapturing, this.$justSaved, this.$magnitude, this.$score, this.$pickers, this.$personMb, this.$modelMb, false);
                break;
            default:
                CameraScreenKt.dispatchSelection(this.$items, this.$isCapturing, this.$justSaved, state, this.$score, this.$pickers, this.$personMb, this.$modelMb, true);
                break;
        }
        return unit;
    }
}
