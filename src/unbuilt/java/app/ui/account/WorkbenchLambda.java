/*
 * Composable slot content with two branches over three shared MutableStates. classId 0 draws an
 * editable text field whose value, editability and error display come from text, enabled and
 * error. Any other classId draws a text button whose handler captures all three states. Handlers
 * are cached with rememberedValue and rebuilt only when a state that is checked with changed() is
 * a different object.
 */
package app.ui.account;

import app.camera2.ResetCameraStateAction;
import app.ui3.EditorLambda;
import app.ui.compose2.ComposeContent;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ui.ixvorio.ComposableSingletons;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class WorkbenchLambda implements Function2 {
    public final byte classId;
    public final MutableState text;
    public final MutableState enabled;
    public final MutableState error;

    public WorkbenchLambda(MutableState mutableState, MutableState mutableState2, MutableState mutableState3, byte b) {
        this.classId = b;
        this.text = mutableState;
        this.enabled = mutableState2;
        this.error = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        // Local names: mutableState is error, mutableState2 is enabled, and mutableState3 is text.
        MutableState mutableState = this.error;
        MutableState mutableState2 = this.enabled;
        MutableState mutableState3 = this.text;
        switch (b) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1669437418, intValue, -1, "com.pelvavan.app.ui.account.AccountScreen.<anonymous> (AccountScreen.kt:152)");
                    }
                    String str = (String) mutableState3.getValue();
                    // The field is editable only while this state holds false, so a true value
                    // locks it.
                    boolean z = !((Boolean) mutableState2.getValue()).booleanValue();
                    String str2 = (String) mutableState.getValue();
                    // Only text is compared; the handler also captures error, so a new error
                    // object alone does not rebuild the handler.
                    boolean changed = composer.changed(mutableState3);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new EditorLambda(mutableState3, mutableState, (byte) 1);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // Arguments by position: lambdaSlot6 is the label, the remembered lambda built
                    // from error is the supporting text, str2 != null is the error flag, and true
                    // makes the field single-line. Any non-null error, even an empty string, marks
                    // the field as being in error.
                    OutlinedTextFieldKt.OutlinedTextField(str, (Function1) rememberedValue, null, z, false, null, ScreenLambdas.lambdaSlot6, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(-304964847, true, new ComposeContent(mutableState, (byte) 3), composer, 54), str2 != null, null, null, null, true, 0, 0, null, null, null, composer, 1572864, 12583296, 0, 8245172);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer3 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer3.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(848241977, intValue, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:475)");
                    }
                    // The three checks use bitwise |, not ||, so all three changed() calls always
                    // run; each records its own state, and skipping one would misalign later
                    // comparisons.
                    boolean changedInstance = composer3.changed(mutableState3) | composer3.changed(mutableState2) | composer3.changed(mutableState);
                    Object rememberedValue2 = composer3.rememberedValue();
                    if (changedInstance || rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new ResetCameraStateAction(mutableState3, mutableState2, mutableState, (byte) 3);
                        composer3.updateRememberedValue(rememberedValue2);
                    }
                    // The mask 510 leaves the enabled parameter at its default, so this false is
                    // not used.
                    ButtonKt.TextButton((Function0) rememberedValue2, null, false, null, null, null, null, null, null, ComposableSingletons.lambda21, composer3, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
