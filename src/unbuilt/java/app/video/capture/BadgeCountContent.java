/*
 * A composable content lambda that receives a layout scope, a Composer and an Integer of flags.
 * With id 0 it runs as the box content of a BadgedBox and shows a Badge only when the stored
 * number is positive. That badge's content is a new instance with id 1, which runs in the badge's
 * row scope and draws the number as plain text. The number is stored in $recordingDurationMs and
 * displayed without formatting.
 */
package app.video.capture;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.BadgeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.core.Unit;
import app.functions.Function3;

public final class BadgeCountContent implements Function3 {
    // 0 draws the badge box content, otherwise the badge's count text.
    public final byte $id;
    public final int $recordingDurationMs;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        Composer composer = (Composer) obj2;
        int intValue = (Integer) obj3;
        // Any id other than 0 uses the text branch, which casts the first argument to RowScope; id
        // 0 casts it to BoxScope instead.
        if (this.$id != (byte) 0) {
            RowScope rowScope = (RowScope) obj;
            rowScope.getClass();
            // (intValue & 17) != 16 decides whether the body must run; when the composer may skip,
            // skipToGroupEnd keeps the previous text.
            if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1197548550, intValue, -1, "com.pelvavan.app.ui.video.VideoCaptureScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (VideoCaptureScreen.kt:354)");
                }
                // The raw integer is shown with String.valueOf, so 1500 displays as "1500" with no
                // unit or time formatting; the remaining arguments are Text's defaults.
                TextKt.Text_Nvy7gAk(String.valueOf(this.$recordingDurationMs), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
        } else {
            BoxScope boxScope = (BoxScope) obj;
            boxScope.getClass();
            if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1093583794, intValue, -1, "com.pelvavan.app.ui.video.VideoCaptureScreen.<anonymous>.<anonymous>.<anonymous> (VideoCaptureScreen.kt:354)");
                }
                // Only strictly positive values show a badge; 0 and negative values leave the box
                // empty.
                if (this.$recordingDurationMs > 0) {
                    // Each branch opens its own replace group, so the composer can tell the
                    // badge-present and badge-absent layouts apart; the single endReplaceGroup
                    // below closes whichever group was opened.
                    composer.startReplaceGroup(1332962293);
                    // The child lambda carries the same number with id 1, so the badge text always
                    // matches the value tested here.
                    BadgeKt.Badge_eopBjH0(null, 0L, 0L, ComposableLambdaKt.rememberComposableLambda(1197548550, true, new BadgeCountContent(this.$recordingDurationMs, (byte) 1), composer, 54), composer, 3072, 7);
                } else {
                    composer.startReplaceGroup(-1627804396);
                }
                composer.endReplaceGroup();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                composer.skipToGroupEnd();
            }
        }
        return Unit.INSTANCE;
    }

    public BadgeCountContent(int i, byte b) {
        this.$id = b;
        this.$recordingDurationMs = i;
    }
}
