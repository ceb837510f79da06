package app.account.session;

import a.ic.a_2;
import a.ic.af;
import a.md.aa;
import app.ixvorio.UpdatePolicy;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.data.AppVersionInfo;

/**
 * Two-argument suspend lambda. Kind picks one of five startup tasks run against the project store
 * or the version gate store.
 */
public final class StartupTasksCoroutine extends a.oc.i implements a.xc.d {

    public final byte kind;

    public final AppViewModel viewModel;

    public StartupTasksCoroutine(AppViewModel appViewModel, a.mc.c continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.viewModel = appViewModel;
    }

    @Override
    public final a.mc.c create(Object obj, a.mc.c continuation) {
        // The new instance keeps this kind, so it runs the same task.
        switch (this.kind) {
            case 0:
                return new StartupTasksCoroutine(this.viewModel, continuation, (byte) 0);
            case 1:
                return new StartupTasksCoroutine(this.viewModel, continuation, (byte) 1);
            case 2:
                return new StartupTasksCoroutine(this.viewModel, continuation, (byte) 2);
            case 3:
                return new StartupTasksCoroutine(this.viewModel, continuation, (byte) 3);
            default:
                return new StartupTasksCoroutine(this.viewModel, continuation, (byte) 4);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        af obj3 = af.a;
        // Kind 0 throws away the task's result and always returns unit. Every other kind returns
        // whatever invokeSuspend produced.
        switch (this.kind) {
            case 0:
                ((StartupTasksCoroutine) create((aa) obj, (a.mc.c) obj2)).invokeSuspend(obj3);
                return obj3;
            case 1:
                return ((StartupTasksCoroutine) create((aa) obj, (a.mc.c) obj2)).invokeSuspend(obj3);
            case 2:
                return ((StartupTasksCoroutine) create((aa) obj, (a.mc.c) obj2)).invokeSuspend(obj3);
            case 3:
                return ((StartupTasksCoroutine) create((aa) obj, (a.mc.c) obj2)).invokeSuspend(obj3);
            default:
                return ((StartupTasksCoroutine) create((aa) obj, (a.mc.c) obj2)).invokeSuspend(obj3);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Kind 0 purges projects retired in a previous run. Kind 1 completes a pending login
        // preservation. Kinds 2 and 3 both call preserveForNewLogin.
        switch (this.kind) {
            case 0:
                a_2.e(obj);
                this.viewModel.app.getProjects().purgeRetiredFromPreviousRun();
                return af.a;
            case 1:
                a_2.e(obj);
                return this.viewModel.app.getProjects().completePendingLoginPreservation();
            case 2:
                a_2.e(obj);
                return this.viewModel.app.getProjects().preserveForNewLogin();
            case 3:
                a_2.e(obj);
                return this.viewModel.app.getProjects().preserveForNewLogin();
            default:
                a_2.e(obj);
                AppVersionInfo appVersionInfoRead = this.viewModel.versionGateStore.read();
                // With no stored version info the result is null. Otherwise forcedUpdate is asked
                // with 30 and false.
                if (appVersionInfoRead != null) {
                    return UpdatePolicy.INSTANCE.forcedUpdate(appVersionInfoRead, 30, false);
                }
                return null;
        }
    }
}
