/*
 * Stores the arguments of one of five composable calls and replays that call when invoke(composer,
 * changed) runs. Each instance carries a dispatch id, three object slots, a boolean, a function
 * slot and an int of saved flags. invoke switches on the id and casts each slot to the type that
 * case's callee takes. Ids 0 and 1 pass the incoming composer and the unboxed changed value
 * straight to a library call and return its result. Ids 2 and 3, and every other value, call an
 * app composable with flags rebuilt from the saved int, then return the shared a.ic.af.a constant.
 */
package app.ui.dispatch;

import a.ic.e;
import a.xc.d;
import app.ui.account.AccountComponents;
import app.ui.ixvorio.IxvoRioHostKt;
import app.palette.StudioModel;
import app.ui.studio.StudioEditorControls;
import com.pelvavan.app.data.AppCatalog;

import android.graphics.Bitmap;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.material3.TimePickerColors;
import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupPositionProvider;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class DispatchLambdaA implements d {
    // Selects which captured composable call invoke() performs
    public final byte $dispatchId;
    /**
     * Object slot whose type depends on the id: a PopupPositionProvider for id 0, a StudioModel
     * for id 2, a Bitmap for the default case. A value of the wrong type throws ClassCastException
     * only when invoke runs, not at construction.
     */
    public final Object first;
    public final Object second;
    /**
     * Passed to every callee, but its argument position varies: it is third in the themeSwatch
     * call and fourth in the EnginePreview call.
     */
    public final boolean flag;
    public final Object third;
    /**
     * Declared as e but cast per case to d, a.xc.e, Function0 or a.xc.b, so the stored object must
     * also be of the type its id expects.
     */
    public final e lambda;
    /**
     * Saved flags, passed unchanged as i to ids 0 and 1 and as updateChangedFlags(i | 1) to the
     * other cases.
     */
    public final int changedFlags;

    /**
     * Fixes id 1, whose case reads the shape from first, the Function0 from second and the
     * TimePickerColors from third, matching the slots set here.
     */
    public DispatchLambdaA(boolean z, Shape shape, Function0 function0, TimePickerColors timePickerColors, a.xc.e composableFunction3, int i) {
        this.$dispatchId = (byte) 1;
        this.flag = z;
        this.first = shape;
        this.second = function0;
        this.third = timePickerColors;
        this.lambda = composableFunction3;
        this.changedFlags = i;
    }

    @Override // a.xc.d
    public final Object invoke(Object composer, Object changed) {
        byte id = this.$dispatchId;
        int i = this.changedFlags;
        e function = this.lambda;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        a.ic.af unit = a.ic.af.a;
        switch (id) {
            case 0:
                PopupPositionProvider popupPositionProvider = (PopupPositionProvider) first;
                d function2 = (d) function;
                Composer p = (Composer) composer;
                BasicTooltipState tooltipState = (BasicTooltipState) second;
                // The cast and unboxing throw if changed is not an Integer, or
                // NullPointerException if it is null.
                int intValue = (Integer) changed;
                a.md.aa coroutineScope = (a.md.aa) third;
                return BasicTooltipKt.e(popupPositionProvider, tooltipState, coroutineScope, this.flag, function2, i, p, intValue);
            case 1:
                Shape shape = (Shape) first;
                Function0 function0 = (Function0) second;
                Composer p2 = (Composer) composer;
                TimePickerColors timePickerColors = (TimePickerColors) third;
                int intValue2 = (Integer) changed;
                a.xc.e composableFunction3 = (a.xc.e) function;
                return TimePickerKt.u(this.flag, shape, function0, timePickerColors, composableFunction3, i, p2, intValue2);
            case 2:
                StudioModel studioModel = (StudioModel) first;
                String str = (String) second;
                Composer p3 = (Composer) composer;
                Modifier modifier = (Modifier) third;
                ((Integer) changed).intValue();
                Function0 function02 = (Function0) function;
                // The incoming changed value is unboxed only as a type check and then ignored; bit
                // 0 is set on the saved flags before updateChangedFlags, so changedFlags 4 becomes
                // 5.
                AccountComponents.themeSwatch(studioModel, str, this.flag, modifier, function02, p3, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            case 3:
                List list = (List) first;
                AppCatalog appCatalog = (AppCatalog) second;
                Composer p4 = (Composer) composer;
                Function0 function03 = (Function0) third;
                ((Integer) changed).intValue();
                a.xc.b function1 = (a.xc.b) function;
                StudioEditorControls.studioPresetPanel(list, appCatalog, this.flag, function03, function1, p4, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
            // Reached by id 4 and by any id not matched above, including negative bytes, so an
            // unmatched id is not rejected but read with these Bitmap, Bitmap and Modifier casts.
            default:
                Bitmap bitmap = (Bitmap) first;
                Composer p5 = (Composer) composer;
                Bitmap bitmap2 = (Bitmap) second;
                ((Integer) changed).intValue();
                Modifier modifier2 = (Modifier) third;
                Function0 function04 = (Function0) function;
                IxvoRioHostKt.EnginePreview(bitmap, bitmap2, modifier2, this.flag, function04, p5, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return unit;
        }
    }

    /**
     * Takes an explicit id with the boolean placed before third; the id is not checked against the
     * slot types invoke will cast to.
     */
    public DispatchLambdaA(Object first, Object second, boolean z, Object third, e callback, int i, byte id) {
        this.$dispatchId = id;
        this.first = first;
        this.second = second;
        this.flag = z;
        this.third = third;
        this.lambda = callback;
        this.changedFlags = i;
    }

    /**
     * Same fields as the constructor above but with the boolean after third, so argument order,
     * not type, tells these two Object-typed overloads apart.
     */
    public DispatchLambdaA(Object first, Object second, Object third, boolean z, e callback, int i, byte id) {
        this.$dispatchId = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.flag = z;
        this.lambda = callback;
        this.changedFlags = i;
    }
}
