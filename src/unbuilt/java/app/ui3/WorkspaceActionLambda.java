/*
 * Packs eleven click and back handlers into one Function0: one branch each for modes 0 to 9, plus
 * a default branch. Each constructor spreads its arguments over the six Object fields, first to
 * sixth, and fixes mode; invoke then casts the fields back to the types that branch expects. The
 * same field holds different things in different modes, so a field's meaning is only known
 * together with the mode. Most handlers reset a loading or busy state first, then either update
 * Compose states directly or hand a task object over together with a scope.
 */
package app.ui3;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.auth.AccountState;
import app.camera2.CameraOriginalRepository;
import app.camera2.CameraRollEntry;
import app.camera2.CameraRollViewModel;
import app.flow3.FlowConfig;
import app.flow3.FlowMerger;
import app.i18n.Localizer;
import app.ui.account.ProfileUpdateTask;
import app.ui.ixvorio.PipelineSetupLambda;
import app.ui.ixvorio.PurchaseAndPrepareJob;
import app.ui.ixvorio.RenameProjectLambda;
import app.ui.ixvorio.IxvoRioHostKt;
import app.tasks.BackgroundJob;
import app.tasks.StudioTask;
import app.util.ColorResourceLoader;
import app.util.SettingsIntents;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.Me;
import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.app.data.PurchaseManager;
import com.pelvavan.app.data.IxvoRioProject;
import com.pelvavan.app.studio.StudioViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

// Click and back handlers of several screens; the mode selects which one runs.
public final class WorkspaceActionLambda implements Function0 {
    /**
     * Fixed by the specific constructors and supplied by the caller in the two generic ones; it
     * decides how invoke casts every field.
     */
    public final byte mode;
    public final Object fifth;
    public final Object sixth;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Builds the rename handler: mode 10 matches no case, so invoke runs the default branch.
     */
    public WorkspaceActionLambda(a.md.aa scope, MutableState valueState, MutableState busyState, MutableState nameState, MutableState dialogState, ProjectRepository repository) {
        mode = 10;
        fifth = valueState;
        sixth = busyState;
        first = repository;
        second = nameState;
        fourth = scope;
        third = dialogState;
    }

