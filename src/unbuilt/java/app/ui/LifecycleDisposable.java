/*
 * Undoes a lifecycle registration when a Compose disposable effect ends. dispose removes the
 * observer, then runs the callback held in onLeave. It skips that callback only when the activity
 * is being recreated for a configuration change and the callback in keepOnConfigChange returns
 * true. Both callbacks are read from State at dispose time, so the lambdas supplied last are the
 * ones that run.
 */
package app.ui;

import android.app.Activity;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;
import androidx.lifecycle.Lifecycle;

import app.lifecycle.StudioLifecycleObserver;

import kotlin.jvm.functions.Function0;

public final class LifecycleDisposable implements DisposableEffectResult {

    public final Lifecycle lifecycle;

    public final StudioLifecycleObserver observer;

    public final Activity activity;

    public final State keepOnConfigChange;

    public final State onLeave;

    public LifecycleDisposable(Lifecycle lifecycle, StudioLifecycleObserver observer, Activity activity, State keepOnConfigChange, State onLeave) {
        this.lifecycle = lifecycle;
        this.observer = observer;
        this.activity = activity;
        this.keepOnConfigChange = keepOnConfigChange;
        this.onLeave = onLeave;
    }

    @Override
    public final void dispose() {
        // Removed first, so no lifecycle event reaches the observer while the leave callback runs.
        this.lifecycle.removeObserver(this.observer);
        Activity activity = this.activity;
        // A configuration change may keep the workspace instead of running the leave callback.
        if (activity != null && activity.isChangingConfigurations() && (Boolean) ((Function0) this.keepOnConfigChange.getValue()).invoke()) {
            return;
        }
        ((Function0) this.onLeave.getValue()).invoke();
    }
}
