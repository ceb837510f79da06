package app.ui.compose2;

import a.xc.b;

import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.SheetState;
import androidx.compose.ui.graphics.GraphicsLayerScope;

/**
 * Applies a captured SheetState to the GraphicsLayerScope passed to invoke. It calls
 * BottomSheetScaffoldKt.e for classId 0 and BottomSheetScaffoldKt.b for any other classId.
 */
public final class BottomSheetGraphicsLambda implements b {
    public final byte classId;
    public final SheetState state;

    public BottomSheetGraphicsLambda(SheetState sheetState, byte classId) {
        this.classId = classId;
        this.state = sheetState;
    }

    @Override
    public final Object invoke(Object obj) {
        byte id = this.classId;
        SheetState sheetState = this.state;
        // The cast runs before the switch, so an argument that is not a GraphicsLayerScope fails
        // in every branch.
        GraphicsLayerScope graphicsLayerScope = (GraphicsLayerScope) obj;
        switch (id) {
            case 0:
                return BottomSheetScaffoldKt.e(sheetState, graphicsLayerScope);
            default:
                return BottomSheetScaffoldKt.b(sheetState, graphicsLayerScope);
        }
    }
}
