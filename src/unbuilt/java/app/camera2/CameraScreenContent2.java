/*
 * Composable body that renders one Material 3 text button whose click handler is a
 * SessionCheckAction built from every field of this object. The action is remembered in the
 * composer's slot. It is rebuilt only on first composition or when one of six object references
 * changes identity: application, scope, lifecycle owner, capture controller, AI client or catalog.
 * The state holders are passed through but do not key that cache. When the composer reports the
 * group can be skipped, nothing is emitted and the previous button stays.
 */
package app.camera2;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import app.async.CoroutineScope;
import app.capture.CaptureController;
import app.core.Unit;
import app.lambda.Function2;
import app.lifecycle.LifecycleOwner;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.AiClient;
import com.pelvavan.app.data.AppCatalog;

import kotlin.jvm.functions.Function0;

public final class CameraScreenContent2 implements Function2 {
    public final CaptureController captureController;
    public final LifecycleOwner lifecycleOwner;
    public final CoroutineScope scope;
    /**
     * These thirteen state holders, like floatState and intState, are never read here; they exist
     * only to be handed to SessionCheckAction.
     */
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    public final MutableState fourthState;
    public final MutableState fifthState;
    public final MutableState sixthState;
    public final MutableState seventhState;
    public final MutableFloatState floatState;
    public final MutableIntState intState;
    public final MutableState eighthState;
    public final MutableState ninthState;
    public final MutableState tenthState;
    public final MutableState eleventhState;
    public final MutableState twelfthState;
    public final MutableState thirteenthState;
    public final PelvaVanApplication application;
    public final AppCatalog appCatalog;
    public final AiClient aiClient;

    public CameraScreenContent2(CaptureController captureController, LifecycleOwner lifecycleOwner, CoroutineScope scope, MutableFloatState floatState, MutableIntState intState, MutableState firstState, MutableState secondState, MutableState thirdState, MutableState fourthState, MutableState fifthState, MutableState sixthState, MutableState seventhState, MutableState eighthState, MutableState ninthState, MutableState tenthState, MutableState eleventhState, MutableState twelfthState, MutableState thirteenthState, PelvaVanApplication application, AppCatalog appCatalog, AiClient aiClient) {
        this.captureController = captureController;
        this.lifecycleOwner = lifecycleOwner;
        this.scope = scope;
        this.floatState = floatState;
        this.intState = intState;
        this.firstState = firstState;
        this.secondState = secondState;
        this.thirdState = thirdState;
        this.fourthState = fourthState;
        this.fifthState = fifthState;
        this.sixthState = sixthState;
        this.seventhState = seventhState;
        this.eighthState = eighthState;
        this.ninthState = ninthState;
        this.tenthState = tenthState;
        this.eleventhState = eleventhState;
        this.twelfthState = twelfthState;
        this.thirteenthState = thirteenthState;
        this.application = application;
        this.appCatalog = appCatalog;
        this.aiClient = aiClient;
    }

    @Override // app.lambda.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // Runs the body unless the low two bits of the changed mask are exactly 2 and the composer
        // agrees to skip; bit 0 is passed separately as the force flag. For example, intValue 2
        // lets the composer skip, while 0 or 3 makes the body run.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(961620372, intValue, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:940)");
            }
            // Uses the non-short-circuit | so every changedInstance call runs and updates its
            // slot; || would stop at the first change and leave the later slots out of step.
            boolean changed = composer.changedInstance(this.application) | composer.changedInstance(this.scope) | composer.changedInstance(this.lifecycleOwner) | composer.changedInstance(this.captureController) | composer.changedInstance(this.aiClient) | composer.changedInstance(this.appCatalog);
            Object rememberedValue = composer.rememberedValue();
            // Reusing the remembered action gives the button the same onClick instance across
            // recompositions.
            if (changed || rememberedValue == Composer.Companion_2.getEmpty()) {
                SessionCheckAction action = new SessionCheckAction(this.captureController, this.lifecycleOwner, this.scope, this.floatState, this.intState, this.firstState, this.secondState, this.thirdState, this.fourthState, this.fifthState, this.sixthState, this.seventhState, this.eighthState, this.ninthState, this.tenthState, this.eleventhState, this.twelfthState, this.thirteenthState, this.application, this.appCatalog, this.aiClient);
                composer.updateRememberedValue(action);
                rememberedValue = action;
            }
            // Only onClick and the label are supplied; the null and false arguments are left for
            // the callee to fill with its defaults.
            ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, CameraIcons.actionButtonLabel, composer, 805306368, 510);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Skipping leaves the earlier button and remembered action in place.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
