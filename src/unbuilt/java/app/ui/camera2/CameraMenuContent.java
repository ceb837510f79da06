/*
 * Builds the items of the camera screen's dropdown menu as a composable body: language, help, an
 * AI entry that can be hidden, and settings. It reads the recording, speaking and server-config
 * state to enable or hide entries. Each click handler is a StateResetLambda built from two
 * menu-visibility states. It is created once and cached in the composer's remembered slots.
 * Compose reads those slots in position order, so the items must keep the same order on every
 * recomposition.
 */
package app.ui.camera2;

import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.video.capture.StateResetLambda;
import app.video.capture.ComposeLambda;

import com.pelvavan.app.data.ServerConfig;

import kotlin.jvm.functions.Function0;

/**
 * Holds states that are shared with the enclosing screen. This class only reads them or passes
 * them to labels and click handlers; it never sets any of them itself.
 */
public final class CameraMenuContent implements a.yc.e {
    public final MutableState showLangMenu;
    public final MutableState showVoiceMenu;
    public final State isRecording;
    public final MutableState showHelpMenu;
    public final State serverConfig;
    public final MutableState isSpeaking;
    public final MutableState showAiMenu;
    public final MutableState showSettingsMenu;

    public CameraMenuContent(MutableState showLangMenu, MutableState showVoiceMenu, State isRecording, MutableState showHelpMenu, State serverConfig, MutableState isSpeaking, MutableState showAiMenu, MutableState showSettingsMenu) {
        this.showLangMenu = showLangMenu;
        this.showVoiceMenu = showVoiceMenu;
        this.isRecording = isRecording;
        this.showHelpMenu = showHelpMenu;
        this.serverConfig = serverConfig;
        this.isSpeaking = isSpeaking;
        this.showAiMenu = showAiMenu;
        this.showSettingsMenu = showSettingsMenu;
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        int changed = ((Integer) obj3).intValue();
        // The body runs unless the composer reports that nothing changed and skipping is allowed.
        // In that case the else branch calls skipToGroupEnd so the slot table stays aligned.
        if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-272340319, changed, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraScreen.kt:1548)");
            }
            MutableState mutableState = this.showLangMenu;
            // The language label is remembered so the same lambda, which reads showLangMenu, is
            // reused across recompositions.
            ComposableLambda otherwiseResult = ComposableLambdaKt.rememberComposableLambda(-1942287151, true, new ComposeLambda(mutableState, (byte) 8), composer, 54);
            MutableState mutableState2 = this.showVoiceMenu;
            Object onLangClick = composer.rememberedValue();
            Composer.Companion companion = Composer.Companion;
            Object empty = companion.getEmpty();
            MutableState mutableState3 = this.showHelpMenu;
            // A handler is created only on the first composition, when the slot still holds the
            // empty sentinel. Later passes get the cached object back, even if different state
            // objects were passed into this class.
            if (onLangClick == empty) {
                onLangClick = new StateResetLambda(mutableState, mutableState2, (byte) 9);
                composer.updateRememberedValue(onLangClick);
            }
            State state = this.isRecording;
            // Every item is disabled while isRecording is true. The value is read during
            // composition, so starting or stopping a recording recomposes the menu.
            AndroidMenu_androidKt.DropdownMenuItem(otherwiseResult, (Function0) onLangClick, null, null, null, !((Boolean) state.getValue()).booleanValue(), null, null, null, composer, 54, 476);
            boolean z = !((Boolean) state.getValue()).booleanValue();
            ComposableLambda callToAction = ComposableLambdaKt.rememberComposableLambda(1766761082, true, new ComposeLambda(mutableState3, (byte) 9), composer, 54);
            Object onHelpClick = composer.rememberedValue();
            if (onHelpClick == companion.getEmpty()) {
                onHelpClick = new StateResetLambda(mutableState3, mutableState2, (byte) 10);
                composer.updateRememberedValue(onHelpClick);
            }
            // The help item uses the shared helpItemIcon lambda from CameraMenuLambdas as its
            // leading content. It is enabled under the same recording rule as the language item.
            AndroidMenu_androidKt.DropdownMenuItem(callToAction, (Function0) onHelpClick, null, CameraMenuLambdas.helpItemIcon, null, z, null, null, null, composer, 3126, 468);
            // The AI item appears only when the server config has AI enabled. Each branch opens
            // its own replace group, so the settings item's remembered slot stays in the same
            // place whether or not the AI item is shown.
            if (((ServerConfig) this.serverConfig.getValue()).getAiEnabled()) {
                composer.startReplaceGroup(-95710367);
                // Besides the recording rule, the AI item is also disabled while LoadingChecker
                // reports isSpeaking as loading.
                boolean z2 = !((Boolean) state.getValue()).booleanValue() && !LoadingChecker.isLoading(this.isSpeaking);
                ComposableLambda aiText = CameraMenuLambdas.aiItemText;
                Object onAiClick = composer.rememberedValue();
                if (onAiClick == companion.getEmpty()) {
                    onAiClick = new StateResetLambda(mutableState2, this.showAiMenu, (byte) 11);
                    composer.updateRememberedValue(onAiClick);
                }
                AndroidMenu_androidKt.DropdownMenuItem(aiText, (Function0) onAiClick, null, CameraMenuLambdas.aiItemIcon, null, z2, null, null, null, composer, 3126, 468);
                composer.endReplaceGroup();
            } else {
                // This empty group keeps the group structure matched with the AI branch when the
                // item is hidden.
                composer.startReplaceGroup(-95438559);
                composer.endReplaceGroup();
            }
            boolean z3 = !((Boolean) state.getValue()).booleanValue();
            ComposableLambda otherwiseResult2 = CameraMenuLambdas.settingsItemText;
            Object onSettingsClick = composer.rememberedValue();
            if (onSettingsClick == companion.getEmpty()) {
                onSettingsClick = new StateResetLambda(mutableState2, this.showSettingsMenu, (byte) 12);
                composer.updateRememberedValue(onSettingsClick);
            }
            AndroidMenu_androidKt.DropdownMenuItem(otherwiseResult2, (Function0) onSettingsClick, null, CameraMenuLambdas.settingsItemIcon, null, z3, null, null, null, composer, 3126, 468);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return a.jc.af.a;
    }
}
