/*
 * Two no-argument actions over a page index held in state and a list of pages, chosen by kind.
 * Kind 0 reports progress as a fraction, and any other kind advances the index by one, stopping at
 * the last page.
 */
package app.ui.studio;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class PagerProgressAction implements Function0 {
    public final byte kind;
    public final List items;
    public final MutableState state;

    public PagerProgressAction(byte kind, MutableState state, List items) {
        this.kind = kind;
        this.items = items;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        final byte kind = this.kind;
        final List items = this.items;
        final int n = 1;
        final MutableState state = this.state;
        switch (kind) {
            case 0:
                // Fraction of pages reached, counting the current one: index 2 of 5 items gives 3
                // / 5.0 = 0.6. With an empty list and a non-negative index, the division by 0f
                // yields Infinity rather than throwing.
                return (((Number)state.getValue()).intValue() + 1) / (float)items.size();
            default:
                // Advances only while below the last index; with 5 items, index 3 becomes 4 and
                // index 4 stays 4.
                if (((Number)state.getValue()).intValue() < items.size() - n) {
                    state.setValue(((Number)state.getValue()).intValue() + n);
                }
                return a.jc.af.a;
        }
    }
}
