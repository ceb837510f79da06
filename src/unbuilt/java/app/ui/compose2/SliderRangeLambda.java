/*
 * A one-argument function that passes its stored Function0 and a.fd.b value, with the List it
 * receives, to method a of RangeSliderState.Companion for kind 0 and of SliderState.Companion for
 * any other kind.
 */
package app.ui.compose2;

import a.xc.b;

import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SliderState;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class SliderRangeLambda implements b {
    public final byte kind;
    public final Function0 onValueChange;
    public final a.fd.b valueRange;

    public SliderRangeLambda(Function0 onValueChange, a.fd.b valueRange, byte kind) {
        this.kind = kind;
        this.onValueChange = onValueChange;
        this.valueRange = valueRange;
    }

    @Override
    public final Object invoke(final Object p1) {
        // p1 must be a List, and the stored values are reused unchanged on every call.
        switch (this.kind) {
            case 0 : {
                return ((RangeSliderState.Companion)null).a(this.onValueChange, this.valueRange,
                        (List)p1);
            }
            default : {
                return ((SliderState.Companion)null).a(this.onValueChange, this.valueRange,
                        (List)p1);
            }
        }
    }
}
