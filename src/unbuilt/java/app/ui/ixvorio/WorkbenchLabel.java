/*
 * Draws a button label as a composable that receives a RowScope, a Composer and a change mask.
 * Both modes pick a string from the state's current value, pass it through I18n.translate and draw
 * it in IxvoRioHostKt.IconColor. The refresh label also sets its font size to 12 sp. Each branch
 * uses skipToGroupEnd when the mask allows skipping.
 */
package app.ui.ixvorio;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.unit.TextUnitKt;

import app.ui3.I18n;

import app.ixvorio.CheckoutState;
import app.ixvorio.IxvoRioUi;

import a.xc.ComposableFunction3;

/**
 * Button label content. Mode 0 shows the reconnect label from an IxvoRioUi, and any other mode
 * shows the refresh label from a CheckoutState. workbenchState must hold the matching type, or the
 * cast fails.
 */
public final class WorkbenchLabel implements ComposableFunction3 {
    public final byte mode;
    public final State workbenchState;

    public WorkbenchLabel(State workbenchState, byte mode) {
        this.mode = mode;
        this.workbenchState = workbenchState;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3) {
        String title;
        byte b = this.mode;
        a.ic.af unit = a.ic.af.a;
        State workbenchState = this.workbenchState;
        switch (b) {
            case 0: {
                RowScope $this$Button = (RowScope)object;
                Composer composer = (Composer)object2;
                int $changed = (Integer)object3;
                // getClass on the receiver throws if the RowScope is null; the receiver is not
                // otherwise used.
                $this$Button.getClass();
                // The mask is tested with 0x11 because the receiver adds a parameter: drawing is
                // skipped only when bit 0x10 is set and bit 0x01 is clear, for example 16 skips
                // and 17 runs.
                if (composer.shouldExecute(!(($changed & 0x11) == 16), $changed & 0x01)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2101726239, $changed, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous>.<anonymous>.<anonymous> (IxvoRioHost.kt:356)");
                    }
                    // Example: getConnecting true gives "连接中…" and false gives "重新连接".
                    title = ((IxvoRioUi)workbenchState.getValue()).getConnecting() ? "连接中…" : "重新连接";
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 0, title), null, IxvoRioHostKt.IconColor, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x180, 0, 0x03FFFA);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                RowScope $this$TextButton = (RowScope)object;
                Composer composer = (Composer)object2;
                int $changed = (Integer)object3;
                $this$TextButton.getClass();
                if (composer.shouldExecute(!(($changed & 0x11) == 16), $changed & 0x01)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1554577718, $changed, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous>.<anonymous> (IxvoRioHost.kt:422)");
                    }
                    // A null message falls back to "刷新"; any non-null message is translated and
                    // shown in its place.
                    String message = ((CheckoutState)workbenchState.getValue()).getMessage();
                    title = message == null ? "刷新" : message;
                    // Unlike mode 0, this call passes TextUnitKt.getSp(12) as the font size, and
                    // its flag arguments differ to match.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 0, title), null, IxvoRioHostKt.IconColor, null, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0x6180, 0, 0x03FFEA);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
