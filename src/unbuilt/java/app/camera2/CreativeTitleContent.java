/*
 * Composable content lambda that draws a creative item's localized title as text. Mode 0 and every
 * other mode render the same Text and differ only in the trace key and source label they report.
 * invoke receives the Composer and the changed-flags integer. It skips the body when the group
 * need not run, and it wraps the drawing in trace start and end calls only while tracing is
 * active.
 */
package app.camera2;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.ui3.I18n;

import com.pelvavan.app.creative.CreativeItem;

public final class CreativeTitleContent implements a.xc.d {
    public final byte mode;
    public final CreativeItem item;

    public CreativeTitleContent(CreativeItem creativeItem, byte b) {
        this.mode = b;
        this.item = creativeItem;
    }

    @Override // a.xc.d
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.mode;
        a.ic.af unit = a.ic.af.a;
        CreativeItem creativeItem = this.item;
        switch (b) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // A value of 2 in the low two changed bits means no inputs changed, so the group
                // may be skipped. In that case the else branch calls skipToGroupEnd to keep the
                // composer's position consistent.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1059022459, intValue, -1, "com.pelvavan.app.ui.camera.CameraCreativeSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraCreativeSheet.kt:47)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.localize(composer, 0, creativeItem.getTitle()), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if (composer2.shouldExecute((intValue2 & 3) != 2, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1595257564, intValue2, -1, "com.pelvavan.app.ui.camera.CameraCreativeSheet.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CameraCreativeSheet.kt:54)");
                    }
                    // This branch is identical to mode 0 apart from the trace key and label, so a
                    // change to the title's display must be made in both branches.
                    TextKt.Text_Nvy7gAk(I18n.localize(composer2, 0, creativeItem.getTitle()), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
