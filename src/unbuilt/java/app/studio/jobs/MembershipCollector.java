/*
 * Collects flow values for a StudioViewModel, and kind chooses how each emission is handled. Every
 * kind first calls updateExportState. Kind 0 also receives a MembershipState and uses the
 * initialized field to hold the membership seen at the previous emission, so the pending action
 * runs only when membership changes from absent to present. emit never suspends and always returns
 * Unit.
 */
package app.studio.jobs;

import app.flow.ba;

import app.filter.MembershipState;

import com.pelvavan.app.studio.StudioViewModel;

import java.time.format.DateTimeFormatter;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.flow.FlowCollector;

public final class MembershipCollector implements FlowCollector {
    public final byte kind;
    public final StudioViewModel model;

    public MembershipCollector(StudioViewModel studioViewModel, byte kind) {
        this.kind = kind;
        this.model = studioViewModel;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                MembershipState membershipState = (MembershipState) obj;
                DateTimeFormatter dateTimeFormatter = StudioViewModel.STAMP_FORMATTER;
                this.model.updateExportState();
                boolean isMember = membershipState.isMember();
                Unit unit = Unit.INSTANCE;
                StudioViewModel studioViewModel = this.model;
                // run the action that waited for membership once it is granted
                if (isMember && !studioViewModel.initialized) {
                    Function0 function0 = studioViewModel.pendingAction;
                    if (function0 != null) {
                        // pendingAction is cleared and uiState updated before the action is
                        // invoked. A repeated emission, or a call made from inside the action,
                        // then finds nothing left to run.
                        studioViewModel.pendingAction = null;
                        ba uiStateFlow = studioViewModel.uiState;
                        // The same retry loop as elsewhere: the copy is rebuilt from a fresh read
                        // until j accepts it.
                        while (true) {
                            Object value = uiStateFlow.getValue();
                            if (uiStateFlow.j(value, StudioUiState.copy$default((StudioUiState) value, null, null, null, false, false, false, false, null, false, null, null, null, 0, false, null, null, null, null, null, false, null, false, null, null, false, null, null, false, null, false, false, 0, null, null, null, null, false, null, null, -51380225, 524287))) {
                                break;
                            }
                        }
                        function0.invoke();
                    }
                }
                // This is stored after the action has run, so the next emission compares against
                // this one. A non-member emission resets it to false, which lets a later grant run
                // a new pending action.
                this.model.initialized = membershipState.isMember();
                return unit;
            case 1:
                ((Number) obj).longValue();
                DateTimeFormatter dateTimeFormatter2 = StudioViewModel.STAMP_FORMATTER;
                this.model.updateExportState();
                return Unit.INSTANCE;
            case 2:
                ((Number) obj).longValue();
                DateTimeFormatter dateTimeFormatter3 = StudioViewModel.STAMP_FORMATTER;
                this.model.updateExportState();
                return Unit.INSTANCE;
            default:
                ((Number) obj).longValue();
                DateTimeFormatter dateTimeFormatter4 = StudioViewModel.STAMP_FORMATTER;
                this.model.updateExportState();
                return Unit.INSTANCE;
        }
    }
}
