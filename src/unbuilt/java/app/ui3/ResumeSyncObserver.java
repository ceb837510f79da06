/*
 * Lifecycle observer that launches a task built from the purchase manager and the application in
 * the given scope each time its owner resumes, but only if the user was signed in when the
 * observer was built.
 */
package app.ui3;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.coroutines.TaskLaunch;
import app.coroutines.TaskScope;
import app.studio.StudioTaskCoroutine;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.PurchaseManager;

public final class ResumeSyncObserver implements LifecycleEventObserver {
    public final PelvaVanApplication $app;
    public final TaskScope $scope;
    /**
     * Set once at construction, so a later sign-in or sign-out does not change this observer's
     * behavior.
     */
    public final boolean $signedIn;
    public final PurchaseManager $repository;

    public ResumeSyncObserver(boolean z, TaskScope coroutineScope, PurchaseManager purchaseManager, PelvaVanApplication pelvaVanApplication) {
        this.$signedIn = z;
        this.$scope = coroutineScope;
        this.$repository = purchaseManager;
        this.$app = pelvaVanApplication;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME && this.$signedIn) {
            // Each resume launches a new task; nothing here cancels or merges earlier ones.
            TaskLaunch.launch(this.$scope, null, null, new StudioTaskCoroutine(this.$repository, this.$app, null, (byte) 2), 3);
        }
    }
}
