/*
 * Wraps a CoreTextFieldSemanticsModifierNode and a kind code into one no-argument callback, and
 * invoke() switches on the code to call one of eight static helpers on that node. Codes 1, 2, 3,
 * 5, 6 and every unlisted value box the helper's boolean into a Boolean. Codes 0 and 4 return the
 * helper's object unchanged.
 */
package app.textinput;

import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;

import kotlin.jvm.functions.Function0;

public final class SemanticsQueryLambda implements Function0 {
    // Selects which node callback invoke() runs.
    public final byte kind;
    /**
     * The same node is passed to every helper; it is fixed at construction and never null-checked
     * here.
     */
    public final CoreTextFieldSemanticsModifierNode node;

    public SemanticsQueryLambda(CoreTextFieldSemanticsModifierNode node, byte kind) {
        this.kind = kind;
        this.node = node;
    }

    @Override
    public final Object invoke() {
        boolean result;
        switch (this.kind) {
            case 0:
                return CoreTextFieldSemanticsModifierNode.h(this.node);
            case 1:
                result = CoreTextFieldSemanticsModifierNode.b(this.node);
                return Boolean.valueOf(result);
            case 2:
                result = CoreTextFieldSemanticsModifierNode.k(this.node);
                return Boolean.valueOf(result);
            case 3:
                result = CoreTextFieldSemanticsModifierNode.i(this.node);
                return Boolean.valueOf(result);
            case 4:
                return CoreTextFieldSemanticsModifierNode.n(this.node);
            case 5:
                result = CoreTextFieldSemanticsModifierNode.j(this.node);
                return Boolean.valueOf(result);
            case 6:
                result = CoreTextFieldSemanticsModifierNode.g(this.node);
                return Boolean.valueOf(result);
            // Every code above 6, and any negative code, lands here, so an unexpected kind calls l
            // instead of failing.
            default:
                result = CoreTextFieldSemanticsModifierNode.l(this.node);
                return Boolean.valueOf(result);
        }
    }
}
