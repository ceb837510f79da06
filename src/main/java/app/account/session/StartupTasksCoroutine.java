/*
 * Gathers five startup coroutine bodies in one class, chosen by kind. They purge invalidated
 * projects, finish a pending login preservation, keep the current local project for a new login,
 * and read stored version info to decide on a forced update. Each body reaches the app through the
 * view model. create clones the block with the same view model and kind, and invoke runs the clone
 * at once.
 */
package app.account.session;

import app.filter.UpdatePolicy;
import com.pelvavan.app.data.ProjectStore;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.data.AppVersionInfo;

public final class StartupTasksCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * Branch selector. Kinds 0 to 3 are copied as they are; any other value is copied as 4, the
     * version check.
     */
    public final byte kind;

    public final AppViewModel viewModel;

    public StartupTasksCoroutine(AppViewModel appViewModel, Continuation continuation, byte b) {
        super(2, continuation);
        this.kind = b;
        this.viewModel = appViewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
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
        Unit obj3 = Unit.INSTANCE;
        // Kind 0 returns Unit whatever invokeSuspend returns; the other kinds pass their body's
        // result back to the caller.
        switch (this.kind) {
            case 0:
                ((StartupTasksCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(obj3);
                return obj3;
            case 1:
                return ((StartupTasksCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(obj3);
            case 2:
                return ((StartupTasksCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(obj3);
            case 3:
                return ((StartupTasksCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(obj3);
            default:
                return ((StartupTasksCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(obj3);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Kind 0 purges projects retired in a previous run. Kind 1 completes a pending login
        // preservation. Kinds 2 and 3 both keep the local projects for a new login.
        switch (this.kind) {
            case 0:
                ResultKt.throwOnFailure(obj);
                ProjectStore projects = this.viewModel.getApp().getProjects();
                // invalidate() must run before purgeRetired because its result names the batch to
                // purge. Here both steps happen on whatever dispatcher runs this block.
                projects.purgeRetired(projects.invalidate());
                return Unit.INSTANCE;
            case 1:
                ResultKt.throwOnFailure(obj);
                // Passes false, so unlike FinishPreservationCoroutine no change of token
                // generation is reported.
                return this.viewModel.getApp().getProjects().finishLoginPreservation(false);
            case 2:
                ResultKt.throwOnFailure(obj);
                // Kinds 2 and 3 run identical code and return what keepCurrentLocalProjectNoFiles
                // returns for the app.
                return LocalProjectStore.INSTANCE.keepCurrentLocalProjectNoFiles(this.viewModel.getApp());
            case 3:
                ResultKt.throwOnFailure(obj);
                return LocalProjectStore.INSTANCE.keepCurrentLocalProjectNoFiles(this.viewModel.getApp());
            default:
                // Reached for kind 4 and any kind outside 0 to 3. The version info comes from the
                // view model's version gate.
                ResultKt.throwOnFailure(obj);
                AppVersionInfo appVersionInfoRead = this.viewModel.getVersionGate().read();
                // With no stored version info the result is null. Otherwise forcedUpdate is asked
                // with 32 and false.
                if (appVersionInfoRead != null) {
                    return UpdatePolicy.INSTANCE.forcedUpdate(appVersionInfoRead, 32, false);
                }
                return null;
        }
    }
}
