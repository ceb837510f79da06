/*
 * Attaches a saved-state helper to its owner's lifecycle while the owner is still initializing, at
 * most once while attached stays false. attachToOwner runs the initializer callback, then
 * registers a LifecycleListener holding this object and sets attached. A call at a later lifecycle
 * state, or a repeat call, only reports a message through Logger.
 */
package app.restore;

import app.callbacks.AttachCallback;
import app.layout.adapter.Logger;
import app.lifecycle.LifecycleHost;
import app.maps.EntryMap;
import app.maps.MapDefaults;
import app.observe.LifecycleListener;
import app.savedstate.RegistryOwner;
import app.sync.SyncLock;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

public final class SavedStateRestarter {

    private static final RestarterCompanion companion = new RestarterCompanion();
    public final RegistryOwner owner;
    public final AttachCallback initializer;
    public final SyncLock registry = new SyncLock((byte) 17);

    public boolean attached;
    public boolean restored;

    public Bundle savedState;
    public final EntryMap entries;
    public boolean initial;

    public SavedStateRestarter(RegistryOwner owner, AttachCallback initializer) {
        this.owner = owner;
        this.initializer = initializer;
        long[] emptyGroup = MapDefaults.EMPTY;
        this.entries = new EntryMap();
        this.initial = true;
    }

    public final void attachToOwner() {
        LifecycleHost lifecycleOwner = this.owner;
        // Checked first: any state other than INITIALIZED refuses attachment even when attached is
        // false.
        if (lifecycleOwner.getLifecycle().getCurrentState() == Lifecycle.State.INITIALIZED) {
            if (!attached) {
                initializer.invoke();
                LifecycleListener observer = new LifecycleListener(this, (byte) 1);
                lifecycleOwner.getLifecycle().addObserver(observer);
                // Set only after the observer is added, so an initializer that throws leaves
                // attached false and a later call can try again.
                attached = true;
            } else {
                Logger.report("SavedStateRegistry was already attached.");
            }
        } else {
            Logger.report("Restarter must be created only during owner's initialization stage");
        }
    }
}
