/*
 * Callback for the Boolean answer of a permission request. When true, it builds a
 * StudioTaskCoroutine from the context, key and pathState and passes it, with the other captured
 * states, to IxvoRioHostKt.startGeneration. When false, it only writes a notice into messageState
 * saying storage permission is needed to save to the album and that saving to a file is also
 * possible.
 */
package app.ui.ixvorio;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.filter.StudioTaskCoroutine;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.ProjectRepository;

import a.xc.ValueCallback;

public final class StoragePermissionResultHandler implements ValueCallback {
    public final Context context;
    public final String key;
    public final MutableState pathState;
    public final ProjectRepository connection;
    public final a.md.aa scope;
    public final MutableState permissionState;
    public final MutableState errorState;
    public final PelvaVanApplication app;
    public final State settingsState;
    public final MutableState savingState;
    public final MutableState messageState;

    public StoragePermissionResultHandler(Context context, String key, MutableState pathState, ProjectRepository connection, a.md.aa scope, MutableState permissionState, MutableState errorState, PelvaVanApplication app, State settingsState, MutableState savingState, MutableState messageState) {
        this.context = context;
        this.key = key;
        this.pathState = pathState;
        this.connection = connection;
        this.scope = scope;
        this.permissionState = permissionState;
        this.errorState = errorState;
        this.app = app;
        this.settingsState = settingsState;
        this.savingState = savingState;
        this.messageState = messageState;
    }

    @Override
    public final Object invoke(Object object) {
        // The argument is cast and unboxed, so a null or non-Boolean value throws before either
        // branch runs.
        boolean allowed = (Boolean) object;
        MutableState notice = this.messageState;
        if (allowed) {
            Context context = this.context;
            MutableState progress = this.pathState;
            StudioTaskCoroutine task = new StudioTaskCoroutine(context, this.key, progress, null);
            // Here permissionState and errorState fill the third and fourth slots and pathState
            // fills the eighth, whereas StoragePermissionAction mode 0 puts pathState third and
            // dialogVisible eighth.
            IxvoRioHostKt.startGeneration(this.connection, this.scope, this.permissionState, this.errorState, this.app, this.settingsState, context, progress, this.savingState, notice, task);
        } else {
            notice.setValue("保存到相册需要存储权限。你也可以选择存储到文件。");
        }
        return a.ic.af.a;
    }
}
