/*
 * Runs one of three click actions, chosen by the kind each constructor fixes: kind 0 finishes a
 * capture, kind 1 starts an export, kind 2 marks busy and launches an action coroutine. The three
 * constructors share one set of fields but store their captures in different slots, and invoke
 * casts each slot back to the type its kind expects, so moving a value to another slot in a
 * constructor means changing the matching cast in invoke. Every path returns a.jc.af.a.
 */
package app.ui.camera2;

import android.content.Context;
import android.os.Build;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.analytics.TaskCoroutine;
import app.ui.ixvorio.LaunchActionCoroutine;
import app.ui.ixvorio.IxvoRioHostKt;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.ProjectRepository;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class CameraActionLambda implements Function0 {
    public final byte kind;
    // The Object fields are named after kind 1; the other kinds store different captures in them.
    public final Object context;
    public final Object launcher;
    public final Object path;
    public final MutableState busyState;
    public final Object repository;
    public final Object scope;
    public final MutableState firstState;
    public final MutableState secondState;
    public final Object application;
    public final State observedState;
    public final MutableState thirdState;
    public final MutableState fourthState;

    /**
     * Kind 2: context holds the application, launcher the permission launcher, path the
     * repository, repository the app context, application the coroutine scope and scope the sixth
     * MutableState.
     */
    public CameraActionLambda(MutableState mutableState, PelvaVanApplication pelvaVanApplication, a.f.n permissionLauncher, ProjectRepository projectRepository, State state, Context appContext, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, a.nd.ab coroutineScope, MutableState mutableState6) {
        this.kind = 2;
        this.busyState = mutableState;
        this.context = pelvaVanApplication;
        this.launcher = permissionLauncher;
        this.path = projectRepository;
        this.observedState = state;
        this.repository = appContext;
        this.firstState = mutableState2;
        this.secondState = mutableState3;
        this.thirdState = mutableState4;
        this.fourthState = mutableState5;
        this.application = coroutineScope;
        this.scope = mutableState6;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        a.jc.af unit = a.jc.af.a;
        // Any kind other than 0 and 1 runs the default branch, which only the kind-2 constructor
        // produces.
        switch (this.kind) {
            case 0:
                List items = (List) this.context;
                Function0 onCameraDenied = (Function0) this.launcher;
                SnapshotStateList selection = (SnapshotStateList) this.repository;
                Function0 onLibraryPermission = (Function0) this.path;
                MutableState pendingState = (MutableState) this.scope;
                MutableState downloadState = (MutableState) this.application;
                // An empty item list calls the callback stored in launcher and stops, so
                // finishCapture is only reached with a non-empty list.
                if (items.isEmpty()) {
                    onCameraDenied.invoke();
                    return unit;
                }
                CameraScreenKt.finishCapture(this.busyState, this.firstState, selection, items, onLibraryPermission, this.observedState, this.secondState, this.thirdState, this.fourthState, pendingState, downloadState);
                return unit;
            case 1:
                Context context = (Context) this.context;
                a.f.n requestWritePermission = (a.f.n) this.launcher;
                String path = (String) this.path;
                ProjectRepository repository = (ProjectRepository) this.repository;
                a.nd.ab scope = (a.nd.ab) this.scope;
                PelvaVanApplication application = (PelvaVanApplication) this.application;
                // On SDK 29 and above the check below is skipped and export starts directly.
                int i = Build.VERSION.SDK_INT;
                // When SDK_INT is 28 or lower and the check on WRITE_EXTERNAL_STORAGE returns
                // nonzero, the permission name goes to the launcher and invoke returns without
                // exporting; a later click runs the check again.
                if (i <= 28 && a.ga.s9.a(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    requestWritePermission.a("android.permission.WRITE_EXTERNAL_STORAGE");
                    return unit;
                }
                // busyState is handed both to startExport and to the TaskCoroutine, so both act on
                // the same state object.
                IxvoRioHostKt.startExport(repository, scope, this.firstState, this.secondState, application, this.observedState, context, this.busyState, this.thirdState, this.fourthState, new TaskCoroutine(context, path, this.busyState, null));
                return unit;
            default:
                PelvaVanApplication application2 = (PelvaVanApplication) this.context;
                a.f.n requestCameraPermission = (a.f.n) this.launcher;
                ProjectRepository repository2 = (ProjectRepository) this.path;
                Context context2 = (Context) this.repository;
                a.nd.ab scope2 = (a.nd.ab) this.application;
                MutableState state = (MutableState) this.scope;
                Boolean bool = Boolean.TRUE;
                MutableState mutableState = this.busyState;
                // busyState is set to true synchronously, before launchAction is called, so it
                // already reads true when anything launchAction starts runs.
                mutableState.setValue(bool);
                IxvoRioHostKt.launchAction(scope2, state, new LaunchActionCoroutine(application2, requestCameraPermission, repository2, this.observedState, context2, this.firstState, this.secondState, this.thirdState, this.fourthState, mutableState, null));
                return unit;
        }
    }

    /**
     * Kind 1: each slot holds what its name describes, and path holds the String later passed to
     * TaskCoroutine.
     */
    public CameraActionLambda(Context context, a.f.n permissionLauncher, String str, MutableState mutableState, ProjectRepository projectRepository, a.nd.ab coroutineScope, MutableState mutableState2, MutableState mutableState3, PelvaVanApplication pelvaVanApplication, State state, MutableState mutableState4, MutableState mutableState5) {
        this.kind = 1;
        this.context = context;
        this.launcher = permissionLauncher;
        this.path = str;
        this.busyState = mutableState;
        this.repository = projectRepository;
        this.scope = coroutineScope;
        this.firstState = mutableState2;
        this.secondState = mutableState3;
        this.application = pelvaVanApplication;
        this.observedState = state;
        this.thirdState = mutableState4;
        this.fourthState = mutableState5;
    }

    /**
     * Kind 0: context holds the item list, launcher the callback for an empty list, repository the
     * selection list, path the second callback, and scope and application the sixth and seventh
     * MutableState.
     */
    public CameraActionLambda(List list, Function0 function0, SnapshotStateList snapshotStateList, Function0 function02, State state, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7) {
        this.kind = 0;
        this.context = list;
        this.launcher = function0;
        this.repository = snapshotStateList;
        this.path = function02;
        this.observedState = state;
        this.busyState = mutableState;
        this.firstState = mutableState2;
        this.secondState = mutableState3;
        this.thirdState = mutableState4;
        this.fourthState = mutableState5;
        this.scope = mutableState6;
        this.application = mutableState7;
    }
}
