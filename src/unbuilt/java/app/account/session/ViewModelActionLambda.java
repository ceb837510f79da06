package app.account.session;

import app.auth.SmsLoginController;
import app.ui3.PaintMotionEraseRef;
import app.ui4.LambdaDispatcher;
import app.ui.ixvorio.PreferenceReader;
import a.ic.af;
import a.l4.x;
import a.md.aa;
import a.md.ad;
import a.md.an;

import android.content.SharedPreferences;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.PelvaVanApi;
import com.pelvavan.app.data.ProjectStore;

import kotlin.jvm.functions.Function0;

/**
 * Runs one of two actions on the view model's application, chosen by kind.
 */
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
        switch (this.kind) {
            case 0:
                AppViewModel appViewModel = this.viewModel;
                PelvaVanApplication pelvaVanApplication = appViewModel.app;
                // Membership is reset before projects are invalidated, and that invalidation
                // result is handed to the purge coroutine built below.
                pelvaVanApplication.getMembership().reset();
                ProjectStore.InvalidationResult invalidationResultInvalidate = pelvaVanApplication.getProjects().invalidate();
                aa scope = x.getViewModelScope(appViewModel);
                a.td.f defaultDispatcher = an.a_5;
                // The purge coroutine gets the same invalidation result captured above, tied to
                // the view model's scope.
                ad.z(scope, a.td.e.a_5, null, new PurgeRetiredCoroutine(appViewModel, invalidationResultInvalidate, null), 2);
                return af.a;
            default:
                AppViewModel appViewModel2 = this.viewModel;
                PelvaVanApplication pelvaVanApplication2 = appViewModel2.app;
                // Mode 0 is private mode. The same preferences instance backs both the reader and
                // the dispatcher given to the controller.
                SharedPreferences sharedPreferences = pelvaVanApplication2.getSharedPreferences("pelvavan.sms-login", 0);
                PelvaVanApi pelvaVanApi = appViewModel2.api;
                String installId = pelvaVanApplication2.getInstallId();
                aa viewModelScope = x.getViewModelScope(appViewModel2);
                CurrentTimeMillisRef currentTimeMillisRef = CurrentTimeMillisRef.INSTANCE;
                // loginWithSms is passed as a four-argument function reference: three strings plus
                // the continuation, per the signature string.
                return new SmsLoginController(pelvaVanApi, installId, viewModelScope, new PreferenceReader(sharedPreferences, (byte) 1), new LambdaDispatcher(sharedPreferences, (byte) 23), new PaintMotionEraseRef(4, appViewModel2, AppViewModel.class, "loginWithSms", "loginWithSms(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 0));
        }
    }
}
