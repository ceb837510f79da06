/*
 * Clears three state flags and then picks one follow-up based on what was active before: a capture
 * in progress, a run in progress, or neither.
 */
package app.ui.ixvorio;

import app.session.SessionConfigContinuation;
import com.pelvavan.app.data.ProjectRepository;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class ResetOrStartAction implements Function0 {
    public final boolean isAdvanced;
    public final ProjectRepository controller;
    public final MutableState event;
    public final MutableState isCapturing;
    public final MutableState isRunning;
    public final MutableState message;
    public final a.nd.ab scope;
    public final MutableState tools;

    public ResetOrStartAction(boolean isAdvanced, ProjectRepository controller, MutableState isRunning, MutableState isCapturing, MutableState event, MutableState message, a.nd.ab scope, MutableState tools) {
        this.isAdvanced = isAdvanced;
        this.controller = controller;
        this.isRunning = isRunning;
        this.isCapturing = isCapturing;
        this.event = event;
        this.message = message;
        this.scope = scope;
        this.tools = tools;
    }

    @Override
    public final Object invoke() {
        // Both flags are read before the resets below, so the branch that follows depends on their
        // earlier values, not on the false just written.
        boolean running = ((Boolean) this.isRunning.getValue()).booleanValue();
        boolean capturing = ((Boolean) this.isCapturing.getValue()).booleanValue();
        this.event.setValue((Object) false);
        this.isRunning.setValue((Object) false);
        this.isCapturing.setValue((Object) false);
        // Capture takes precedence: when both flags were true, only the SessionConfigContinuation
        // with byte 1 is launched, after setBusyFlag has marked message with true.
        if (capturing) {
            IxvoRioHostKt.setBusyFlag(this.message, true);
            IxvoRioHostKt.launchAction(this.scope, this.tools, new SessionConfigContinuation(this.controller, this.isAdvanced, this.message, null, (byte) 1));
        } else if (running) {
            IxvoRioHostKt.launchAction(this.scope, this.tools, new StudioRestart(this.controller, null, (byte) 0));
        } else {
            // With neither flag set, start(true) is called directly on the controller instead of
            // going through launchAction and scope.
            this.controller.start(true);
        }
        return a.jc.af.a;
    }
}
