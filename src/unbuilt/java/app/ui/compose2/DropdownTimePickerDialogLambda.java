/*
 * Packs two untyped references, a boolean and two flag ints. When invoked with a Composer and an
 * int, it casts the references to the types needed by one of three targets:
 * ExposedDropdownMenuDefaults.b, TimePickerKt.m or BasicEdgeToEdgeDialogKt.a. The modifier and
 * state fields are declared as Object, so the type each holds depends on the kind. The casts in
 * invoke therefore work only when the constructor arguments and the kind agree.
 */
package app.ui.compose2;

import androidx.compose.material3.TimePickerKt;

public final class DropdownTimePickerDialogLambda implements a.xc.d {

    /**
     * Holds a Modifier for kinds 0 and 1, but a Function0 for the default branch, which casts it
     * to calculateIsTwoPane.
     */
    public final Object modifier;
    /**
     * Holds an ExposedDropdownMenuDefaults for kind 0, an AnalogTimePickerState for kind 1 and a
     * PredictiveBackState for any other kind.
     */
    public final Object state;
    public final boolean enabled;
    public final byte kind;
    public final int changedFlags;
    public final int defaultFlags;

    /**
     * General constructor for kind 0 and the default branch; the caller must pass objects that
     * match the casts of the chosen kind.
     */
    public DropdownTimePickerDialogLambda(Object state, boolean enabled, Object modifier, int changedFlags, int defaultFlags, byte kind) {
        this.kind = kind;
        this.state = state;
        this.enabled = enabled;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    /**
     * Typed constructor that fixes kind 1, so its Modifier and AnalogTimePickerState always meet
     * the casts of the TimePickerKt.m branch.
     */
    public DropdownTimePickerDialogLambda(androidx.compose.ui.Modifier modifier, androidx.compose.material3.AnalogTimePickerState state, int changedFlags, boolean enabled, int defaultFlags) {
        this.kind = 1;
        this.modifier = modifier;
        this.state = state;
        this.changedFlags = changedFlags;
        this.enabled = enabled;
        this.defaultFlags = defaultFlags;
    }

    @Override // a.xc.d

    public final Object invoke(Object obj, Object obj2) {
        Object object = null;
        switch (this.kind) {
            case 0:
                androidx.compose.material3.ExposedDropdownMenuDefaults exposedDropdownMenuDefaults = (androidx.compose.material3.ExposedDropdownMenuDefaults) state;
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) this.modifier;
                androidx.compose.runtime.Composer $composer = (androidx.compose.runtime.Composer) obj;
                int i = ((Integer) obj2).intValue();
                // Here the boolean comes second, right after the defaults object, while
                // TimePickerKt.m below takes it fourth, after changedFlags.
                object = androidx.compose.material3.ExposedDropdownMenuDefaults.b(exposedDropdownMenuDefaults, enabled, modifier, changedFlags, defaultFlags, $composer, i);
                break;
            case 1:
                androidx.compose.ui.Modifier modifier2 = (androidx.compose.ui.Modifier) this.modifier;
                androidx.compose.material3.AnalogTimePickerState analogTimePickerState = (androidx.compose.material3.AnalogTimePickerState) state;
                androidx.compose.runtime.Composer $composer2 = (androidx.compose.runtime.Composer) obj;
                int i2 = ((Integer) obj2).intValue();
                object = TimePickerKt.m(modifier2, analogTimePickerState, changedFlags, enabled, defaultFlags, $composer2, i2);
                break;
            default:
                // Any kind other than 0 or 1, for example 2, lands here.
                androidx.compose.material3.internal.PredictiveBackState predictiveBackState = (androidx.compose.material3.internal.PredictiveBackState) state;
                kotlin.jvm.functions.Function0 calculateIsTwoPane = (kotlin.jvm.functions.Function0) this.modifier;
                androidx.compose.runtime.Composer $composer3 = (androidx.compose.runtime.Composer) obj;
                int i3 = ((Integer) obj2).intValue();
                object = androidx.compose.material3.internal.BasicEdgeToEdgeDialogKt.a(predictiveBackState, enabled, calculateIsTwoPane, changedFlags, defaultFlags, $composer3, i3);
                break;
        }
        return object;
    }
}
