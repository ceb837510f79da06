/*
 * Acts as a no-argument callback that performs one write on a single captured MutableState, picked
 * by the variant byte. Most variants store false and several store true. Variants 16 and 20 clear
 * the state to null, 19 and 21 store fixed selection strings, and 22 leaves the state untouched
 * and instead cancels the Job it holds. The state's value type therefore depends on the variant,
 * so whoever constructs an instance must pair the byte with a state of matching type.
 */
package app.ui;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.Job;

public final class StateResetAction implements Function0 {
    // selects which value this action writes to the state
    public final byte variant;
    /**
     * Whatever its name suggests, this holds Booleans, strings or a Job, depending on the variant.
     */
    public final MutableState $cancelDialogOpen$delegate;

    public StateResetAction(MutableState mutableState, byte variant) {
        this.variant = variant;
        this.$cancelDialogOpen$delegate = mutableState;
    }

    @Override
    public final Unit invoke() {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.$cancelDialogOpen$delegate;
        switch (variant) {
            case 0:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 1:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 2:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 3:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 4:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 5:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 6:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 7:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 8:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 9:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 10:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 11:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 12:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 13:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 14:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 15:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 16:
                // Variants 16 and 20 write null, which resets a nullable state rather than a flag.
                mutableState.setValue(null);
                return unit;
            case 17:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            case 18:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 19:
                // Variants 19 and 21 store plain strings, so in these cases the state holds text,
                // not a Boolean.
                mutableState.setValue("recent");
                return unit;
            case 20:
                mutableState.setValue(null);
                return unit;
            case 21:
                mutableState.setValue("favorites");
                return unit;
            case 22:
                {
                    // Here the state is read as a Job, and null means nothing is running, so the
                    // call does nothing. Cancelling does not clear the state, so the same Job
                    // stays stored afterwards.
                    Job job = (Job) mutableState.getValue();
                    if (job != null) {
                        job.cancel(null);
                    }
                    return unit;
                }
            case 23:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 24:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 25:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 26:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 27:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 28:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            // Reached by 29 and by any byte with no case above, including negative values, and
            // stores false.
            default:
                mutableState.setValue(Boolean.FALSE);
                return unit;
        }
    }
}
