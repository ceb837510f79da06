/*
 * Adapts four AnnotatedStringKt helpers to the three-argument ComposableFunction3 interface; each
 * helper takes a LocaleList, a string, and a start and end index. The locale list and opcode are
 * fixed at construction. Each invoke call casts its arguments and forwards them together with the
 * stored locales.
 */
package app.text.saver;

import app.function.ComposableFunction3;

import androidx.compose.ui.text.AnnotatedStringKt;
import androidx.compose.ui.text.intl.LocaleList;

public final class LocaleBoundaryFinder implements ComposableFunction3 {

    // Fields
    public final byte opcode;
    public final LocaleList locales;

    // Constructors
    public LocaleBoundaryFinder(LocaleList locales, byte opcode) {
        this.opcode = opcode;
        this.locales = locales;
    }

    // Public API
    @Override
    public final Object invoke(Object str, Object start, Object end) {
        LocaleList localLocales = this.locales;
        byte localOpcode = this.opcode;
        String localStr = (String) str;
        // The indices arrive boxed and are unboxed here, so a null start or end throws
        // NullPointerException before any helper runs.
        int localStart = (Integer) start;
        int localEnd = (Integer) end;
        switch (localOpcode) {
            case 1:
                return AnnotatedStringKt.a(localLocales, localStr, localStart, localEnd);
            case 0:
                return AnnotatedStringKt.d(localLocales, localStr, localStart, localEnd);
            case 2:
                return AnnotatedStringKt.b(localLocales, localStr, localStart, localEnd);
            default:
                return AnnotatedStringKt.c(localLocales, localStr, localStart, localEnd);
        }
    }
}
