/*
 * Launches a refresh coroutine each time the observed lifecycle resumes, provided refreshing was
 * enabled when the observer was built. The coroutine is a PreviewLoader fed the two purchase
 * managers, the application object, the API client and the key state, and it runs in the captured
 * scope.
 */
package app.ui;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.studio.chain.CoroutineLauncher;
import app.studio.chain.CoroutineScope;
import app.ui.preview.PreviewLoader;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.MembershipPurchaseManager;
import com.pelvavan.app.data.PelvaVanApi;

public final class ResumeRefreshObserver implements LifecycleEventObserver {
    /**
     * The flag is fixed at construction, so turning refresh on or off needs a new observer.
     */
    public final boolean $shouldRefresh;
    public final CoroutineScope $scope;
    public final MembershipPurchaseManager $billing;
    public final MembershipPurchaseManager $backendBillingClient;
    public final PelvaVanApplication $application;
    public final PelvaVanApi $api;
    public final MutableState $gptKey$delegate;

    public ResumeRefreshObserver(boolean z, CoroutineScope coroutineScope, MembershipPurchaseManager membershipPurchaseManager, MembershipPurchaseManager membershipPurchaseManager2, PelvaVanApplication pelvaVanApplication, PelvaVanApi pelvaVanApi, MutableState mutableState) {
        this.$shouldRefresh = z;
        this.$scope = coroutineScope;
        this.$billing = membershipPurchaseManager;
        this.$backendBillingClient = membershipPurchaseManager2;
        this.$application = pelvaVanApplication;
        this.$api = pelvaVanApi;
        this.$gptKey$delegate = mutableState;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event) {
        // These getClass calls throw on a null owner or event before any work starts.
        lifecycleOwner.getClass();
        event.getClass();
        // Other lifecycle events are ignored. Every resume starts a new coroutine, with no check
        // for one already running.
        if (event == Lifecycle.Event.ON_RESUME && this.$shouldRefresh) {
            PreviewLoader previewLoader = new PreviewLoader(this.$billing, this.$backendBillingClient, this.$application, this.$api, this.$gptKey$delegate, null);
            CoroutineLauncher.launch(this.$scope, null, null, previewLoader, 3);
        }
    }
}
