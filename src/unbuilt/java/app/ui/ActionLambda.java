/*
 * A single Function0 class backs thirteen click and confirm actions, selected by the kind byte
 * each constructor stores. The six Object fields are untyped slots whose meaning depends on kind,
 * and invoke casts them back before acting; reading a slot under the wrong kind fails with
 * ClassCastException. Most actions set Compose MutableState values to close dialogs or show
 * messages, then launch a coroutine task on a supplied scope through a.nd.ae.z or
 * IxvoRioHostKt.launchGuarded. Every kind except 9 returns the shared a.jc.af.a value.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.camera.s9;

import app.async.AppSuspendTask;
import app.async.MultiFlowCoroutine;
import app.tasks.ScreenActionTask;
import app.ui.camera2.CameraOriginalRecovery;
import app.ui.camera2.CameraRollEntry;
import app.ui.camera2.CameraRollSelection;
import app.ui.filtercopy.CopyInput;
import app.ui.filtercopy.CopyResult;
import app.ui.home.AnnouncementPopupKt;
import app.ui.ixvorio.ProjectSaveTask;
import app.ui.ixvorio.PurchaseFlowTask;
import app.ui.ixvorio.IxvoRioHostKt;

import com.pelvavan.app.AppViewModel;
import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.MembershipPurchaseManager;
import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.app.data.RemoteAnnouncement;
import com.pelvavan.app.data.IxvoRioProject;
import com.pelvavan.app.studio.StudioViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class ActionLambda implements Function0 {
    /**
     * Chosen at construction and never changed; invoke dispatches on it, and any value without its
     * own case runs the project save.
     */
    public final byte kind;
    /**
     * The six slots hold differently typed objects for each kind; their names give storage order
     * only, not meaning.
     */
    public final Object first;
    public final Object fourth;
    public final Object second;
    public final Object fifth;
    public final Object sixth;
    public final Object third;

    /**
     * Kind 12 has no case label and is handled by the default branch, which saves the project held
     * in projectState.
     */
    public ActionLambda(a.nd.ab scope, MutableState projectState, MutableState savingState, MutableState resultState, MutableState errorState, ProjectRepository repository) {
        kind = 12;
        this.second = projectState;
        this.third = savingState;
        this.first = repository;
        this.fourth = resultState;
        this.sixth = scope;
        this.fifth = errorState;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    // The slots for kind 0 come from one of the generic constructors, so the
                    // argument order there must match these casts.
                    StudioViewModel viewModel = (StudioViewModel) first;
                    MutableState panelState = (MutableState) second;
                    MutableState sheetState = (MutableState) third;
                    MutableState dialogState = (MutableState) fourth;
                    MutableState selectedIndexState = (MutableState) fifth;
                    MutableState screenState = (MutableState) sixth;
                    // Back press closes the topmost open layer before leaving the studio.
                    if (PelvaVanRootKt.isPanelOpen(panelState)) {
                        panelState.setValue(Boolean.FALSE);
                    } else if (PelvaVanRootKt.isSheetOpen(sheetState)) {
                        sheetState.setValue(Boolean.FALSE);
                    } else if (PelvaVanRootKt.isDialogOpen(dialogState)) {
                        dialogState.setValue(Boolean.FALSE);
                    } else if (PelvaVanRootKt.readSelectedIndex(selectedIndexState) > 0) {
                        selectedIndexState.setValue(0);
                    } else {
                        viewModel.exitStudio();
                        // Home is set after exitStudio, so the view model leaves the studio before
                        // the screen changes.
                        screenState.setValue(EditorScreen.Home);
                    }
                    return a.jc.af.a;
                }
            case 1:
                {
                    Context context = (Context) first;
                    a.nd.ab scope = (a.nd.ab) fourth;
                    MutableState visibleState = (MutableState) second;
                    MembershipPurchaseManager purchaseManager = (MembershipPurchaseManager) fifth;
                    PelvaVanApplication application = (PelvaVanApplication) sixth;
                    MutableState messageState = (MutableState) third;
                    // The dialog is hidden first, so it closes even when the purchase is not
                    // started.
                    visibleState.setValue(Boolean.FALSE);
                    Activity activity = ActivityLookup.findActivity(context);
                    // A finishing or destroyed activity skips the purchase task and shows no
                    // message.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        a.nd.ae.z(scope, null, null, new AppSuspendTask(purchaseManager, application, context, messageState, null, (byte) 4), 3);
                    }
                    return a.jc.af.a;
                }
            case 2:
                {
                    a.nd.ab scope = (a.nd.ab) first;
                    MutableState loadingState = (MutableState) second;
                    MutableState messageState = (MutableState) third;
                    AppViewModel viewModel = (AppViewModel) sixth;
                    MutableState fourthState = (MutableState) fourth;
                    MutableState fifthState = (MutableState) fifth;
                    // Loading is shown and the previous message cleared before the task starts;
                    // both states are also handed to the task.
                    loadingState.setValue(Boolean.TRUE);
                    messageState.setValue(null);
                    a.nd.ae.z(scope, null, null, new ScreenActionTask(viewModel, fourthState, fifthState, messageState, loadingState, null, (byte) 0), 3);
                    return a.jc.af.a;
                }
            case 3:
                {
                    Context context = (Context) first;
                    a.f.n permissionLauncher = (a.f.n) third;
                    // The application slot is read as a Context, and its application context is
                    // what the recovery task receives.
                    Context application = (PelvaVanApplication) fourth;
                    List entries = (List) fifth;
                    Function0 onDone = (Function0) sixth;
                    MutableState visibleState = (MutableState) second;
                    // Before Android 10 writing to shared storage needs the legacy permission.
                    if (Build.VERSION.SDK_INT <= 28 && s9.a(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                        // This branch only asks for the permission: the dialog stays open and
                        // onDone is not called, so the action must be triggered again after the
                        // grant.
                        permissionLauncher.a("android.permission.WRITE_EXTERNAL_STORAGE");
                    } else {
                        CameraOriginalRecovery recovery = CameraOriginalRecovery.INSTANCE;
                        Iterable iterable = (Iterable) entries;
                        ArrayList list = new ArrayList<>();
                        // Entries without an original path are skipped, and the rest become a Set,
                        // so duplicates collapse; for example, paths a, null, a give {a}.
                        for (CameraRollEntry entry : (Iterable<CameraRollEntry>) iterable) {
                            String originalPath = entry.originalPath;
                            if (originalPath != null) {
                                list.add(originalPath);
                            }
                        }
                        Set set = a.kc.t.bo(list);
                        Context applicationContext = application.getApplicationContext();
                        // Launched on CameraOriginalRecovery's own scope rather than on a scope
                        // passed in by the caller.
                        a.nd.ae.z(CameraOriginalRecovery.scope, null, null, new MultiFlowCoroutine(applicationContext, set, null, (byte) 23), 3);
                        // The dialog closes and onDone runs right after the launch, without
                        // waiting for the recovery task.
                        visibleState.setValue(Boolean.FALSE);
                        onDone.invoke();
                    }
                    return a.jc.af.a;
                }
            case 4:
                {
                    List entries = (List) first;
                    a.nd.ab scope = (a.nd.ab) third;
                    CameraRollSelection selection = (CameraRollSelection) fourth;
                    Function0 onDone = (Function0) fifth;
                    PelvaVanApplication application = (PelvaVanApplication) sixth;
                    MutableState visibleState = (MutableState) second;
                    Iterable iterable = (Iterable) entries;
                    ArrayList list = new ArrayList<>();
                    for (CameraRollEntry entry : (Iterable<CameraRollEntry>) iterable) {
                        String originalPath = entry.originalPath;
                        if (originalPath != null) {
                            list.add(originalPath);
                        }
                    }
                    Set set = a.kc.t.bo(list);
                    a.ud.f scheduler = a.nd.ao.a_5;
                    // Unlike kind 3 there is no permission check, and the launch uses the caller's
                    // scope, passing a.ud.e.a_5 and flag 2 where kind 3 passes null and 3.
                    a.nd.ae.z(scope, a.ud.e.a_5, null, new MultiFlowCoroutine(application, set, null, (byte) 20), 2);
                    // The selection is cleared and the dialog closed immediately, before the task
                    // has run.
                    selection.clear();
                    visibleState.setValue(Boolean.FALSE);
                    onDone.invoke();
                    return a.jc.af.a;
                }
            case 5:
                {
                    PelvaVanApplication application = (PelvaVanApplication) first;
                    MutableState visibleState = (MutableState) second;
                    MutableState messageState = (MutableState) third;
                    MutableState modeState = (MutableState) fourth;
                    MutableState userIdState = (MutableState) fifth;
                    MutableState openState = (MutableState) sixth;
                    visibleState.setValue(Boolean.FALSE);
                    // The dialog has already closed for both branches; without a session only a
                    // fixed message is set, and openState stays unchanged.
                    if (!application.getAuth().hasSession()) {
                        messageState.setValue("\u8bf7\u5148\u767b\u5f55\u540e\u4f7f\u7528 AI \u62cd\u6444\u5efa\u8bae\u3002");
                    } else {
                        // With a session, the mode is set to filter and the current account's
                        // userId is stored before openState flips to true.
                        modeState.setValue("filter");
                        userIdState.setValue(application.getAccount().userId);
                        openState.setValue(Boolean.TRUE);
                    }
                    return a.jc.af.a;
                }
            case 6:
                {
                    a.yc.d onSave = (a.yc.d) first;
                    Context context = (Context) fifth;
                    String toastText = (String) sixth;
                    State inputState = (MutableState) second;
                    State nameState = (MutableState) third;
                    MutableState visibleState = (MutableState) fourth;
                    CopyInput value = (CopyInput) inputState.getValue();
                    // With no input nothing is saved and no toast appears, but the dialog still
                    // closes below.
                    if (value != null) {
                        if (onSave != null) {
                            // The name state passes through a.jd.o.av and is converted to a
                            // String, and the settings come from the current input. A null onSave
                            // skips this call but still shows the toast.
                            onSave.invoke(a.jd.o.av((String) nameState.getValue()).toString(), value.settings);
                        }
                        Toast.makeText(context, toastText, 0).show();
                    }
                    visibleState.setValue(Boolean.FALSE);
                    return a.jc.af.a;
                }
            case 7:
                {
                    a.nd.ab scope = (a.nd.ab) first;
                    String text = (String) fourth;
                    PelvaVanApplication application = (PelvaVanApplication) fifth;
                    Function0 onDone = (Function0) sixth;
                    MutableState secondState = (MutableState) second;
                    MutableState thirdState = (MutableState) third;
                    // Kind 7 only forwards its slots to the task and changes no state itself.
                    a.nd.ae.z(scope, null, null, new ScreenActionTask(text, application, onDone, secondState, thirdState, null), 3);
                    return a.jc.af.a;
                }
            case 8:
                {
                    a.nd.ab scope = (a.nd.ab) first;
                    State resultState = (MutableState) second;
                    a.yc.d onSave = (a.yc.d) third;
                    CopyInput input = (CopyInput) fourth;
                    PelvaVanApplication application = (PelvaVanApplication) fifth;
                    Function0 onDone = (Function0) sixth;
                    a.jc.af unit = a.jc.af.a;
                    CopyResult value = (CopyResult) resultState.getValue();
                    // Nothing happens unless a result exists and carries image bytes, and neither
                    // path changes any state here.
                    if (value != null) {
                        byte[] imageBytes = value.imageBytes;
                        if (imageBytes != null) {
                            a.nd.ae.z(scope, null, null, new ScreenActionTask(onSave, imageBytes, input, application, onDone, null, (byte) 4), 3);
                        }
                    }
                    return unit;
                }
            case 9:
                // The only kind that returns the delegate's result instead of a.jc.af.a.
                return ((a.u.aw) first)
                        .a((a.u.av) second, (ArrayList) third, (LinkedHashMap) fourth, (List) fifth, (ArrayList) sixth);
            case 10:
                {
                    Context context = (Context) first;
                    String link = (String) third;
                    String fallback = (String) fourth;
                    PelvaVanApplication application = (PelvaVanApplication) fifth;
                    RemoteAnnouncement announcement = (RemoteAnnouncement) sixth;
                    MutableState announcementState = (MutableState) second;
                    // The announcement is marked seen through announcementState only after the
                    // link has been opened.
                    PelvaVanRootKt.openAnnouncementLink(context, link, fallback);
                    AnnouncementPopupKt.markAnnouncementSeen(application, announcement, announcementState);
                    return a.jc.af.a;
                }
            case 11:
                {
                    Context context = (Context) first;
                    MutableState visibleState = (MutableState) second;
                    MembershipPurchaseManager purchaseManager = (MembershipPurchaseManager) fourth;
                    ProjectRepository repository = (ProjectRepository) fifth;
                    a.nd.ab scope = (a.nd.ab) sixth;
                    MutableState errorState = (MutableState) third;
                    // Same shape as kind 1, but the activity lookup comes from IxvoRioHostKt and
                    // the task runs through launchGuarded with errorState.
                    visibleState.setValue(Boolean.FALSE);
                    Activity activity = IxvoRioHostKt.findActivity(context);
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        IxvoRioHostKt.launchGuarded(scope, errorState, new PurchaseFlowTask(purchaseManager, repository, context, null));
                    }
                    return a.jc.af.a;
                }
            default:
                {
                    MutableState projectState = (MutableState) second;
                    MutableState savingState = (MutableState) third;
                    ProjectRepository repository = (ProjectRepository) first;
                    MutableState resultState = (MutableState) fourth;
                    a.nd.ab scope = (a.nd.ab) sixth;
                    MutableState errorState = (MutableState) fifth;
                    // A null project means there is nothing to save, so the tap is ignored.
                    IxvoRioProject value = (IxvoRioProject) projectState.getValue();
                    // Ignore repeated taps while a save is still running.
                    if (value != null && !IxvoRioHostKt.isBusy(savingState)) {
                        // Saving is set before the launch, so a second tap during the save finds
                        // the busy flag. The task receives savingState along with the project and
                        // result states.
                        savingState.setValue(Boolean.TRUE);
                        IxvoRioHostKt.launchGuarded(scope, errorState, new ProjectSaveTask(repository, value, resultState, projectState, savingState, null));
                    }
                    return a.jc.af.a;
                }
        }
    }

    /**
     * Kind 1: hides a dialog and, for a live activity, launches a membership purchase task.
     */
    public ActionLambda(a.nd.ab scope, Context context, MutableState visibleState, MutableState messageState, PelvaVanApplication application, MembershipPurchaseManager purchaseManager) {
        kind = 1;
        this.first = context;
        this.fourth = scope;
        this.second = visibleState;
        this.fifth = purchaseManager;
        this.sixth = application;
        this.third = messageState;
    }

    /**
     * Kind 2: shows loading and launches a ScreenActionTask with the view model.
     */
    public ActionLambda(a.nd.ab scope, MutableState loadingState, MutableState messageState, AppViewModel viewModel, MutableState fourthState, MutableState fifthState) {
        kind = 2;
        this.first = scope;
        this.second = loadingState;
        this.third = messageState;
        this.sixth = viewModel;
        this.fourth = fourthState;
        this.fifth = fifthState;
    }

    /**
     * Kind 7: launches a ScreenActionTask with the given text.
     */
    public ActionLambda(a.nd.ab scope, String text, PelvaVanApplication application, Function0 onDone, MutableState secondState, MutableState thirdState) {
        kind = 7;
        this.first = scope;
        this.fourth = text;
        this.fifth = application;
        this.sixth = onDone;
        this.second = secondState;
        this.third = thirdState;
    }

    /**
     * Kind 6: passes the name and copied settings to onSave, then shows a toast and closes the
     * dialog.
     */
    public ActionLambda(a.yc.d onSave, Context context, String toastText, MutableState inputState, MutableState nameState, MutableState visibleState) {
        kind = 6;
        this.first = onSave;
        this.fifth = context;
        this.sixth = toastText;
        this.second = inputState;
        this.third = nameState;
        this.fourth = visibleState;
    }

    /**
     * Kind 11: hides a dialog and launches a guarded purchase flow.
     */
    public ActionLambda(Context context, MutableState visibleState, MembershipPurchaseManager purchaseManager, ProjectRepository repository, a.nd.ab scope,
            MutableState errorState) {
        kind = 11;
        this.first = context;
        this.second = visibleState;
        this.fourth = purchaseManager;
        this.fifth = repository;
        this.sixth = scope;
        this.third = errorState;
    }

    /**
     * Generic constructor that takes the MutableState after the other five slots. The caller
     * supplies kind, so the argument order must match the casts in that case.
     */
    public ActionLambda(Object first, Object third, Object fourth, Object fifth, Object sixth, MutableState second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.second = second;
    }

    /**
     * Generic constructor that takes the slots in field order; the kind byte given selects the
     * case that reads them.
     */
    public ActionLambda(Object first, Object second, Object third, Object fourth, Object fifth, Object sixth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
}
