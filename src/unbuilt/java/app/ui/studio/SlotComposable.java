/*
 * Supplies small composable slot bodies that all read or update one MutableState, with the variant
 * byte choosing which body runs. Some variants show text or an icon derived from the state's
 * value, while others show a text button, an icon button or an outlined text field whose handler
 * wraps the same state object. Handlers are stored in the composer's remembered slot and reused
 * across recompositions; variants 0, 5 and 6 also rebuild theirs when composer.changed reports a
 * different state. Every branch first asks composer.shouldExecute whether to run, skips to the
 * group end when told no, and returns the same a.ic.af.a value.
 */
package app.ui.studio;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.graphics.Color;

import app.icons2.AdjustIcon;
import app.ui.presets.StateSetter;
import app.ui.ixvorio.ComposableSingletons;
import app.ui.ixvorio.StateSetterAction;
import app.ui.ixvorio.IxvoRioHostKt;
import app.ui3.I18n;
import app.video.capture.VideoComposables;
import com.pelvavan.app.data.IxvoRioProject;

import kotlin.jvm.functions.Function0;

/**
 * The value held by state must match the variant: a String for 0, 2, 5 and 12, a Boolean for 3 and
 * 7, and an IxvoRioProject or null for 10. A mismatch fails at the cast inside that branch, while
 * variants 1, 4, 6, 8, 9, 11, 13 and the default never read the value.
 */
