/*
 * Renders one of fifteen small pieces of studio UI, chosen by the kind byte, each bound to a
 * single MutableState. It runs as a two-argument composable body that receives a Composer and a
 * changed-flags int. The pieces are text buttons whose click handlers capture the state, character
 * counters that compare a string's length with a fixed number, icon buttons shown only while a
 * string is non-empty, an outlined text field bound to the state, a label picked by a boolean, and
 * a project-name text. Every branch follows the same order: ask the composer whether to run, open
 * a trace section only while tracing, emit content, close the trace section and return obj. When
 * the composer says not to run, the branch calls skipToGroupEnd so the previous output is kept.
 */
package app.ui.studio;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.ui.I18n;
import app.ui.home.ClickAction;
import app.ui.presets.PresetActions;
import app.ui.ixvorio.ComposableSingletons;

import com.pelvavan.app.data.IxvoRioProject;

import kotlin.jvm.functions.Function0;

/**
 * The same class serves many call sites, each with its own fixed kind. What the state holds
 * depends on kind: a String for kinds 1, 2, 4, 6 and 9, a Boolean for kind 7, a project or null
 * for kind 13, and any type where the state is only handed to a click handler.
 */
public final class StudioPanelSlot implements a.yc.d {
    /**
     * Selects the branch in invoke. Bytes 0 to 13 each have their own case, and every other value,
     * including negative bytes and values above 13, falls to the default branch.
     */
    public final byte kind;
    /**
     * The click handlers built below receive this same object, so any change they make is visible
     * here. Reading getValue during composition subscribes this body, so a later change to the
     * state triggers recomposition of the branch.
     */
    public final MutableState state;

    public StudioPanelSlot(MutableState state, byte kind) {
        this.kind = kind;
        this.state = state;
    }

