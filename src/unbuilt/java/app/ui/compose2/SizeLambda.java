/*
 * Pairs a target object with one float. On the two-argument invoke it passes both, together with
 * the arguments, to BottomSheetScaffoldKt.j or to CarouselKt.l. The constructor takes classId
 * first and does not check that target has the type its branch needs.
 */
package app.ui.compose2;

import a.xc.d;

import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.carousel.CarouselKt;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntSize;

public final class SizeLambda implements d {
    public final byte classId;
    public final Object target;
    public final float value;

    public SizeLambda(byte classId, float value, Object target) {
        this.classId = classId;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte id = this.classId;
        float f = this.value;
        Object obj3 = this.target;
        // For classId 0, target must be a SheetState and the arguments an IntSize and a
        // Constraints. Otherwise target is a Density and both arguments are Float.
        switch (id) {
            case 0:
                return BottomSheetScaffoldKt.j((SheetState) obj3, f, (IntSize) obj, (Constraints) obj2);
            default:
                return CarouselKt.l((Density) obj3, f, (Float) obj, (Float) obj2);
        }
    }
}
