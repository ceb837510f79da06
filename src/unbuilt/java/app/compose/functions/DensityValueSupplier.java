/*
 * Turns a captured Density into a boxed Float each time invoke runs. The kind byte picks one of
 * seven static helpers across anchored-draggable, wide navigation rail, sheet and swipe-to-dismiss
 * state classes, and the float that helper returns is boxed.
 */
package app.compose.functions;

import androidx.compose.foundation.gestures.AnchoredDraggableKt;
import androidx.compose.material3.ModalWideNavigationRailState;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;

public final class DensityValueSupplier implements Function0<Float> {
    public final byte kind;
    public final Density density;

    public DensityValueSupplier(Density d, byte kind) {
        this.kind = kind;
        this.density = d;
    }

    public Float invoke() {
        Density d = this.density;

        float value;

        switch (kind) {
            case 0:
                value = AnchoredDraggableKt.d(d);
                break;
            case 1:
                value = ModalWideNavigationRailState.c(d);
                break;
            case 2:
                value = SheetState.f(d);
                break;
            case 3:
                value = SheetState.d(d);
                break;
            case 4:
                value = ((SheetState.Companion) null).b(d);
                break;
            case 5:
                value = ((SheetState.Companion) null).d(d);
                break;
            // Kinds 6 and up, and any negative byte, all reach the swipe-to-dismiss helper.
            default:
                value = SwipeToDismissBoxState.b(d);
                break;
        }

        // Boxing is needed because Function0<Float> must return an object, not a primitive float.
        return Float.valueOf(value);
    }
}
