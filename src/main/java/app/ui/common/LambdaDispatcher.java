/*
 * Composable lambda body chosen by kind. Kind 4 is the content that MainActivity sets through
 * LoginComposables.content: the UI root.
 */
package app.ui.common;

import androidx.compose.runtime.Composer;

import app.ui.PelvaVanRootKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class LambdaDispatcher implements Function2 {
    public final byte kind;

    public LambdaDispatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Composer composer = (Composer) p1;
        int changed = (Integer) p2;
        // Skips while the caller reports nothing changed and nothing forces a run.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            PelvaVanRootKt.PelvaVanRoot(composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
