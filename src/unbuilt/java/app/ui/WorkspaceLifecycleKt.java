/*
 * Composable that keeps a studio view model in step with the host lifecycle. It reads the
 * lifecycle and the activity from composition locals and wraps the three callbacks in
 * rememberUpdatedState, so a long-lived effect sees the latest ones. It remembers a
 * ScopeContentLambda built from all of these and hands it to a DisposableEffect keyed on
 * lifecycle, view model and activity. The changed-mask arithmetic follows the Compose compiler
 * convention of two bits per parameter.
 */
package app.ui;

import android.app.Activity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.Lifecycle;

import app.ui.slots.ScopeContentLambda;
import app.video.capture.ComposableContentLambda;

import com.pelvavan.app.studio.StudioViewModel;

import java.time.format.DateTimeFormatter;

import kotlin.jvm.functions.Function0;

public abstract class WorkspaceLifecycleKt {
    public static final void WorkspaceLifecycle(StudioViewModel studioViewModel, Function0 onLifecycleEvent, Function0 keepOnConfigChange, Function0 onLeave, Composer composer, int changed) {
        // getClass on a null reference throws NullPointerException, so onLifecycleEvent and
        // onLeave must be non-null; keepOnConfigChange is not checked here.
        onLifecycleEvent.getClass();
        onLeave.getClass();
        Composer restartComposer = composer.startRestartGroup(-926143905);
        int dirty;
        // Each parameter owns a two-bit slot meaning changed or unchanged: 4/2 for the view model,
        // then 32/16, 256/128 and 2048/1024 for the callbacks. A slot the caller already set in
        // changed is kept as given.
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? restartComposer.changed(studioViewModel) : restartComposer.changedInstance(studioViewModel)) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= restartComposer.changedInstance(onLifecycleEvent) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= restartComposer.changedInstance(keepOnConfigChange) ? 256 : 128;
        }
        int dirtyAll = (changed & 3072) == 0 ? dirty | (restartComposer.changedInstance(onLeave) ? 2048 : 1024) : dirty;
        boolean defaultChanged = false;
        // 1170 is the sum of all four unchanged bits (2+16+128+1024), so the body may be skipped
        // only when every parameter is known unchanged.
        if (restartComposer.shouldExecute((dirtyAll & 1171) != 1170, dirtyAll & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-926143905, dirtyAll, -1, "com.pelvavan.app.ui.WorkspaceLifecycle (WorkspaceLifecycle.kt:19)");
            }
            Lifecycle lifecycle = restartComposer.consume(a.m4.o.getLocalLifecycleOwner()).getLifecycle();
            Activity activity = PelvaVanRootKt.findActivity(restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
            // The shift moves a callback's slot down to the first parameter position: a changed
            // onLifecycleEvent bit 32 becomes 32>>3 = 4.
            State eventState = SnapshotStateKt.rememberUpdatedState(onLifecycleEvent, restartComposer, (dirtyAll >> 3) & 14);
            State keepState = SnapshotStateKt.rememberUpdatedState(keepOnConfigChange, restartComposer, (dirtyAll >> 6) & 14);
            State leaveState = SnapshotStateKt.rememberUpdatedState(onLeave, restartComposer, (dirtyAll >> 9) & 14);
            boolean modelChanged = (dirtyAll & 14) == 4 || (dirtyAll & 8) != 0 && restartComposer.changedInstance(studioViewModel) ? true : defaultChanged;
            boolean invalid = restartComposer.changed(eventState) | modelChanged | restartComposer.changedInstance(lifecycle)
                    | restartComposer.changedInstance(activity) | restartComposer.changed(keepState) | restartComposer.changed(leaveState);
            Object rememberedValue = restartComposer.rememberedValue();
            // The effect object is rebuilt on first composition or when any captured input
            // changed; otherwise the stored one is reused.
            if (invalid || rememberedValue == Composer.Companion.getEmpty()) {
                ScopeContentLambda createdEffect = new ScopeContentLambda(lifecycle, studioViewModel, eventState, activity, keepState, leaveState, (byte) 3);
                restartComposer.updateRememberedValue(createdEffect);
                rememberedValue = createdEffect;
            }
            a.yc.b effect = (a.yc.b) rememberedValue;
            DateTimeFormatter dateFormatter = StudioViewModel.DATE_FORMATTER;
            // A change in any of the three keys disposes the running effect and starts it again.
            EffectsKt.DisposableEffect(lifecycle, studioViewModel, activity, effect, restartComposer, 64 | ((dirtyAll << 3) & 112));
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = restartComposer.endRestartGroup();
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope(new ComposableContentLambda(studioViewModel, onLifecycleEvent, keepOnConfigChange, onLeave, changed));
        }
    }
}
