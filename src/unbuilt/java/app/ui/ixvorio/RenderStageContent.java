/*
 * Redraws the plan inspector for a stored state when the composer calls back, replaying the change
 * flags captured at creation.
 */
package app.ui.ixvorio;

import app.filter.RecordToggleAction;
import app.functions.Function2;
import app.stdlib.Unit;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class RenderStageContent implements Function2 {
    public final byte index;
    public final RecordToggleAction state;
    public final int changed;

    public RenderStageContent(RecordToggleAction state, int changed, byte index) {
        this.index = index;
        this.state = state;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (index) {
            case 0: {
                Composer c = (Composer) arg1;
                // The composer's own flags in arg2 are unboxed but not used. The stored flags are
                // used with the low bit set, which forces the inspector to run instead of
                // skipping.
                int changed = this.changed;
                ((Integer) arg2).intValue();
                IxvoRioPanelsKt.planInspector(state, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
            // This branch is the same as case 0, so index does not change the output.
            default: {
                Composer c = (Composer) arg1;
                int changed = this.changed;
                ((Integer) arg2).intValue();
                IxvoRioPanelsKt.planInspector(state, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
