/*
 * Resolves user-facing text inside composables through a Localizer supplied by a static
 * composition local. Both helpers read the nearest provided Localizer from the composer, so the
 * text follows whatever provider sits above the caller. When no provider exists, the Localizer
 * from the default supplier is used. The trace calls run only while composition tracing is active.
 */
package app.ui;

import app.i18n.Localizer;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import java.util.Arrays;

public abstract class I18n {
    /**
     * Because the local is static, providing a new Localizer recomposes the whole subtree under
     * the provider, not just the places that read it.
     */
    public static final ProvidableCompositionLocal LocalStrings = CompositionLocalKt.staticCompositionLocalOf(() -> {
        throw new IllegalStateException("Strings 未提供，需要包在 PelvaVanRoot 里");
    });

    /**
     * i is the caller's changed-flags value; it is used only in the trace event.
     */
    public static final String stringResource(Composer composer, int i, String key) {
        // A null key throws NullPointerException here, before any lookup.
        key.getClass();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1680007625, i, -1, "com.pelvavan.app.ui.L (I18n.kt:10)");
        }
        String translate = ((Localizer) composer.consume(LocalStrings)).translate(key);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return translate;
    }

    public static final String formatString(String formatString, Object[] args, Composer composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(157611770, 6, -1, "com.pelvavan.app.ui.LF (I18n.kt:14)");
        }
        // The arguments are copied into a new array, so the Localizer never holds the caller's
        // array.
        String format = ((Localizer) composer.consume(LocalStrings)).format(formatString, Arrays.copyOf(args, args.length));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return format;
    }
}