    @Override
    public final Object invoke() {
        switch (mode) {
            // For example, with a dialog and a sheet both open, the first press hides the dialog
            // and the second hides the sheet. A count of 3 is reset straight to 0 by a single
            // press.
            case 0: {
                StudioViewModel viewModel = (StudioViewModel) first;
                MutableState dialogState = (MutableState) fifth;
                MutableState sheetState = (MutableState) sixth;
                MutableState bannerState = (MutableState) second;
                MutableState countState = (MutableState) third;
                MutableState navState = (MutableState) fourth;
                // Close the topmost open layer first; only then leave the workspace.
                if (PelvaVanRoot.isDialogShown(dialogState)) {
                    dialogState.setValue(Boolean.FALSE);
                } else if (PelvaVanRoot.isSheetShown(sheetState)) {
                    sheetState.setValue(Boolean.FALSE);
                } else if (PelvaVanRoot.isBannerShown(bannerState)) {
                    bannerState.setValue(Boolean.FALSE);
                } else if (PelvaVanRoot.getCount(countState) > 0) {
                    countState.setValue(0);
                } else {
                    viewModel.closeWorkspace();
                    navState.setValue(NavItemState.Home);
                }
                return a.ic.af.a;
            }
            case 1: {
                Context context = (Context) first;
                a.md.aa scope = (a.md.aa) second;
                MutableState loadingState = (MutableState) fifth;
                PurchaseManager purchaseManager = (PurchaseManager) third;
                PelvaVanApplication application = (PelvaVanApplication) fourth;
                MutableState resultState = (MutableState) sixth;
                // Loading is cleared before the activity check, so it ends false even when no
                // purchase starts.
                loadingState.setValue(Boolean.FALSE);
                Activity activity = PurchaseScreenKt.findActivity(context);
                // The StudioTask receives the Activity, so it is built only when one is found that
                // is neither finishing nor destroyed. Otherwise the click does nothing further.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    a.md.ad.z(scope, null, null, new StudioTask(purchaseManager, application, activity, resultState, null, (byte) 3), 3);
                }
                return a.ic.af.a;
            }
            case 2: {
                a.md.aa scope = (a.md.aa) first;
                MutableState loadingState = (MutableState) fifth;
                MutableState messageState = (MutableState) sixth;
                AppViewModel viewModel = (AppViewModel) fourth;
                MutableState nameState = (MutableState) second;
                MutableState savingState = (MutableState) third;
                // Loading is set and any earlier message dropped before the ProfileUpdateTask,
                // which receives both states, is handed to scope.
                loadingState.setValue(Boolean.TRUE);
                messageState.setValue(null);
                a.md.ad.z(scope, null, null, new ProfileUpdateTask(viewModel, nameState, savingState, messageState, loadingState, null, (byte) 0), 3);
                return a.ic.af.a;
            }
            case 3: {
                AccountState accountState = (AccountState) first;
                a.f.p permissionLauncher = (a.f.p) second;
                PelvaVanApplication application = (PelvaVanApplication) third;
                Localizer localizer = (Localizer) fourth;
                MutableState pendingState = (MutableState) fifth;
                MutableState userIdState = (MutableState) sixth;
                // Stores the current user's id, or null when accountState has no user, before
                // opening app settings. If no activity can handle the intent, or a
                // SecurityException is thrown, the id is cleared again and a long Toast shows the
                // localized text.
                pendingState.setValue(Boolean.FALSE);
                Me user = accountState.user;
                userIdState.setValue(user != null ? user.getId() : null);
                try {
                    permissionLauncher.a(SettingsIntents.appSettingsIntent());
                } catch (ActivityNotFoundException | SecurityException unused) {
                    userIdState.setValue(null);
                    Toast.makeText(application, localizer.translate("\u65e0\u6cd5\u6253\u5f00\u7cfb\u7edf\u76f8\u518c"), 1).show();
                }
                return a.ic.af.a;
            }
            case 4: {
                Context context = (Context) first;
                a.f.p launcher = (a.f.p) sixth;
                Context application = (PelvaVanApplication) second;
                List photos = (List) third;
                Function0 onDone = (Function0) fourth;
                MutableState busyState = (MutableState) fifth;
                // Up to API 28 writing to shared storage needs the legacy permission.
                if (Build.VERSION.SDK_INT <= 28 && ColorResourceLoader.checkPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    // When the permission is missing, only the request is made. The export is not
                    // started on this invocation, and busyState and onDone are left untouched.
                    launcher.a("android.permission.WRITE_EXTERNAL_STORAGE");
                } else {
                    CameraOriginalRepository repository = CameraOriginalRepository.INSTANCE;
                    Iterable iterable = photos;
                    ArrayList list = new ArrayList<>();
                    // Entries without an originalId are skipped. For example, ids "x", null, "x"
                    // give the list [x, x], and the Set built below holds x once.
                    for (CameraRollEntry entry : (Iterable<CameraRollEntry>) iterable) {
                        String originalId = entry.originalId;
                        if (originalId != null) {
                            list.add(originalId);
                        }
                    }
                    Set set = a.jc.t.bp(list);
                    Context applicationContext = application.getApplicationContext();
                    // The job runs on CameraOriginalRepository.scope with the application context
                    // rather than on a screen scope. busyState is cleared and onDone called right
                    // after the job is handed over.
                    a.md.ad.z(CameraOriginalRepository.scope, null, null, new BackgroundJob(applicationContext, set, null, (byte) 19), 3);
                    busyState.setValue(Boolean.FALSE);
                    onDone.invoke();
                }
                return a.ic.af.a;
            }
            case 5: {
                List photos = (List) first;
                a.md.aa scope = (a.md.aa) sixth;
                CameraRollViewModel viewModel = (CameraRollViewModel) second;
                Function0 onDone = (Function0) third;
                PelvaVanApplication application = (PelvaVanApplication) fourth;
                MutableState busyState = (MutableState) fifth;
                Iterable iterable = photos;
                ArrayList list = new ArrayList<>();
                for (CameraRollEntry entry : (Iterable<CameraRollEntry>) iterable) {
                    String originalId = entry.originalId;
                    if (originalId != null) {
                        list.add(originalId);
                    }
                }
                // Uses the same id collection as mode 4 but without a permission check.
                // BackgroundJob mode 16 goes to the caller's scope; then temporary files are
                // cleared, busyState is reset and onDone is called.
                Set set = a.jc.t.bp(list);
                a.td.f dispatchers = a.md.an.a_5;
                a.md.ad.z(scope, a.td.e.a_5, null, new BackgroundJob(application, set, null, (byte) 16), 2);
                viewModel.clearTempFiles();
                busyState.setValue(Boolean.FALSE);
                onDone.invoke();
                return a.ic.af.a;
            }
            case 6: {
                PelvaVanApplication application = (PelvaVanApplication) first;
                MutableState loadingState = (MutableState) fifth;
                MutableState messageState = (MutableState) sixth;
                MutableState modeState = (MutableState) second;
                MutableState projectIdState = (MutableState) third;
                MutableState readyState = (MutableState) fourth;
                loadingState.setValue(Boolean.FALSE);
                // Loading ends first. Without an API session only the message is set; otherwise
                // the mode "filter", the client's project id and ready = true are all set in this
                // one call.
                if (!application.getApi().hasSession()) {
                    messageState.setValue("\u8bf7\u5148\u767b\u5f55\u540e\u4f7f\u7528 AI \u62cd\u6444\u5efa\u8bae\u3002");
                } else {
                    modeState.setValue("filter");
                    projectIdState.setValue(application.getClient().id);
                    readyState.setValue(Boolean.TRUE);
                }
                return a.ic.af.a;
            }
            case 7:
                // The fields are cast to FlowConfig, ArrayList, LinkedHashMap, List and ArrayList
                // in the order merge takes them. Unlike the other modes, this branch returns
                // merge's result rather than a.ic.af.a.
                return ((FlowMerger) first).merge((FlowConfig) fifth, (ArrayList) sixth, (LinkedHashMap) second, (List) third, (ArrayList) fourth);
            case 8: {
                Context context = (Context) first;
                MutableState loadingState = (MutableState) fifth;
                PurchaseManager purchaseManager = (PurchaseManager) second;
                ProjectRepository repository = (ProjectRepository) third;
                a.md.aa scope = (a.md.aa) fourth;
                MutableState resultState = (MutableState) sixth;
                // Works like mode 1 but uses the IxvoRio host helpers. Loading is cleared, and a
                // PurchaseAndPrepareJob is launched through launchUpdate with resultState only
                // when a live Activity is found.
                loadingState.setValue(Boolean.FALSE);
                Activity activity = IxvoRioHostKt.findActivity(context);
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    IxvoRioHostKt.launchUpdate(scope, resultState, new PurchaseAndPrepareJob(purchaseManager, repository, activity, null));
                }
                return a.ic.af.a;
            }
            case 9: {
                MutableState loadingState = (MutableState) fifth;
                ProjectRepository repository = (ProjectRepository) first;
                State state = (State) third;
                MutableState flagState = (MutableState) sixth;
                a.md.aa scope = (a.md.aa) fourth;
                MutableState busyState = (MutableState) second;
                // Clears loading, then starts the pipeline setup through launchUpdate, which
                // receives busyState alongside the job.
                loadingState.setValue(Boolean.FALSE);
                IxvoRioHostKt.launchUpdate(scope, busyState, new PipelineSetupLambda(repository, state, flagState, null, (byte) 0));
                return a.ic.af.a;
            }
            default: {
                MutableState valueState = (MutableState) fifth;
                MutableState busyState = (MutableState) sixth;
                ProjectRepository repository = (ProjectRepository) first;
                MutableState nameState = (MutableState) second;
                a.md.aa scope = (a.md.aa) fourth;
                MutableState dialogState = (MutableState) third;
                IxvoRioProject value = (IxvoRioProject) valueState.getValue();
                // Renames only when a project is selected and isBusyFlag reports busyState unset.
                // busyState is set to true before the job is launched. dialogState goes to
                // launchUpdate, and the project and its states go to the RenameProjectLambda.
                if (value != null && !IxvoRioHostKt.isBusyFlag(busyState)) {
                    busyState.setValue(Boolean.TRUE);
                    IxvoRioHostKt.launchUpdate(scope, dialogState, new RenameProjectLambda(repository, value, nameState, valueState, busyState, null));
                }
                return a.ic.af.a;
            }
        }
    }

    /**
     * Purchase handler for mode 1. It stores context in first, scope in second, purchaseManager in
     * third, application in fourth, loadingState in fifth and resultState in sixth.
     */
    public WorkspaceActionLambda(a.md.aa scope, Context context, MutableState loadingState, MutableState resultState, PelvaVanApplication application, PurchaseManager purchaseManager) {
        mode = 1;
        first = context;
        second = scope;
        fifth = loadingState;
        third = purchaseManager;
        fourth = application;
        sixth = resultState;
    }

    public WorkspaceActionLambda(a.md.aa scope, MutableState loadingState, MutableState messageState, AppViewModel viewModel, MutableState nameState, MutableState savingState) {
        mode = 2;
        first = scope;
        fifth = loadingState;
        sixth = messageState;
        fourth = viewModel;
        second = nameState;
        third = savingState;
    }

    public WorkspaceActionLambda(AccountState accountState, a.f.p permissionLauncher, Localizer localizer, MutableState pendingState, MutableState userIdState, PelvaVanApplication application) {
        mode = 3;
        first = accountState;
        second = permissionLauncher;
        third = application;
        fourth = localizer;
        fifth = pendingState;
        sixth = userIdState;
    }

    public WorkspaceActionLambda(Context context, MutableState loadingState, PurchaseManager purchaseManager, ProjectRepository repository, a.md.aa scope, MutableState resultState) {
        mode = 8;
        first = context;
        fifth = loadingState;
        second = purchaseManager;
        third = repository;
        fourth = scope;
        sixth = resultState;
    }

    public WorkspaceActionLambda(MutableState loadingState, ProjectRepository repository, State state, MutableState flagState, a.md.aa scope, MutableState busyState) {
        mode = 9;
        fifth = loadingState;
        first = repository;
        third = state;
        sixth = flagState;
        fourth = scope;
        second = busyState;
    }

    /**
     * Generic constructor with a caller-chosen mode. Its parameter order is first, sixth, second,
     * third, fourth, fifth, unlike the constructor below, so the arguments must match the casts of
     * the chosen mode's branch.
     */
    public WorkspaceActionLambda(Object first, Object sixth, Object second, Object third, Object fourth, MutableState fifth, byte mode) {
        this.mode = mode;
        this.first = first;
        this.sixth = sixth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    /**
     * Second generic constructor, ordered first, fifth, sixth, second, third, fourth. A mode
     * outside 0 to 9 given here reaches the rename branch.
     */
    public WorkspaceActionLambda(Object first, Object fifth, Object sixth, Object second, Object third, Object fourth, byte mode) {
        this.mode = mode;
        this.first = first;
        this.fifth = fifth;
        this.sixth = sixth;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }
}
