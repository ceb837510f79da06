package app.ui.studio;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.List;

import app.ixvorio.FilmEra;
import app.ui3.I18n;
import app.ui3.ResetStatesAction;

import kotlin.jvm.functions.Function0;

public final class FilterPanelItems implements a.xc.e {
    public final byte kind;
    public final MutableState favoritesOnly;
    public final MutableState filter;
    public final MutableState firstOther;
    public final MutableState secondOther;

    public FilterPanelItems(MutableState favoritesOnly, MutableState filter, MutableState firstOther, MutableState secondOther, byte kind) {
        this.kind = kind;
        this.favoritesOnly = favoritesOnly;
        this.filter = filter;
        this.firstOther = firstOther;
        this.secondOther = secondOther;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        a.ic.af unit = a.ic.af.a;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj2;
                int intValue = ((Number) obj3).intValue();
                // The item is skipped only when the masked flags equal 16, meaning bit 16 is set
                // and the force bit 1 is clear. Every kind uses this same guard.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1694170006, intValue, -1, "com.pelvavan.app.ui.studio.FilterPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioFilterPanel.kt:144)");
                    }
                    // The label is resolved through I18n.text from a fixed string, with 6 passed
                    // as its flags argument.
                    String label = I18n.text(composer, 6, "收藏");
                    MutableState mutableState = this.favoritesOnly;
                    // The button's selected state is exactly the favoritesOnly flag.
                    boolean booleanValue = ((Boolean) mutableState.getValue()).booleanValue();
                    MutableState mutableState2 = this.firstOther;
                    // All four states feed the change check because the remembered action captures
                    // all four. If any state instance is replaced, a new action is built, so the
                    // action is never left pointing at an old state.
                    boolean changedInstance = composer.changed(mutableState) | composer.changed(this.filter) | composer.changed(mutableState2);
                    MutableState mutableState3 = this.secondOther;
                    boolean changedInstance2 = changedInstance | composer.changed(mutableState3);
                    Object rememberedValue = composer.rememberedValue();
                    if (changedInstance2 || rememberedValue == Composer.Companion.getEmpty()) {
                        // This button builds ResetStatesAction with kind 3, while the all button
                        // builds kind 2 over the same four states.
                        rememberedValue = new ResetStatesAction(mutableState, this.filter, mutableState2, mutableState3, (byte) 3);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    // This call passes dimmed as false and favorite as true. The values 3456 and 0
                    // fill the changedFlags and defaultFlags positions, in the same order
                    // FilterChipRecompose uses.
                    StudioFilterPanelKt.browseButton(label, booleanValue, false, true, (Function0) rememberedValue, composer, 3456, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When skipped, skipToGroupEnd leaves this item's previously emitted content
                    // in place.
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Number) obj3).intValue();
                if (composer2.shouldExecute((intValue2 & 17) != 16, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1279122421, intValue2, -1, "com.pelvavan.app.ui.studio.FilterPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioFilterPanel.kt:145)");
                    }
                    // For the era item, filter holds a FilmEra, written by FilterPanelBuilder kind
                    // 2. When no era is chosen, the menu shows a fixed placeholder title.
                    FilmEra filmEra = (FilmEra) this.filter.getValue();
                    String title = filmEra != null ? filmEra.getTitle() : null;
                    if (title == null) {
                        title = "年份";
                    }
                    // The menu counts as active whenever an era is set, regardless of the
                    // favourites flag.
                    boolean z = ((FilmEra) this.filter.getValue()) != null;
                    Iterable entries = FilmEra.getEntries();
                    // The option list is built from every FilmEra title in entry order. The pick
                    // comes back as a title, and FilterPanelBuilder kind 2 maps it back to its
                    // era.
                    ArrayList arrayList = new ArrayList(a.jc.u.p(entries, 10));
                    for (FilmEra filmEra2 : (Iterable<FilmEra>) entries) {
                        arrayList.add(filmEra2.getTitle());
                    }
                    boolean changedInstance3 = composer2.changed(this.favoritesOnly) | composer2.changed(this.filter);
                    MutableState mutableState4 = this.firstOther;
                    boolean changedInstance4 = changedInstance3 | composer2.changed(mutableState4);
                    MutableState mutableState5 = this.secondOther;
                    boolean changedInstance5 = changedInstance4 | composer2.changed(mutableState5);
                    Object rememberedValue2 = composer2.rememberedValue();
                    if (changedInstance5 || rememberedValue2 == Composer.Companion.getEmpty()) {
                        // Each menu passes favoritesOnly, its own filter and its two others in the
                        // same positions it received them. The builder therefore clears exactly
                        // the two filter states this item does not own.
                        rememberedValue2 = new FilterPanelBuilder(this.favoritesOnly, this.filter, mutableState4, mutableState5, (byte) 2);
                        composer2.updateRememberedValue(rememberedValue2);
                    }
                    StudioFilterPanelKt.browseMenu(title, z, arrayList, (a.xc.b) rememberedValue2, composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                Composer composer3 = (Composer) obj2;
                int intValue3 = ((Number) obj3).intValue();
                if (composer3.shouldExecute((intValue3 & 17) != 16, intValue3 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(864074836, intValue3, -1, "com.pelvavan.app.ui.studio.FilterPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioFilterPanel.kt:146)");
                    }
                    // For mood, the filter position holds the builder's firstOther. Its value is
                    // the chosen option string, or null, in which case a fixed placeholder is
                    // shown.
                    String str = (String) this.filter.getValue();
                    if (str == null) {
                        str = "氛围";
                    }
                    boolean z2 = ((String) this.filter.getValue()) != null;
                    // The mood menu offers a fixed list of five strings. The chosen string is
                    // stored unchanged by FilterPanelBuilder kind 1.
                    List h = a.ga.t9.h(new String[]{"温暖", "清新", "怀旧", "电影感", "暗调"});
                    boolean changedInstance6 = composer3.changed(this.favoritesOnly) | composer3.changed(this.filter);
                    MutableState mutableState6 = this.firstOther;
                    boolean changedInstance7 = changedInstance6 | composer3.changed(mutableState6);
                    MutableState mutableState7 = this.secondOther;
                    boolean changedInstance8 = changedInstance7 | composer3.changed(mutableState7);
                    Object rememberedValue3 = composer3.rememberedValue();
                    if (changedInstance8 || rememberedValue3 == Composer.Companion.getEmpty()) {
                        rememberedValue3 = new FilterPanelBuilder(this.favoritesOnly, this.filter, mutableState6, mutableState7, (byte) 1);
                        composer3.updateRememberedValue(rememberedValue3);
                    }
                    // Picking the same option again stores the same string once more; nothing in
                    // this path clears the selection.
                    StudioFilterPanelKt.browseMenu(str, z2, h, (a.xc.b) rememberedValue3, composer3, 384);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                Composer composer4 = (Composer) obj2;
                int intValue4 = ((Number) obj3).intValue();
                if (composer4.shouldExecute((intValue4 & 17) != 16, intValue4 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(449027251, intValue4, -1, "com.pelvavan.app.ui.studio.FilterPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioFilterPanel.kt:147)");
                    }
                    // The tone item mirrors the mood item: its filter position holds the builder's
                    // secondOther, and a null value shows a fixed placeholder.
                    String str2 = (String) this.filter.getValue();
                    if (str2 == null) {
                        str2 = "色调";
                    }
                    boolean z3 = ((String) this.filter.getValue()) != null;
                    // The tone menu offers six fixed options. A pick goes through
                    // FilterPanelBuilder kind 0, which turns favourites off and clears the era and
                    // mood states.
                    List h2 = a.ga.t9.h(new String[]{"暖色", "冷色", "中性", "浓郁", "柔和", "黑白"});
                    boolean changedInstance9 = composer4.changed(this.favoritesOnly) | composer4.changed(this.filter);
                    MutableState mutableState8 = this.firstOther;
                    boolean changedInstance10 = changedInstance9 | composer4.changed(mutableState8);
                    MutableState mutableState9 = this.secondOther;
                    boolean changedInstance11 = changedInstance10 | composer4.changed(mutableState9);
                    Object rememberedValue4 = composer4.rememberedValue();
                    if (changedInstance11 || rememberedValue4 == Composer.Companion.getEmpty()) {
                        rememberedValue4 = new FilterPanelBuilder(this.favoritesOnly, this.filter, mutableState8, mutableState9, (byte) 0);
                        composer4.updateRememberedValue(rememberedValue4);
                    }
                    StudioFilterPanelKt.browseMenu(str2, z3, h2, (a.xc.b) rememberedValue4, composer4, 384);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer5 = (Composer) obj2;
                int intValue5 = ((Number) obj3).intValue();
                if (composer5.shouldExecute((intValue5 & 17) != 16, intValue5 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1201454547, intValue5, -1, "com.pelvavan.app.ui.studio.FilterPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioFilterPanel.kt:143)");
                    }
                    String label2 = I18n.text(composer5, 6, "全部");
                    MutableState mutableState10 = this.favoritesOnly;
                    boolean booleanValue2 = ((Boolean) mutableState10.getValue()).booleanValue();
                    MutableState mutableState11 = this.filter;
                    // z4 starts as true and is cleared only when no state changed and a value is
                    // already remembered, so it records whether the reset action has to be
                    // rebuilt. For the selection below: with favourites off and no era, but a mood
                    // chosen, the mood value is non-null, so z5 is false and the all button is not
                    // highlighted.
                    boolean z4 = true;
                    // "All" is selected only while no other filter is active
                    boolean z5 = (booleanValue2 || mutableState11.getValue() != null || this.firstOther.getValue() != null || this.secondOther.getValue() != null) ? false : true;
                    boolean changedInstance12 = composer5.changed(mutableState10) | composer5.changed(mutableState11);
                    MutableState mutableState12 = this.firstOther;
                    boolean changedInstance13 = changedInstance12 | composer5.changed(mutableState12);
                    MutableState mutableState13 = this.secondOther;
                    boolean changedInstance14 = changedInstance13 | composer5.changed(mutableState13);
                    Object rememberedValue5 = composer5.rememberedValue();
                    if (!changedInstance14) {
                        if (rememberedValue5 != Composer.Companion.getEmpty()) {
                            z4 = false;
                        }
                    }
                    Object obj4 = rememberedValue5;
                    if (z4) {
                        // The action is built with kind 2 over all four states in their original
                        // order, unlike the kind 3 action used by the favourites button.
                        obj4 = new ResetStatesAction(mutableState10, mutableState11, mutableState12, mutableState13, (byte) 2);
                        composer5.updateRememberedValue(obj4);
                    }
                    // This call passes both dimmed and favorite as false. The values 384 and 8
                    // fill the changedFlags and defaultFlags positions.
                    StudioFilterPanelKt.browseButton(label2, z5, false, false, (Function0) obj4, composer5, 384, 8);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
        }
    }
}
