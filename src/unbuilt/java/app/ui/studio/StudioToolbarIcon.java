/*
 * Composable body that draws a 20 dp icon tinted from the theme palette. The tint depends on the
 * enabled and selected flags captured at construction. The body is skipped when the changed flags
 * and the composer allow it.
 */
package app.ui.studio;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.unit.Dp;
import app.theme.PaletteLocal;
import app.theme.ThemeColors;

public final class StudioToolbarIcon implements a.xc.d {
    public final ImageVector icon;
    public final String label;
    public final boolean enabled;
    public final boolean selected;

    public StudioToolbarIcon(ImageVector icon, String label, boolean enabled, boolean selected) {
        this.icon = icon;
        this.label = label;
        this.enabled = enabled;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object composer, Object changedLike) {
        Composer c = (Composer) composer;
        // The second argument must be an Integer holding the changed flags.
        int changed = (Integer) changedLike;
        // shouldExecute receives whether the low two bits of changed differ from 2, plus bit 0.
        // When it returns false, the group is skipped with skipToGroupEnd.
        if (c.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Trace calls run only while a trace is in progress, and each start must be paired
            // with an end.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                        1815973289, changed, -1,
                        "com.pelvavan.app.ui.studio.StudioToolbarIcon.<anonymous> (StudioEditorControls.kt:100)");
            }
            Modifier modifier = SizeKt.size_3ABfNKs(Modifier.Companion_2, Dp.constructor_impl(20f));
            long color;
            // Disabled takes precedence, so an icon that is both disabled and selected gets
            // palette.disabled.
            if (!enabled) {
                // Each branch opens a replace group with its own key, and all three share the
                // single endReplaceGroup below. A new branch must open a group as well.
                c.startReplaceGroup(1393611316);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(587010961, 6, -1,
                            "com.pelvavan.app.theme.PelvaVan.<get-palette> (Theme.kt:158)");
                }
                // The palette is read from the PaletteLocal composition local of the surrounding
                // composition.
                ThemeColors palette = (ThemeColors) c.consume(PaletteLocal.palette);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                color = palette.disabled;
            } else if (selected) {
                c.startReplaceGroup(1393612783);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(587010961, 6, -1,
                            "com.pelvavan.app.theme.PelvaVan.<get-palette> (Theme.kt:158)");
                }
                ThemeColors palette = (ThemeColors) c.consume(PaletteLocal.palette);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                color = palette.selected;
            } else {
                c.startReplaceGroup(1393613644);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(587010961, 6, -1,
                            "com.pelvavan.app.theme.PelvaVan.<get-palette> (Theme.kt:158)");
                }
                ThemeColors palette = (ThemeColors) c.consume(PaletteLocal.palette);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                color = palette.normal;
            }
            c.endReplaceGroup();
            // label is passed in the content description position and color is passed as the tint.
            IconKt.Icon_ww6aTOc_3(icon, label, modifier, color, c, 384, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            c.skipToGroupEnd();
        }
        // Returns a.ic.af.a whether or not the body ran.
        return a.ic.af.a;
    }
}
