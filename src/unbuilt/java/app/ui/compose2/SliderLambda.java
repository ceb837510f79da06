/*
 * Wraps a SliderState for a one-argument invoke. It passes the state with an IntSize to SliderKt.r
 * when classId is 0, or with a Float to SliderKt.w for any other classId, and casts the argument
 * inside each branch.
 */
package app.ui.compose2;

import a.xc.b;

import androidx.compose.material3.SliderKt;
import androidx.compose.material3.SliderState;
import androidx.compose.ui.unit.IntSize;

public final class SliderLambda implements b {
    public final byte classId;
    public final SliderState state;

    public SliderLambda(SliderState sliderState, byte classId) {
        this.classId = classId;
        this.state = sliderState;
    }

    @Override
    public final Object invoke(Object obj) {
        byte id = this.classId;
        SliderState sliderState = this.state;
        switch (id) {
            case 0:
                return SliderKt.r(sliderState, (IntSize) obj);
            default:
                return SliderKt.w(sliderState, (Float) obj);
        }
    }
}
