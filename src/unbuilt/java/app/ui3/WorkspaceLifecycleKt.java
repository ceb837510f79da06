/*
 * Ties the studio model to the host lifecycle while this composable stays in composition. It reads
 * the lifecycle and the Activity from composition locals and wraps the three callbacks in
 * rememberUpdatedState, so later lambdas replace earlier ones without restarting the effect. A
 * DisposableEffect keyed on lifecycle, model and Activity then runs a remembered
 * DisposableEffectLambda in mode 4, which is rebuilt only when one of its inputs changes.
 */
package app.ui3;

import android.app.Activity;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.effects.DisposableEffectLambda;

import com.pelvavan.app.studio.StudioViewModel;

import kotlin.jvm.functions.Function0;

public abstract class WorkspaceLifecycleKt {
    public static final void WorkspaceLifecycle(StudioViewModel model, Function0 onPrimary, Function0 onSecondary, Function0 onTertiary, Composer composer, int changed) {
        onPrimary.getClass();
        // These calls throw NullPointerException when onPrimary or onTertiary is null.
        onTertiary.getClass();
        Composer restartComposer = composer.startRestartGroup(-926143905);
        int i = changed;
        if ((changed & 6) == 0) {
            i |= ((changed & 8) == 0 ? restartComposer.changed(model) : restartComposer.changedInstance(model)) ? 4 : 2;
        }
        if ((changed & 48) == 0) {
            i |= restartComposer.changedInstance(onPrimary) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            i |= restartComposer.changedInstance(onSecondary) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            i |= restartComposer.changedInstance(onTertiary) ? 2048 : 1024;
        }
        // Mask 1171 covers the force bit and the "same" bit of all four parameters. 1170
        // (2+16+128+1024) means every parameter is unchanged and nothing forces a run, so the body
        // is skipped.
        if (restartComposer.shouldExecute((i & 1171) != 1170, i & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-926143905, i, -1, "com.pelvavan.app.ui.WorkspaceLifecycle (WorkspaceLifecycle.kt:19)");
            }
            androidx.lifecycle.h lifecycle = restartComposer.consume(a.m4.o.getLocalLifecycleOwner()).getLifecycle();
            Activity findActivity = PelvaVanRoot.findActivity(restartComposer.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
            // Each shift moves one parameter's flag bits down into the first slot that the
            // single-argument call reads. For example, onPrimary's changed bit 32 becomes
            // (32>>3)&14 = 4, onSecondary's 256 becomes 4, and onTertiary's 2048 becomes 4.
            State<Function0> rememberUpdatedState = SnapshotStateKt.rememberUpdatedState(onPrimary, restartComposer, (i >> 3) & 14);
            State<Function0> rememberUpdatedState2 = SnapshotStateKt.rememberUpdatedState(onSecondary, restartComposer, (i >> 6) & 14);
            State<Function0> rememberUpdatedState3 = SnapshotStateKt.rememberUpdatedState(onTertiary, restartComposer, (i >> 9) & 14);
            // model counts as changed when its flags read 4, or when bit 8 requests an instance
            // check that reports a difference.
            boolean modelChanged = (i & 14) == 4 || (i & 8) != 0 && restartComposer.changedInstance(model);
            boolean changed2 = restartComposer.changed(rememberUpdatedState) | modelChanged | restartComposer.changedInstance(lifecycle) | restartComposer.changedInstance(findActivity) | restartComposer.changed(rememberUpdatedState2) | restartComposer.changed(rememberUpdatedState3);
            Object rememberedValue = restartComposer.rememberedValue();
            if (changed2 || rememberedValue == Composer.Companion_2.getEmpty()) {
                DisposableEffectLambda effect = new DisposableEffectLambda(lifecycle, model, rememberUpdatedState, findActivity, rememberUpdatedState2, rememberUpdatedState3, (byte) 4);
                restartComposer.updateRememberedValue(effect);
                rememberedValue = effect;
            }
            // model's flag bits are shifted up into the second key's slot, since model is the
            // second key; for example, 4 becomes 32.
            EffectsKt.DisposableEffect(lifecycle, model, findActivity, (a.xc.b) rememberedValue, restartComposer, 64 | ((i << 3) & 112));
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            restartComposer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = restartComposer.endRestartGroup();
        if (endRestartGroup != null) {
            // The ComposeLambdaDispatch keeps the original arguments and the changed value, so the
            // restart scope can run this function again on its own.
            endRestartGroup.updateScope(new ComposeLambdaDispatch((byte) 2, changed, model, onPrimary, onSecondary, onTertiary));
        }
    }
}
