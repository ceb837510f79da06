package com.pelvavan.app;

import app.account.session.LoginComposables;
import app.filter.AnalyticsEvent;
import app.ui3.RefreshConfigCoroutine;
import app.actions.j;
import a.e.ak;
import a.e.q;
import a.e.r;
import a.e.s;
import a.e.t;
import a.e.u;
import a.e.v;
import a.e.w;
import a.e.x;
import app.ui.i;
import app.util.k8;
import a.l4.ad;
import a.l4.ae;
import a.md.bu;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentActivity;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.platform.ComposeView;

public final class MainActivity extends ComponentActivity {

    /**
     * Marks the window as secure, applies the edge-to-edge system bar styles and
     * shows the Compose content, reusing an existing ComposeView when there is one.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE is set before any content is shown, so the window's content stays out of
        // screenshots and off non-secure displays from the first frame.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);

        // Transparent status bar scrims, default scrims on the navigation bar.
        ak statusBarStyle = new ak(0, 0, new j((byte) 16));
        ak navigationBarStyle = new ak(s.a, s.b, new j((byte) 16));
        Window window = getWindow();
        View decor = window.getDecorView();
        // The implementation is chosen once per process and cached in s.c, so later activities
        // reuse it. The checks run from the highest SDK level down. For example, SDK 33 gets w,
        // SDK 29 gets v, and anything below 28 gets t.
        t impl = s.c;
        if(impl == null) {
            int sdk = Build.VERSION.SDK_INT;
            if(sdk >= 35) {
                impl = new x();
            } else if(sdk >= 30) {
                impl = new w();
            } else if(sdk >= 29) {
                impl = new v();
            } else if(sdk >= 28) {
                impl = new u();
            } else {
                impl = new t();
            }
            s.c = impl;
        }
        q applyTask = new q(impl, statusBarStyle, navigationBarStyle, this, decor, (byte) 0);
        ViewGroup decorGroup = (ViewGroup)decor;
        // A hidden child view tagged with the implementation is attached only once.
        boolean alreadyAttached = false;
        // The scan stops at the first child whose tag is any t instance. A null child inside the
        // counted range throws IndexOutOfBoundsException.
        for(int index = 0; index < decorGroup.getChildCount(); ++index) {
            View child = decorGroup.getChildAt(index);
            if(child == null) {
                throw new IndexOutOfBoundsException();
            }
            Object tag = child.getTag();
            if(tag instanceof t) {
                alreadyAttached = true;
                break;
            }
        }
        if(!alreadyAttached) {
            View stateView = new r(applyTask, decorGroup.getContext());
            stateView.setTag(impl);
            stateView.setVisibility(View.GONE);
            stateView.setWillNotDraw(true);
            decorGroup.addView(stateView);
        }
        // applyTask runs on every create, whether or not the hidden view was added above.
        applyTask.run();
        impl.a(window);
        ComposableLambda content = LoginComposables.content;
        ViewGroup.LayoutParams params = i.a;
        ViewGroup contentRoot = (ViewGroup)this.getWindow().getDecorView().findViewById(android.R.id.content);
        // An empty content root returns null here, so a new ComposeView is built instead.
        View existing = contentRoot.getChildAt(0);
        ComposeView existingView = existing instanceof ComposeView ? (ComposeView)existing : null;
        if(existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(content);
            return;
        }
        ComposeView composeView = new ComposeView(this, null, 0, 6, null);
        composeView.setParentCompositionContext(null);
        composeView.setContent(content);
        Window hostWindow = this.getWindow();
        View hostDecor = hostWindow.getDecorView();
        // Each slot on the decor view is filled with this activity only when it is empty, so an
        // owner set earlier is kept. These run before setContentView attaches the ComposeView.
        if(ad.get(hostDecor) == null) {
            ad.set(hostDecor, this);
        }
        if(ae.get(hostDecor) == null) {
            ae.set(hostDecor, this);
        }
        if(k8.a(hostDecor) == null) {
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
        AnalyticsEvent analytics = appl.getUsageAnalytics();
        synchronized(analytics.lock) {
            analytics.started = true;
        }
        analytics.resume();
        analytics.flushPending();
        analytics.flush();

        a.md.ad.z(appl.scope, null, null, new RefreshConfigCoroutine(appl, null, (byte) 3), 3);
    }

    /** I stop recording and flush once this screen is no longer visible. */
    @Override
    public final void onStop() {
        Application app = this.getApplication();
        AnalyticsEvent analytics = ((PelvaVanApplication)app).getUsageAnalytics();
        // Flushing comes before started is cleared and the job is cancelled, so pending events go
        // out first.
        analytics.flush();
        synchronized(analytics.lock) {
            analytics.started = false;
            // Clearing started and cancelling the job under one lock means no other holder of the
            // lock sees started false with the job still set.
            bu job = analytics.job;
            if(job != null) {
                job.cancel(null);
            }
            analytics.job = null;
        }
        super.onStop();
    }
}
