/*
 * Supplies the bodies of five text-label composables, chosen by a variant byte: variants 0 and 1
 * get their text through I18n.stringResource, while 2, 3 and every other value show a fixed
 * English literal. Every branch has the same shape: ask the composer whether it may skip, open a
 * trace section when tracing is on, emit one Text, close the trace, and return a.jc.af.a.
 * ComposableSingletons wraps instances with bytes 0 to 4, and the trace key in each branch equals
 * the key of the matching singleton field.
 */
package app.ui.ixvorio;

import app.ui.I18n;
import app.util.ComposeFunction3;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

public final class ComposableLabelLambda implements ComposeFunction3 {
    /**
     * Set once at construction, it picks the switch branch on every invoke; any value outside 0 to
     * 3 falls to the default branch.
     */
    public final byte variant;

    public ComposableLabelLambda(byte variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        byte variant = this.variant;
        a.jc.af unit = a.jc.af.a;
        boolean fallback = false;
        switch (variant) {
            case 0:
                int dirty = ((Integer) changed).intValue();
                // getClass on a null scope throws NullPointerException, so a missing scope fails
                // at once even though its value is not used further.
                scope.getClass();
                // fallback is always false, so the first argument is just whether the masked bits
                // differ from 16; when shouldExecute returns false the group is skipped and no
                // text is emitted.
                if (!((Composer) composer).shouldExecute((dirty & 17) != 16 ? true : fallback, dirty & 1)) {
                    ((Composer) composer).skipToGroupEnd();
                    return unit;
                } else {
                    // Start and end are each guarded by their own isTraceInProgress check, and
                    // both paths after Text return the same a.jc.af.a.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1894274469, dirty, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$1894274469.<anonymous> (IxvoRioHost.kt:434)");
                    }
                    // The string literal goes to I18n.stringResource together with the composer
                    // and flag 6, and the string it returns is what Text shows.
                    String stringResource = I18n.stringResource((Composer) composer, 6, "\u786e\u8ba4\u5e76\u652f\u4ed8\u5b9d\u652f\u4ed8");
                    // Text receives changed flags 0 here but 6 in variants 2 to 4, where the text
                    // argument is a constant literal.
                    TextKt.Text_Nvy7gAk(stringResource, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (Composer) composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return unit;
                    }
                    return unit;
                }
            case 1:
                int dirty2 = ((Integer) changed).intValue();
                scope.getClass();
                if (!((Composer) composer).shouldExecute((dirty2 & 17) != 16 ? true : fallback, dirty2 & 1)) {
                    ((Composer) composer).skipToGroupEnd();
                    return unit;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1990082461, dirty2, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$-1990082461.<anonymous> (IxvoRioHost.kt:435)");
                    }
                    String stringResource2 = I18n.stringResource((Composer) composer, 6, "取消");
                    TextKt.Text_Nvy7gAk(stringResource2, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (Composer) composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return unit;
                    }
                    return unit;
                }
            case 2:
                int dirty3 = ((Integer) changed).intValue();
                scope.getClass();
                if (!((Composer) composer).shouldExecute((dirty3 & 17) != 16 ? true : fallback, dirty3 & 1)) {
                    ((Composer) composer).skipToGroupEnd();
                    return unit;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1767436189, dirty3, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$1767436189.<anonymous> (IxvoRioHost.kt:442)");
                    }
                    // Unlike variants 0 and 1, this label is a literal that does not pass through
                    // I18n.stringResource.
                    TextKt.Text_Nvy7gAk("LEAVE", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (Composer) composer, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return unit;
                    }
                    return unit;
                }
            case 3:
                int dirty4 = ((Integer) changed).intValue();
                scope.getClass();
                if (!((Composer) composer).shouldExecute((dirty4 & 17) != 16 ? true : fallback, dirty4 & 1)) {
                    ((Composer) composer).skipToGroupEnd();
                    return unit;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(701526821, dirty4, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$701526821.<anonymous> (IxvoRioHost.kt:461)");
                    }
                    TextKt.Text_Nvy7gAk("CANCEL TASK", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (Composer) composer, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return unit;
                    }
                    return unit;
                }
            default:
                // The default branch handles byte 4, the value lambda16 uses, as well as any other
                // byte not matched above.
                int dirty5 = ((Integer) changed).intValue();
                scope.getClass();
                if (!((Composer) composer).shouldExecute((dirty5 & 17) != 16 ? true : fallback, dirty5 & 1)) {
                    ((Composer) composer).skipToGroupEnd();
                    return unit;
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1454966350, dirty5, -1, "com.pelvavan.app.ui.ixvorio.ComposableSingletons$IxvoRioHostKt.lambda$1454966350.<anonymous> (IxvoRioHost.kt:462)");
                    }
                    TextKt.Text_Nvy7gAk("CONTINUE", null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, (Composer) composer, 6, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return unit;
                    }
                    return unit;
                }
        }
    }
}
