/*
 * Supplies many small Compose content lambdas, mostly button labels, from one class. Each instance
 * keeps a byte id, and invoke switches on it to draw one fixed piece of UI. Every body follows the
 * same pattern: it asks the composer whether it must run for the given changed bitmask, skips to
 * the end of its group if not, and otherwise emits Text, Icon, Spacer or a circular progress
 * indicator, wrapped in optional trace events. Label text goes through I18n.translate together
 * with the composer. Ids 24 to 28 pass the scope on to private helpers typed for RowScope, and
 * every branch returns af.a.
 */
package app.filtercopy;

import a.ic.af;
import a.xc.e;

import app.icons2.DeleteOutlineIcons;
import app.icons2.FilterIcons;
import app.ui3.I18n;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * The only state is id, set once in the constructor. What invoke draws therefore depends only on
 * id and the composer and changed arguments.
 */
public final class ComposeLambdas implements e {
    // Selects which of the merged composable bodies invoke() runs.
    public final byte id;

    /**
     * The byte is stored as given. Values 0 to 28 each select a dedicated case in invoke. Every
     * other value, including 29 and any negative byte, falls to the default branch.
     */
    public ComposeLambdas(byte value) {
        id = value;
    }

    /**
     * Draws the translated sync-preset label. It is called from invoke when id is 24. The RowScope
     * parameter only fixes the receiver type that the caller supplies, because the body emits a
     * single Text with default styling.
     */
    private final Object presetSyncLabel(RowScope Button, Composer composer, int it) {
        // The changed bitmask decides whether the body may be skipped. For changed = 16, 16 & 17
        // is 16, so the first argument is false and bit 0 is clear, letting the composer skip when
        // nothing changed. For changed = 17 or changed = 0 the first argument is true, so the body
        // runs.
        if (composer.shouldExecute((it & 17) != 16, it & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // Tracing costs work only while a trace is being recorded. The key and label
                // identify this lambda in a trace, and traceEventStart must be paired with the
                // traceEventEnd below.
                ComposerKt.traceEventStart(1607519821, it, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$1607519821.<anonymous> (PresetsScreen.kt:113)");
            }
            // Only the text argument is supplied. The last mask, 262142, has bit 0 clear and bits
            // 1 to 17 set, which marks every other parameter as using its default.
            TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "同步预设"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // When the body is skipped, the composer must still advance past this group so the
            // composition stays aligned with the previous pass.
            composer.skipToGroupEnd();
        }
        // Both the executed path and the skipped path reach this return, so callers get af.a
        // either way.
        Object result = af.a;
        return result;
    }

    /**
     * Draws the translated use-preset label for id 25. Apart from its text and trace key it
     * matches presetSyncLabel, including the skip rule and the all-default Text mask.
     */
    private final Object presetUseLabel(RowScope Button, Composer composer, int it) {
        if (composer.shouldExecute((it & 17) != 16, it & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                // The trace key is unique to this lambda. That keeps it distinguishable from the
                // neighbouring preset labels, which share the same structure.
                ComposerKt.traceEventStart(-1458948343, it, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-1458948343.<anonymous> (PresetsScreen.kt:134)");
            }
            TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "使用预设"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // The skip path emits nothing, so the previously composed text stays as it was.
            composer.skipToGroupEnd();
        }
        Object result = af.a;
        return result;
    }

    /**
     * Draws the translated rename label for id 26, using the same skip test, trace pairing and
     * default-styled Text as the other preset helpers.
     */
    private final Object presetRenameLabel(RowScope Button, Composer composer, int it) {
        if (composer.shouldExecute((it & 17) != 16, it & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1454758720, it, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-1454758720.<anonymous> (PresetsScreen.kt:135)");
            }
            // The label text is the only argument that varies among these helpers. Changing
            // styling here would require updating the defaults mask to match the parameters
            // supplied.
            TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "编辑名称"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        Object result = af.a;
        return result;
    }

    /**
     * Draws the translated save label for id 27. The parameter is named for a TextButton row
     * scope, but only the Composer and the changed mask affect the result.
     */
    private final Object presetSaveLabel(RowScope TextButton, Composer composer, int it) {
        if (composer.shouldExecute((it & 17) != 16, it & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-461778240, it, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-461778240.<anonymous> (PresetsScreen.kt:150)");
            }
            // Text is emitted with default color, size and weight. Any theming comes from the
            // surrounding content.
            TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "保存"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        Object result = af.a;
        return result;
    }

    /**
     * Draws the translated cancel label for id 28. Several invoke cases show the same text, but
     * each one has its own trace key, so every id needs its own instance.
     */
    private final Object presetCancelLabel(RowScope TextButton, Composer composer, int it) {
        if (composer.shouldExecute((it & 17) != 16, it & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(695754050, it, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$695754050.<anonymous> (PresetsScreen.kt:152)");
            }
            TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "取消"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        Object result = af.a;
        return result;
    }

    /**
     * Runs the body chosen by id. composerArg must be a Composer and changedArg a Number,
     * otherwise the casts throw, and a null changedArg fails on intValue. Cases 0 to 23 and the
     * default read only those two arguments. Cases 24 to 28 also cast scope to RowScope, so those
     * ids require a RowScope receiver.
     */
    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        Object result;
        // The cases are independent: exactly one body runs per call, and each ends by assigning
        // result and breaking.
        switch (id) {
            case 0: {
                // Each case re-derives composer and changed locally. The casts happen even on the
                // skip path, so an argument of the wrong type fails before any skipping.
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                // This is the negated form of the helpers' test: skip when the composer allows it,
                // otherwise run the body. With changed = 16 and nothing invalidated, the body is
                // skipped.
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1688561042, changed, -1, "com.pelvavan.app.ui.filtercopy.ComposableSingletons$FilterCopyAlchemyKt.lambda$1688561042.<anonymous> (FilterCopyAlchemy.kt:294)");
                    }
                    // Unlike most cases, this Text supplies a color from ColorPalette.highlight
                    // and a 15 sp font size. The defaults mask 262122 is 262142 minus 20, which
                    // clears bits 2 and 4, the positions of the two supplied arguments.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "取消"), null, ColorPalette.highlight, null, TextUnitKt.getSp(15), null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 24960, 0, 262122);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                // result must be set on both paths before the break, because invoke returns it
                // after the switch.
                result = af.a;
                break;
            }
            // Case 1 draws a filter icon, a gap and a translated label, in that order.
            case 1: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-54735510, changed, -1, "com.pelvavan.app.ui.filtercopy.ComposableSingletons$FilterCopyScreenKt.lambda$-54735510.<anonymous> (FilterCopyScreen.kt:321)");
                    }
                    // The icon is fixed at 18 dp square and passes null as its content
                    // description. This leaves the following label as the only text in the
                    // content.
                    IconKt.Icon_ww6aTOc_3(FilterIcons.getFilter(), null, SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(18)), 0, composer, 432, 8);
                    // The spacer is 8 dp square, which gives a fixed gap between the icon and the
                    // label whatever layout holds them.
                    SpacerKt.Spacer(SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(8)), composer, 6);
                    // The label uses all default Text styling, unlike the explicitly sized text in
                    // case 5.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "在工作室中使用"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Case 2 shows the translated back label with default styling.
            case 2: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1071446046, changed, -1, "com.pelvavan.app.ui.filtercopy.ComposableSingletons$FilterCopyScreenKt.lambda$-1071446046.<anonymous> (FilterCopyScreen.kt:368)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "返回"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Cases 3 and 4 render the same translated close text. Their trace keys differ, so
            // each remains a separate id.
            case 3: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // This trace label ties the body to the announcement popup. Case 4 carries
                        // a different key for its own close button.
                        ComposerKt.traceEventStart(1538984282, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$AnnouncementPopupKt.lambda$1538984282.<anonymous> (AnnouncementPopup.kt:69)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "关闭"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Case 4 is structurally identical to case 3. Only the trace key distinguishes them.
            case 4: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(104297304, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$AnnouncementPopupKt.lambda$104297304.<anonymous> (AnnouncementPopup.kt:65)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "关闭"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Case 5 builds a compact delete-selected label: a 16 dp icon, a 5 dp gap and semibold
            // 14 sp text.
            case 5: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1835794752, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$1835794752.<anonymous> (HomeScreen.kt:271)");
                    }
                    // The icon size and content description match the pattern of case 1, but at a
                    // smaller 16 dp.
                    IconKt.Icon_ww6aTOc_3(DeleteOutlineIcons.getDeleteOutline(), null, SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(16)), 0, composer, 432, 8);
                    // width_3ABfNKs constrains only the horizontal size. The spacer therefore adds
                    // a 5 dp horizontal gap without a fixed height, unlike the square spacer in
                    // case 1.
                    SpacerKt.Spacer(SizeKt.width_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(5)), composer, 6);
                    // Font size and weight are supplied here. The mask 262062 is 262142 minus 80,
                    // clearing bits 4 and 6 for those two arguments, while color stays at its
                    // default.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "删除所选"), null, 0, null, TextUnitKt.getSp(14), null, FontWeight.Companion.getSemiBold(), null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 1597440, 0, 262062);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Cases 6, 8 and 9 all show the translated cancel text with default styling. They
            // differ only in their trace keys.
            case 6: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1312993960, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$-1312993960.<anonymous> (HomeScreen.kt:349)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "取消"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Case 7 shows the translated save label. Its trace key places it next to cancel case
            // 8 in the same screen.
            case 7: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-803126893, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$-803126893.<anonymous> (HomeScreen.kt:314)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "保存"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Case 8 shows cancel text identical to case 6. Keeping a separate id preserves its
            // own trace identity.
            case 8: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-915035115, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$-915035115.<anonymous> (HomeScreen.kt:317)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "取消"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Case 9 is another default-styled cancel label, distinguished only by its trace key.
            case 9: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(738269246, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HomeScreenKt.lambda$738269246.<anonymous> (HomeScreen.kt:332)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "取消"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Case 10 shows the translated view-all label.
            case 10: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1634542476, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HotEffectsSectionKt.lambda$1634542476.<anonymous> (HotEffectsSection.kt:239)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "查看全部"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Case 11 shows a translated label for closing the effect detail view.
            case 11: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-161186148, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HotEffectsSectionKt.lambda$-161186148.<anonymous> (HotEffectsSection.kt:342)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "关闭效果详情"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Case 12 emits no text, so it makes no translation call. It draws only a progress
            // indicator.
            case 12: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1182213457, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HotEffectsSectionKt.lambda$1182213457.<anonymous> (HotEffectsSection.kt:367)");
                    }
                    // The indicator is fixed at 24 dp. Every other parameter keeps its default as
                    // declared by the final mask, 62.
                    ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(24)), 0, 0.0f, 0, 0, 0.0f, composer, 6, 62);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Cases 13 and 14 show translated retry labels, one for reloading a cover and one for
            // reloading effects.
            case 13: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1731726206, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HotEffectsSectionKt.lambda$1731726206.<anonymous> (HotEffectsSection.kt:451)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "重试加载封面"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // The retry-effects label uses the same default styling as the retry-cover label in
            // case 13.
            case 14: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-262051715, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HotEffectsSectionKt.lambda$-262051715.<anonymous> (HotEffectsSection.kt:488)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "重试加载效果"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Case 15 shows a translated label for choosing a photo and using it.
            case 15: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1631541407, changed, -1, "com.pelvavan.app.ui.home.ComposableSingletons$HotEffectsSectionKt.lambda$-1631541407.<anonymous> (HotEffectsSection.kt:495)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "选择照片并使用"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Cases 16 to 19 supply sign-in screen labels, beginning with the phone-number sign-in
            // and registration text.
            case 16: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1436901622, changed, -1, "com.pelvavan.app.ui.login.ComposableSingletons$SignInScreenKt.lambda$1436901622.<anonymous> (SignInScreen.kt:179)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "手机号登录 / 注册"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Case 17 shows the translated agree-and-sign-in label.
            case 17: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1149359180, changed, -1, "com.pelvavan.app.ui.login.ComposableSingletons$SignInScreenKt.lambda$-1149359180.<anonymous> (SignInScreen.kt:214)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "同意并登录"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Case 18 shows a cancel label for the sign-in screen. Its trace key sits next to case
            // 17.
            case 18: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1870684470, changed, -1, "com.pelvavan.app.ui.login.ComposableSingletons$SignInScreenKt.lambda$1870684470.<anonymous> (SignInScreen.kt:215)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "取消"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Case 19 shows a translated label for reading the privacy policy.
            case 19: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1598806673, changed, -1, "com.pelvavan.app.ui.login.ComposableSingletons$SignInScreenKt.lambda$-1598806673.<anonymous> (SignInScreen.kt:206)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "阅读隐私政策"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Case 20 shows a translated label for continuing to enter a verification code, traced
            // to the SMS login dialog.
            case 20: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(996869490, changed, -1, "com.pelvavan.app.ui.login.ComposableSingletons$SmsLoginDialogKt.lambda$996869490.<anonymous> (SmsLoginDialog.kt:286)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "继续输入验证码"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Cases 21 and 22 form a pair of labels, use filter and cancel, whose trace keys are
            // adjacent.
            case 21: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-823111725, changed, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-823111725.<anonymous> (PresetsScreen.kt:293)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "使用滤镜"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // This cancel body is the same as the other default cancel labels apart from its trace
            // key.
            case 22: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-295717675, changed, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$-295717675.<anonymous> (PresetsScreen.kt:294)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "取消"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Case 23 shows the translated save-preset label. Its trace key is adjacent to the
            // sync label drawn for id 24.
            case 23: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1279742225, changed, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$1279742225.<anonymous> (PresetsScreen.kt:112)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "保存预设"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
            // Ids 24 to 28 delegate to the helpers above. Only these cases cast scope, so a scope
            // that is not a RowScope throws here.
            case 24:
                result = presetSyncLabel((RowScope) scope, (Composer) composerArg, ((Number) changedArg).intValue());
                break;
            case 25:
                result = presetUseLabel((RowScope) scope, (Composer) composerArg, ((Number) changedArg).intValue());
                break;
            case 26:
                result = presetRenameLabel((RowScope) scope, (Composer) composerArg, ((Number) changedArg).intValue());
                break;
            case 27:
                result = presetSaveLabel((RowScope) scope, (Composer) composerArg, ((Number) changedArg).intValue());
                break;
            case 28:
                result = presetCancelLabel((RowScope) scope, (Composer) composerArg, ((Number) changedArg).intValue());
                break;
            // The default branch handles id 29 and any other value outside 0 to 28, including
            // negative bytes. It always draws a default-styled cancel label.
            default: {
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                if (!composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(316087484, changed, -1, "com.pelvavan.app.ui.presets.ComposableSingletons$PresetsScreenKt.lambda$316087484.<anonymous> (PresetsScreen.kt:158)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "取消"), null, 0, null, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                result = af.a;
                break;
            }
        }
        // Every case assigns result before breaking, so the value returned is whatever the
        // selected body produced.
        return result;
    }
}
