/*
 * Shows the camera's creative sheet as a dialog and turns a chosen paper and collage into a
 * catalog snapshot. CameraCreativeSheet builds the dialog from CreativeSheetContent. It hands the
 * dialog the dismiss action, a clear action built from the callback and dismiss, a title, and a
 * body. The body gets the composition, the application's analytics or null, the callback and the
 * catalog. emitSnapshot resolves the paper and collage ids, logs a select event for each id that
 * differs from the composition's current one, and passes the catalog's snapshot to the callback.
 */
package app.camera2;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.analytics.AnalyticsManager;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.creative.CreativeCatalog;
import com.pelvavan.app.creative.CreativeComposition;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public abstract class CreativeSheetUtil {
    public static final void CameraCreativeSheet(CreativeCatalog catalog, CreativeComposition composition, Function1 callback, Function0 onDismiss, Composer composer, int changed) {
        int dirty;
        // getClass() on each function throws a NullPointerException at once if either is null,
        // before any group is started.
        callback.getClass();
        onDismiss.getClass();
        Composer composer2 = composer.startRestartGroup(163415898);
        int dirty2 = changed;
        // Each parameter has a three-bit slot in changed: bits 1-3 for catalog, 4-6 for
        // composition, 7-9 for callback and 10-12 for onDismiss. When the caller left a slot
        // unknown, the composer is asked, and a set stability bit (8 here, 64 for composition)
        // picks changedInstance over changed. A changed value records Different (4, 32, 256, 2048)
        // and an unchanged one records Same (2, 16, 128, 1024).
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer2.changed(catalog) : composer2.changedInstance(catalog)) ? 4 : 2) | dirty2;
        } else {
            dirty = dirty2;
        }
        if ((dirty2 & 48) == 0) {
            dirty |= ((changed & 64) == 0 ? composer2.changed(composition) : composer2.changedInstance(composition)) ? 32 : 16;
        }
        if ((dirty2 & 384) == 0) {
            dirty |= composer2.changedInstance(callback) ? 256 : 128;
        }
        if ((dirty2 & 3072) == 0) {
            dirty |= composer2.changedInstance(onDismiss) ? 2048 : 1024;
        }
        // The body is skipped only when all four slots read Same and bit 0 is clear: with every
        // parameter unchanged, dirty is 2|16|128|1024 = 1170, and 1170 & 1171 = 1170, so the test
        // is false.
        if (composer2.shouldExecute((dirty & 1171) != 1170, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(163415898, dirty, -1, "com.pelvavan.app.ui.camera.CameraCreativeSheet (CameraCreativeSheet.kt:30)");
            }
            Context context = (Context) composer2.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Context wrapper = context.getApplicationContext();
            // If the application context is not a PelvaVanApplication, app is null and the body
            // gets null analytics instead of failing.
            PelvaVanApplication app = wrapper instanceof PelvaVanApplication ? (PelvaVanApplication) wrapper : null;
            CreativeSheetContent.Dialog(onDismiss,
                (Function2) ComposableLambdaKt.rememberComposableLambda(802754578, true, CreativeSheetContent.confirm(onDismiss), composer2, 54),
                (Function2) ComposableLambdaKt.rememberComposableLambda(16756688, true, CreativeSheetContent.clear(callback, onDismiss), composer2, 54),
                CreativeSheetContent.title,
                (Function2) ComposableLambdaKt.rememberComposableLambda(-1162240147, true, CreativeSheetContent.body(composition, app != null ? app.getUsageAnalytics() : null, callback, catalog), composer2, 54),
                composer2, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer2.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing read in this call can invalidate it. Otherwise
        // the lambda below reruns the sheet with the same arguments, passing changed | 1 so that
        // bit 0 forces the rerun past the skip check.
        ScopeUpdateScope scopeUpdateScope = composer2.endRestartGroup();
        if (scopeUpdateScope != null) {
            scopeUpdateScope.updateScope((Function2<Composer, Integer, Unit>) (restarted, ignored) -> {
                CameraCreativeSheet(catalog, composition, callback, onDismiss, restarted, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    public static void emitSnapshot(CreativeComposition composition, AnalyticsManager analytics, Function1 callback, CreativeCatalog catalog, String paperId, String collageId, int flags) {
        // Flag bits 0x10 and 0x20 fall back to the composition's current paper and collage ids.
        String finalPaperId = (flags & 0x10) != 0 ? (composition != null ? composition.getPaperID() : null) : paperId;
        String finalCollageId = (flags & 0x20) != 0 ? (composition != null ? composition.getCollageID() : null) : collageId;
        // A select event is logged only for an id that is non-null, differs from the composition's
        // current id, and has analytics to log to. With bit 0x10 set and the composition on paper
        // p, finalPaperId is p, so no paper event fires.
        if (finalPaperId != null && !finalPaperId.equals(composition != null ? composition.getPaperID() : null) && analytics != null) {
            AnalyticsManager.track(analytics, "paper", finalPaperId, "select");
        }
        if (finalCollageId != null && !finalCollageId.equals(composition != null ? composition.getCollageID() : null) && analytics != null) {
            AnalyticsManager.track(analytics, "collage", finalCollageId, "select");
        }
        // catalog is used without a guard, so it must be non-null. A null composition reaches
        // snapshot as null, and with a fallback bit set the matching id is null too.
        callback.invoke(catalog.snapshot(finalPaperId, finalCollageId, composition));
    }
}
