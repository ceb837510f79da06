/*
 * Composable that shows an alert dialog built from the app object and a callback. The dismiss
 * request and both button slots are wrappers around the same callback with different mode bytes.
 * The title slot uses IxvoRioLambdas.errorLambda. The text slot receives the context, the app and
 * a localized string. Restart-group bookkeeping skips the body when neither argument changed, and
 * registers a lambda so Compose can rerun this composable with the same arguments.
 */
package app.ui;

import android.content.Context;

import androidx.compose.material3.AndroidAlertDialog_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.callbacks.CallbackInvoker0;
import app.lambdas.ComposableLambdaWrapper;
import app.ui.lambda.ComposeScopeUpdate;
import app.video.capture.ComposeLambdaDispatcher;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

public abstract class UsageAnalyticsConsentDialogKt {
    public static final void UsageAnalyticsConsentDialog(PelvaVanApplication pelvaVanApplication, a.yc.b function1, Composer composer, int i) {
        int i2;
        function1.getClass();
        Composer startRestartGroup = composer.startRestartGroup(1755459447);
        // When the caller gave no change bits for the app (i & 6 == 0), they are computed here: 4
        // means changed and 2 means unchanged. The callback's bits are 32 for changed and 16 for
        // unchanged.
        if ((i & 6) == 0) {
            i2 = (((i & 8) == 0 ? startRestartGroup.changed(pelvaVanApplication) : startRestartGroup.changedInstance(pelvaVanApplication)) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= startRestartGroup.changedInstance(function1) ? 32 : 16;
        }
        // Worked example: if both arguments are unchanged, i2 holds 2 | 16 = 18, so (i2 & 19) ==
        // 18 and the body is skipped unless bit 0 forces it.
        if (startRestartGroup.shouldExecute((i2 & 19) != 18, i2 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1755459447, i2, -1, "com.pelvavan.app.ui.UsageAnalyticsConsentDialog (UsageAnalyticsConsentDialog.kt:18)");
            }
            Context context = (Context) startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // The fixed key is resolved through the current Localizer on each composition and
            // handed to the text slot.
            String stringResource = I18n.stringResource(startRestartGroup, 6, "无法打开页面");
            // A changed callback sets bit 32 in i2, which discards the remembered dismiss action.
            // Otherwise the cached CallbackInvoker0 is reused across recompositions.
            boolean changed = (i2 & 112) == 32;
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new CallbackInvoker0(function1, (byte) 2);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            // In material3's parameter order, the remembered action is onDismissRequest. The
            // wrappers with modes 3 and 4 fill the confirm and dismiss buttons; the icon slot is
            // null.
            AndroidAlertDialog_androidKt.AlertDialog_Oix01E0((Function0) rememberedValue, ComposableLambdaKt.rememberComposableLambda(1388818879, true, new ComposableLambdaWrapper(function1, (byte) 3), startRestartGroup, 54), null, ComposableLambdaKt.rememberComposableLambda(1232838337, true, new ComposableLambdaWrapper(function1, (byte) 4), startRestartGroup, 54), null, IxvoRioLambdas.errorLambda, ComposableLambdaKt.rememberComposableLambda(998867524, true, new ComposeLambdaDispatcher(context, pelvaVanApplication, stringResource), startRestartGroup, 54), null, 0L, 0L, 0L, 0L, 0.0f, null, startRestartGroup, 1772592, 0, 16276);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // Compose calls the lambda given to updateScope to recompose this scope, so it
            // captures both arguments and the original flags i.
            endRestartGroup.updateScope(new ComposeScopeUpdate(pelvaVanApplication, function1, i, (byte) 29));
        }
    }
}
