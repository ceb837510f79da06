/*
 * Builds a pair of text buttons, chosen by mode: 0 gives the button labelled
 * StudioLambdas.confirmButtonLabel, and any other value gives the one labelled dismissButtonLabel.
 * Each button's onClick is a LimitDismissAction built with the matching mode and the captured
 * callbacks and state. That action is kept in the composer's remembered slot. Both branches skip
 * when Compose reports that nothing changed.
 */
package app.ui.studio;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ButtonContent implements Function2 {

    /**
     * Selects the branch and is passed on to LimitDismissAction, so the action's mode matches the
     * button's.
     */
    public final byte mode;
    public final Function0 onClick;
    public final Function1 callback;
    public final MutableState state;

    public ButtonContent(Function0 function0, Function1 function1, MutableState mutableState, byte b) {
        this.mode = b;
        this.onClick = function0;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.mode;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        Function1 function1 = this.callback;
        Function0 function0 = this.onClick;
        boolean z = true;
        switch (b) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The body runs unless the low two bits of the flags read 2, which means unchanged
                // and not forced; otherwise the group is skipped.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1593679838, intValue, -1, "com.example.app.ui.studio.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:339)");
                    }
                    // The action is rebuilt when either callback changes or the slot is empty; the
                    // state object is not part of this check.
                    boolean changed = composer.changed(function0) | composer.changed(function1);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new LimitDismissAction(function0, function1, mutableState, (byte) 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // Only the click handler and the label are supplied; the other TextButton
                    // arguments are passed as null or false placeholders.
                    ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, StudioLambdas.confirmButtonLabel, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                // Same skip rule as mode 0, written as an early return: low bits equal to 2 clear
                // z.
                if ((intValue2 & 3) == 2) {
                    z = false;
                }
                if (!composer2.shouldExecute(z, intValue2 & 1)) {
                    composer2.skipToGroupEnd();
                    return unit;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1614137659, intValue2, -1, "com.example.app.ui.studio.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:354)");
                }
                boolean changed2 = composer2.changed(function0) | composer2.changed(function1);
                Object rememberedValue2 = composer2.rememberedValue();
                if (changed2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                    // Mode 1 is passed explicitly here, even though this branch runs for every
                    // mode other than 0.
                    rememberedValue2 = new LimitDismissAction(function0, function1, mutableState, (byte) 1);
                    composer2.updateRememberedValue(rememberedValue2);
                }
                ButtonKt.TextButton((Function0) rememberedValue2, null, false, null, null, null, null, null, null, StudioLambdas.dismissButtonLabel, composer2, 805306368, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return unit;
        }
    }
}
