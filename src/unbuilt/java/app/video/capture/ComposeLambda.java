/*
 * Provides small Compose content blocks and callbacks that all share one MutableState and differ
 * only by a selector byte, with invoke dispatching on that byte to the matching body. Most bodies
 * take a Composer and a change-flags Number, skip when Compose reports nothing changed, and
 * otherwise draw a TextButton, Text or OutlinedTextField driven by the state. Selectors 1 and 2
 * instead take two IntRect values and pass them, with the state, to menu helpers. Click and edit
 * handlers are built once per composition slot and bound to the same state, so content and
 * handlers read and write one value. Selector 27 nests another instance with selector 29 to show a
 * length counter.
 */
package app.video.capture;

import app.hue.preset.ComposeNodeHelper;
import app.profile.AccountComposables;
import app.profile.ProfileComposables;
import app.ui.I18n;
import app.ui.PurchaseScreenLambdas;
import app.ui.StateResetAction;
import app.ui.camera2.AspectRatio;
import app.ui.camera2.ComposableSingletons;
import app.ui.camera2.ToggleStateAction;
import app.ui.camera2.VoiceStrings;
import app.ui.filtercopy.CopyScreenLambdas;
import app.ui.home.ClickAction;
import app.ui.home.HomeScreenComposables;
import app.ui.login.SignInStrings;
import app.ui.presets.PresetsScreenLambdas;

import a.jc.af;
import a.yc.b;
import a.yc.d;
import a.zc.u;

import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.ExposedDropdownMenuBoxScope;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.unit.IntRect;

import kotlin.jvm.functions.Function0;

/**
 * Implements d so any of these bodies can be held behind one two-argument invoke. The only data an
 * instance carries is its two final fields, so invoking it again on a later recomposition rebuilds
 * the same content from the current state value.
 */
public final class ComposeLambda implements d {
    // Selects which of the merged lambda bodies invoke runs.
    public final byte lambdaId;
    /**
     * What the state must hold depends on lambdaId. Selectors 9 and 26 need a Boolean. Selectors
     * 12, 18, 20, 27 and the default need a String, and selector 5 needs a String or null.
     * Selector 8 only compares the value against AspectRatio.Square. Any other value type makes
     * the body's cast throw ClassCastException.
     */
    public final MutableState state;

    /**
     * Stores both arguments without checking them. A selector outside 0 to 28, including any
     * negative byte, falls through to the default counter body in invoke, so a new selector must
     * get its own case before the default.
     */
    public ComposeLambda(MutableState mutableState, byte b) {
        this.lambdaId = b;
        this.state = mutableState;
    }

