/*
 * Acts as a two-argument callback with two kinds that share one coroutine scope, one application
 * and one name state. Kind 0 starts a MultiFlowCoroutine of kind 3 for a project and an output
 * path. The other kind composes a purchase prompt tagged "camera_ai_quota", whose two handlers are
 * held with remember.
 */
package app.ui;

import app.async.MultiFlowCoroutine;
import app.video.capture.ProjectClickLambda;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.StudioProject;

import kotlin.jvm.functions.Function0;

public final class CameraQuotaHandler implements a.yc.d {
    public final byte kind;
    public final a.nd.ab scope;
    public final PelvaVanApplication app;
    public final MutableState nameState;

    /**
     * The byte b selects the branch, where 0 starts the project work and any other value composes
     * the prompt.
     */
    public CameraQuotaHandler(a.nd.ab lifecycleScope, PelvaVanApplication app, MutableState mutableState, byte b) {
        this.kind = b;
        this.scope = lifecycleScope;
        this.app = app;
        this.nameState = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        a.jc.af unit = a.jc.af.a;
        a.nd.ab coroutineScope = this.scope;
        switch (this.kind) {
            case 0:
                StudioProject project = (StudioProject) obj;
                String outputPath = (String) obj2;
                // Hands the coroutine to a.nd.ae.z together with the stored scope, then returns
                // unit at once without waiting for it.
                a.nd.ae.z(coroutineScope, null, null, new MultiFlowCoroutine(this.app, project, outputPath, this.nameState, null, (byte) 3), 3);
                return unit;
            default:
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(16491318, intValue, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:1513)");
                    }
                    // The prompt's first handler is rebuilt only when the scope or the application
                    // changes. The name state is captured by reference.
                    boolean changedInstance = composer.changedInstance(coroutineScope) | composer.changedInstance(this.app);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        // ProjectClickLambda kind 19 gets the scope, the name state and the
                        // application.
                        rememberedValue = new ProjectClickLambda(coroutineScope, this.nameState, this.app, (byte) 19);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    Function0 function0 = (Function0) rememberedValue;
                    // This second slot has no keys, so its OwnerMatcher of kind 10 is created on
                    // the first composition and reused afterwards.
                    Object rememberedValue2 = composer.rememberedValue();
                    if (rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new OwnerMatcher((byte) 10);
                        composer.updateRememberedValue(rememberedValue2);
                    }
                    // The first remembered handler and the OwnerMatcher are passed as the prompt's
                    // two Function0 arguments.
                    PurchaseScreenKt.PurchasePrompt(2, function0, (Function0) rememberedValue2, "camera_ai_quota", composer, 3462);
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
