/*
 * Composable content body with two layouts, chosen by variant, which is fixed by the constructor
 * that ran. Variant 0 emits a Column node aligned to the end edge holding three TextButtons; their
 * click handlers are TaggedAction and WorkspaceActionLambda objects built from the context,
 * launcher, application, item list, scope and capture session. Variant 1 emits one TextButton
 * whose handler is a VoiceSheetAction built from the recorder, the player and seven state holders.
 * Each handler is cached in the composer's remembered slots and rebuilt only when an input it is
 * keyed on changes, so recompositions reuse the same instance. The general-purpose Object fields
 * are cast back according to variant, so each must be read only in the branch that matches the
 * constructor that filled it.
 */
package app.camera2;

import android.content.Context;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import app.actions.TaggedAction;
import app.audio.AudioPlayer;
import app.audio.AudioRecorder;
import app.flow3.ComposeNodeHelper;
import app.ui.PermissionLauncher;
import app.ui.compose.UiHelpers;
import app.ui3.WorkspaceActionLambda;

import com.pelvavan.app.PelvaVanApplication;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class CameraControlsContent implements a.xc.d {
    /**
     * 0 for the menu layout from the context-based constructor, 1 for the voice-sheet button from
     * the recorder-based one; invoke switches on it.
     */
    public final byte variant;
    /**
     * Holds a Context in variant 0 and an AudioRecorder in variant 1.
     */
    public final Object contextOrRecorder;
    /**
     * Holds a PermissionLauncher in variant 0 and an AudioPlayer in variant 1.
     */
    public final Object launcherOrPlayer;
    public final Function0 onClose;
    /**
     * Shared by both variants: WorkspaceActionLambda and VoiceSheetAction receive all three of
     * these states, while each TaggedAction receives only primaryState.
     */
    public final MutableState primaryState;
    public final MutableState secondaryState;
    public final MutableState tertiaryState;
    /**
     * In variant 0 these four fields hold the application, item list, scope and capture session;
     * in variant 1 they hold the started, session-open, countdown and stop states, in that order.
     */
    public final Object applicationOrState;
    public final Object itemsOrState;
    public final Object scopeOrState;
    public final Object sessionOrState;

    /**
     * Voice-sheet constructor: sets variant 1 and maps the four extra states onto the shared
     * Object fields.
     */
    public CameraControlsContent(AudioRecorder recorder, AudioPlayer player, Function0 onClose,
            MutableState primaryState, MutableState secondaryState, MutableState tertiaryState,
            MutableState startedState, MutableState sessionOpenState, MutableState countdownState,
            MutableState stopState) {
        variant = 1;
        contextOrRecorder = recorder;
        launcherOrPlayer = player;
        this.onClose = onClose;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.tertiaryState = tertiaryState;
        applicationOrState = startedState;
        itemsOrState = sessionOpenState;
        scopeOrState = countdownState;
        sessionOrState = stopState;
    }

    public CameraControlsContent(Context context, PermissionLauncher launcher, PelvaVanApplication application,
            List items, Function0 onClose, a.md.aa scope, CaptureSession session, MutableState primaryState,
            MutableState secondaryState, MutableState tertiaryState) {
        variant = 0;
        contextOrRecorder = context;
        launcherOrPlayer = launcher;
        applicationOrState = application;
        itemsOrState = items;
        this.onClose = onClose;
        scopeOrState = scope;
        sessionOrState = session;
        this.primaryState = primaryState;
        this.secondaryState = secondaryState;
        this.tertiaryState = tertiaryState;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (variant) {
            case 0:
                {
                    Context context = (Context) contextOrRecorder;
                    PermissionLauncher launcher = (PermissionLauncher) launcherOrPlayer;
                    PelvaVanApplication application = (PelvaVanApplication) applicationOrState;
                    List items = (List) itemsOrState;
                    a.md.aa scope = (a.md.aa) scopeOrState;
                    CaptureSession session = (CaptureSession) sessionOrState;
                    Composer composer = (Composer) o;
                    // Bit flags from the caller that describe which inputs changed.
                    int changed = (Integer) o1;
                    // The body runs unless the low two bits equal 2, with bit 0 passed along as
                    // well; otherwise skipToGroupEnd keeps what the previous composition emitted.
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        // Trace markers are written only while a composition trace is recording,
                        // and the end marker below must pair with this start.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1100247591, changed, -1,
                                    "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:871)");
                        }
                        Alignment.Horizontal end = Alignment.Companion_2.getEnd();
                        Modifier.Companion companion = Modifier.Companion_2;
                        // Measure policy for a column that stacks its children from the top and
                        // aligns them to the end edge.
                        MeasurePolicy policy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), end,
                                composer, 48);
                        // The key hash, local map and materialized modifier are captured before
                        // the node starts, so they can be written into it just below.
                        int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier modifier = ComposedModifierKt.materializeModifier(composer, companion);
                        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion_2;
                        Function0 constructor = nodeCompanion.getConstructor();
                        // Emitting a UI node needs an applier; invalidApplier is called when none
                        // is attached.
                        if (composer.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        // On recomposition the existing layout node is reused, and a new one is
                        // created only while the composer is inserting; every path must be closed
                        // by the endNode after the three buttons.
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        // The measure policy, composition locals, composite key hash and modifier
                        // are written into the node through the updater.
                        Composer updater = Updater.constructor_impl(composer);
                        ComposeNodeHelper.applyMeasurePolicy(nodeCompanion, updater, policy, updater, localMap);
                        Updater.set_impl_2(updater, modifier,
                                UiHelpers.applyCompositeKeyHash(nodeCompanion, updater, hashCode, updater));
                        ColumnScopeInstance instance = ColumnScopeInstance.INSTANCE;
                        // The first handler is keyed on context, launcher, application, item list
                        // identity and onClose; primaryState is captured but not compared.
                        boolean firstChanged = composer.changedInstance(context) | composer.changedInstance(launcher)
                                | composer.changedInstance(application) | composer.changedInstance(items);
                        boolean firstInvalid = firstChanged | composer.changed(onClose);
                        // Remembered slots are positional, so the three rememberedValue reads must
                        // happen in the same order on every composition.
                        Object firstAction = composer.rememberedValue();
                        // An empty slot means first composition, so the handler is created then
                        // even when nothing reports a change.
                        if (firstInvalid || firstAction == Composer.Companion_2.getEmpty()) {
                            TaggedAction action = new TaggedAction(context, launcher, application, items, onClose,
                                    primaryState, (byte) 4);
                            composer.updateRememberedValue(action);
                            firstAction = action;
                        }
                        // The buttons become children of the Column node opened above, stacked top
                        // to bottom in call order.
                        ButtonKt.TextButton((Function0) firstAction, null, false, null, null, null, null, null, null,
                                CameraMenuLabels.topLabel, composer, 805306368, 510);
                        // The second handler is keyed only on the item list instance; the three
                        // state holders it captures are not checked.
                        boolean itemsChanged = composer.changedInstance(items);
                        Object secondAction = composer.rememberedValue();
                        if (itemsChanged || secondAction == Composer.Companion_2.getEmpty()) {
                            WorkspaceActionLambda action = new WorkspaceActionLambda(items, primaryState,
                                    secondaryState, tertiaryState, (byte) 11);
                            composer.updateRememberedValue(action);
                            secondAction = action;
                        }
                        ButtonKt.TextButton((Function0) secondAction, null, false, null, null, null, null, null, null,
                                CameraMenuLabels.middleLabel, composer, 805306368, 510);
                        // The third handler is keyed on items, scope, application, session and
                        // onClose.
                        boolean thirdInvalid = composer.changedInstance(items) | composer.changedInstance(scope)
                                | composer.changedInstance(application) | composer.changedInstance(session)
                                | composer.changed(onClose);
                        Object thirdAction = composer.rememberedValue();
                        if (thirdInvalid || thirdAction == Composer.Companion_2.getEmpty()) {
                            TaggedAction action = new TaggedAction(items, scope, session, onClose, application,
                                    primaryState, (byte) 5);
                            composer.updateRememberedValue(action);
                            thirdAction = action;
                        }
                        ButtonKt.TextButton((Function0) thirdAction, null, false, null, null, null, null, null, null,
                                CameraMenuLabels.bottomLabel, composer, 805306368, 510);
                        // Closes the Column node opened by startReusableNode.
                        composer.endNode();
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return a.ic.af.a;
                }
            default:
                {
                    // Variant 1 reads the same Object fields back as the recorder, the player and
                    // the four extra states.
                    AudioRecorder recorder = (AudioRecorder) contextOrRecorder;
                    AudioPlayer player = (AudioPlayer) launcherOrPlayer;
                    MutableState startedState = (MutableState) applicationOrState;
                    MutableState sessionOpenState = (MutableState) itemsOrState;
                    MutableState countdownState = (MutableState) scopeOrState;
                    MutableState stopState = (MutableState) sessionOrState;
                    Composer composer = (Composer) o;
                    int changed = (Integer) o1;
                    if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(394124039, changed, -1,
                                    "com.pelvavan.app.ui.camera.CameraVoiceSheet.<anonymous> (CameraVoiceSheet.kt:223)");
                        }
                        // The action is rebuilt on first composition or when recorder, player or
                        // onClose changes; the seven states go into it without being compared.
                        boolean playersChanged = composer.changedInstance(recorder) | composer.changedInstance(player);
                        boolean invalid = playersChanged | composer.changed(onClose);
                        Object action = composer.rememberedValue();
                        if (invalid || action == Composer.Companion_2.getEmpty()) {
                            VoiceSheetAction sheetAction = new VoiceSheetAction(onClose, recorder, player,
                                    primaryState, secondaryState, tertiaryState, startedState, sessionOpenState,
                                    countdownState, stopState, (byte) 0);
                            composer.updateRememberedValue(sheetAction);
                            action = sheetAction;
                        }
                        // No layout node is opened in this branch, so the single button is emitted
                        // directly into the caller's layout.
                        ButtonKt.TextButton((Function0) action, null, false, null, null, null, null, null, null,
                                VoiceSheetLabels.buttonLabel, composer, 805306368, 510);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return a.ic.af.a;
                }
        }
    }
}