    /**
     * Selector 26: draws one label chosen by the Boolean in state and passed through
     * I18n.stringResource before Text renders it. A null value in state throws
     * NullPointerException when it is unboxed.
     */
    private final Object presetNameLabel(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        // Skip test shared by every composable body. When the low two bits of the flags equal 2,
        // as with 2 or 6, the first argument is false and the composer may skip. With 0 or 1 it is
        // true and the body runs. Skipping calls skipToGroupEnd, which keeps the UI emitted
        // earlier and returns before any tracing starts.
        if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            composer.skipToGroupEnd();
            return af.a;
        }
        // Tracing is paired with traceEventEnd below, and both are guarded by the same check, so
        // an event is never opened without being closed on the normal path.
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1021690887, intValue, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous> (PresetsScreen.kt:145)");
        }
        // Reading state.getValue during composition subscribes this body to the state, so flipping
        // the Boolean recomposes it. True selects the first string and false the second.
        String stringResource = I18n.stringResource(composer, 0, ((Boolean) this.state.getValue()).booleanValue() ? "保存预设" : "编辑名称");
        TextKt.Text_Nvy7gAk(stringResource, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return af.a;
    }

    /**
     * Selector 27: an outlined text field whose text is the String in state. Its change handler
     * writes back through a StateSetterLambda on the same state. Its supporting slot holds a
     * nested ComposeLambda with selector 29 that shows the length counter, so each edit updates
     * the field and the counter from one value.
     */
    private final Object presetNameField(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            composer.skipToGroupEnd();
            return af.a;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1600457032, intValue, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous> (PresetsScreen.kt:146)");
        }
        String str = (String) this.state.getValue();
        // The handler is built only when the slot is still empty and is then stored, so later
        // recompositions hand OutlinedTextField the identical object. There is no
        // composer.changed(state) check here, so the stored handler stays bound to the first state
        // instance this slot saw.
        Object rememberedValue = composer.rememberedValue();
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new StateSetterLambda(this.state, (byte) 27);
            composer.updateRememberedValue(rememberedValue);
        }
        // rememberComposableLambda keyed 1865473647 keeps one counter lambda per slot, and the
        // default body uses the same key for its trace event. The true argument near the end sets
        // singleLine in Material 3's OutlinedTextField parameter order.
        OutlinedTextFieldKt.OutlinedTextField(str, (b) rememberedValue, null, false, false, null, PresetsScreenLambdas.nameFieldLabel, null, null, null, null, null, ComposableLambdaKt.rememberComposableLambda(1865473647, true, new ComposeLambda(this.state, (byte) 29), composer, 54), false, null, null, null, true, 0, 0, null, null, null, composer, 1572912, 12583296, 0, 8253372);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return af.a;
    }

    /**
     * Selector 28: a TextButton labelled by PresetsScreenLambdas.confirmButtonLabel. Its click
     * handler is a ClickAction on state with selector 21, created on first composition and reused
     * afterwards.
     */
    private final Object confirmButton(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            composer.skipToGroupEnd();
            return af.a;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(782321407, intValue, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous>.<anonymous> (PresetsScreen.kt:159)");
        }
        // The remember pattern is the same as in presetNameField: build only when the slot holds
        // Composer.Companion.getEmpty(), and reuse the stored value otherwise.
        Object rememberedValue = composer.rememberedValue();
        if (rememberedValue == Composer.Companion.getEmpty()) {
            rememberedValue = new ClickAction(this.state, (byte) 21);
            composer.updateRememberedValue(rememberedValue);
        }
        ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, PresetsScreenLambdas.confirmButtonLabel, composer, 805306374, 510);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return af.a;
    }

    /**
     * Single entry point. The casts of obj and obj2 depend on lambdaId: composable selectors need
     * a Composer and a Number, and selectors 1 and 2 need two IntRect values. A wrong pair throws
     * ClassCastException. Composable bodies return af.a whether they ran or skipped.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Selectors 26 to 28 delegate to private methods. Every other composable body is written
        // out here with the same skip, trace, remember and emit steps, so a change to that pattern
        // has to be repeated in each case.
        switch (this.lambdaId) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Same skip test as in presetNameLabel. A skipped call returns before the
                // remembered slot is read, which leaves the stored handler untouched.
                if (!composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    composer.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1103776345, intValue, -1, "com.pelvavan.app.ui.video.VideoCaptureScreen.<anonymous> (VideoCaptureScreen.kt:395)");
                }
                // Selector 0: a TextButton labelled by ComposableLambdas.lambda1. Its handler is a
                // FlagAction on state with selector 3, remembered without a changed check.
                Object rememberedValue = composer.rememberedValue();
                if (rememberedValue == Composer.Companion.getEmpty()) {
                    rememberedValue = new FlagAction(this.state, (byte) 3);
                    composer.updateRememberedValue(rememberedValue);
                }
                ButtonKt.TextButton((Function0) rememberedValue, null, false, null, null, null, null, null, null, ComposableLambdas.lambda1, composer, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            // Selectors 1 and 2 run outside composition. They call the named e helper with state
            // and both IntRect arguments and return its result unchanged, with no skip test,
            // tracing or remembered slots.
            case 1:
                IntRect intRect = (IntRect) obj;
                return AndroidMenu_androidKt.e(this.state, intRect, (IntRect) obj2);
            // Same shape as selector 1, but the call goes through ExposedDropdownMenuBoxScope
            // instead of AndroidMenu_androidKt.
            case 2:
                IntRect intRect2 = (IntRect) obj;
                return ExposedDropdownMenuBoxScope.e(this.state, intRect2, (IntRect) obj2);
            case 3:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (!composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    composer2.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-404919058, intValue2, -1, "com.pelvavan.app.ui.PurchaseScreen.<anonymous> (PurchaseScreen.kt:299)");
                }
                // Unlike most cases, this one also checks composer.changed(state). If a different
                // MutableState instance arrives on a later recomposition, the StateResetAction
                // (selector 4) is rebuilt for it. Both calls read composer slots, so their order
                // must stay the same on every composition.
                boolean changed = composer2.changed(this.state);
                Object rememberedValue2 = composer2.rememberedValue();
                if (changed || rememberedValue2 == Composer.Companion.getEmpty()) {
                    rememberedValue2 = new StateResetAction(this.state, (byte) 4);
                    composer2.updateRememberedValue(rememberedValue2);
                }
                // The handler is passed with different flags from the never-rebuilt cases. Keep
                // flags and remember logic together if either is edited.
                ButtonKt.TextButton((Function0) rememberedValue2, null, false, null, null, null, null, null, null, PurchaseScreenLambdas.labelLambda, composer2, 805306368, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 4:
                Composer composer3 = (Composer) obj;
                int intValue3 = ((Number) obj2).intValue();
                if (!composer3.shouldExecute((intValue3 & 3) != 2, intValue3 & 1)) {
                    composer3.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-752114523, intValue3, -1, "com.pelvavan.app.ui.PurchaseScreen.<anonymous> (PurchaseScreen.kt:332)");
                }
                // Same as selector 3, with StateResetAction selector 5 and
                // PurchaseScreenLambdas.bannerLambda as the label. The handler is rebuilt whenever
                // the state instance changes.
                boolean changed2 = composer3.changed(this.state);
                Object rememberedValue3 = composer3.rememberedValue();
                if (changed2 || rememberedValue3 == Composer.Companion.getEmpty()) {
                    rememberedValue3 = new StateResetAction(this.state, (byte) 5);
                    composer3.updateRememberedValue(rememberedValue3);
                }
                ButtonKt.TextButton((Function0) rememberedValue3, null, false, null, null, null, null, null, null, PurchaseScreenLambdas.bannerLambda, composer3, 805306368, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 5:
                Composer composer4 = (Composer) obj;
                int intValue4 = ((Number) obj2).intValue();
                if (!composer4.shouldExecute((intValue4 & 3) != 2, intValue4 & 1)) {
                    composer4.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-304964847, intValue4, -1, "com.pelvavan.app.ui.account.AccountScreen.<anonymous>.<anonymous> (AccountScreen.kt:154)");
                }
                // Selector 5 shows nothing when the String in state is null, and otherwise shows
                // the string after passing it through I18n.stringResource.
                final String str = (String) this.state.getValue();
                if (str == null) {
                    // Each branch opens its own replace group with a distinct key. Switching
                    // between null and non-null therefore replaces that group's content instead of
                    // misreading slots written by the other branch. The null branch still opens
                    // and closes an empty group so the structure stays balanced.
                    composer4.startReplaceGroup(-1351912451);
                    composer4.endReplaceGroup();
                } else {
                    composer4.startReplaceGroup(-1351912450);
                    // Only this branch emits a Text, and it runs only when str is non-null, so the
                    // string is never null here.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer4, 0, str), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 262142);
                    composer4.endReplaceGroup();
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 6:
                Composer composer5 = (Composer) obj;
                int intValue5 = ((Number) obj2).intValue();
                if (!composer5.shouldExecute((intValue5 & 3) != 2, intValue5 & 1)) {
                    composer5.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1351157104, intValue5, -1, "com.pelvavan.app.ui.account.AccountScreen.<anonymous> (AccountScreen.kt:180)");
                }
                // Selector 6: a TextButton labelled by AccountComposables.dialogLambda with a
                // StateResetAction (selector 9). Unlike selectors 3 and 4, the handler is not
                // rebuilt when the state instance changes.
                Object rememberedValue4 = composer5.rememberedValue();
                if (rememberedValue4 == Composer.Companion.getEmpty()) {
                    rememberedValue4 = new StateResetAction(this.state, (byte) 9);
                    composer5.updateRememberedValue(rememberedValue4);
                }
                ButtonKt.TextButton((Function0) rememberedValue4, null, false, null, null, null, null, null, null, AccountComposables.dialogLambda, composer5, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 7:
                Composer composer6 = (Composer) obj;
                int intValue6 = ((Number) obj2).intValue();
                if (!composer6.shouldExecute((intValue6 & 3) != 2, intValue6 & 1)) {
                    composer6.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(17762641, intValue6, -1, "com.pelvavan.app.ui.account.ProfileScreen.<anonymous> (ProfileScreen.kt:237)");
                }
                // Selector 7: the same shape as selector 6, with StateResetAction selector 11 and
                // ProfileComposables.panelLambda as the label.
                Object rememberedValue5 = composer6.rememberedValue();
                if (rememberedValue5 == Composer.Companion.getEmpty()) {
                    rememberedValue5 = new StateResetAction(this.state, (byte) 11);
                    composer6.updateRememberedValue(rememberedValue5);
                }
                ButtonKt.TextButton((Function0) rememberedValue5, null, false, null, null, null, null, null, null, ProfileComposables.panelLambda, composer6, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 8:
                Composer composer7 = (Composer) obj;
                int intValue7 = ((Number) obj2).intValue();
                if (!composer7.shouldExecute((intValue7 & 3) != 2, intValue7 & 1)) {
                    composer7.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1942287151, intValue7, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraScreen.kt:1548)");
                }
                // Selector 8 builds its label from a localized prefix, a middle-dot separator and
                // a ratio string. The state is compared by reference with AspectRatio.Square,
                // which yields "1:1". Every other value, including null, yields "4:3". For
                // example, Square renders as prefix + " · " + "1:1".
                String stringResource = I18n.stringResource(composer7, 6, "画幅");
                // This is the only body that passes 6 rather than 0 to I18n.stringResource. Keep
                // that argument if the call is copied elsewhere.
                TextKt.Text_Nvy7gAk(ComposeNodeHelper.concat(stringResource, " · ", this.state.getValue() == AspectRatio.Square ? "1:1" : "4:3"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer7, 0, 0, 262142);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 9:
                Composer composer8 = (Composer) obj;
                int intValue8 = ((Number) obj2).intValue();
                if (!composer8.shouldExecute((intValue8 & 3) != 2, intValue8 & 1)) {
                    composer8.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1766761082, intValue8, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraScreen.kt:1552)");
                }
                // Selector 9: the Boolean in state chooses between the two labels, with true
                // selecting the first. A null value throws on unboxing.
                TextKt.Text_Nvy7gAk(I18n.stringResource(composer8, 0, ((Boolean) this.state.getValue()).booleanValue() ? "关闭构图参考线" : "显示构图参考线"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer8, 0, 0, 262142);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 10:
                Composer composer9 = (Composer) obj;
                int intValue9 = ((Number) obj2).intValue();
                if (!composer9.shouldExecute((intValue9 & 3) != 2, intValue9 & 1)) {
                    composer9.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(857148561, intValue9, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:1165)");
                }
                // Selectors 10, 11, 13 and 14 differ only in the ToggleStateAction selector (8, 4,
                // 7 and 5) and the ComposableSingletons content used as the label. Each remembers
                // its handler once per slot.
                Object rememberedValue6 = composer9.rememberedValue();
                if (rememberedValue6 == Composer.Companion.getEmpty()) {
                    rememberedValue6 = new ToggleStateAction(this.state, (byte) 8);
                    composer9.updateRememberedValue(rememberedValue6);
                }
                ButtonKt.TextButton((Function0) rememberedValue6, null, false, null, null, null, null, null, null, ComposableSingletons.content07, composer9, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 11:
                Composer composer10 = (Composer) obj;
                int intValue10 = ((Number) obj2).intValue();
                if (!composer10.shouldExecute((intValue10 & 3) != 2, intValue10 & 1)) {
                    composer10.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1470399186, intValue10, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:1188)");
                }
                // Selector 11: ToggleStateAction selector 4 with ComposableSingletons.content12 as
                // the label.
                Object rememberedValue7 = composer10.rememberedValue();
                if (rememberedValue7 == Composer.Companion.getEmpty()) {
                    rememberedValue7 = new ToggleStateAction(this.state, (byte) 4);
                    composer10.updateRememberedValue(rememberedValue7);
                }
                ButtonKt.TextButton((Function0) rememberedValue7, null, false, null, null, null, null, null, null, ComposableSingletons.content12, composer10, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 12:
                Composer composer11 = (Composer) obj;
                int intValue11 = ((Number) obj2).intValue();
                if (!composer11.shouldExecute((intValue11 & 3) != 2, intValue11 & 1)) {
                    composer11.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1979178000, intValue11, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:1182)");
                }
                // Selector 12: the label depends on u.c applied to the String in state and the
                // literal "camera". A true result picks the first string and a false result the
                // second.
                TextKt.Text_Nvy7gAk(I18n.stringResource(composer11, 0, u.c((String) this.state.getValue(), "camera") ? "AI 拍摄建议" : "AI 选滤镜"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer11, 0, 0, 262142);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 13:
                Composer composer12 = (Composer) obj;
                int intValue12 = ((Number) obj2).intValue();
                if (!composer12.shouldExecute((intValue12 & 3) != 2, intValue12 & 1)) {
                    composer12.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1031268246, intValue12, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:1273)");
                }
                // Selector 13: ToggleStateAction selector 7 with ComposableSingletons.content13 as
                // the label.
                Object rememberedValue8 = composer12.rememberedValue();
                if (rememberedValue8 == Composer.Companion.getEmpty()) {
                    rememberedValue8 = new ToggleStateAction(this.state, (byte) 7);
                    composer12.updateRememberedValue(rememberedValue8);
                }
                ButtonKt.TextButton((Function0) rememberedValue8, null, false, null, null, null, null, null, null, ComposableSingletons.content13, composer12, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 14:
                Composer composer13 = (Composer) obj;
                int intValue13 = ((Number) obj2).intValue();
                if (!composer13.shouldExecute((intValue13 & 3) != 2, intValue13 & 1)) {
                    composer13.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1470111383, intValue13, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:1138)");
                }
                // Selector 14: ToggleStateAction selector 5 with ComposableSingletons.content04 as
                // the label.
                Object rememberedValue9 = composer13.rememberedValue();
                if (rememberedValue9 == Composer.Companion.getEmpty()) {
                    rememberedValue9 = new ToggleStateAction(this.state, (byte) 5);
                    composer13.updateRememberedValue(rememberedValue9);
                }
                ButtonKt.TextButton((Function0) rememberedValue9, null, false, null, null, null, null, null, null, ComposableSingletons.content04, composer13, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 15:
                Composer composer14 = (Composer) obj;
                int intValue14 = ((Number) obj2).intValue();
                if (!composer14.shouldExecute((intValue14 & 3) != 2, intValue14 & 1)) {
                    composer14.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-178301726, intValue14, -1, "com.pelvavan.app.ui.camera.CameraVoiceSheet.<anonymous> (CameraVoiceSheet.kt:235)");
                }
                // Selectors 15 and 16 use the VoiceStrings button contents with ToggleStateAction
                // selectors 12 and 11. Both are remembered without a changed check.
                Object rememberedValue10 = composer14.rememberedValue();
                if (rememberedValue10 == Composer.Companion.getEmpty()) {
                    rememberedValue10 = new ToggleStateAction(this.state, (byte) 12);
                    composer14.updateRememberedValue(rememberedValue10);
                }
                ButtonKt.TextButton((Function0) rememberedValue10, null, false, null, null, null, null, null, null, VoiceStrings.firstButtonContent, composer14, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 16:
                Composer composer15 = (Composer) obj;
                int intValue15 = ((Number) obj2).intValue();
                if (!composer15.shouldExecute((intValue15 & 3) != 2, intValue15 & 1)) {
                    composer15.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1631992359, intValue15, -1, "com.pelvavan.app.ui.camera.CameraVoiceSheet.<anonymous> (CameraVoiceSheet.kt:260)");
                }
                Object rememberedValue11 = composer15.rememberedValue();
                if (rememberedValue11 == Composer.Companion.getEmpty()) {
                    rememberedValue11 = new ToggleStateAction(this.state, (byte) 11);
                    composer15.updateRememberedValue(rememberedValue11);
                }
                ButtonKt.TextButton((Function0) rememberedValue11, null, false, null, null, null, null, null, null, VoiceStrings.secondButtonContent, composer15, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 17:
                Composer composer16 = (Composer) obj;
                int intValue16 = ((Number) obj2).intValue();
                if (!composer16.shouldExecute((intValue16 & 3) != 2, intValue16 & 1)) {
                    composer16.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-937613128, intValue16, -1, "com.pelvavan.app.ui.filtercopy.FilterCopyScreen.<anonymous> (FilterCopyScreen.kt:540)");
                }
                // Selector 17: ToggleStateAction selector 15 with CopyScreenLambdas.tipLambda as
                // the label.
                Object rememberedValue12 = composer16.rememberedValue();
                if (rememberedValue12 == Composer.Companion.getEmpty()) {
                    rememberedValue12 = new ToggleStateAction(this.state, (byte) 15);
                    composer16.updateRememberedValue(rememberedValue12);
                }
                ButtonKt.TextButton((Function0) rememberedValue12, null, false, null, null, null, null, null, null, CopyScreenLambdas.tipLambda, composer16, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 18:
                Composer composer17 = (Composer) obj;
                int intValue17 = ((Number) obj2).intValue();
                if (!composer17.shouldExecute((intValue17 & 3) != 2, intValue17 & 1)) {
                    composer17.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1854516715, intValue17, -1, "com.pelvavan.app.ui.filtercopy.FilterCopyScreen.<anonymous> (FilterCopyScreen.kt:520)");
                }
                // Selector 18 is a text field like presetNameField but with no counter in the
                // supporting slot. Edits go through StateSetterLambda selector 16, and
                // CopyScreenLambdas.errorLambda fills the label slot.
                String str2 = (String) this.state.getValue();
                Object rememberedValue13 = composer17.rememberedValue();
                if (rememberedValue13 == Composer.Companion.getEmpty()) {
                    rememberedValue13 = new StateSetterLambda(this.state, (byte) 16);
                    composer17.updateRememberedValue(rememberedValue13);
                }
                OutlinedTextFieldKt.OutlinedTextField(str2, (b) rememberedValue13, null, false, false, null, CopyScreenLambdas.errorLambda, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer17, 1572912, 12582912, 0, 8257468);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 19:
                Composer composer18 = (Composer) obj;
                int intValue18 = ((Number) obj2).intValue();
                if (!composer18.shouldExecute((intValue18 & 3) != 2, intValue18 & 1)) {
                    composer18.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1998222749, intValue18, -1, "com.pelvavan.app.ui.home.HomeScreen.<anonymous>.<anonymous> (HomeScreen.kt:328)");
                }
                // Selectors 19, 21 and 22 are HomeScreen buttons using ToggleStateAction selectors
                // 25, 27 and 26, labelled by editTitleLambda, deleteTitleLambda and imageLambda.
                Object rememberedValue14 = composer18.rememberedValue();
                if (rememberedValue14 == Composer.Companion.getEmpty()) {
                    rememberedValue14 = new ToggleStateAction(this.state, (byte) 25);
                    composer18.updateRememberedValue(rememberedValue14);
                }
                ButtonKt.TextButton((Function0) rememberedValue14, null, false, null, null, null, null, null, null, HomeScreenComposables.editTitleLambda, composer18, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 20:
                Composer composer19 = (Composer) obj;
                int intValue19 = ((Number) obj2).intValue();
                if (!composer19.shouldExecute((intValue19 & 3) != 2, intValue19 & 1)) {
                    composer19.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1693018656, intValue19, -1, "com.pelvavan.app.ui.home.HomeScreen.<anonymous>.<anonymous> (HomeScreen.kt:311)");
                }
                // Selector 20: a HomeScreen text field that edits the String in state through
                // StateSetterLambda selector 19 and uses itemNameLambda as its label. Its argument
                // list matches selector 18 apart from the label.
                String str3 = (String) this.state.getValue();
                Object rememberedValue15 = composer19.rememberedValue();
                if (rememberedValue15 == Composer.Companion.getEmpty()) {
                    rememberedValue15 = new StateSetterLambda(this.state, (byte) 19);
                    composer19.updateRememberedValue(rememberedValue15);
                }
                OutlinedTextFieldKt.OutlinedTextField(str3, (b) rememberedValue15, null, false, false, null, HomeScreenComposables.itemNameLambda, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer19, 1572912, 12582912, 0, 8257468);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 21:
                Composer composer20 = (Composer) obj;
                int intValue20 = ((Number) obj2).intValue();
                if (!composer20.shouldExecute((intValue20 & 3) != 2, intValue20 & 1)) {
                    composer20.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1903103622, intValue20, -1, "com.pelvavan.app.ui.home.HomeScreen.<anonymous>.<anonymous> (HomeScreen.kt:343)");
                }
                Object rememberedValue16 = composer20.rememberedValue();
                if (rememberedValue16 == Composer.Companion.getEmpty()) {
                    rememberedValue16 = new ToggleStateAction(this.state, (byte) 27);
                    composer20.updateRememberedValue(rememberedValue16);
                }
                ButtonKt.TextButton((Function0) rememberedValue16, null, false, null, null, null, null, null, null, HomeScreenComposables.deleteTitleLambda, composer20, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 22:
                Composer composer21 = (Composer) obj;
                int intValue21 = ((Number) obj2).intValue();
                if (!composer21.shouldExecute((intValue21 & 3) != 2, intValue21 & 1)) {
                    composer21.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-222142944, intValue21, -1, "com.pelvavan.app.ui.home.HomeScreen.<anonymous> (HomeScreen.kt:360)");
                }
                Object rememberedValue17 = composer21.rememberedValue();
                if (rememberedValue17 == Composer.Companion.getEmpty()) {
                    rememberedValue17 = new ToggleStateAction(this.state, (byte) 26);
                    composer21.updateRememberedValue(rememberedValue17);
                }
                ButtonKt.TextButton((Function0) rememberedValue17, null, false, null, null, null, null, null, null, HomeScreenComposables.imageLambda, composer21, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 23:
                Composer composer22 = (Composer) obj;
                int intValue22 = ((Number) obj2).intValue();
                if (!composer22.shouldExecute((intValue22 & 3) != 2, intValue22 & 1)) {
                    composer22.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(2045869561, intValue22, -1, "com.pelvavan.app.ui.login.SignInScreen.<anonymous> (SignInScreen.kt:215)");
                }
                // Selectors 23, 24 and 25 use ClickAction handlers with selectors 8, 20 and 22,
                // labelled by SignInStrings.textButtonContent, libraryButtonLabel and
                // dismissButtonLabel respectively.
                Object rememberedValue18 = composer22.rememberedValue();
                if (rememberedValue18 == Composer.Companion.getEmpty()) {
                    rememberedValue18 = new ClickAction(this.state, (byte) 8);
                    composer22.updateRememberedValue(rememberedValue18);
                }
                ButtonKt.TextButton((Function0) rememberedValue18, null, false, null, null, null, null, null, null, SignInStrings.textButtonContent, composer22, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 24:
                Composer composer23 = (Composer) obj;
                int intValue23 = ((Number) obj2).intValue();
                if (!composer23.shouldExecute((intValue23 & 3) != 2, intValue23 & 1)) {
                    composer23.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1334147288, intValue23, -1, "com.pelvavan.app.ui.presets.FilterLibrary.<anonymous>.<anonymous> (PresetsScreen.kt:297)");
                }
                Object rememberedValue19 = composer23.rememberedValue();
                if (rememberedValue19 == Composer.Companion.getEmpty()) {
                    rememberedValue19 = new ClickAction(this.state, (byte) 20);
                    composer23.updateRememberedValue(rememberedValue19);
                }
                ButtonKt.TextButton((Function0) rememberedValue19, null, false, null, null, null, null, null, null, PresetsScreenLambdas.libraryButtonLabel, composer23, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 25:
                Composer composer24 = (Composer) obj;
                int intValue24 = ((Number) obj2).intValue();
                if (!composer24.shouldExecute((intValue24 & 3) != 2, intValue24 & 1)) {
                    composer24.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1987862510, intValue24, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous> (PresetsScreen.kt:165)");
                }
                Object rememberedValue20 = composer24.rememberedValue();
                if (rememberedValue20 == Composer.Companion.getEmpty()) {
                    rememberedValue20 = new ClickAction(this.state, (byte) 22);
                    composer24.updateRememberedValue(rememberedValue20);
                }
                ButtonKt.TextButton((Function0) rememberedValue20, null, false, null, null, null, null, null, null, PresetsScreenLambdas.dismissButtonLabel, composer24, 805306374, 510);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
            case 26:
                // The private helpers take the raw arguments and do their own casts, so they
                // follow the same Composer and Number contract as the inline cases.
                return presetNameLabel(obj, obj2);
            case 27:
                return presetNameField(obj, obj2);
            case 28:
                return confirmButton(obj, obj2);
            default:
                // Reached for selector 29, which presetNameField creates for its counter, and for
                // any other value not listed above.
                Composer composer25 = (Composer) obj;
                int intValue25 = ((Number) obj2).intValue();
                if (!composer25.shouldExecute((intValue25 & 3) != 2, intValue25 & 1)) {
                    composer25.skipToGroupEnd();
                    return af.a;
                }
                if (ComposerKt.isTraceInProgress()) {
                    // This trace key equals the key presetNameField passes to
                    // rememberComposableLambda for the nested counter.
                    ComposerKt.traceEventStart(1865473647, intValue25, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous>.<anonymous> (PresetsScreen.kt:146)");
                }
                // Shows the String length followed by "/40". For example, "abcd" gives "4/40".
                // Nothing here limits the length, so 45 characters render as "45/40". length
                // counts UTF-16 units, so a character outside the Basic Multilingual Plane adds 2.
                // A null state value throws NullPointerException.
                TextKt.Text_Nvy7gAk(((String) this.state.getValue()).length() + "/40", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer25, 0, 0, 262142);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return af.a;
        }
    }
}
