/*
 * Click handler that reads two flags, clears them along with confirmState, and then starts one of
 * three paths based on what it read. A set sync flag wins and launches an ExportListener after
 * marking progress busy. Otherwise a set reconnect flag launches a Coded with mode 0, and with
 * neither flag set it calls repository.start(true).
 */
package app.ui.ixvorio;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.data.ProjectRepository;

import kotlin.jvm.functions.Function0;

public final class SyncStartAction implements Function0 {
    public final boolean allowRetry;
    public final ProjectRepository connection;
    public final MutableState reconnectState;
    public final MutableState syncState;
    public final MutableState confirmState;
    public final MutableState progressState;
    public final a.md.aa coroutineScope;
    public final MutableState jobHolder;

    public SyncStartAction(boolean allowRetry, ProjectRepository connection, MutableState reconnectState, MutableState syncState, MutableState confirmState, MutableState progressState, a.md.aa coroutineScope, MutableState jobHolder) {
        this.allowRetry = allowRetry;
        this.connection = connection;
        this.reconnectState = reconnectState;
        this.syncState = syncState;
        this.confirmState = confirmState;
        this.progressState = progressState;
        this.coroutineScope = coroutineScope;
        this.jobHolder = jobHolder;
    }

    @Override
    public final Object invoke() {
        // Both flags are read before the three writes below, so the branch choice uses their
        // earlier values; each state must hold a non-null Boolean or the unboxing throws.
        boolean reconnecting = (Boolean) this.reconnectState.getValue();
        boolean syncing = (Boolean) this.syncState.getValue();
        this.confirmState.setValue(false);
        this.reconnectState.setValue(false);
        this.syncState.setValue(false);
        ProjectRepository repository = this.connection;
        a.md.aa scope = this.coroutineScope;
        MutableState holder = this.jobHolder;
        // Example: reconnecting true and syncing true takes this branch, because syncing is
        // checked first; both false falls through to repository.start(true).
        if (syncing) {
            // progressState is marked busy before the ExportListener is launched, and the same
            // state is also handed to the listener.
            IxvoRioHostKt.setBusyState(this.progressState, true);
            IxvoRioHostKt.launchUpdate(scope, holder, new ExportListener(repository, this.allowRetry, this.progressState, null, (byte) 0));
        } else if (reconnecting) {
            // The reconnect path gives Coded only the repository and mode 0; allowRetry and
            // progressState are not passed.
            IxvoRioHostKt.launchUpdate(scope, holder, new Coded(repository, null, (byte) 0));
        } else {
            repository.start(true);
        }
        return a.ic.af.a;
    }
}
