/*
 * Looks up user-facing strings through the Localizer supplied by the LocalStrings composition
 * local, both for plain text and for format patterns with arguments. Both functions read the local
 * from the Composer they are given, so they must be called during composition, and both wrap their
 * work in optional trace events.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import java.util.Arrays;
import java.util.Locale;

import app.ui.compose2.MultiFunction;
import app.i18n.Localizer;
import app.i18n.LocalizerCompanion;
import app.i18n.Region;
import app.compose.DefaultProvider;
import app.refs.PrefetchBlock;

public abstract class I18n {
    /**
     * A static composition local whose default Localizer comes from the provider object; providing
     * a different value recomposes everything below the provider.
     */
    public static final ProvidableCompositionLocal LocalStrings = CompositionLocalKt.staticCompositionLocalOf(new DefaultProvider((byte) 17));

    public static final String translate(Composer composer, int key, String text) {
        // A null text throws NullPointerException before any lookup.
        text.getClass();
        if (ComposerKt.isTraceInProgress()) {
            // The key argument is only passed to the trace event as its changed value and does not
            // affect the lookup.
            ComposerKt.traceEventStart(-1680007625, key, -1, "com.pelvavan.app.ui.L (I18n.kt:10)");
        }

        String result = ((Localizer) composer.consume(LocalStrings)).translate(text);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return result;
    }

    public static final String translateFormat(String text, Object[] args, Composer composer) {
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(157611770, 6, -1, "com.pelvavan.app.ui.LF (I18n.kt:14)");
        }

        Localizer localizer = (Localizer) composer.consume(LocalStrings);
        Object[] args1 = Arrays.copyOf(args, args.length);
        localizer.getClass();
        LocalizerCompanion switchMap = Localizer.Companion;

        String translated = localizer.translate(text);
        Region language = localizer.language;
        Object[] args2 = Arrays.copyOf(args1, args1.length);
        switchMap.getClass();
        language.getClass();
        PrefetchBlock prefetch = new PrefetchBlock();
        // The translated text, not the source text, is rewritten by the localizer's pattern
        // replacement and then used as the format string.
        String pattern = Localizer.formatPattern.replaceEach(translated, new MultiFunction(prefetch, (byte)16));

        // Formatting uses the locale of the localizer's current language tag, so numbers in the
        // arguments follow that language; if the pattern does not match the arguments,
        // String.format throws.
        String format = String.format(Locale.forLanguageTag(language.tag), pattern, Arrays.copyOf(args2, args2.length));
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return format;
    }
}
