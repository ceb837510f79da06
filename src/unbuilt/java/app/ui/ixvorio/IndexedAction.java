/*
 * One-argument callback that takes an index as a Number and clears the pending state to false. It
 * then hands the scope, the loading state and a new JumpStageLambda to IxvoRioHostKt.launchUpdate.
 * The lambda carries the project, the index, null and a stage byte equal to this object's variant,
 * so the four branches differ only in that byte.
 */
package app.ui.ixvorio;

import androidx.compose.runtime.MutableState;

import com.pelvavan.app.data.ProjectRepository;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class IndexedAction implements Function1 {
    public final byte variant;
    public final MutableState pending;
    public final ProjectRepository project;
    public final CoroutineScope scope;
    public final MutableState loading;

    public IndexedAction(MutableState mutableState, ProjectRepository projectRepository, CoroutineScope coroutineScope, MutableState mutableState2, byte b) {
        this.variant = b;
        this.pending = mutableState;
        this.project = projectRepository;
        this.scope = coroutineScope;
        this.loading = mutableState2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a Number, or a ClassCastException is thrown before any state
        // changes. intValue truncates fractions, so 2.7 gives index 2.
        int iIntValue = ((Number) obj).intValue();
        switch (this.variant) {
            case 0:
                this.pending.setValue(Boolean.FALSE);
                IxvoRioHostKt.launchUpdate(this.scope, this.loading, new JumpStageLambda(this.project, iIntValue, null, (byte) 0));
                break;
            case 1:
                this.pending.setValue(Boolean.FALSE);
                IxvoRioHostKt.launchUpdate(this.scope, this.loading, new JumpStageLambda(this.project, iIntValue, null, (byte) 1));
                break;
            case 2:
                this.pending.setValue(Boolean.FALSE);
                IxvoRioHostKt.launchUpdate(this.scope, this.loading, new JumpStageLambda(this.project, iIntValue, null, (byte) 2));
                break;
            // Every variant above 2, and every negative variant, maps to stage byte 3 here.
            default:
                this.pending.setValue(Boolean.FALSE);
                IxvoRioHostKt.launchUpdate(this.scope, this.loading, new JumpStageLambda(this.project, iIntValue, null, (byte) 3));
                break;
        }
        return Unit.INSTANCE;
    }
}
