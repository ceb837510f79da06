/*
 * Supplies the composable bodies that several screens use as button or text-field content. Each
 * instance holds two MutableState values and a byte id. Each call to invoke casts its arguments to
 * a Composer and change flags, then runs the branch the id selects. Every branch follows the same
 * order: skip when Compose allows it, open a trace section if tracing is on, remember a click or
 * change handler built from the captured states, emit the widget, and close the trace section. The
 * handlers and the label content come from sibling classes, each selected by its own byte id.
 */
package app.video.capture;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextKt;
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
import androidx.compose.ui.unit.Dp;

import app.compose.ComposeNodeSetter;
import app.hue.preset.ComposeNodeHelper;
import app.profile.AccountComposables;
import app.ui.I18n;
import app.ui.StateResetAction;
import app.ui.presets.ButtonColors2;
import app.ui.presets.PresetActions;
import app.ui.studio.StateSetterAction;
import app.ui.ixvorio.ClickHandler;
import app.ui.ixvorio.ComposableSingletons;
import app.ui.ixvorio.IxvoRioHostKt;

import kotlin.jvm.functions.Function0;

/**
 * Composable content shared by several screens; {@link #id} selects which body runs.
 */
public final class ScreenContentLambda implements a.yc.d {
    /**
     * Chooses the branch of invoke. Values 0 to 6 have their own bodies, and any other value falls
     * to the text-field branch. It is fixed at construction, so one instance always draws the same
     * kind of widget.
     */
    public final byte id;
    /**
     * What each state does depends on id. In branch 0, first only decides whether the button is
     * enabled and second goes to the click handler; branch 2 does the reverse.
     */
    public final MutableState first;
    public final MutableState second;

    public ScreenContentLambda(MutableState first, MutableState second, byte id) {
        this.id = id;
        this.first = first;
        this.second = second;
    }

