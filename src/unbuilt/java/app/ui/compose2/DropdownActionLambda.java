/*
 * Packs a no-argument click or selection action with the state it reads or writes, choosing among
 * five behaviors by a variant byte. Three constructors fix variants 0, 1 and 2. The first
 * constructor takes the variant from its caller and is the only way to reach variant 3 or the
 * default branch. The generic Object fields are reused with different types per variant, so invoke
 * casts them by variant and each construction must pair its values with the matching variant.
 * Variants 2, 3 and the default act in place and return Unit, while 0 and 1 return whatever the
 * delegated call returns.
 */
package app.ui.compose2;

import app.lang.Unit;
import app.functions.ValueCallback;
import app.ui3.NavItemState;
import app.ui3.Wakelock;

import androidx.compose.material3.ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1;
import androidx.compose.material3.NavigationItemKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function0;

public final class DropdownActionLambda implements Function0 {
    public final byte variant;
    public final Object onSelect;
    public final boolean enabled;
    public final Object state;
    public final Object text;

    /**
     * With the caller-supplied variant, text must be a HapticFeedback when variant is 3, and a
     * SoftwareKeyboardController or null for any value outside 0 to 3.
     */
    public DropdownActionLambda(boolean enabled, Object text, Function0 action, MutableState mutableState, byte variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.text = text;
        this.onSelect = action;
        this.state = mutableState;
    }

    /**
     * Variant 2: state holds the nav state and text holds the count state, both read by the Home
     * check in invoke.
     */
    public DropdownActionLambda(ValueCallback valueCallback, MutableState navState, MutableState countState, boolean enabled) {
        this.variant = (byte) 2;
        this.onSelect = valueCallback;
        this.enabled = enabled;
        this.state = navState;
        this.text = countState;
    }

    public DropdownActionLambda(MutableState mutableState, String text, ValueCallback valueCallback, boolean enabled) {
        this.variant = (byte) 0;
        this.state = mutableState;
        this.text = text;
        this.onSelect = valueCallback;
        this.enabled = enabled;
    }

    /**
     * Variant 1 stores the two TextStyles in state and text and the State in onSelect, and invoke
     * reads them back in that order.
     */
    public DropdownActionLambda(boolean enabled, TextStyle textStyle, TextStyle selectedTextStyle, State state) {
        this.variant = (byte) 1;
        this.enabled = enabled;
        this.state = textStyle;
        this.text = selectedTextStyle;
        this.onSelect = state;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        Object state = this.state;
        Object text = this.text;
        Object onSelect = this.onSelect;
        boolean enabled = this.enabled;
        switch (variant) {
            case 0:
                // Returns whatever the dropdown scope helper returns for the state, text, callback
                // and enabled flag.
                return ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1.i((MutableState) state, (String) text, (ValueCallback) onSelect, enabled);
            case 1:
                return NavigationItemKt.p(enabled, (TextStyle) state, (TextStyle) text, (State) onSelect);
            case 2:
                ValueCallback valueCallback = (ValueCallback) onSelect;
                MutableState navState = (MutableState) state;
                MutableState countState = (MutableState) text;
                // Reports true only when all three conditions hold: the nav state is Home, enabled
                // is false, and the count read from countState is 0. For example, Home, disabled
                // and a count of 1 reports false.
                valueCallback.invoke(Boolean.valueOf(((NavItemState) navState.getValue()) == NavItemState.Home && !enabled && Wakelock.readCount(countState) == 0));
                return unit;
            case 3:
                HapticFeedback hapticFeedback = (HapticFeedback) text;
                Function0 action = (Function0) onSelect;
                MutableState openState = (MutableState) state;
                // When enabled is false nothing happens, not even the state change.
                if (enabled) {
                    // The open state is set to false before the haptic and the action, so it is
                    // already false when the action runs.
                    openState.setValue(Boolean.FALSE);
                    hapticFeedback.performHapticFeedback_CdsT49E(HapticFeedbackType.Companion.getConfirm_5zf0vsI());
                    action.invoke();
                }
                return unit;
            default:
                SoftwareKeyboardController softwareKeyboardController = (SoftwareKeyboardController) text;
                Function0 submitAction = (Function0) onSelect;
                MutableState submittedState = (MutableState) state;
                if (enabled) {
                    // The keyboard controller may be null, in which case only the state update and
                    // the action run.
                    if (softwareKeyboardController != null) {
                        softwareKeyboardController.hide();
                    }
                    // Marks the state submitted before invoking the action, so the action sees
                    // true.
                    submittedState.setValue(Boolean.TRUE);
                    submitAction.invoke();
                }
                return unit;
        }
    }
}
