/*
 * Stores six loosely typed values and a changed flag, then passes them to one of four composable
 * functions when the two-argument invoke gets a Composer and an integer. Which field holds which
 * argument depends on classId, so the two constructors and the four branches of invoke must agree.
 * The typed constructor fixes classId at 2. The general constructor takes classId from the caller
 * without checking that the values fit that branch.
 */
package app.ui.compose2;

import a.xc.b;
import a.xc.d;

import androidx.compose.material3.BottomSheetScaffoldKt;
import androidx.compose.material3.ModalWideNavigationRailProperties;
import androidx.compose.material3.RailPredictiveBackState;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.material3.TimePickerState;
import androidx.compose.material3.WideNavigationRail_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function0;

public final class RailLambda implements d {
    public final byte classId;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    public final int changed;

    /**
     * Fields are filled out of parameter order: content goes to first and the first Function0 goes
     * to fifth, which is where branch 2 reads them.
     */
    public RailLambda(Function0 function0, ModalWideNavigationRailProperties modalWideNavigationRailProperties, b callback, Function0 function02, RailPredictiveBackState railPredictiveBackState, d content, int changed) {
        this.classId = 2;
        this.fifth = function0;
        this.second = modalWideNavigationRailProperties;
        this.third = callback;
        this.fourth = function02;
        this.sixth = railPredictiveBackState;
        this.first = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte id = this.classId;
        Object obj3 = this.sixth;
        Object obj4 = this.fourth;
        Object obj5 = this.third;
        Object obj6 = this.second;
        Object obj7 = this.fifth;
        // Fields are read into locals once before the switch, and each branch casts the same six
        // slots to its own types. A slot mismatch therefore shows up as ClassCastException only
        // when invoke runs.
        Object obj8 = this.first;
        switch (id) {
            // Case 0 treats first through fourth as four values of type d, fifth as a Function0
            // and sixth as the SheetState.
            case 0:
                d function2 = (d) obj8;
                d function22 = (d) obj6;
                d function23 = (d) obj5;
                d function24 = (d) obj4;
                Function0 function0 = (Function0) obj7;
                return BottomSheetScaffoldKt.f(function2, function22, function23, function24, function0, (SheetState) obj3, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                // Case 1 reuses the slots for a Modifier, TimePickerState, TimePickerColors and
                // MeasurePolicy. fifth and sixth become the first and second Shape.
                Modifier modifier = (Modifier) obj8;
                TimePickerState timePickerState = (TimePickerState) obj6;
                TimePickerColors timePickerColors = (TimePickerColors) obj5;
                MeasurePolicy measurePolicy = (MeasurePolicy) obj4;
                Shape shape = (Shape) obj7;
                Shape shape2 = (Shape) obj3;
                return TimePickerKt.h(modifier, timePickerState, timePickerColors, measurePolicy, shape, shape2, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 2:
                Function0 function02 = (Function0) obj7;
                ModalWideNavigationRailProperties modalWideNavigationRailProperties = (ModalWideNavigationRailProperties) obj6;
                b callback = (b) obj5;
                Function0 function03 = (Function0) obj4;
                RailPredictiveBackState railPredictiveBackState = (RailPredictiveBackState) obj3;
                d function25 = (d) obj8;
                return WideNavigationRail_androidKt.a(function02, modalWideNavigationRailProperties, callback, function03, railPredictiveBackState, function25, this.changed, (Composer) obj, ((Integer) obj2).intValue());
            default:
                // Any other classId treats first as the ComposableLambdaImpl and passes the
                // remaining five slots uncast, straight from the fields.
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) obj8;
                return ComposableLambdaImpl.g(composableLambdaImpl, this.second, this.third, this.fourth, this.fifth, this.sixth, this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }

    /**
     * Stores each value in the slot at the same position and takes classId last.
     */
    public RailLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, int changed, byte classId) {
        this.classId = classId;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
        this.fifth = obj5;
        this.sixth = obj6;
        this.changed = changed;
    }
}
