/*
 * Each branch casts the receiver to the scope it expects and decides through shouldExecute whether
 * to draw or skip to the group end. Drawing is bracketed by trace events only while tracing is on.
 * The captured active flag then picks the label text, the thumb colour, or icon versus text.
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

import app.core.UnitResult;
import app.functions.ComposableFunction3;
import app.icons.CheckIcons;
import app.theme.ThemeColors;
import app.ui3.I18n;

// Shared composable content; the case byte selects the select-all label, the slider thumb or the done action.
public final class StudioRowContent implements ComposableFunction3 {
    /**
     * Case 0 expects a RowScope receiver, case 1 a SliderState, and every other value a RowScope;
     * a receiver of the wrong type for the case throws ClassCastException.
     */
    public final byte $case;
    public final boolean $active;
    public final ThemeColors $colors;

    public StudioRowContent(boolean active, ThemeColors colors, byte caseId) {
        this.$case = caseId;
        this.$active = active;
        this.$colors = colors;
    }

    @Override // app.functions.ComposableFunction3
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        byte caseId = this.$case;
        UnitResult unit = UnitResult.INSTANCE;
        ThemeColors themeColors = this.$colors;
        boolean active = this.$active;
        switch (caseId) {
            case 0:
                RowScope rowScope = (RowScope) receiver;
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // getClass() dereferences the receiver, so a null scope fails at once; the scope
                // is not otherwise used.
                rowScope.getClass();
                // Skip rule: the body is skipped only when changed & 17 equals 16 (inputs known
                // unchanged and force bit 0 clear) and the composer allows skipping; e.g. 16 may
                // skip, while 17 or 0 always runs.
                if (!composer.shouldExecute((intValue & 17) == 16 ? false : true, intValue & 1)) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-755684971, intValue, -1, "com.pelvavan.app.ui.home.HomeScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreen.kt:250)");
                    }
                    // The text is one of two literals chosen by active, passed through
                    // I18n.translate, and drawn at 14 sp semi-bold in accentText.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 0, active ? "取消全选" : "全选"), null, themeColors.accentText, null, TextUnitKt.getSp(14), null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 262058);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            case 1:
                SliderState sliderState = (SliderState) receiver;
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Number) changedArg).intValue();
                // Same null check, here for the SliderState receiver; the thumb does not depend on
                // the slider's value.
                sliderState.getClass();
                if (!composer2.shouldExecute((intValue2 & 17) == 16 ? false : true, intValue2 & 1)) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-791179884, intValue2, -1, "com.pelvavan.app.ui.studio.StudioValueTrack.<anonymous> (StudioEditorControls.kt:401)");
                    }
                    // Thumb: a 20 dp box with a circular background, in activeThumb when active
                    // and otherwise inactiveThumb.
                    BoxKt.Box(BackgroundKt.background_bw27NRU(SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(20)), active ? themeColors.activeThumb : themeColors.inactiveThumb, RoundedCornerShapeKt.getCircleShape()), composer2, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
            default:
                RowScope rowScope2 = (RowScope) receiver;
                Composer composer3 = (Composer) composerArg;
                int intValue3 = ((Number) changedArg).intValue();
                rowScope2.getClass();
                // Same skip rule as above, written with the comparison reversed.
                if (!composer3.shouldExecute((intValue3 & 17) != 16 ? true : false, intValue3 & 1)) {
                    composer3.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(929384252, intValue3, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioScreen.kt:351)");
                    }
                    // When active, a 20 dp check icon is shown with the translated label as its
                    // content description; when inactive, that label is shown as 14 sp semi-bold
                    // text. Both use doneTint.
                    if (active) {
                        // Each branch has its own replace-group key, so toggling active replaces
                        // the group instead of reusing the other branch's slots.
                        composer3.startReplaceGroup(-214928966);
                        IconKt.Icon_ww6aTOc_3(CheckIcons.checkIcon(), I18n.translate(composer3, 6, "完成"), SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(20)), themeColors.doneTint, composer3, 384, 0);
                        composer3.endReplaceGroup();
                    } else {
                        composer3.startReplaceGroup(-214924992);
                        TextKt.Text_Nvy7gAk(I18n.translate(composer3, 6, "完成"), null, themeColors.doneTint, null, TextUnitKt.getSp(14), null, FontWeight.Companion.getSemiBold(), null, 0L, null, null, 0L, 0, false, 1, 0, null, null, composer3, 1597440, 24576, 245674);
                        composer3.endReplaceGroup();
                    }
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return unit;
        }
    }
}
