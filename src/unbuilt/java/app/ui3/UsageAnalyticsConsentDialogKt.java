/*
 * Shows a Material 3 alert dialog. Its dismiss request, confirm button and dismiss button are all
 * built around callback; the title is a fixed composable, and the text body is built from the
 * context, the application and a translated message. It follows the Compose restart-group pattern:
 * change flags decide whether the body can be skipped, and the end of the group registers a lambda
 * that can run the function again with the same arguments.
 */
package app.ui3;

import app.compose.lambdas.ScreenLambda;
import app.dialogs.DialogLambda;
import app.ui.compose2.BooleanCallbackDispatcher;
import app.ui.dispatch.DispatchLambdaB;

import android.content.Context;

import androidx.compose.material3.AndroidAlertDialog_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.pelvavan.app.PelvaVanApplication;

import kotlin.jvm.functions.Function0;

public abstract class UsageAnalyticsConsentDialogKt {
    public static final void UsageAnalyticsConsentDialog(PelvaVanApplication application, a.xc.b callback, Composer composer, int changed) {
        // Throws NullPointerException at once when callback is null; application gets no such
        // check.
        callback.getClass();
        Composer restartComposer = composer.startRestartGroup(1755459447);
        int i = changed;
        // Each parameter owns three flag bits: application uses 2, 4 and 8, and callback uses 16,
        // 32 and 64. When the caller left a parameter's bits at zero, the parameter is compared
        // here and marked 4 (changed) or 2 (same). The comparison is by equality, unless bit 8
        // asks for an instance comparison.
        if ((changed & 6) == 0) {
            i |= ((changed & 8) == 0 ? restartComposer.changed(application) : restartComposer.changedInstance(application)) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            i |= restartComposer.changedInstance(callback) ? 32 : 16;
        }
        int i2 = i;
        // Mask 19 keeps the force bit and the "same" bit of both parameters. A result of 18 means
        // both are unchanged and nothing is forced, so the body is skipped. For example, changed =
        // 0 with both parameters the same gives i2 = 2|16 = 18.
        if (restartComposer.shouldExecute((i2 & 19) != 18, i2 & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1755459447, i2, -1, "com.pelvavan.app.ui.UsageAnalyticsConsentDialog (UsageAnalyticsConsentDialog.kt:18)");
            }
            Context context = restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            String translate = I18n.translate(restartComposer, 6, "无法打开页面");
            // True when callback is flagged changed (32). In that case a new dismiss handler is
            // created; otherwise the one remembered from an earlier composition is reused.
            boolean changedInstance = (i2 & 112) == 32;
            Object rememberedValue = restartComposer.rememberedValue();
            if (changedInstance || rememberedValue == Composer.Companion_2.getEmpty()) {
                rememberedValue = new BooleanCallbackDispatcher(callback, (byte) 2);
                restartComposer.updateRememberedValue(rememberedValue);
            }
            // Arguments follow the material3 AlertDialog order: dismiss request, confirm button,
            // modifier, dismiss button, icon, title, then text. The colours, elevation and
            // properties that follow are left at their defaults.
            AndroidAlertDialog_androidKt.AlertDialog_Oix01E0((Function0) rememberedValue, ComposableLambdaKt.rememberComposableLambda(1388818879, true, new DialogLambda(callback, (byte) 3), restartComposer, 54), null, ComposableLambdaKt.rememberComposableLambda(1232838337, true, new DialogLambda(callback, (byte) 4), restartComposer, 54), null, ComposeLambdas.pickerContent, ComposableLambdaKt.rememberComposableLambda(998867524, true, new ScreenLambda(context, application, translate, (byte) 5), restartComposer, 54), null, 0L, 0L, 0L, 0L, 0.0f, null, restartComposer, 1772592, 0, 16276);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        // A ScopeUpdateScope is returned only when this group can be restarted. The
        // DispatchLambdaB keeps the original application, callback and changed value for that
        // restart.
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new DispatchLambdaB(application, callback, changed, (byte) 29));
        }
    }
}