    /**
     * Compose calls this with the Composer as obj and the boxed change flags as obj2. Every branch
     * returns the same a.jc.af.a value, whether it drew or skipped.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte id = this.id;
        a.jc.af unit = a.jc.af.a;
        MutableState second = this.second;
        MutableState first = this.first;
        switch (id) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    int flags = (Integer) obj2;
                    // A value of 2 in the low two bits means the caller reported no changed
                    // inputs. When shouldExecute then returns false, the else branch calls
                    // skipToGroupEnd, so the output from the previous composition stays in place.
                    if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                        // The trace start and end calls sit under the same isTraceInProgress
                        // check, so a trace section is opened and closed only while tracing is
                        // active.
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-404962151, flags, -1,
                                    "com.pelvavan.app.ui.video.VideoProjectLibrary.<anonymous>.<anonymous> (VideoReviewScreen.kt:420)");
                        }
                        // The button is active only while first holds false. When first is true,
                        // the handler still exists but the button ignores taps.
                        boolean enabled = !(Boolean) first.getValue();
                        // rememberedValue returns the Empty marker only on the first composition
                        // of this slot. So the StateClickAction is built once and reused on every
                        // recomposition, and it stays bound to the second state it was first built
                        // with.
                        Object onClick = composer.rememberedValue();
                        if (onClick == Composer.Companion.getEmpty()) {
                            onClick = new StateClickAction(second, (byte) 10);
                            composer.updateRememberedValue(onClick);
                        }
                        // ComposeLambdas.lambda12 supplies the button's label. The trailing mask
                        // 506 marks every argument except onClick, enabled and content as
                        // defaulted, so those use TextButton's defaults.
                        ButtonKt.TextButton((Function0) onClick, null, enabled, null, null, null, null, null, null,
                                ComposeLambdas.lambda12, composer, 805306374, 506);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 1:
                {
                    Composer composer = (Composer) obj;
                    int flags = (Integer) obj2;
                    if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-2119205457, flags, -1,
                                    "com.pelvavan.app.ui.video.VideoReviewScreen.<anonymous> (VideoReviewScreen.kt:321)");
                        }
                        Object onClick = composer.rememberedValue();
                        if (onClick == Composer.Companion.getEmpty()) {
                            // Unlike branch 0, this handler captures both states. Byte 1 selects
                            // which StateResetLambda body runs.
                            onClick = new StateResetLambda(first, second, (byte) 1);
                            composer.updateRememberedValue(onClick);
                        }
                        // Mask 510 also marks the enabled slot as defaulted, so the false written
                        // here does not reach TextButton and the button takes its default enabled
                        // state. The same holds in branch 4.
                        ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null,
                                ComposeLambdas.lambda6, composer, 805306374, 510);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 2:
                {
                    Composer composer = (Composer) obj;
                    int flags = (Integer) obj2;
                    if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-513940953, flags, -1,
                                    "com.pelvavan.app.ui.account.AccountScreen.<anonymous> (AccountScreen.kt:171)");
                        }
                        Object onClick = composer.rememberedValue();
                        if (onClick == Composer.Companion.getEmpty()) {
                            // This remembered handler captures only first.
                            onClick = new StateResetAction(first, (byte) 7);
                            composer.updateRememberedValue(onClick);
                        }
                        // The button is enabled only while second holds false, with
                        // AccountComposables.lambda2 as its label.
                        ButtonKt.TextButton((Function0) onClick, null, !(Boolean) second.getValue(), null, null, null,
                                null, null, null, AccountComposables.lambda2, composer, 805306374, 506);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 3:
                {
                    Composer composer = (Composer) obj;
                    int flags = (Integer) obj2;
                    if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-2061399889, flags, -1,
                                    "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:1183)");
                        }
                        // Builds a column by hand. Children are spaced 10 dp apart, aligned to the
                        // start edge, and use an unmodified Modifier.
                        Arrangement.HorizontalOrVertical spacing = Arrangement.INSTANCE.spacedBy_0680j_4(Dp.constructor_impl(10.0F));
                        Modifier.Companion modifierCompanion = Modifier.Companion;
                        MeasurePolicy policy = ColumnKt.columnMeasurePolicy(spacing, Alignment.Companion.getStart(),
                                composer, 6);
                        // The composite key hash, the current composition locals and the
                        // materialized modifier are captured before the node starts. They are
                        // written into the new or reused layout node below.
                        int keyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier modifier = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                        ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                        Function0 constructor = nodeCompanion.getConstructor();
                        // invalidApplier runs when the composer has no applier, because a layout
                        // node cannot be emitted without one.
                        if (composer.getApplier() == null) {
                            ComposablesKt.invalidApplier();
                        }
                        composer.startReusableNode();
                        // On first insertion a node is created from the ComposeUiNode constructor;
                        // on recomposition the existing node is reused. In both cases the updater
                        // then writes the measure policy, locals, key hash and modifier, so a
                        // reused node reflects the current values.
                        if (composer.getInserting()) {
                            composer.createNode(constructor);
                        } else {
                            composer.useNode();
                        }
                        Composer updater = Updater.constructor_impl(composer);
                        ComposeNodeSetter.setMeasurePolicyAndLocals(nodeCompanion, updater, policy, updater, localMap);
                        Updater.set_impl_2(updater, modifier,
                                ComposeNodeHelper.applyKeyHash(nodeCompanion, updater, keyHash, updater));
                        ColumnScopeInstance instance = ColumnScopeInstance.INSTANCE;
                        // The first line is a fixed string passed through I18n.translate. Mask
                        // 262142 marks every Text parameter after the text itself as defaulted.
                        TextKt.Text_Nvy7gAk(I18n.translate(composer, 6,
                                "\u5c06\u5411 Lumora \u53d1\u9001\u6700\u957f\u8fb9 320px \u7684\u53d6\u666f\u7f29\u7565\u56fe\u548c\u4f60\u7684\u6587\u5b57\u63cf\u8ff0\uff0c\u518d\u7531 Lumora \u8f6c\u53d1\u7ed9\u7b2c\u4e09\u65b9 AI \u670d\u52a1\u5546\u5206\u6790\u3002\u7f29\u7565\u56fe\u4e0d\u542b EXIF \u4e0e\u5b9a\u4f4d\u4fe1\u606f\uff0c\u539f\u59cb\u753b\u9762\u4e0d\u4e0a\u4f20\u3002"),
                                null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                                composer, 0, 0, 262142);
                        // In camera mode, also show the non-blank context text.
                        if (a.zc.u.c((String) first.getValue(), "camera") && !a.jd.o.z((String) second.getValue())) {
                            // The two outcomes use distinct replace-group keys. This lets Compose
                            // insert or drop the second Text when the condition flips without
                            // disturbing the surrounding slots.
                            composer.startReplaceGroup(-202771605);
                            TextKt.Text_Nvy7gAk((String) second.getValue(), null, 0L, null, 0L, null, null, null, 0L,
                                    null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                        } else {
                            // The else path still opens its own group, so the single
                            // endReplaceGroup below matches whichever path ran.
                            composer.startReplaceGroup(-1990935159);
                        }
                        composer.endReplaceGroup();
                        // endNode closes the node opened by startReusableNode only after the
                        // replace group has closed, which keeps groups and nodes properly nested.
                        composer.endNode();
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 4:
                {
                    Composer composer = (Composer) obj;
                    int flags = (Integer) obj2;
                    if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-135841403, flags, -1,
                                    "com.pelvavan.app.ui.presets.MyPresets.<anonymous> (PresetsScreen.kt:153)");
                        }
                        Object onClick = composer.rememberedValue();
                        if (onClick == Composer.Companion.getEmpty()) {
                            onClick = new StateResetLambda(first, second, (byte) 23);
                            composer.updateRememberedValue(onClick);
                        }
                        ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null,
                                ButtonColors2.lambda6, composer, 805306374, 510);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 5:
                {
                    Composer composer = (Composer) obj;
                    int flags = (Integer) obj2;
                    if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(104760316, flags, -1,
                                    "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:494)");
                        }
                        // changed(first) rebuilds the handler whenever a different state object
                        // arrives as first. So, unlike branches 0 to 4, this ClickHandler always
                        // targets the current state.
                        boolean stateChanged = composer.changed(first);
                        Object onClick = composer.rememberedValue();
                        if (stateChanged || onClick == Composer.Companion.getEmpty()) {
                            onClick = new ClickHandler(first, (byte) 9);
                            composer.updateRememberedValue(onClick);
                        }
                        // This branch, branch 6 and the text field all test isBusy on second. They
                        // disable together while it reports busy.
                        ButtonKt.TextButton((Function0) onClick, null, !IxvoRioHostKt.isBusy(second), null, null,
                                null, null, null, null, ComposableSingletons.lambda1, composer, 805306368, 506);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            case 6:
                {
                    Composer composer = (Composer) obj;
                    int flags = (Integer) obj2;
                    if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-1719580357, flags, -1,
                                    "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:507)");
                        }
                        Object onClick = composer.rememberedValue();
                        if (onClick == Composer.Companion.getEmpty()) {
                            // The StateSetterAction is remembered once with no changed check, so
                            // it keeps the state it captured first.
                            onClick = new StateSetterAction(first, (byte) 26);
                            composer.updateRememberedValue(onClick);
                        }
                        ButtonKt.TextButton((Function0) onClick, null, !IxvoRioHostKt.isBusy(second), null, null,
                                null, null, null, null, ComposableSingletons.lambda28, composer, 805306374, 506);
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventEnd();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            // Reached for any id outside 0 to 6.
            default:
                {
                    Composer composer = (Composer) obj;
                    int flags = (Integer) obj2;
                    if (composer.shouldExecute((flags & 3) != 2, flags & 1)) {
                        if (ComposerKt.isTraceInProgress()) {
                            ComposerKt.traceEventStart(-382740968, flags, -1,
                                    "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:496)");
                        }
                        // The field is controlled. It shows whatever string first holds at each
                        // composition, so its displayed text changes only when the PresetActions
                        // handler or other code updates first.
                        String value = (String) first.getValue();
                        boolean enabled = !IxvoRioHostKt.isBusy(second);
                        boolean stateChanged = composer.changed(first);
                        Object onValueChange = composer.rememberedValue();
                        // As in branch 5, the change handler is rebuilt when a new state object
                        // arrives as first.
                        if (stateChanged || onValueChange == Composer.Companion.getEmpty()) {
                            onValueChange = new PresetActions(first, (byte) 11);
                            composer.updateRememberedValue(onValueChange);
                        }
                        // Besides value, onValueChange and enabled, the field receives
                        // ComposableSingletons.lambda30 as composable content and a true flag. The
                        // final mask marks the other arguments as defaulted.
                        OutlinedTextFieldKt.OutlinedTextField(value, (a.yc.b) onValueChange, null, enabled, false, null,
                                ComposableSingletons.lambda30, null, null, null, null, null, null, false, null, null,
                                null, true, 0, 0, null, null, null, composer, 1572864, 12582912, 0, 8257460);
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
}
