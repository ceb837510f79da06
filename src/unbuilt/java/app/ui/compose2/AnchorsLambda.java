/*
 * Holds three float offsets and one target object for a one-argument invoke, then passes them to a
 * sheet-anchor function or to a placement function. Which one is used depends on the constructor
 * that built the instance. Each constructor sets classId itself, so classId always matches the
 * runtime type stored in target.
 */
package app.ui.compose2;

import a.xc.b;

import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.HorizontalCenterOpticallyKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.internal.DraggableAnchorsConfig;
import androidx.compose.ui.layout.Placeable;

public final class AnchorsLambda implements b {
    public final byte classId;
    public final float firstOffset;
    public final float secondOffset;
    public final float thirdOffset;
    /**
     * Holds a SheetState when classId is 0 and a Placeable when classId is 1; invoke casts it back
     * according to classId.
     */
    public final Object target;

    public AnchorsLambda(float firstOffset, float secondOffset, float thirdOffset, Placeable placeable) {
        this.classId = 1;
        this.firstOffset = firstOffset;
        this.secondOffset = secondOffset;
        this.thirdOffset = thirdOffset;
        this.target = placeable;
    }

    @Override
    public final Object invoke(Object obj) {
        byte id = this.classId;
        Object obj2 = this.target;
        float f = this.thirdOffset;
        float f2 = this.secondOffset;
        float f3 = this.firstOffset;
        // Both branches pass the offsets in firstOffset, secondOffset, thirdOffset order, so
        // reordering the locals above would swap them. For classId 0 the argument must be a
        // DraggableAnchorsConfig, and otherwise a Placeable.PlacementScope.
        switch (id) {
            case 0:
                return BottomSheetScaffoldKt.h((SheetState) obj2, f3, f2, f, (DraggableAnchorsConfig) obj);
            default:
                return HorizontalCenterOpticallyKt.c(f3, f2, f, (Placeable) obj2, (Placeable.PlacementScope) obj);
        }
    }

    public AnchorsLambda(SheetState sheetState, float firstOffset, float secondOffset, float thirdOffset) {
        this.classId = 0;
        this.target = sheetState;
        this.firstOffset = firstOffset;
        this.secondOffset = secondOffset;
        this.thirdOffset = thirdOffset;
    }
}
