/*
 * Composable lambda object that renders text in one of three ways, chosen by kind. Kinds 0 and 1
 * re-invoke settingsCaption or CameraDateOverlay, with the stored index acting as the
 * changed-flags mask. The default kind draws a numbered line made of the position and the
 * translated text. The two-argument constructor always produces the numbered variant.
 */
package app.ui.account;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.camera2.CameraDateOverlayKt;
import app.functions.Function2;
import app.runtime.Unit;
import app.ui3.I18n;

public final class NumberedTextItem implements Function2 {
    public final byte kind;

    public final int index;

    public final String text;

    /**
     * Fixes kind at 2, so invoke always takes the default numbered-line branch.
     */
    public NumberedTextItem(int i, String str) {
        this.kind = (byte) 2;
        this.index = i;
        this.text = str;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        String str = this.text;
        int i = this.index;
        switch (kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Here index carries a changed-flags mask rather than a position; OR-ing 1 sets
                // the lowest bit before updateChangedFlags adjusts the mask.
                AccountComponents.settingsCaption(composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), str);
                break;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                CameraDateOverlayKt.CameraDateOverlay(composer2, RecomposeScopeImplKt.updateChangedFlags(i | 1), str);
                break;
            default:
                Composer composer3 = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                // Only the low two bits of the changed mask are tested; when they equal 2 the
                // composer may report nothing to do, and the group is skipped instead of redrawn.
                if (composer3.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-505527934, changed, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioTimeline.<anonymous>.<anonymous>.<anonymous>.<anonymous> (IxvoRioPanels.kt:81)");
                    }
                    // The index is zero-based: index 2 with text "Step" renders "3. " followed by
                    // the translation of "Step".
                    TextKt.Text_Nvy7gAk(((i + 1) + ". ") + I18n.translate(composer3, 0, str), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Used for kinds 0 and 1, where i is a changed-flags value; the text comes before the int
     * here, the reverse of the other constructor.
     */
    public NumberedTextItem(String str, int i, byte kind) {
        this.kind = kind;
        this.text = str;
        this.index = i;
    }
}
