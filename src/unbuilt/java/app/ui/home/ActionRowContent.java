/*
 * Supplies three small composable bodies, chosen by $variant and coloured from the captured
 * palette. Variant 0 draws a text label whose string depends on $enabled. Variant 1 draws a round
 * 20 dp slider thumb. Any other value draws AppIcons.done() when $enabled is true and a text label
 * otherwise. Every branch follows the same steps: decode the change flags, ask the composer
 * whether to run, optionally wrap the body in trace events, draw, or else skip to the group end.
 * The receiver is cast to RowScope or SliderState depending on the branch, so the caller must pair
 * each variant with the matching receiver type.
 */
package app.ui.home;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import app.ui.I18n;
import app.ui.icons.AppIcons;
import app.ui.theme.Palette;

public final class ActionRowContent implements a.yc.e {
    // Chooses which composable body this instance renders
    public final byte $variant;
    /**
     * Only selects what is drawn: icon or text, highlight or muted colour, or one of two strings.
     */
    public final boolean $enabled;
    /**
     * The palette supplies accent for the done control, highlight and muted for the thumb, and
     * actionText for the variant-0 label.
     */
    public final Palette $content;

    public ActionRowContent(boolean enabled, Palette content, byte variant) {
        this.$variant = variant;
        this.$enabled = enabled;
        this.$content = content;
    }

    @Override
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        // Every byte other than 0 and 1 lands here and draws the done control.
        switch (this.$variant) {
            default: {
                RowScope scope = (RowScope) receiver;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                // The first argument is false only when bit 4 is set and bit 0 is clear. For
                // example, changed 16 gives 16 & 17 = 16, so the body may be skipped, while 17 or
                // 0 gives true. Bit 0 is passed separately as the forced flag.
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2019601275, changed, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:429)");
                    }
                    if (this.$enabled) {
                        // The two branches use different group keys, so flipping $enabled replaces
                        // the icon's slots with the text's slots instead of reusing them.
                        composer.startReplaceGroup(488394947);
                        IconKt.Icon_ww6aTOc_3(AppIcons.done(), I18n.stringResource(composer, 6, "\u5b8c\u6210"), SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(20.0f)), this.$content.accent, composer, 384, 0);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(488398921);
                        TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "\u5b8c\u6210"), null, this.$content.accent, null, TextUnitKt.getSp(14), null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer, 1597440, 24576, 245674);
                        composer.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // When skipped, the earlier output stays in place. The trace calls are skipped
                    // too, so starts and ends stay paired.
                    composer.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 1: {
                SliderState state = (SliderState) receiver;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-791179884, changed, -1, "com.pelvavan.app.ui.studio.StudioValueTrack.<anonymous> (StudioEditorControls.kt:547)");
                    }
                    // A fixed 20 dp circle whose colour alone changes: highlight when enabled,
                    // muted otherwise. The SliderState receiver is cast but never read.
                    BoxKt.Box(BackgroundKt.background_bw27NRU(SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(20.0f)), this.$enabled ? this.$content.highlight : this.$content.muted, RoundedCornerShapeKt.getCircleShape()), composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
            case 0: {
                RowScope scope = (RowScope) receiver;
                Composer composer = (Composer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 17) != 16, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1884440154, changed, -1, "com.pelvavan.app.ui.home.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:261)");
                    }
                    // Both strings go through the same I18n.stringResource call, so only the label
                    // text follows $enabled while colour, size and weight stay fixed.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 0, this.$enabled ? "\u53d6\u6d88\u5168\u9009" : "\u5168\u9009"), null, this.$content.actionText, null, TextUnitKt.getSp(14), null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 262058);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return a.jc.af.a;
            }
        }
    }
}
