/*
 * Packages two view-model actions as zero-argument functions, chosen by kind. Kind 0 resets
 * membership, invalidates the project store, and launches PurgeRetiredCoroutine on the IO
 * dispatcher in the view model's scope to purge what was invalidated. Any other kind builds an
 * SmsLoginController wired to the API, the install id and the view model scope. It uses a retry
 * time kept in shared preferences and loginWithSms as its login call.
 */
package app.account.session;

import app.auth.SmsLoginController;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import androidx.lifecycle.ViewModelKt;

import android.content.SharedPreferences;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.PelvaVanApi;
import com.pelvavan.app.data.ProjectStore;

import kotlin.jvm.functions.Function0;

public final class ViewModelActionLambda implements Function0 {

    // 0: reset membership and purge retired projects, otherwise: build the SMS login controller
    public final byte kind;

    public final AppViewModel viewModel;

    public ViewModelActionLambda(AppViewModel appViewModel, byte b) {
        this.kind = b;
        this.viewModel = appViewModel;
    }

    @Override
    public final Object invoke() {
        // Returns Unit for kind 0 and the new controller otherwise.
        switch (this.kind) {
            case 0:
                AppViewModel appViewModel = this.viewModel;
                PelvaVanApplication pelvaVanApplication = appViewModel.getApp();
                // Reset and invalidate run synchronously on the calling thread before the launch,
                // so only the purge is deferred. Launching in viewModelScope ties the purge to the
                // view model's lifetime.
                pelvaVanApplication.getMembership().reset();
                ProjectStore.InvalidationResult invalidationResultInvalidate = pelvaVanApplication.getProjects().invalidate();
                CoroutineScope scope = ViewModelKt.getViewModelScope(appViewModel);
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, new PurgeRetiredCoroutine(appViewModel, invalidationResultInvalidate, null));
                return Unit.INSTANCE;
            default:
                AppViewModel appViewModel2 = this.viewModel;
                PelvaVanApplication pelvaVanApplication2 = appViewModel2.getApp();
                // Mode 0 opens a private preferences file. The stored retry time reads as 0 until
                // it is first written, and apply saves edits asynchronously.
                SharedPreferences sharedPreferences = pelvaVanApplication2.getSharedPreferences("pelvavan.sms-login", 0);
                PelvaVanApi pelvaVanApi = appViewModel2.getApi();
                String installId = pelvaVanApplication2.getInstallId();
                CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(appViewModel2);
                CurrentTimeMillisRef currentTimeMillisRef = CurrentTimeMillisRef.INSTANCE;
                // loginWithSms is passed as a four-argument function: three strings plus the
                // continuation. The resend time is kept in the preferences across restarts.
                return new SmsLoginController(pelvaVanApi, installId, viewModelScope, () -> sharedPreferences.getLong("retryAtMillis", 0L), retryAt -> {
                    sharedPreferences.edit().putLong("retryAtMillis", (Long) retryAt).apply();
                    return Unit.INSTANCE;
                }, (phone, challengeId, code, continuation) -> appViewModel2.loginWithSms((String) phone, (String) challengeId, (String) code, (kotlin.coroutines.Continuation) continuation));
        }
    }
}
