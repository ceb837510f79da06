/*
 * Draws the text inside a button row, with the variant picking one of four labels. Variants 0 and
 * 1 show a purchase label that becomes a shared payment-confirming message while the checkout
 * state reports busy. Variant 2 switches between a connecting label and a reconnect label in the
 * accent colour. The default shows the checkout message, or a refresh label when there is none, at
 * 12 sp in the accent colour. Each branch skips itself when the composer reports no change.
 */
package app.ui;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.unit.TextUnitKt;

import app.filter.CheckoutState;
import app.filter.IxvoRioUiState;
import app.functions.ComposeFunction3;
import app.stdlib.Unit;
import app.ui.ixvorio.IxvoRioHostKt;

public final class PurchaseButtonLabel implements ComposeFunction3 {
    // selects which button label this instance renders
    public final byte variant;
    /**
     * The state's value type depends on the variant: CheckoutState for 0, 1 and the default, and
     * IxvoRioUiState for 2. Pairing a variant with the other type fails with a ClassCastException
     * at the cast.
     */
    public final State $busy$delegate;

    public PurchaseButtonLabel(State state, byte variant) {
        this.variant = variant;
        this.$busy$delegate = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Bridges the generic three-argument interface, unboxing the changed-flags integer.
        return invoke((RowScope) obj, (Composer) obj2, ((Integer) obj3).intValue());
    }

    private Unit invoke(RowScope rowScope, Composer composer, int i) {
        // Shared by variants 0 and 1, so both purchase buttons show the same text while a payment
        // is being confirmed.
        String busyLabel = "正在确认支付…";
        // Throws at once on a null row scope.
        rowScope.getClass();
        switch (variant) {
            case 0:
                // The busy value is read inside this body, so a change in the state recomposes
                // just this label.
                if (composer.shouldExecute((i & 17) != 16, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(87930998, i, -1, "com.pelvavan.app.ui.PurchaseScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PurchaseScreen.kt:266)");
                    }
                    String objStringResource = I18n.stringResource(composer, 0, ((CheckoutState) this.$busy$delegate.getValue()).getBusy() ? busyLabel : "购买 1 次 Ultra Hue 调色 ¥3");
                    TextKt.Text_Nvy7gAk(objStringResource, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.value;
            case 1:
                if (composer.shouldExecute((i & 17) != 16, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-952349373, i, -1, "com.pelvavan.app.ui.PurchaseScreen.<anonymous>.<anonymous> (PurchaseScreen.kt:234)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 0, ((CheckoutState) this.$busy$delegate.getValue()).getBusy() ? busyLabel : "购买 30 天会员 ¥6"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.value;
            case 2:
                if (composer.shouldExecute((i & 17) != 16, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2101726239, i, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous>.<anonymous>.<anonymous> (IxvoRioHost.kt:361)");
                    }
                    // Reads the connecting flag rather than a busy flag, showing the connecting
                    // text when it is true and the reconnect text when it is false.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 0, ((IxvoRioUiState) this.$busy$delegate.getValue()).getConnecting() ? "连接中…" : "重新连接"), null, IxvoRioHostKt.accentColor, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 262138);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.value;
            // Reached by variant 3 and by any other byte.
            default:
                if (composer.shouldExecute((i & 17) != 16, i & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1778764363, i, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous>.<anonymous> (IxvoRioHost.kt:416)");
                    }
                    String message = ((CheckoutState) this.$busy$delegate.getValue()).getMessage();
                    // A non-null message replaces the refresh label, so the button shows that
                    // message until the state's message clears.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 0, message == null ? "刷新" : message), null, IxvoRioHostKt.accentColor, null, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24960, 0, 262122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.value;
        }
    }
}
