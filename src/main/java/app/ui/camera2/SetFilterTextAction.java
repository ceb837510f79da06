/*
 * Zero-argument callback that writes its fixed text into the given MutableState when run, so every
 * run replaces the selected value with this one string. It returns Unit.
 */
package app.ui.camera2;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetFilterTextAction implements Function0 {
    public final String text;
    public final MutableState selectedState;

    public SetFilterTextAction(String text, MutableState selectedState) {
        this.text = text;
        this.selectedState = selectedState;
    }

    @Override
    public Object invoke() {
        this.selectedState.setValue(this.text);
        return Unit.INSTANCE;
    }
}
