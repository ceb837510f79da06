/*
 * Composable body of an export text button. Each time it runs, it builds an ExportRequestAction
 * click handler from the captured scope, context, store, quota and states, or reuses the one
 * stored in the composer's slot. It then emits a TextButton with that handler and a fixed label
 * lambda. The handler is cached like remember, so it is rebuilt only when one of the compared
 * inputs changes. All mutable state lives in MutableState objects owned by the caller, and this
 * class only forwards them.
 */
package app.video.capture;

import android.content.Context;

import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.coroutines.CoroutineScope;
import app.functions.Function2;

import app.core.UnitValue;
import app.grade.VideoProjectStore;
import app.ixvorio.UsageQuota;

import kotlin.jvm.functions.Function0;

public final class ExportButtonContent implements Function2 {
    /**
     * Final fields set once at construction, so new values need a new instance of this class.
     */
    public final boolean $exportEnabled;
    public final CoroutineScope $scope;
    public final Context $context;
    public final VideoProjectStore $viewModel;
    public final MutableState $choiceState;
    public final State $membershipState;
    public final UsageQuota $exportSettings;
    public final MutableState $pendingState;
    public final MutableState $busyState;
    public final MutableState $promptState;
    public final MutableState $errorState;
    public final MutableState $messageState;

    public ExportButtonContent(VideoProjectStore videoProjectStore, UsageQuota usageQuota, CoroutineScope coroutineScope, Context context, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, State state, boolean z) {
        this.$exportEnabled = z;
        this.$scope = coroutineScope;
        this.$context = context;
        this.$viewModel = videoProjectStore;
        this.$choiceState = mutableState;
        this.$membershipState = state;
        this.$exportSettings = usageQuota;
        this.$pendingState = mutableState2;
        this.$busyState = mutableState3;
        this.$promptState = mutableState4;
        this.$errorState = mutableState5;
        this.$messageState = mutableState6;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // When the low two bits of the changed mask equal 2 and the composer allows skipping, the
        // body does not run; only skipToGroupEnd is called.
        if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-394597135, intValue, -1, "com.pelvavan.app.ui.video.VideoReviewScreen.<anonymous> (VideoReviewScreen.kt:241)");
            }
            // Each compared input is checked against the value stored for it last time, and the
            // results are OR-ed so that any single change forces a new handler. Only the flag,
            // scope, context, store, quota, choiceState and membershipState are compared. The
            // other five states are not, so replacing only those would keep the old handler.
            boolean changed = composer.changed(this.$exportEnabled);
            CoroutineScope coroutineScope = this.$scope;
            boolean changedInstance = changed | composer.changedInstance(coroutineScope);
            Context context = this.$context;
            boolean changedInstance2 = changedInstance | composer.changedInstance(context);
            VideoProjectStore videoProjectStore = this.$viewModel;
            boolean changedInstance3 = changedInstance2 | composer.changedInstance(videoProjectStore);
            MutableState mutableState = this.$choiceState;
            boolean changed2 = changedInstance3 | composer.changed(mutableState);
            State state = this.$membershipState;
            boolean changed3 = changed2 | composer.changed(state);
            UsageQuota usageQuota = this.$exportSettings;
            boolean changedInstance4 = changed3 | composer.changedInstance(usageQuota);
            Object nextSlot = composer.rememberedValue();
            // The slot is empty on the first composition. Later passes reuse the stored handler,
            // which keeps the TextButton's onClick the same object across recompositions.
            if (changedInstance4 || nextSlot == Composer.Companion_2.getEmpty()) {
                // Arguments reach ExportRequestAction's constructor by position, and that
                // constructor assigns roles by order. Reordering them here changes which state
                // each role reads.
                ExportRequestAction exportRequestAction = new ExportRequestAction(videoProjectStore, usageQuota, coroutineScope, context, this.$pendingState, this.$busyState, this.$promptState, mutableState, this.$errorState, this.$messageState, state, this.$exportEnabled);
                composer.updateRememberedValue(exportRequestAction);
                nextSlot = exportRequestAction;
            }
            ButtonKt.TextButton((Function0) nextSlot, null, false, null, null, null, null, null, null, ComposableLambdas.lambda5, composer, 805306368, 510);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
