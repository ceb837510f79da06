/*
 * Acts as a two-argument callback whose byte kind, fixed by the constructor used, picks one of
 * three bodies in invoke. Kind 0 takes a pack and preset, saves the choice to preferences, resets
 * the adjustment and filter-key states, clears or sets several screen states and then calls
 * onDone. Kind 1 emits a Compose column of three text buttons, and kind 2 emits one text button.
 * The click handlers for both are held with remember so that they survive recomposition. The
 * generic fields hold different types for each kind, so every case casts them back before use.
 */
package app.ui;

import app.compose.ComposeNodeSetter;
import app.filter.EraFilterPack;
import app.filter.FilterPackRegistry;
import app.filter.FilterPreset;
import app.layout.CompositeKeySetter;
import app.photos.PhotoListAction;
import app.ui.camera2.CameraSettings;
import app.ui.camera2.ComposableSingletons;
import app.ui.camera2.DeferredAction;
import app.ui.camera2.VoiceStrings;
import app.voice.AudioController;
import app.voice.ShareSink;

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

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.creative.HeartStickerStyle;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class CameraAction implements a.yc.d {
    // Selects which of the lambda bodies in invoke runs
    public final byte kind;
    /**
     * Holds an AudioController for kind 2 and an PelvaVanApplication for kinds 0 and 1.
     */
    public final Object app;
    /**
     * Holds a ShareSink for kind 2, a CameraSettings for kind 1 and, for kind 0, a MutableState
     * that receives the current workspace.
     */
    public final Object source;
    public final Function0 onDone;
    public final MutableState stateD;
    public final MutableState adjustmentsState;
    public final MutableState filterKeyState;
    /**
     * stateG to stateJ are MutableStates for kinds 0 and 2. For kind 1 they hold the Context, the
     * activity-result launcher, the list and the coroutine scope, in that order.
     */
    public final Object stateG;
    public final Object stateH;
    public final Object stateI;
    public final Object stateJ;

    /**
     * Builds the kind 2 callback, which stores all seven states and passes them unchanged to the
     * DeferredAction that its button runs.
     */
    public CameraAction(AudioController app, ShareSink source, Function0 function0, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7) {
        this.kind = (byte) 2;
        this.app = app;
        this.source = source;
        this.onDone = function0;
        this.stateD = mutableState;
        this.adjustmentsState = mutableState2;
        this.filterKeyState = mutableState3;
        this.stateG = mutableState4;
        this.stateH = mutableState5;
        this.stateI = mutableState6;
        this.stateJ = mutableState7;
    }

    /**
     * For kind 0, obj is the EraFilterPack and obj2 is the FilterPreset. For kinds 1 and 2, they
     * are the Composer and its changed-flags Integer. Every path returns the same unit value, so
     * callers get no result from it.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        a.jc.af unit = a.jc.af.a;
        switch (this.kind) {
            case 0:
                PelvaVanApplication app = (PelvaVanApplication) this.app;
                MutableState mutableState = (MutableState) this.stateG;
                MutableState mutableState2 = (MutableState) this.stateH;
                MutableState mutableState3 = (MutableState) this.stateI;
                MutableState mutableState4 = (MutableState) this.stateJ;
                MutableState mutableState5 = (MutableState) this.source;
                EraFilterPack era = (EraFilterPack) obj;
                FilterPreset filter = (FilterPreset) obj2;
                // The stored value joins the era year and the preset id with a colon. A year Y and
                // an id P give "Y:P".
                app.preferences().putString("filter_pack", era.getYear() + ":" + filter.getId());
                // The Classic heart sticker is chosen only when the registry says this preset uses
                // the auto sticker under the app's sticker settings. Otherwise it is null, which
                // clears the sticker state below.
                HeartStickerStyle heartStickerStyle = FilterPackRegistry.INSTANCE.usesAutoHeartSticker(filter.getId(), app.stickerSettings()) ? HeartStickerStyle.Classic : null;
                // Starts with fresh adjustments that carry only the preset id, so that any edits
                // from the previous preset are dropped.
                PhotoAdjustments m = new PhotoAdjustments(filter.getId(), 0.0f, null, null, null, false, null, null, null, null, null, 2046, null);
                this.adjustmentsState.setValue(m);
                // Builds the same "year:id" string that was stored in preferences, so that the
                // in-memory key and the saved key match.
                String filterKey = era.getYear() + ":" + filter.getId();
                this.filterKeyState.setValue(filterKey);
                mutableState.setValue(heartStickerStyle);
                CameraScreenStates.setFlag(mutableState2, true);
                mutableState3.setValue(null);
                mutableState4.setValue(null);
                // Points the source state at the application's current workspace before leaving.
                mutableState5.setValue(app.workspace().current());
                // onDone runs last, after every state has been written, so its handler sees the
                // new selection.
                this.onDone.invoke();
                return unit;
            case 1:
                Context context = (Context) this.stateG;
                a.f.n activityResultLauncher = (a.f.n) this.stateH;
                PelvaVanApplication app2 = (PelvaVanApplication) this.app;
                List list = (List) this.stateI;
                a.nd.ab coroutineScope = (a.nd.ab) this.stateJ;
                CameraSettings settings = (CameraSettings) this.source;
                Composer composer = (Composer) obj;
                int intValue = (Integer) obj2;
                // shouldExecute decides from the changed flags whether the body must run. When it
                // need not, skipToGroupEnd keeps the output of the last composition.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1100247591, intValue, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:1118)");
                    }
                    // End-aligned column holding the three buttons
                    Alignment.Horizontal end = Alignment.Companion.getEnd();
                    Modifier.Companion companion = Modifier.Companion;
                    // Lays the column out with top arrangement and end alignment, so the buttons
                    // stack downward and line up on the trailing edge.
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), end, composer, 48);
                    int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, companion);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    Function0 constructor = nodeCompanion.getConstructor();
                    // A composition without an applier cannot build nodes, so invalidApplier is
                    // reached before any node work starts.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // Opens a reusable node. The node is created when the composer is inserting
                    // for the first time and reused on later passes, and endNode below must close
                    // it.
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Composer updater = Updater.constructor_impl(composer);
                    // Writes the measure policy, the composition locals, the modifier and the key
                    // hash into the node through the setter helpers.
                    ComposeNodeSetter.setPolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, currentCompositionLocalMap);
                    Updater.set_impl_2(updater, modifier, CompositeKeySetter.applyKeyHash(nodeCompanion, updater, hashCode, updater));
                    ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                    // The first handler is rebuilt only when the context, launcher, application,
                    // list or onDone has changed. The states it captures are not compared, because
                    // they are passed by reference.
                    boolean changedInstance = composer.changedInstance(context) | composer.changedInstance(activityResultLauncher) | composer.changedInstance(app2) | composer.changedInstance(list);
                    Function0 function02 = this.onDone;
                    boolean z2 = changedInstance | composer.changed(function02);
                    // remember slots are positional, so the three rememberedValue reads must keep
                    // this order on every composition or they would get each other's handlers.
                    Object rememberedValue = composer.rememberedValue();
                    MutableState mutableState6 = this.stateD;
                    if (z2 || rememberedValue == Composer.Companion.getEmpty()) {
                        // The first button runs ActionLambda kind 3, which gets the launcher, the
                        // list and the stateD state.
                        ActionLambda actionLambda3 = new ActionLambda(context, activityResultLauncher, app2, list, function02, mutableState6, (byte) 3);
                        composer.updateRememberedValue(actionLambda3);
                        rememberedValue = actionLambda3;
                    }
                    ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, ComposableSingletons.content01, composer, 805306368, 510);
                    // The second handler depends only on the list, so it is rebuilt only when the
                    // list instance changes.
                    boolean changedInstance2 = composer.changedInstance(list);
                    Object rememberedValue2 = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        // PhotoListAction kind 10 gets the list together with stateD and the
                        // adjustment and filter-key states, so it can update the same selection
                        // state that kind 0 writes.
                        PhotoListAction photoListAction = new PhotoListAction(list, mutableState6, this.adjustmentsState, this.filterKeyState, (byte) 10);
                        composer.updateRememberedValue(photoListAction);
                        rememberedValue2 = photoListAction;
                    }
                    ButtonKt.TextButton((Function0) rememberedValue2, null, false, null, null, null, null, null, null, ComposableSingletons.content02, composer, 805306368, 510);
                    // The third handler is keyed on the list, the scope, the application, the
                    // settings and onDone, which are everything the ActionLambda below captures
                    // except stateD.
                    boolean changedInstance3 = composer.changedInstance(list) | composer.changedInstance(coroutineScope) | composer.changedInstance(app2) | composer.changedInstance(settings) | composer.changed(function02);
                    Object rememberedValue3 = composer.rememberedValue();
                    if (changedInstance3 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        ActionLambda actionLambda = new ActionLambda(list, coroutineScope, settings, function02, app2, mutableState6, (byte) 4);
                        composer.updateRememberedValue(actionLambda);
                        rememberedValue3 = actionLambda;
                    }
                    ButtonKt.TextButton((Function0) rememberedValue3, null, false, null, null, null, null, null, null, ComposableSingletons.content03, composer, 805306368, 510);
                    // Closes the column node that was opened by startReusableNode above.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                AudioController audioController = (AudioController) this.app;
                ShareSink shareSink = (ShareSink) this.source;
                MutableState mutableState7 = (MutableState) this.stateG;
                MutableState mutableState8 = (MutableState) this.stateH;
                MutableState mutableState9 = (MutableState) this.stateI;
                MutableState mutableState10 = (MutableState) this.stateJ;
                Composer composer2 = (Composer) obj;
                int intValue2 = (Integer) obj2;
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(394124039, intValue2, -1, "com.pelvavan.app.ui.camera.CameraVoiceSheet.<anonymous> (CameraVoiceSheet.kt:223)");
                    }
                    // Only the audio controller, the share sink and onDone decide whether the
                    // handler is rebuilt. The ten states are passed as references and are not
                    // compared.
                    boolean changed = composer2.changedInstance(audioController) | composer2.changedInstance(shareSink) | composer2.changed(this.onDone);
                    Object rememberedValue4 = composer2.rememberedValue();
                    if (changed || rememberedValue4 == Composer.Companion.getEmpty()) {
                        // DeferredAction kind 0 gets onDone, both services and all seven states,
                        // so the button's action can reset the same state that this callback was
                        // given.
                        DeferredAction deferredAction = new DeferredAction(this.onDone, audioController, shareSink, this.stateD, this.adjustmentsState, this.filterKeyState, mutableState7, mutableState8, mutableState9, mutableState10, (byte) 0);
                        composer2.updateRememberedValue(deferredAction);
                        rememberedValue4 = deferredAction;
                    }
                    ButtonKt.TextButton((Function0) rememberedValue4, null, false, null, null, null, null, null, null, VoiceStrings.content02, composer2, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }

    /**
     * Builds the kind 1 callback. The Context, the launcher, the list and the scope are stored in
     * the generic state slots, and the settings are stored in source.
     */
    public CameraAction(Context context, a.f.n activityResultLauncher, PelvaVanApplication app, List list, Function0 onDone, a.nd.ab coroutineScope, CameraSettings cameraSettings, MutableState mutableState, MutableState mutableState2, MutableState mutableState3) {
        this.kind = (byte) 1;
        this.stateG = context;
        this.stateH = activityResultLauncher;
        this.app = app;
        this.stateI = list;
        this.onDone = onDone;
        this.stateJ = coroutineScope;
        this.source = cameraSettings;
        this.stateD = mutableState;
        this.adjustmentsState = mutableState2;
        this.filterKeyState = mutableState3;
    }

    /**
     * Builds the kind 0 callback. Seven states fill stateD through stateJ, and the eighth state
     * fills source, which later receives the current workspace.
     */
    public CameraAction(PelvaVanApplication app, Context context, StudioViewModel studioViewModel, Function0 function0, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7, MutableState mutableState8) {
        this.kind = (byte) 0;
        this.app = app;
        this.onDone = function0;
        this.stateD = mutableState;
        this.adjustmentsState = mutableState2;
        this.filterKeyState = mutableState3;
        this.stateG = mutableState4;
        this.stateH = mutableState5;
        this.stateI = mutableState6;
        this.stateJ = mutableState7;
        this.source = mutableState8;
    }
}
