/*
 * A composable body called with a Composer and an Integer of change flags; the constructor chosen
 * sets $id. The (int, float) constructor sets id 0, which draws a BadgedBox: its badge is a
 * BadgeCountContent that displays the stored int, and its content is a video library icon shifted
 * by $horizontalOffset. The (float, int) constructor sets id 1, which calls diInstrument again
 * with the offset and updated change flags.
 */
package app.video.capture;

import androidx.compose.material3.BadgeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.core.Unit;
import app.functions.Function2;

import app.ui.ixvorio.IxvoRioPanelsKt;

public final class BadgeContent implements Function2 {
    public final int $$changed;
    public final float $horizontalOffset;
    // Selects which of the merged composable bodies this instance runs.
    public final byte $id;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit instance;
        switch (this.$id) {
            case (byte) 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The block runs when (intValue & 3) != 2, or when the composer decides it cannot
                // skip; otherwise skipToGroupEnd keeps the output from the previous composition.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Trace start and end are both guarded by the same check, so they stay paired
                    // only while a trace is in progress.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(202791894, intValue, -1, "com.pelvavan.app.ui.video.VideoCaptureScreen.<anonymous>.<anonymous> (VideoCaptureScreen.kt:354)");
                    }
                    // Here $$changed is passed to BadgeCountContent as the number the badge
                    // displays. Both child lambdas are remembered under fixed keys, so
                    // recomposition reuses them instead of creating new instances.
                    BadgeKt.BadgedBox(ComposableLambdaKt.rememberComposableLambda(-1093583794, true, new BadgeCountContent(this.$$changed, (byte) 0), composer, 54), null, ComposableLambdaKt.rememberComposableLambda(-1268706096, true, new VideoLibraryIconContent(this.$horizontalOffset), composer, 54), composer, 390, 2);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                // Sets the lowest bit of the stored flags before updating them, the same pattern
                // the other re-invoking bodies in these files use.
                IxvoRioPanelsKt.diInstrument(this.$horizontalOffset, composer2, RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1));
                instance = Unit.INSTANCE;
                break;
        }
        return instance;
    }

    /**
     * Only the parameter order tells this constructor apart from the one below, and that order is
     * what fixes $id.
     */
    public BadgeContent(int i, float f) {
        this.$id = (byte) 0;
        this.$$changed = i;
        this.$horizontalOffset = f;
    }

    public BadgeContent(float f, int i) {
        this.$id = (byte) 1;
        this.$horizontalOffset = f;
        this.$$changed = i;
    }
}
