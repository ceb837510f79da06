/*
 * Click handler that starts one background operation when the settled flag allows it. If
 * IxvoRioHostKt.isBusyFlag returns false for the flag, the handler sets the flag to true. It then
 * passes a mode 1 BackupRestoreOperation to launchUpdate on the given scope, with resultState as
 * the holder.
 */
package app.ui.ixvorio;

import app.camera2.BackupRestoreOperation;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.app.data.IxvoRioProject;

import kotlin.jvm.functions.Function0;

public final class LaunchOnceAction implements Function0 {
    public final MutableState settledFlag;
    public final ProjectRepository connection;
    public final IxvoRioProject project;
    public final MutableState dialogState;
    public final a.md.aa scope;
    public final MutableState resultState;

    public LaunchOnceAction(MutableState settledFlag, ProjectRepository connection, IxvoRioProject project, MutableState dialogState, a.md.aa scope, MutableState resultState) {
        this.settledFlag = settledFlag;
        this.connection = connection;
        this.project = project;
        this.dialogState = dialogState;
        this.scope = scope;
        this.resultState = resultState;
    }

    @Override
    public Object invoke() {
        MutableState settled = this.settledFlag;
        // The flag is written true before the operation is built and launched, and the same flag
        // is handed to the operation as its fourth argument.
        if (!IxvoRioHostKt.isBusyFlag(settled)) {
            settled.setValue(true);
            BackupRestoreOperation operation = new BackupRestoreOperation(this.connection, this.project, this.dialogState, this.settledFlag, null, (byte) 1);
            IxvoRioHostKt.launchUpdate(this.scope, this.resultState, operation);
        }
        return a.ic.af.a;
    }
}
