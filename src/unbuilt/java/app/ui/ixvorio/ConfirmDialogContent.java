/*
 * Two composable bodies, chosen by a mode byte that depends on which constructor was used:
 * (MutableState, boolean) gives mode 1 and (boolean, MutableState) gives mode 0. Mode 0 draws a
 * translated title picked from flagState and confirmed. Any other mode draws a TextButton whose
 * remembered click handler is a ToggleStateAction on flagState. Both branches use skipToGroupEnd
 * when the change mask allows skipping.
 */
package app.ui.ixvorio;

import app.ui.studio.ToggleStateAction;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.ui3.I18n;

import kotlin.jvm.functions.Function0;

public final class ConfirmDialogContent implements a.xc.d {
    public final byte mode;
    public final MutableState flagState;
    public final boolean confirmed;

    /**
     * Argument order alone selects the button branch; passing the same two values in the other
     * order selects the title branch.
     */
    public ConfirmDialogContent(MutableState flagState, boolean confirmed) {
        this.mode = 1;
        this.flagState = flagState;
        this.confirmed = confirmed;
    }

    public ConfirmDialogContent(boolean confirmed, MutableState flagState) {
        this.mode = 0;
        this.confirmed = confirmed;
        this.flagState = flagState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        byte b = this.mode;
        a.ic.af unit = a.ic.af.a;
        boolean confirmed = this.confirmed;
        MutableState flagState = this.flagState;
        switch (b) {
            case 0: {
                Composer $composer = (Composer)object;
                int $changed = (Integer)object2;
                // The title is drawn unless the low two bits of the mask equal 2.
                if ($composer.shouldExecute(!(($changed & 0x03) == 2), $changed & 0x01)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(307812471, $changed, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:466)");
                    }
                    // flagState must hold a non-null Boolean. Example: flag true with confirmed
                    // false gives "处理原任务？", while flag false or confirmed true gives "上传前请确认".
                    String title = ((Boolean)flagState.getValue()).booleanValue() && !confirmed ? "处理原任务？" : "上传前请确认";
                    TextKt.Text_Nvy7gAk(I18n.translate($composer, 0, title), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 0x03FFFE);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer $composer = (Composer)object;
                int $changed = (Integer)object2;
                if ($composer.shouldExecute(($changed & 0x03) != 2, $changed & 0x01)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-735917056, $changed, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:550)");
                    }
                    // The toggle handler is rebuilt only when composer.changed reports that
                    // flagState differs or nothing is remembered yet. confirmed is not checked,
                    // because it feeds only the enabled argument, which is read fresh on each
                    // pass.
                    boolean invalidate$iv = $composer.changed(flagState);
                    Object it$iv = $composer.rememberedValue();
                    if (invalidate$iv || it$iv == Composer.Companion.getEmpty()) {
                        it$iv = new ToggleStateAction(flagState, (byte)15);
                        $composer.updateRememberedValue(it$iv);
                    }
                    // The button is enabled only while confirmed is false, and its label is the
                    // shared ComposableSingletons.lambda37.
                    ButtonKt.TextButton((Function0)it$iv, null, !confirmed, null, null, null, null, null, null, ComposableSingletons.lambda37, $composer, 0x30000000, 0x01FA);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    $composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