public final class SlotComposable implements a.xc.d {
    public final byte variant;
    public final MutableState state;

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.variant;
        a.ic.af unit = a.ic.af.a;
        // execute starts true, and each branch clears it when the low two bits of the changed
        // flags equal 2; for example 2 or 6 gives false, while 0, 1 or 3 keep it true.
        boolean execute = true;
        MutableState mutableState = this.state;
        // Each variant renders a different slot bound to the same state.
        switch (variant) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) == 2) {
                    execute = false;
                }
                // The low bit is passed as the second argument, so the composer can still be told
                // to run when execute is false; a false result sends the branch to skipToGroupEnd
                // instead.
                if (composer.shouldExecute(execute, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-683912226, intValue, -1, "com.pelvavan.app.ui.studio.FilterPanel.<anonymous>.<anonymous>.<anonymous> (StudioFilterPanel.kt:138)");
                    }
                    // The clear button appears only for a non-empty string. An empty string emits
                    // just an empty group, and a null value throws at length() because this branch
                    // has no null check.
                    if (((String) mutableState.getValue()).length() > 0) {
                        // Each branch opens a replace group with its own key, and the single
                        // endReplaceGroup below closes whichever one was opened. Switching between
                        // empty and non-empty therefore replaces the group rather than reusing
                        // slots from the other shape.
                        composer.startReplaceGroup(-109651976);
                        // The setter is rebuilt when composer.changed reports a state unlike the
                        // one last seen here, as well as on first composition, so a new state
                        // object gets a handler bound to it.
                        boolean changed = composer.changed(mutableState);
                        Object rememberedValue = composer.rememberedValue();
                        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                            rememberedValue = new StateSetter(mutableState, (byte) 19);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        // The remembered setter becomes the click handler, and the icon shown
                        // inside the button comes from the shared
                        // CardComposables.cardFooterLambda.
                        IconButtonKt.IconButton((Function0) rememberedValue, null, false, null, null, null, CardComposables.cardFooterLambda, composer, 1572864, 62);
                    } else {
                        composer.startReplaceGroup(895842532);
                    }
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) == 2) {
                    execute = false;
                }
                if (composer.shouldExecute(execute, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1672971846, intValue, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous> (StudioScreen.kt:277)");
                    }
                    // Unlike variant 0, this handler is created only while the remembered slot is
                    // empty and is never rebuilt afterwards, so it stays bound to the state seen
                    // at first composition.
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new StateSetter(mutableState, (byte) 28);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The button label is the shared StudioLambdas2.studioSlotJ, so this branch
                    // adds only the remembered click handler around it.
                    ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, StudioLambdas2.studioSlotJ, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) == 2) {
                    execute = false;
                }
                if (composer.shouldExecute(execute, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1604310909, intValue, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous> (StudioScreen.kt:275)");
                    }
                    // The field always shows the state's current string. Its change handler, an
                    // ExpandedPreviewAction over the same state, is remembered once and reused, so
                    // typing flows back into that state.
                    String text = (String) mutableState.getValue();
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ExpandedPreviewAction(mutableState, (byte) 0);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // Apart from the text and handler, the field's only content argument is the
                    // label or placeholder lambda StudioLambdas2.studioSlotL; the rest are left as
                    // null, false or 0 for the defaults.
                    OutlinedTextFieldKt.OutlinedTextField(text, (a.xc.b) rememberedValue, null, false, false, null, StudioLambdas2.studioSlotL, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer, 1572912, 12582912, 0, 8257468);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) == 2) {
                    execute = false;
                }
                if (composer.shouldExecute(execute, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1652161652, intValue, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:399)");
                    }
                    // The Boolean state chooses between two fixed translation keys, true picking
                    // the first; I18n.translate receives changed flags 0, and its result is shown
                    // as plain text.
                    String translate = I18n.translate(composer, 0, ((Boolean) mutableState.getValue()).booleanValue() ? "\u9690\u85cf\u7167\u7247" : "\u591a\u9009\u7167\u7247");
                    TextKt.Text_Nvy7gAk(translate, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) == 2) {
                    execute = false;
                }
                if (composer.shouldExecute(execute, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1216467155, intValue, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous> (StudioScreen.kt:253)");
                    }
                    // Same create-once pattern as variant 1, with a different setter code and the
                    // StudioLambdas2.studioSlotB label, so it also never rebinds to a later state.
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new StateSetter(mutableState, (byte) 29);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, StudioLambdas2.studioSlotB, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) == 2) {
                    execute = false;
                }
                if (composer.shouldExecute(execute, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1313448100, intValue, -1, "com.pelvavan.app.ui.studio.StudioAllToolsSheet.<anonymous>.<anonymous>.<anonymous> (StudioToolLibrary.kt:108)");
                    }
                    // Same shape as variant 0, with a ToggleStateAction in place of the
                    // StateSetter and its own group keys, so the empty-string and null cases
                    // behave the same way.
                    if (((String) mutableState.getValue()).length() > 0) {
                        composer.startReplaceGroup(-496760024);
                        boolean changed = composer.changed(mutableState);
                        Object rememberedValue = composer.rememberedValue();
                        if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                            rememberedValue = new ToggleStateAction(mutableState, (byte) 3);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        IconButtonKt.IconButton((Function0) rememberedValue, null, false, null, null, null, ToolLibraryLambdas.toolBadgeLambda, composer, 1572864, 62);
                    } else {
                        composer.startReplaceGroup(1780373790);
                    }
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 6: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) == 2) {
                    execute = false;
                }
                if (composer.shouldExecute(execute, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1766089001, intValue, -1, "com.pelvavan.app.ui.studio.ZoneFilterPanel.<anonymous> (ZoneFilterPanel.kt:91)");
                    }
                    // Like variant 0 the handler is rebuilt when the state changes, but here no
                    // emptiness check is made, so the button is always shown and no replace group
                    // is opened.
                    boolean changed = composer.changed(mutableState);
                    Object rememberedValue = composer.rememberedValue();
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ToggleStateAction(mutableState, (byte) 4);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, CropOverlayLambdas.cropGridLambda, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 7: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) == 2) {
                    execute = false;
                }
                if (composer.shouldExecute(execute, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-296988990, intValue, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous>.<anonymous>.<anonymous> (IxvoRioHost.kt:332)");
                    }
                    // The tint follows the Boolean state, with IxvoRioHostKt.IconColor when true
                    // and white when false; the content description is a translated fixed key,
                    // with changed flags 6.
                    IconKt.Icon_ww6aTOc_3(AdjustIcon.icon(), I18n.translate(composer, 6, "\u68c0\u67e5\u5668"), null, ((Boolean) mutableState.getValue()).booleanValue() ? IxvoRioHostKt.IconColor : Color.Companion.getWhite_0d7_KjU(), composer, 0, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 8: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) == 2) {
                    execute = false;
                }
                if (composer.shouldExecute(execute, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1086348288, intValue, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:436)");
                    }
                    // Variants 8, 9 and 11 share this pattern: a ToggleStateAction with its own
                    // code, created only when the slot is empty, around a shared
                    // ComposableSingletons label.
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ToggleStateAction(mutableState, (byte) 10);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, ComposableSingletons.lambda9, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 9: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) == 2) {
                    execute = false;
                }
                if (composer.shouldExecute(execute, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1291475772, intValue, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:511)");
                    }
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ToggleStateAction(mutableState, (byte) 7);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, ComposableSingletons.lambda30, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 10: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) == 2) {
                    execute = false;
                }
                if (composer.shouldExecute(execute, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1666652135, intValue, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:509)");
                    }
                    // A null project and a project with a null name both lead to an empty string,
                    // so Text always receives a non-null value.
                    IxvoRioProject ixvoRioProject = (IxvoRioProject) mutableState.getValue();
                    String name = ixvoRioProject != null ? ixvoRioProject.getName() : null;
                    TextKt.Text_Nvy7gAk(name == null ? "" : name, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 11: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) == 2) {
                    execute = false;
                }
                if (composer.shouldExecute(execute, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2019828223, intValue, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:551)");
                    }
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new ToggleStateAction(mutableState, (byte) 8);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, ComposableSingletons.lambda42, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 12: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) == 2) {
                    execute = false;
                }
                if (composer.shouldExecute(execute, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1223418340, intValue, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:551)");
                    }
                    // Unlike variants 0 and 5, a null string is accepted here and replaced by an
                    // empty key before translation, so the label shows whatever I18n.translate
                    // returns for that key.
                    String label = (String) mutableState.getValue();
                    if (label == null) {
                        label = "";
                    }
                    String translate = I18n.translate(composer, 0, label);
                    TextKt.Text_Nvy7gAk(translate, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 13: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) == 2) {
                    execute = false;
                }
                if (composer.shouldExecute(execute, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1183087988, intValue, -1, "com.pelvavan.app.ui.video.VideoCaptureScreen.<anonymous> (VideoCaptureScreen.kt:315)");
                    }
                    // This branch and the default use a StateSetterAction with different codes and
                    // capture labels, again created once and never rebuilt when the state changes.
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new StateSetterAction(mutableState, (byte) 3);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, VideoComposables.captureLambdaA, composer, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Every variant byte not matched above ends up here, not just 14, so an out-of-range
            // variant quietly shows this capture button.
            default: {
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if ((intValue & 3) == 2) {
                    execute = false;
                }
                if (composer.shouldExecute(execute, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2100022803, intValue, -1, "com.pelvavan.app.ui.video.VideoCaptureScreen.<anonymous> (VideoCaptureScreen.kt:319)");
                    }
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new StateSetterAction(mutableState, (byte) 9);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, VideoComposables.captureLambdaD, composer, 805306374, 510);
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

    /**
     * The argument order is state first and variant second; both fields are set once, so an
     * instance always renders the same slot.
     */
    public SlotComposable(MutableState mutableState, byte variant) {
        this.variant = variant;
        this.state = mutableState;
    }
}
