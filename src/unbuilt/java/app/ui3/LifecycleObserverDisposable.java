/*
 * Detaches an observer from the lifecycle when its effect is disposed, then runs the callback held
 * in onDispose. The exception is an activity that is changing configurations while the
 * shouldSkipDispose callback returns true. Both callbacks are read from State at dispose time, so
 * the values stored at that moment are the ones invoked.
 */
package app.ui3;

import android.app.Activity;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.State;

import app.observers.ViewModelObserver;

import kotlin.jvm.functions.Function0;

public final class LifecycleObserverDisposable implements DisposableEffectResult {
    public final androidx.lifecycle.h lifecycle;
    public final ViewModelObserver observer;
    public final Activity activity;
    public final State shouldSkipDispose;
    public final State onDispose;

    public LifecycleObserverDisposable(androidx.lifecycle.h lifecycle, ViewModelObserver observer, Activity activity, State shouldSkipDispose, State onDispose) {
        this.lifecycle = lifecycle;
        this.observer = observer;
        this.activity = activity;
        this.shouldSkipDispose = shouldSkipDispose;
        this.onDispose = onDispose;
    }

    @Override
    public final void dispose() {
        // This runs before the skip check, so the observer is removed on every path.
        this.lifecycle.removeObserver(this.observer);
        // A configuration change may keep the workspace alive instead of disposing it.
        if (this.activity != null && this.activity.isChangingConfigurations() && ((Boolean) ((Function0) this.shouldSkipDispose.getValue()).invoke()).booleanValue()) {
            return;
        }
        ((Function0) this.onDispose.getValue()).invoke();
    }
}
