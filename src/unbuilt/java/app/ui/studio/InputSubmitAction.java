/*
 * Submit handler whose variant decides which of its two states supplies the text and which is a
 * flag reset to false.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class InputSubmitAction implements Function0 {
    public final byte variant;
    public final a.xc.b onSubmit;
    public final MutableState input;
    public final MutableState draft;

    public InputSubmitAction(a.xc.b onSubmit, MutableState input, MutableState draft, byte variant) {
        this.variant = variant;
        this.onSubmit = onSubmit;
        this.input = input;
        this.draft = draft;
    }

    @Override
    public final Object invoke() {
        byte variant = this.variant;
        a.ic.af unit = a.ic.af.a;
        MutableState draft = this.draft;
        MutableState input = this.input;
        a.xc.b onSubmit = this.onSubmit;
        switch (variant) {
            // Variant 0 clears input before submitting. It passes the draft text through a.id.n.av
            // and then a.id.n.at with 200.
            case 0:
                input.setValue(false);
                onSubmit.invoke(a.id.n.at(200, a.id.n.av((String) draft.getValue()).toString()));
                return unit;
            default:
                // Any other variant reads its text from input and resets draft only after onSubmit
                // returns. If onSubmit throws, draft keeps its value.
                onSubmit.invoke(a.id.n.av((String) input.getValue()).toString());
                draft.setValue(false);
                return unit;
        }
    }
}
