/*
 * Click handler with two behaviours chosen by the constructor. Mode 0 holds a String key: on API
 * 28 or lower with ha.a returning non-zero it only launches a WRITE_EXTERNAL_STORAGE request, and
 * otherwise it builds a StudioTaskCoroutine and calls startGeneration. Mode 1 holds a
 * MutableState: it sets dialogVisible to true and launches a StorageSaveTask through launchUpdate,
 * using that state as the holder.
 */
package app.ui.ixvorio;

import app.util.ha;

import app.ui.PermissionLauncher;

import app.filter.StudioTaskCoroutine;

import android.content.Context;
import android.os.Build;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.ProjectRepository;

import kotlin.jvm.functions.Function0;

public final class StoragePermissionAction implements Function0 {
    public final byte mode;
    public final Context context;
    public final PermissionLauncher permissionLauncher;
    /**
     * The type depends on the mode: the String key in mode 0 and a MutableState in mode 1; invoke
     * casts it accordingly.
     */
    public final Object argument;
    public final MutableState dialogVisible;
    public final ProjectRepository connection;
    public final a.md.aa scope;
    public final MutableState pathState;
    public final MutableState statusState;
    public final PelvaVanApplication app;
    public final State settingsState;
    public final MutableState saveState;
    public final MutableState resultState;

    public StoragePermissionAction(Context context, PermissionLauncher permissionLauncher, String key, MutableState visible, ProjectRepository connection, a.md.aa scope, MutableState pathState, MutableState statusState, PelvaVanApplication app, State settingsState, MutableState saveState, MutableState resultState) {
        this.mode = 0;
        this.context = context;
        this.permissionLauncher = permissionLauncher;
        this.argument = key;
        this.dialogVisible = visible;
        this.connection = connection;
        this.scope = scope;
        this.pathState = pathState;
        this.statusState = statusState;
        this.app = app;
        this.settingsState = settingsState;
        this.saveState = saveState;
        this.resultState = resultState;
    }

    /**
     * This constructor takes its arguments in a different order and under different names:
     * settings is stored in connection, sessionState in settingsState, and key is a MutableState.
     */
    public StoragePermissionAction(MutableState visible, PelvaVanApplication app, PermissionLauncher writePermission, ProjectRepository settings, State sessionState, Context context, MutableState pathState, MutableState statusState, MutableState saveState, MutableState resultState, a.md.aa scope, MutableState key) {
        this.mode = 1;
        this.dialogVisible = visible;
        this.app = app;
        this.permissionLauncher = writePermission;
        this.connection = settings;
        this.settingsState = sessionState;
        this.context = context;
        this.pathState = pathState;
        this.statusState = statusState;
        this.saveState = saveState;
        this.resultState = resultState;
        this.scope = scope;
        this.argument = key;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        a.ic.af unit = a.ic.af.a;
        Object argument = this.argument;
        switch (b) {
            case 0: {
                String key = (String) argument;
                // Example: on API 28 with ha.a returning non-zero, only the request is launched
                // and no task starts on this call. On API 29 the check is skipped and generation
                // starts at once.
                int sdk = Build.VERSION.SDK_INT;
                Context context = this.context;
                // Up to Android 9 writing to shared storage needs the runtime permission first
                if (sdk <= 28 && ha.a(context, "android.permission.WRITE_EXTERNAL_STORAGE") != 0) {
                    // This branch returns right after the request, without starting a task.
                    this.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
                } else {
                    MutableState visible = this.dialogVisible;
                    // The same dialogVisible state is handed to the task and again to
                    // startGeneration as its eighth argument.
                    StudioTaskCoroutine task = new StudioTaskCoroutine(context, key, visible, null);
                    IxvoRioHostKt.startGeneration(this.connection, this.scope, this.pathState, this.statusState, this.app, this.settingsState, context, visible, this.saveState, this.resultState, task);
                }
                return unit;
            }
            default: {
                MutableState holder = (MutableState) argument;
                MutableState visible = this.dialogVisible;
                // Visible is set to true before the task is built and launched.
                visible.setValue(Boolean.TRUE);
                StorageSaveTask task = new StorageSaveTask(this.app, this.permissionLauncher, this.connection, this.settingsState, this.context, this.pathState, this.statusState, this.saveState, this.resultState, visible, null);
                // The MutableState held in argument, not resultState, is the holder given to
                // launchUpdate; resultState goes into the task instead.
                IxvoRioHostKt.launchUpdate(this.scope, holder, task);
                return unit;
            }
        }
    }
}
