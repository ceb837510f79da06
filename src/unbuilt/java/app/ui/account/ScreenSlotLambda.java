/*
 * Composable slot content for several screens, one branch per classId, each drawing from two
 * shared MutableStates. Each branch lets shouldExecute decide whether to draw or to call
 * skipToGroupEnd, wraps its work in trace events when tracing is on, and caches its click or
 * change handler with rememberedValue, so recompositions reuse the same handler object. Branches
 * use mode and extra in different roles: as the state a handler receives, as a Boolean or busy
 * flag that disables a control, or as a screen name and a text to show.
 */
package app.ui.account;

import app.ui.compose2.DialogDismissHandler;
import app.ui3.ClickAction2;
import app.ui.studio.ToggleStateAction;
import app.ui.ixvorio.StateSetterAction;
import app.ui.studio.ExpandedPreviewAction;
import app.video.capture.ResetStateAction;
import app.ui.ixvorio.IxvoRioHostKt;
import app.ui.ixvorio.ComposableSingletons;
import app.ui.presets.ComposeLambdas;
import app.video.capture.ComposableLambdas;
import app.flow3.ComposeNodeHelper;
import app.ui.compose.UiHelpers;
import app.ui3.I18n;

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

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ScreenSlotLambda implements Function2 {
    /**
     * Values 0 to 5 have their own case; any other value goes to the default branch.
     */
    public final byte classId;
    public final MutableState mode;
    public final MutableState extra;

    public ScreenSlotLambda(MutableState mutableState, MutableState mutableState2, byte b) {
        this.classId = b;
        this.mode = mutableState;
        this.extra = mutableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        // Note the local names: mutableState is extra and mutableState2 is mode, in every branch
        // below.
        MutableState mutableState = this.extra;
        MutableState mutableState2 = this.mode;
        switch (b) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // (intValue & 3) != 2 means the inputs may have changed. Example: intValue 2 gives
                // 2 and clear bit 0, so the content may be skipped; intValue 3 gives 3, so it is
                // drawn. A skipped group must call skipToGroupEnd to keep the composition in step.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-513940953, intValue, -1, "com.pelvavan.app.ui.account.AccountScreen.<anonymous> (AccountScreen.kt:171)");
                    }
                    // The handler is built only on the first pass, when the slot is Empty, and is
                    // never rebuilt, because there is no changed() check; it keeps the mode object
                    // it first captured.
                    Object rememberedValue = composer.rememberedValue();
                    if (rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new DialogDismissHandler(mutableState2, (byte) 21);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // The button is enabled only while extra holds false, and extra must hold a
                    // Boolean or the cast fails.
                    ButtonKt.TextButton((Function0) rememberedValue, null, !((Boolean) mutableState.getValue()).booleanValue(), null, null, null, null, null, null, ScreenLambdas.lambdaSlot4, composer, 805306374, 506);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer3 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer3.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2061399889, intValue, -1, "com.pelvavan.app.ui.camera.CameraScreen.<anonymous> (CameraScreen.kt:936)");
                    }
                    // Column layout node emitted inline
                    Arrangement.HorizontalOrVertical spacing = Arrangement.INSTANCE.spacedBy_0680j_4(Dp.constructor_impl(10.0F));
                    Modifier.Companion companion = Modifier.Companion;
                    // Vertical column with 10 dp between children, aligned to the start edge; the
                    // measure policy is built before the node opens so that it can be written onto
                    // the node.
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(spacing, Alignment.Companion.getStart(), composer3, 6);
                    int hashOf = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer3, 0));
                    CompositionLocalMap localMap = composer3.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer3, companion);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    Function0 function0 = nodeCompanion.getConstructor();
                    // A node can only be emitted under an applier; without one, invalidApplier
                    // reports the error before any node is created.
                    if (composer3.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // On the first composition a new node is created from the constructor; on
                    // later passes the existing node is reused. endNode below closes this node.
                    composer3.startReusableNode();
                    if (composer3.getInserting()) {
                        composer3.createNode(function0);
                    } else {
                        composer3.useNode();
                    }
                    Composer updater = Updater.constructor_impl(composer3);
                    // The measure policy, composition locals, modifier and composite key hash are
                    // written onto the node through the updater on each pass.
                    ComposeNodeHelper.setMeasurePolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, localMap);
                    Updater.set_impl_2(updater, modifier, UiHelpers.setCompositeKeyHash(nodeCompanion, updater, hashOf, updater));
                    ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
                    // The translated fixed notice always comes first in the column, whatever the
                    // states hold.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer3, 6, "\u5c06\u5411 PelvaVan \u53d1\u9001\u6700\u957f\u8fb9 320px \u7684\u53d6\u666f\u7f29\u7565\u56fe\u548c\u4f60\u7684\u6587\u5b57\u63cf\u8ff0\uff0c\u518d\u7531 PelvaVan \u8f6c\u53d1\u7ed9\u7b2c\u4e09\u65b9 AI \u670d\u52a1\u5546\u5206\u6790\u3002\u7f29\u7565\u56fe\u4e0d\u542b EXIF \u4e0e\u5b9a\u4f4d\u4fe1\u606f\uff0c\u539f\u59cb\u753b\u9762\u4e0d\u4e0a\u4f20\u3002"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 262142);
                    // The second text appears only when mode equals "camera" exactly and extra is
                    // not blank. For example, mode "camera" with extra "   " shows only the
                    // notice.
                    if (Intrinsics.areEqual((String) mutableState2.getValue(), "camera") && !StringsKt.isBlank((String) mutableState.getValue())) {
                        // Each outcome opens a replace group with its own key, so Compose treats
                        // showing and hiding the text as different content; the single
                        // endReplaceGroup closes whichever group was opened.
                        composer3.startReplaceGroup(-202771605);
                        TextKt.Text_Nvy7gAk((String) mutableState.getValue(), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 262142);
                    } else {
                        composer3.startReplaceGroup(-1990935159);
                    }
                    composer3.endReplaceGroup();
                    // endNode has to come after the last child so that both texts belong to this
                    // column.
                    composer3.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer4 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer4.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-135841403, intValue, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous> (PresetsScreen.kt:152)");
                    }
                    // The handler is cached once and captures both states; it is not rebuilt if
                    // either state object changes.
                    Object rememberedValue2 = composer4.rememberedValue();
                    if (rememberedValue2 == Composer.Companion.getEmpty()) {
                        rememberedValue2 = new ClickAction2(mutableState2, mutableState, (byte) 19);
                        composer4.updateRememberedValue(rememberedValue2);
                    }
                    // The mask 510, unlike 506 in case 0, has the bit for the enabled parameter
                    // set, so this false is not used and the button keeps its default enabled
                    // state.
                    ButtonKt.TextButton((Function0) rememberedValue2, null, false, null, null, null, null, null, null, ComposeLambdas.shareLambda, composer4, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer5 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer5.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(104760316, intValue, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:495)");
                    }
                    // changed(mode) compares the current mode with the one recorded last time, so
                    // a different mode object replaces the cached handler.
                    boolean changed = composer5.changed(mutableState2);
                    Object rememberedValue3 = composer5.rememberedValue();
                    if (changed || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new ToggleStateAction(mutableState2, (byte) 9);
                        composer5.updateRememberedValue(rememberedValue3);
                    }
                    // The button is disabled while IxvoRioHostKt.isBusyFlag reports true for
                    // extra.
                    ButtonKt.TextButton((Function0) rememberedValue3, null, !IxvoRioHostKt.isBusyFlag(mutableState), null, null, null, null, null, null, ComposableSingletons.lambda22, composer5, 805306368, 506);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                Composer composer6 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer6.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1719580357, intValue, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:508)");
                    }
                    // Cached once without a changed() check, unlike the neighbouring cases 3 and
                    // 5, so the handler keeps its first mode object.
                    Object rememberedValue4 = composer6.rememberedValue();
                    if (rememberedValue4 == Composer.Companion.getEmpty()) {
                        rememberedValue4 = new StateSetterAction(mutableState2, (byte) 0);
                        composer6.updateRememberedValue(rememberedValue4);
                    }
                    // Enabled under the same busy test on extra as case 3.
                    ButtonKt.TextButton((Function0) rememberedValue4, null, !IxvoRioHostKt.isBusyFlag(mutableState), null, null, null, null, null, null, ComposableSingletons.lambda28, composer6, 805306374, 506);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                Composer composer7 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer7.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-382740968, intValue, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:497)");
                    }
                    // mode must hold a String here, because it is both the field's value and the
                    // state that the change handler receives.
                    String str = (String) mutableState2.getValue();
                    // true ^ x is plain negation: the field is editable only while not busy.
                    boolean isBusyFlag = true ^ IxvoRioHostKt.isBusyFlag(mutableState);
                    boolean changed2 = composer7.changed(mutableState2);
                    Object rememberedValue5 = composer7.rememberedValue();
                    // The change handler is rebuilt whenever the mode object differs from the one
                    // recorded last time.
                    if (changed2 || rememberedValue5 == Composer.Companion.getEmpty()) {
                        rememberedValue5 = new ExpandedPreviewAction(mutableState2, (byte) 6);
                        composer7.updateRememberedValue(rememberedValue5);
                    }
                    // lambda30 fills the label slot and true sets the single-line option; the
                    // supporting-text and error slots keep their defaults.
                    OutlinedTextFieldKt.OutlinedTextField(str, (Function1) rememberedValue5, null, isBusyFlag, false, null, ComposableSingletons.lambda30, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, composer7, 1572864, 12582912, 0, 8257460);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                Composer composer8 = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer8.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2119205457, intValue, -1, "com.pelvavan.app.ui.video.VideoReviewScreen.<anonymous> (VideoReviewScreen.kt:253)");
                    }
                    // The reset handler is cached once with both states and is never rebuilt on
                    // recomposition.
                    Object rememberedValue6 = composer8.rememberedValue();
                    if (rememberedValue6 == Composer.Companion.getEmpty()) {
                        rememberedValue6 = new ResetStateAction(mutableState2, mutableState, (byte) 0);
                        composer8.updateRememberedValue(rememberedValue6);
                    }
                    // As in case 2, the mask 510 leaves the enabled parameter at its default, so
                    // the false passed here is not used.
                    ButtonKt.TextButton((Function0) rememberedValue6, null, false, null, null, null, null, null, null, ComposableLambdas.lambdaF, composer8, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
