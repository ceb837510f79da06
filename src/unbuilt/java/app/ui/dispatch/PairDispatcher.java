/*
 * Captures the full argument list of one of two composable calls and replays it when invoked with
 * a Composer and an Integer. Kind 0 comes from the tooltip constructor and forwards to
 * BasicTooltipKt.k. Kind 1 comes from the swipe-to-dismiss constructor and forwards to
 * SwipeToDismissBoxKt.e. Both constructors share loosely typed fields, and invoke casts each field
 * back to the type its branch needs before appending the two call arguments.
 */
package app.ui.dispatch;

import androidx.compose.foundation.BasicTooltipKt;
import androidx.compose.foundation.BasicTooltipState;
import androidx.compose.material3.SwipeToDismissBoxKt;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class PairDispatcher implements Function2 {
    public final byte kind;
    public final Object holder;
    /**
     * Which function sits in callback, contentSlot and slot depends on kind. For kind 0, slot
     * holds a BasicTooltipState. For kind 1, slot holds a Function3 and contentSlot a Function1.
     */
    public final Function callback;
    public final Function contentSlot;
    public final Object slot;
    public final boolean enabled;
    public final boolean flagB;
    public final boolean flagA;
    public final Modifier modifier;
    /**
     * first and second are passed through unchanged, just before the Composer and its int, in both
     * branches.
     */
    public final int first;
    public final int second;

    /**
     * Tooltip form, which sets kind 0. The state goes into slot and the second Function2 into
     * contentSlot, and branch 0 reads them back in those roles.
     */
    public PairDispatcher(
            PopupPositionProvider holder,
            Function2 callback,
            BasicTooltipState slot,
            Modifier modifier,
            boolean enabled,
            boolean flagB,
            boolean flagA,
            Function2 contentSlot,
            int first,
            int second
    ) {
        this.kind = 0;
        this.holder = holder;
        this.callback = callback;
        this.slot = slot;
        this.contentSlot = contentSlot;
        this.modifier = modifier;
        this.enabled = enabled;
        this.flagB = flagB;
        this.flagA = flagA;
        this.first = first;
        this.second = second;
    }

    /**
     * Swipe form, which sets kind 1. contentSlot receives the Function1 and slot the Function3,
     * and branch 1 reads them as the fifth-from-last and fourth-from-last arguments.
     */
    public PairDispatcher(
            SwipeToDismissBoxState holder,
            Function3 callback,
            Modifier modifier,
            boolean enabled,
            boolean flagB,
            boolean flagA,
            Function1 contentSlot,
            Function3 slot,
            int first,
            int second
    ) {
        this.kind = 1;
        this.holder = holder;
        this.callback = callback;
        this.contentSlot = contentSlot;
        this.slot = slot;
        this.enabled = enabled;
        this.flagB = flagB;
        this.flagA = flagA;
        this.modifier = modifier;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0: {
                PopupPositionProvider provider = (PopupPositionProvider) this.holder;
                Function2 content = (Function2) this.callback;
                BasicTooltipState state = (BasicTooltipState) this.slot;
                Function2 tooltip = (Function2) this.contentSlot;
                return BasicTooltipKt.k(
                        provider,
                        content,
                        state,
                        this.modifier,
                        this.enabled,
                        this.flagB,
                        this.flagA,
                        tooltip,
                        this.first,
                        this.second,
                        (Composer) p1,
                        ((Integer) p2).intValue()
                );
            }
            // Handles kind 1, and would also handle any other kind, so kind 0 is the only value
            // that reaches the tooltip call.
            default: {
                SwipeToDismissBoxState state = (SwipeToDismissBoxState) this.holder;
                Function3 content = (Function3) this.callback;
                Function1 onSwipe = (Function1) this.contentSlot;
                Function3 snackbar = (Function3) this.slot;
                return SwipeToDismissBoxKt.e(
                        state,
                        content,
                        this.modifier,
                        this.enabled,
                        this.flagB,
                        this.flagA,
                        onSwipe,
                        snackbar,
                        this.first,
                        this.second,
                        (Composer) p1,
                        ((Integer) p2).intValue()
                );
            }
        }
    }
}