    /**
     * p0 must be a Composer and p1 a boxed Integer holding the changed flags, otherwise the casts
     * throw ClassCastException. Every path returns obj, whether content was emitted or skipped.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        byte kind = this.kind;
        // One shared result object, returned by every branch so callers get the same value
        // whichever kind ran.
        Object obj = a.jc.af.a;
        MutableState target = this.state;
        // Starts false and is set only in case 9. In cases 11 to 13 and in the default branch it
        // is still false, so their `? true : z2` test reduces to (flags & 3) != 2, the same test
        // the other cases use.
        boolean z2 = false;
        switch (kind) {
            case 0:
                Composer that$iv = (Composer) p0;
                int it$iv = (Integer) p1;
                // shouldExecute receives whether the low two bits of the flags differ from 2, plus
                // the lowest bit itself. For flags 2 the first argument is false and the composer
                // may skip this body; for flags 0, 1 or 3 it is true.
                if (that$iv.shouldExecute((it$iv & 3) != 2, it$iv & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        // The trace section is opened only while a trace is recording, and each
                        // branch closes it with traceEventEnd after its content so sections stay
                        // properly nested.
                        ComposerKt.traceEventStart(2145597478, it$iv, -1, "com.pelvavan.app.ui.studio.AiToolsPanel.<anonymous>.<anonymous> (AiToolsPanel.kt:107)");
                    }
                    // rememberedValue returns the Empty sentinel only the first time this slot is
                    // composed. The ClickAction built then is stored and reused on every later
                    // recomposition, so the button always gets the same handler object, capturing
                    // the state that was present the first time.
                    Object uncapturedValue$iv = that$iv.rememberedValue();
                    if (uncapturedValue$iv == Composer.Companion.getEmpty()) {
                        // Kind byte 26 selects the ClickAction behaviour; the handler is given the
                        // same target state this slot holds.
                        ClickAction action$iv = new ClickAction(target, (byte) 26);
                        that$iv.updateRememberedValue(action$iv);
                        uncapturedValue$iv = action$iv;
                    }
                    // The cached action becomes onClick, and ButtonLabels.aiToolsButton supplies
                    // the label content.
                    ButtonKt.TextButton((Function0) uncapturedValue$iv, null, false, null, null, null, null, null, null, ButtonLabels.aiToolsButton, that$iv, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // The composer has indicated no re-execution, so the rest of the group is
                    // skipped and its earlier output stays in place.
                    that$iv.skipToGroupEnd();
                }
                return obj;
            case 1:
                Composer that$iv2 = (Composer) p0;
                int it$iv2 = (Integer) p1;
                if (that$iv2.shouldExecute((it$iv2 & 3) != 2, it$iv2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(2024724067, it$iv2, -1, "com.pelvavan.app.ui.studio.AiToolsPanel.<anonymous>.<anonymous> (AiToolsPanel.kt:62)");
                    }
                    // Counter built from the current string length and the fixed number 240; a
                    // value of "hello" shows "5/240". This branch only displays the count and does
                    // not trim the text.
                    TextKt.Text_Nvy7gAk(((String) target.getValue()).length() + "/240", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, that$iv2, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    that$iv2.skipToGroupEnd();
                }
                return obj;
            case 2:
                Composer that$iv3 = (Composer) p0;
                int it$iv3 = (Integer) p1;
                if (that$iv3.shouldExecute((it$iv3 & 3) != 2, it$iv3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(549743398, it$iv3, -1, "com.pelvavan.app.ui.studio.FilterPickerPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous> (FilterPicker.kt:211)");
                    }
                    // Same counter with 200 as the fixed number, so a 12-character string shows
                    // "12/200".
                    TextKt.Text_Nvy7gAk(((String) target.getValue()).length() + "/200", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, that$iv3, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    that$iv3.skipToGroupEnd();
                }
                return obj;
            case 3:
                Composer that$iv4 = (Composer) p0;
                int it$iv4 = (Integer) p1;
                if (that$iv4.shouldExecute((it$iv4 & 3) != 2, it$iv4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1816936258, it$iv4, -1, "com.pelvavan.app.ui.studio.FilterPickerPanel.<anonymous> (FilterPicker.kt:281)");
                    }
                    Object uncapturedValue$iv2 = that$iv4.rememberedValue();
                    if (uncapturedValue$iv2 == Composer.Companion.getEmpty()) {
                        // ClickHandler kind 3, cached once in the same way as case 0.
                        ClickHandler handler$iv = new ClickHandler(target, (byte) 3);
                        that$iv4.updateRememberedValue(handler$iv);
                        uncapturedValue$iv2 = handler$iv;
                    }
                    ButtonKt.TextButton((Function0) uncapturedValue$iv2, null, false, null, null, null, null, null, null, StringResolver.filterPickerButton, that$iv4, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    // Returns early after closing the trace, so the skip below runs only when
                    // shouldExecute returned false.
                    return obj;
                }
                that$iv4.skipToGroupEnd();
                return obj;
            case 4:
                Composer that$iv5 = (Composer) p0;
                int it$iv5 = (Integer) p1;
                if (that$iv5.shouldExecute((it$iv5 & 3) != 2, it$iv5 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1849003169, it$iv5, -1, "com.pelvavan.app.ui.studio.FilterPanel.<anonymous>.<anonymous>.<anonymous> (StudioFilterPanel.kt:149)");
                    }
                    // The icon button exists only while the string is non-empty. An empty string
                    // emits nothing, but it still opens and closes a replace group.
                    if (((String) target.getValue()).length() > 0) {
                        // The two paths use different group keys, so the composer tells the
                        // with-button and without-button layouts apart as the string switches
                        // between empty and non-empty, instead of reusing slots from the other
                        // path.
                        that$iv5.startReplaceGroup(-1224414213);
                        // Unlike the plain button cases, the cached handler is rebuilt whenever
                        // changed(target) reports a different state object than last time. The
                        // handler therefore always captures the state currently passed in.
                        boolean z3 = that$iv5.changed(target);
                        Object uncapturedValue$iv3 = that$iv5.rememberedValue();
                        if (z3 || uncapturedValue$iv3 == Composer.Companion.getEmpty()) {
                            ClickHandler handler$iv2 = new ClickHandler(target, (byte) 10);
                            that$iv5.updateRememberedValue(handler$iv2);
                            uncapturedValue$iv3 = handler$iv2;
                        }
                        // ContentLambda.filterSearchIcon supplies the icon content, and the cached
                        // handler is its onClick.
                        IconButtonKt.IconButton((Function0) uncapturedValue$iv3, null, false, null, null, null, ContentLambda.filterSearchIcon, that$iv5, 1572864, 62);
                    } else {
                        // Empty-string path: an empty group with its own key keeps the group
                        // structure the same shape as the other path.
                        that$iv5.startReplaceGroup(697951553);
                    }
                    // Closes whichever replace group was opened above; both paths must reach it
                    // for the group nesting to stay balanced.
                    that$iv5.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return obj;
                }
                that$iv5.skipToGroupEnd();
                return obj;
            case 5:
                Composer that$iv6 = (Composer) p0;
                int it$iv6 = (Integer) p1;
                if (that$iv6.shouldExecute((it$iv6 & 3) != 2, it$iv6 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1072822713, it$iv6, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous> (StudioScreen.kt:322)");
                    }
                    Object uncapturedValue$iv4 = that$iv6.rememberedValue();
                    if (uncapturedValue$iv4 == Composer.Companion.getEmpty()) {
                        // ClickHandler kind 18, cached for the lifetime of this slot with no
                        // changed check.
                        ClickHandler handler$iv3 = new ClickHandler(target, (byte) 18);
                        that$iv6.updateRememberedValue(handler$iv3);
                        uncapturedValue$iv4 = handler$iv3;
                    }
                    // The label comes from StudioStrings.inputDialogButton.
                    ButtonKt.TextButton((Function0) uncapturedValue$iv4, null, false, null, null, null, null, null, null, StudioStrings.inputDialogButton, that$iv6, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    that$iv6.skipToGroupEnd();
                }
                return obj;
            case 6:
                Composer that$iv7 = (Composer) p0;
                int it$iv7 = (Integer) p1;
                if (that$iv7.shouldExecute((it$iv7 & 3) != 2, it$iv7 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1203789276, it$iv7, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous> (StudioScreen.kt:320)");
                    }
                    // Read during composition, so an update to the state recomposes the field with
                    // the new text.
                    String v7 = (String) target.getValue();
                    Object uncapturedValue$iv5 = that$iv7.rememberedValue();
                    if (uncapturedValue$iv5 == Composer.Companion.getEmpty()) {
                        // PresetActions kind 5 becomes the field's value-change callback. It is
                        // cached once and receives the same state the field displays.
                        PresetActions action$iv2 = new PresetActions(target, (byte) 5);
                        that$iv7.updateRememberedValue(action$iv2);
                        uncapturedValue$iv5 = action$iv2;
                    }
                    // The field shows whatever the state holds, so typed text appears only once
                    // the callback writes it back into the state. StudioStrings.inputFieldLabel
                    // supplies the label.
                    OutlinedTextFieldKt.OutlinedTextField(v7, (a.yc.b) uncapturedValue$iv5, null, false, false, null, StudioStrings.inputFieldLabel, null, null, null, null, null, null, false, null, null, null, true, 0, 0, null, null, null, that$iv7, 1572912, 12582912, 0, 8257468);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    that$iv7.skipToGroupEnd();
                }
                return obj;
            case 7:
                Composer that$iv8 = (Composer) p0;
                int it$iv8 = (Integer) p1;
                // Written as a ternary, but equivalent to (flags & 3) != 2.
                if (that$iv8.shouldExecute((it$iv8 & 3) == 2 ? false : true, it$iv8 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-157241674, it$iv8, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:481)");
                    }
                    // The boolean state picks between two string keys, the first for true and the
                    // second for false. The chosen key is resolved through I18n.stringResource
                    // with the composer, and a non-Boolean value in the state fails the cast.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(that$iv8, 0,
                            ((Boolean) target.getValue()).booleanValue() ? "\u9690\u85cf\u7167\u7247"
                            : "\u591a\u9009\u7167\u7247"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L,
                            0, false, 0, 0, null, null, that$iv8, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    that$iv8.skipToGroupEnd();
                }
                return obj;
            case 8:
                Composer that$iv9 = (Composer) p0;
                int it$iv9 = (Integer) p1;
                if (that$iv9.shouldExecute((it$iv9 & 3) != 2, it$iv9 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1491549682, it$iv9, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous> (StudioScreen.kt:298)");
                    }
                    Object uncapturedValue$iv6 = that$iv9.rememberedValue();
                    if (uncapturedValue$iv6 == Composer.Companion.getEmpty()) {
                        // ClickHandler kind 19, cached once; StudioStrings.dialogButton supplies
                        // the label.
                        ClickHandler handler$iv4 = new ClickHandler(target, (byte) 19);
                        that$iv9.updateRememberedValue(handler$iv4);
                        uncapturedValue$iv6 = handler$iv4;
                    }
                    ButtonKt.TextButton((Function0) uncapturedValue$iv6, null, false, null, null, null, null, null, null, StudioStrings.dialogButton, that$iv9, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    that$iv9.skipToGroupEnd();
                }
                return obj;
            case 9:
                Composer that$iv10 = (Composer) p0;
                int it$iv10 = (Integer) p1;
                if (that$iv10.shouldExecute((it$iv10 & 3) != 2, it$iv10 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1313448100, it$iv10, -1, "com.pelvavan.app.ui.studio.StudioAllToolsSheet.<anonymous>.<anonymous>.<anonymous> (StudioToolLibrary.kt:108)");
                    }
                    // The non-empty test is recorded in z2 for the branch below; this is the only
                    // place the flag becomes true.
                    if (((String) target.getValue()).length() > 0) {
                        z2 = true;
                    }
                    if (z2) {
                        // Separate group keys for the shown and hidden icon button, as in case 4.
                        that$iv10.startReplaceGroup(-496760024);
                        // Rebuilds the cached handler when the state object changes, as in case 4.
                        boolean z4 = that$iv10.changed(target);
                        Object uncapturedValue$iv7 = that$iv10.rememberedValue();
                        if (z4 || uncapturedValue$iv7 == Composer.Companion.getEmpty()) {
                            ClickHandler handler$iv5 = new ClickHandler(target, (byte) 23);
                            that$iv10.updateRememberedValue(handler$iv5);
                            uncapturedValue$iv7 = handler$iv5;
                        }
                        // ToolIcons.toolSearchIcon supplies the icon content.
                        IconButtonKt.IconButton((Function0) uncapturedValue$iv7, null, false, null, null, null, ToolIcons.toolSearchIcon, that$iv10, 1572864, 62);
                    } else {
                        that$iv10.startReplaceGroup(1780373790);
                    }
                    that$iv10.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    that$iv10.skipToGroupEnd();
                }
                return obj;
            case 10:
                Composer that$iv11 = (Composer) p0;
                int it$iv11 = (Integer) p1;
                if (that$iv11.shouldExecute((it$iv11 & 3) != 2, it$iv11 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1766089001, it$iv11, -1, "com.pelvavan.app.ui.studio.ZoneFilterPanel.<anonymous> (ZoneFilterPanel.kt:95)");
                    }
                    // This button is always shown, yet its cached handler is still refreshed
                    // whenever target changes, unlike cases 0, 3, 5 and 8.
                    boolean z5 = that$iv11.changed(target);
                    Object uncapturedValue$iv8 = that$iv11.rememberedValue();
                    if (z5 || uncapturedValue$iv8 == Composer.Companion.getEmpty()) {
                        ClickHandler handler$iv6 = new ClickHandler(target, (byte) 24);
                        that$iv11.updateRememberedValue(handler$iv6);
                        uncapturedValue$iv8 = handler$iv6;
                    }
                    // RenderSession.zoneFilterButton supplies the label.
                    ButtonKt.TextButton((Function0) uncapturedValue$iv8, null, false, null, null, null, null, null, null, RenderSession.zoneFilterButton, that$iv11, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return obj;
                }
                that$iv11.skipToGroupEnd();
                return obj;
            case 11:
                Composer that$iv12 = (Composer) p0;
                int it$iv12 = ((Integer) p1).intValue();
                if (that$iv12.shouldExecute((it$iv12 & 3) != 2 ? true : z2, it$iv12 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1086348288, it$iv12, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:435)");
                    }
                    Object v11 = that$iv12.rememberedValue();
                    if (v11 == Composer.Companion.getEmpty()) {
                        // This branch uses the ClickHandler from the ixvorio package, a different
                        // class from the ClickHandler used in the other cases, with kind 10.
                        app.ui.ixvorio.ClickHandler p02 = new app.ui.ixvorio.ClickHandler(target, (byte) 10);
                        that$iv12.updateRememberedValue(p02);
                        v11 = p02;
                    }
                    // ComposableSingletons.lambda7 supplies the label content.
                    ButtonKt.TextButton((Function0) v11, null, false, null, null, null, null, null, null, ComposableSingletons.lambda7, that$iv12, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    that$iv12.skipToGroupEnd();
                }
                return obj;
            case 12:
                Composer that$iv13 = (Composer) p0;
                int it$iv13 = ((Integer) p1).intValue();
                if (that$iv13.shouldExecute((it$iv13 & 3) != 2 ? true : z2, it$iv13 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1291475772, it$iv13, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:510)");
                    }
                    Object v12 = that$iv13.rememberedValue();
                    if (v12 == Composer.Companion.getEmpty()) {
                        // Here the studio package's ClickHandler is used, with kind 28.
                        ClickHandler p03 = new ClickHandler(target, (byte) 28);
                        that$iv13.updateRememberedValue(p03);
                        v12 = p03;
                    }
                    ButtonKt.TextButton((Function0) v12, null, false, null, null, null, null, null, null, ComposableSingletons.lambda32, that$iv13, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    that$iv13.skipToGroupEnd();
                }
                return obj;
            case 13:
                Composer that$iv14 = (Composer) p0;
                int it$iv14 = ((Integer) p1).intValue();
                if (that$iv14.shouldExecute((it$iv14 & 3) != 2 ? true : z2, it$iv14 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1666652135, it$iv14, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:508)");
                    }
                    // The state holds a project or null. A null project or a null name both
                    // display as an empty string, so Text never receives null.
                    IxvoRioProject v13 = (IxvoRioProject) target.getValue();
                    String title = v13 != null ? v13.getName() : null;
                    TextKt.Text_Nvy7gAk(title == null ? "" : title, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, that$iv14, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    that$iv14.skipToGroupEnd();
                }
                return obj;
            // Covers kind 14 and every byte not listed above, including negative values, by
            // rendering this button.
            default:
                Composer that$iv15 = (Composer) p0;
                int it$iv15 = ((Integer) p1).intValue();
                if (that$iv15.shouldExecute((it$iv15 & 3) != 2 ? true : z2, it$iv15 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2019828223, it$iv15, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous> (IxvoRioHost.kt:576)");
                    }
                    Object v14 = that$iv15.rememberedValue();
                    if (v14 == Composer.Companion.getEmpty()) {
                        // ixvorio ClickHandler kind 11, cached once;
                        // ComposableSingletons.lambda42 supplies the label.
                        app.ui.ixvorio.ClickHandler p04 = new app.ui.ixvorio.ClickHandler(target, (byte) 11);
                        that$iv15.updateRememberedValue(p04);
                        v14 = p04;
                    }
                    ButtonKt.TextButton((Function0) v14, null, false, null, null, null, null, null, null, ComposableSingletons.lambda42, that$iv15, 805306374, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    that$iv15.skipToGroupEnd();
                }
                return obj;
        }
    }
}
