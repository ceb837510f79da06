/*
 * Composable body, called with a Composer and a change mask, that draws a TextButton whose click
 * handler is a SyncStartAction remembered across recompositions. The handler is rebuilt only when
 * one of six captured values reports a change or nothing has been remembered yet. The button's
 * label comes from a RowContentLambda built from requiresConfirm, confirmState and
 * connectingState. The button is enabled only while the workbench state is not settling and busy
 * is false.
 */
package app.ui.ixvorio;

import app.ui.compose2.RowContentLambda;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.ixvorio.IxvoRioUi;

import com.pelvavan.app.data.ProjectRepository;

import kotlin.jvm.functions.Function0;

public final class ConfirmButton implements a.xc.d {
    public final MutableState connectingState;
    public final MutableState confirmState;
    public final boolean requiresConfirm;
    public final MutableState dismissState;
    public final a.md.aa scope;
    public final ProjectRepository connection;
    /**
     * Plain field, not state, so a new busy value takes effect only through a new instance of this
     * class.
     */
    public final boolean busy;
    public final MutableState uploadState;
    public final MutableState flagState;
    public final State workState;

    public ConfirmButton(MutableState connectingState, MutableState confirmState, boolean requiresConfirm, MutableState dismissState, a.md.aa scope, ProjectRepository connection, boolean busy, MutableState uploadState, MutableState flagState, State workState) {
        this.connectingState = connectingState;
        this.confirmState = confirmState;
        this.requiresConfirm = requiresConfirm;
        this.dismissState = dismissState;
        this.scope = scope;
        this.connection = connection;
        this.busy = busy;
        this.uploadState = uploadState;
        this.flagState = flagState;
        this.workState = workState;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        int $changed = (Integer)object2;
        // The body runs unless the low two bits of the mask equal 2; in that case skipToGroupEnd
        // keeps the previous output.
        if (composer.shouldExecute(($changed & 0x03) != 2, $changed & 0x01)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1388671483, $changed, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:472)");
            }
            boolean $dirty = false;
            // Only connectingState, confirmState, requiresConfirm, dismissState, scope and
            // connection are checked here. A change to uploadState or flagState alone does not
            // rebuild the handler, so the remembered SyncStartAction keeps the references it was
            // built with.
            boolean invalidate$iv = composer.changed(this.connectingState);
            $dirty |= composer.changed(this.confirmState);
            $dirty |= composer.changed(this.requiresConfirm);
            $dirty |= composer.changed(this.dismissState);
            $dirty |= composer.changedInstance(this.scope);
            $dirty |= composer.changedInstance(this.connection);
            Object it$iv = composer.rememberedValue();
            if (invalidate$iv | $dirty || it$iv == Composer.Companion.getEmpty()) {
                it$iv = new SyncStartAction(this.requiresConfirm, this.connection, this.connectingState, this.confirmState, this.dismissState, this.uploadState, this.scope, this.flagState);
                composer.updateRememberedValue(it$iv);
            }
            // workState must hold an IxvoRioUi or the cast throws. Example: settling false and
            // busy false gives enabled true, and either one being true disables the button.
            ButtonKt.TextButton((Function0)it$iv, null, !((IxvoRioUi)this.workState.getValue()).getSettling() && !this.busy, null, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(483525022, true, new RowContentLambda(this.requiresConfirm, this.confirmState, this.connectingState, (byte)2), composer, 54), composer, 0x30000000, 0x01FA);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return a.ic.af.a;
    }
}
