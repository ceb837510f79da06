/*
 * A click action over one string and one MutableState. Variant 0 delegates to the dropdown scope
 * helper, variant 1 clears the state only when it still holds this text, and any other variant
 * sets the state to the text.
 */
package app.ui.compose2;

import app.lang.Unit;
import app.util.Objects2;

import androidx.compose.material3.ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class TextFieldClickLambda implements Function0 {
    public final byte variant;
    public final String text;
    public final MutableState state;

    public TextFieldClickLambda(String text, MutableState mutableState, byte variant) {
        this.variant = variant;
        this.text = text;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        String text = this.text;
        switch (variant) {
            case 0:
                return ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1.f(text, mutableState);
            case 1:
                // Compares by value. For example, with text "a" a state holding "a" becomes null,
                // while a state holding "b" is left as it is. The state must hold a String or
                // null, or the cast throws.
                if (Objects2.areEqual((String) mutableState.getValue(), text)) {
                    mutableState.setValue(null);
                }
                return unit;
            default:
                mutableState.setValue(text);
                return unit;
        }
    }
}
