/*
 * Maps one argument to a result through a single static helper chosen by the kind byte, over
 * thirty branches (kinds 0 to 28 plus default). The branches span gesture smoothing, fling,
 * transform detection and many Material 3 components. The kind is the only state, so one mapper
 * can serve any number of calls. Most branches take a SemanticsPropertyReceiver. The rest take a
 * Long, Float, Integer, Offset, PointerInputChange, RulerScope, List, SheetValue, DrawerValue or
 * ContentDrawScope. Each branch casts input unchecked, so callers must pass the type their kind
 * expects.
 */
package app.compose.functions;

import app.lambdas.ValueCallback;

import androidx.compose.foundation.gestures.OffsetSmoother;
import androidx.compose.foundation.gestures.TargetedFlingBehaviorKt;
import androidx.compose.foundation.gestures.TransformGestureDetectorKt;
import androidx.compose.foundation.gestures.TransformableKt;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.BottomAppBarState;
import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ChipKt;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.DateRangePickerKt;
import androidx.compose.material3.DefaultSingleRowTopAppBarOverride;
import androidx.compose.material3.DefaultTwoRowsTopAppBarOverride;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.DrawerValue;
import androidx.compose.material3.FloatingActionButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.ListItemKt;
import androidx.compose.material3.SheetValue;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.layout.RulerScope;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.util.List;

public final class SemanticsPropertyMapper implements ValueCallback {
    /**
     * The only field; it selects the branch in invoke and never changes after construction.
     */
    public final byte kind;

    public SemanticsPropertyMapper(final byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object input) {
        // Every branch assigns this exactly once before the single return. A null input passes any
        // cast, since casting null never fails, and is handed straight to the helper.
        Object safeParam;
        switch (kind) {
            case 0:
                // Kinds 0 and 1 pass the same Long to two different OffsetSmoother helpers; a
                // non-Long input throws ClassCastException.
                Long l = (Long)input;
                safeParam = OffsetSmoother.b(l);
                break;
            case 1:
                l = (Long)input;
                safeParam = OffsetSmoother.a(l);
                break;
            case 2:
                // Kinds 2 and 21 both take a Float; kind 21 reuses this local.
                Float f = (Float)input;
                safeParam = TargetedFlingBehaviorKt.a(f);
                break;
            case 3:
                PointerInputChange pointerInputChange = (PointerInputChange)input;
                safeParam = TransformGestureDetectorKt.a(pointerInputChange);
                break;
            case 4:
                Offset offset = (Offset)input;
                safeParam = TransformableKt.a(offset);
                break;
            case 5:
                // Kinds 5, 6, 10 to 12, 15 to 19, 22 to 27 and the default all take a
                // SemanticsPropertyReceiver, cast inline without a local.
                safeParam = AppBarKt.ae((SemanticsPropertyReceiver)input);
                break;
            case 6:
                safeParam = AppBarKt.v((SemanticsPropertyReceiver)input);
                break;
            case 7:
                safeParam = BadgeKt.e((RulerScope)input);
                break;
            case 8:
                // Only the List type is checked here; element types are not inspected before the
                // call.
                List list = (List)input;
                safeParam = BottomAppBarState.Companion.b(list);
                break;
            case 9:
                SheetValue sheetValue = (SheetValue)input;
                safeParam = BottomSheetScaffoldKt.g(sheetValue);
                break;
            case 10:
                safeParam = ButtonKt.f((SemanticsPropertyReceiver)input);
                break;
            case 11:
                safeParam = ChipKt.f((SemanticsPropertyReceiver)input);
                break;
            case 12:
                safeParam = ChipKt.p((SemanticsPropertyReceiver)input);
                break;
            case 13:
                // Kinds 13 and 14 share this Integer local and feed it to two different
                // DatePickerKt helpers.
                Integer i = (Integer)input;
                safeParam = DatePickerKt.a(i);
                break;
            case 14:
                i = (Integer)input;
                safeParam = DatePickerKt.k(i);
                break;
            case 15:
                safeParam = DatePickerKt.y((SemanticsPropertyReceiver)input);
                break;
            case 16:
                safeParam = DatePickerKt.d((SemanticsPropertyReceiver)input);
                break;
            case 17:
                safeParam = DateRangePickerKt.g((SemanticsPropertyReceiver)input);
                break;
            case 18:
                safeParam = DefaultSingleRowTopAppBarOverride.d((SemanticsPropertyReceiver)input);
                break;
            case 19:
                safeParam = DefaultTwoRowsTopAppBarOverride.d((SemanticsPropertyReceiver)input);
                break;
            case 20:
                // Kinds 20 and 21 feed DrawerState helpers, one with a DrawerValue and one with a
                // Float.
                DrawerValue drawerValue = (DrawerValue)input;
                safeParam = DrawerState.b(drawerValue);
                break;
            case 21:
                f = (Float)input;
                safeParam = DrawerState.a(f);
                break;
            case 22:
                safeParam = FloatingActionButtonKt.g((SemanticsPropertyReceiver)input);
                break;
            case 23:
                safeParam = IconButtonKt.n((SemanticsPropertyReceiver)input);
                break;
            case 24:
                safeParam = IconButtonKt.o((SemanticsPropertyReceiver)input);
                break;
            case 25:
                safeParam = IconButtonKt.i((SemanticsPropertyReceiver)input);
                break;
            case 26:
                safeParam = IconButtonKt.c((SemanticsPropertyReceiver)input);
                break;
            case 27:
                safeParam = IconButtonKt.h((SemanticsPropertyReceiver)input);
                break;
            case 28:
                ContentDrawScope contentDrawScope = (ContentDrawScope)input;
                safeParam = IconKt.g(contentDrawScope);
                break;
            // Kind 29 and every unlisted byte, including negatives, reach ListItemKt, so a wrong
            // kind raises no error of its own here.
            default:
                safeParam = ListItemKt.a((SemanticsPropertyReceiver)input);
         }
         return safeParam;
    }
}
