/*
 * Two coroutine bodies share one class, selected by classId, and both always return Unit from
 * invoke. Variant 0 copies a per-project error message from a map state into a message state, but
 * only when the shown video project has failed and no message is set yet. Variant 1 watches an
 * IxvoRio UI state. Once its phase is "complete" for a project not yet recorded, it stores that
 * project's id and sets the compare flag. Both variants use the same three captured states in the
 * same slots, and create rebuilds an instance with those states and the same classId.
 */
package app.video.capture;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.filter.IxvoRioUiState;
import app.state.GateHolder;
import app.ui.ixvorio.IxvoRioHostKt;

import com.pelvavan.app.data.IxvoRioProject;
import com.pelvavan.app.video.VideoProject;
import com.pelvavan.app.video.VideoProjectState;

import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final
class ProjectSyncLambda extends SuspendLambda implements Function2 {
    /**
     * In variant 0 this holds the shown VideoProject, and in variant 1 the id of the last handled
     * IxvoRio project. $activeTab is the map or UI state being read, and $onTabSelected$delegate
     * is the state being written.
     */
    public final
    MutableState $filterCategory;
    public final
    State $activeTab;
    public final
    MutableState $onTabSelected$delegate;
    public final byte classId;

    public
    ProjectSyncLambda(State state, MutableState mutableState, MutableState mutableState2, Continuation continuation, byte b) {
        super(2, continuation);
        this.classId = b;
        this.$activeTab = state;
        this.$filterCategory = mutableState;
        this.$onTabSelected$delegate = mutableState2;
    }

    @Override
    public final
    Continuation create(Object obj, Continuation continuation) {
        byte b = this.classId;
        MutableState mutableState = this.$filterCategory;
        State state = this.$activeTab;
        MutableState mutableState2 = this.$onTabSelected$delegate;
        switch (b) {
            case 0:
                return new ProjectSyncLambda(state, mutableState, mutableState2, continuation, (byte) 0);

            default:
                return new ProjectSyncLambda(state, mutableState, mutableState2, continuation, (byte) 1);
        }
    }

    @Override
    public final
    Object invoke(Object obj, Object obj2) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                ((ProjectSyncLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
                return unit;

            default:
                ((ProjectSyncLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final
    Object invokeSuspend(Object obj) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.$filterCategory;
        State state = this.$activeTab;
        MutableState mutableState2 = this.$onTabSelected$delegate;
        switch (b) {
            case 0:
                ResultKt.throwOnFailure(obj);
                GateHolder gateHolder = VideoReviewScreenKt.sharedHolder;
                // The map is keyed by project id; a missing key gives null, and then nothing is
                // written.
                String str = (String) ((Map) state.getValue()).get(((VideoProject) mutableState.getValue()).id);
                if (str != null && ((VideoProject) mutableState.getValue()).state == VideoProjectState.failed) {
                    // An existing message is never overwritten, so the first message set for a
                    // failure stays until something else clears it.
                    if (((String) mutableState2.getValue()) == null) {
                        mutableState2.setValue(str);
                    }
                }
                return unit;

            default:
                ResultKt.throwOnFailure(obj);
                int zero = IxvoRioHostKt.ZERO;
                if (Intrinsics.areEqual(((IxvoRioUiState) state.getValue()).getPhase(), "complete")) {
                    IxvoRioProject project = ((IxvoRioUiState) state.getValue()).getProject();
                    String id = project != null ? project.getId() : null;
                    String str2 = (String) mutableState.getValue();
                    // Comparing ids makes repeated runs harmless: the same completed project does
                    // nothing. A different id, including null after a non-null id, updates the
                    // stored id and sets the compare flag again.
                    if (!Intrinsics.areEqual(id, str2)) {
                        IxvoRioProject project2 = ((IxvoRioUiState) state.getValue()).getProject();
                        mutableState.setValue(project2 != null ? project2.getId() : null);
                        IxvoRioHostKt.setCompareShown(mutableState2, true);
                    }
                }
                return unit;
        }
    }
}
