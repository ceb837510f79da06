/*
 * Returns the ThemeColors provided through the LOCAL_PALETTE composition local for the current
 * composer, bracketing the read with Compose trace start and end events only while tracing is
 * active.
 */
package app.util;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.theme.PaletteLocal;
import app.theme.ThemeColors;

public abstract class PaletteKt {
    public static ThemeColors getPalette(Composer composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(587010961, 6, -1, "com.pelvavan.app.theme.PelvaVan.<get-palette> (Theme.kt:158)");
        }
        ThemeColors palette = (ThemeColors) composer.consume(PaletteLocal.LOCAL_PALETTE);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return palette;
    }
}
