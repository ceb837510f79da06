/*
 * Guards a one-time attach of saved-state restoring to the owner's lifecycle. attach() must run
 * while the owner's lifecycle is still INITIALIZED and only once. It runs the onAttach handler,
 * registers a LifecycleEventAdapter observer that holds this restarter, and then records the
 * attach.
 */
package app.state;

import app.errors.Errors;
import app.lifecycle.LifecycleOwner;
import app.observers.ActionKinds;
import app.observers.ObserverList;
import app.progress.ProgressHandler;
import app.registry.SavedStateRegistryOwner;
import app.savedstate.SavedStateController;
import app.video.capture.LifecycleEventAdapter;

import android.os.Bundle;

public final class SavedStateRestarter {
    private static final ComposableLambdaSource Companion = new ComposableLambdaSource();
    public final SavedStateRegistryOwner owner;
    public final ProgressHandler onAttach;
    public final SavedStateController controller;
    public final ObserverList observers;
    /**
     * Starts true, while restored, attached and savedState keep their Java defaults of false,
     * false and null.
     */
    public boolean enabled;
    public boolean restored;
    public boolean attached;
    public Bundle savedState;

    public SavedStateRestarter(SavedStateRegistryOwner owner, ProgressHandler onAttach) {
        this.owner = owner;
        this.onAttach = onAttach;
        this.controller = new SavedStateController((byte) 17);
        long[] table = ActionKinds.table;
        this.observers = new ObserverList();
        this.enabled = true;
    }

    public final void attach() {
        LifecycleOwner lifecycleOwner = this.owner;
        if (!(lifecycleOwner.getLifecycle().getCurrentState() == androidx.lifecycle.Lifecycle.State.INITIALIZED)) {
            Errors.fail("Restarter must be created only during owner's initialization stage");
            return;
        }
        // The attached flag is set only after onAttach and the observer registration both succeed,
        // so if either throws, a later attach() can still run.
        if (!(!this.attached)) {
            Errors.fail("SavedStateRegistry was already attached.");
            return;
        }
        this.onAttach.invoke();
        lifecycleOwner.getLifecycle().addObserver(new LifecycleEventAdapter(this, (byte) 3));
        this.attached = true;
    }
}
