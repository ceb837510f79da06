/*
 * Shows the app's Compose screen and switches usage analytics on and off as the screen becomes
 * visible or hidden. onCreate blocks screen capture and sets the content. onStart sets the
 * analytics started flag under the analytics lock, then asks for an app-open send, a sync and a
 * flush, and launches a config refresh on the application scope. onStop flushes, then, under the
 * same lock, clears the flag and cancels any pending sync job. Both lifecycle methods cast
 * getApplication() to PelvaVanApplication and read its analytics, so that application's onCreate
 * must have run first.
 */
package com.pelvavan.app;

import app.account.session.LoginComposables;
import app.analytics.AnalyticsManager;
import app.ui3.RefreshConfigCoroutine;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.activity.EdgeToEdge;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.platform.ComposeView;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;

public final class MainActivity extends ComponentActivity {

    /**
     * Marks the window as secure, applies the edge-to-edge system bar styles and
     * shows the Compose content, reusing an existing ComposeView when there is one.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is passed as both the value and the mask, so only that bit changes and every
        // other window flag is left as it was.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Transparent status bar scrims, default scrims on the navigation bar.
        EdgeToEdge.enable(this);
        ComposableLambda content = LoginComposables.content;
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup contentRoot = (ViewGroup)this.getWindow().getDecorView().findViewById(android.R.id.content);
        View existing = contentRoot.getChildAt(0);
        ComposeView existingView = existing instanceof ComposeView ? (ComposeView)existing : null;
        // When the content root's first child is already a ComposeView, only its content is
        // swapped and the method returns early, skipping the view-tree owner setup and
        // setContentView below.
        if(existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent((Function2) content);
            return;
        }
        ComposeView composeView = new ComposeView(this);
        composeView.setParentCompositionContext(null);
        composeView.setContent((Function2) content);
        Window hostWindow = this.getWindow();
        View hostDecor = hostWindow.getDecorView();
        // Compose reads the lifecycle, ViewModel store and saved-state owners from the decor
        // view's tree. Each is set to this activity only where none is present, so an owner set
        // elsewhere is kept. This happens before setContentView attaches the new view.
        if(ViewTreeLifecycleOwner.get(hostDecor) == null) {
            ViewTreeLifecycleOwner.set(hostDecor, this);
        }
        if(ViewTreeViewModelStoreOwner.get(hostDecor) == null) {
            ViewTreeViewModelStoreOwner.set(hostDecor, this);
        }
        if(hostDecor.getTag(R.id.view_tree_saved_state_registry_owner) == null) {
            hostDecor.setTag(R.id.view_tree_saved_state_registry_owner, this);
        }
        this.setContentView(composeView, params);
    }

    /** I begin recording usage while this screen is visible. */
    @Override
    public final void onStart() {
        super.onStart();
        Application app = this.getApplication();
        PelvaVanApplication appl = (PelvaVanApplication)app;
        AnalyticsManager analytics = appl.getUsageAnalytics();
        // The flag is written under analytics.lock, the same lock onStop holds while clearing it
        // and cancelling the sync job, so the two updates never interleave.
        synchronized(analytics.lock) {
            analytics.started = true;
        }
        analytics.trySendAppOpen();
        analytics.scheduleSync();
        analytics.flush();

        // The refresh runs in the application's scope rather than one tied to this activity, so
        // stopping the screen does not cancel it.
        BuildersKt.launch(appl.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RefreshConfigCoroutine((byte) 3, appl));
    }

    /** I stop recording and flush once this screen is no longer visible. */
    @Override
    public final void onStop() {
        Application app = this.getApplication();
        AnalyticsManager analytics = ((PelvaVanApplication)app).getUsageAnalytics();
        analytics.flush();
        synchronized(analytics.lock) {
            analytics.started = false;
            // The pending job is read, cancelled and set to null within one lock hold, so no other
            // holder of the lock finds a cancelled job still stored.
            Job job = analytics.pendingSyncJob;
            if(job != null) {
                job.cancel(null);
            }
            analytics.pendingSyncJob = null;
        }
        super.onStop();
    }
}
