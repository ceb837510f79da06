/*
 * Zero-argument action bound to one MutableState, with behaviour chosen by kind. Most kinds write
 * a fixed value: false, true, null, or one of the strings "recent" and "favorites". Kind 5 reads
 * the state as a Job and cancels it if present, kind 13 reports whether the state holds a non-null
 * String, kinds 17 and 18 go through AggregatesKt.setShowLine, and kind 27 returns what
 * BasicTextKt.p yields. Every other path returns Unit.INSTANCE.
 */
package app.ui.account;

import app.camera2.AggregatesKt;
import app.jobs.Job;
import app.runtime.Unit;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

public final class StateResetAction implements Function0 {
    public final byte kind;

    /**
     * The stored type must match the kind: kinds 5 and 13 cast the value on read, to Job and
     * String, and throw ClassCastException on a mismatch.
     */
    public final MutableState state;

    public StateResetAction(MutableState mutableState, byte kind) {
        this.kind = kind;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        byte kind = this.kind;
        // Starts as true and is read only by kind 13.
        boolean present = true;
        MutableState mutableState = this.state;
        switch (kind) {
            case 0:
                mutableState.setValue(false);
                break;
            case 1:
                mutableState.setValue(false);
                break;
            case 2:
                mutableState.setValue("recent");
                break;
            case 3:
                mutableState.setValue(null);
                break;
            case 4:
                mutableState.setValue("favorites");
                break;
            case 5:
                // A null job is ignored; after cancel the state still holds the same job, since
                // nothing is written back.
                Job job = (Job) mutableState.getValue();
                if (job != null) {
                    job.cancel(null);
                    break;
                }
                break;
            case 6:
                mutableState.setValue(false);
                break;
            case 7:
                mutableState.setValue(false);
                break;
            case 8:
                mutableState.setValue(false);
                break;
            case 9:
                mutableState.setValue(false);
                break;
            case 10:
                mutableState.setValue(false);
                break;
            case 11:
                mutableState.setValue(false);
                break;
            case 12:
                mutableState.setValue(false);
                break;
            case 13:
                // Returns a boxed Boolean instead of Unit: a state holding "abc" yields true, and
                // one holding null yields false.
                if (((String) mutableState.getValue()) == null) {
                    present = false;
                }
                return present;
            case 14:
                mutableState.setValue(false);
                break;
            case 15:
                mutableState.setValue(false);
                break;
            case 16:
                mutableState.setValue(false);
                break;
            case 17:
                // Kinds 17 and 18 hand the write to setShowLine instead of setting the state
                // directly.
                AggregatesKt.setShowLine(mutableState, true);
                break;
            case 18:
                AggregatesKt.setShowLine(mutableState, false);
                break;
            case 19:
                mutableState.setValue(false);
                break;
            case 20:
                mutableState.setValue(false);
                break;
            case 21:
                mutableState.setValue(false);
                break;
            case 22:
                mutableState.setValue(false);
                break;
            case 23:
                mutableState.setValue(false);
                break;
            case 24:
                mutableState.setValue(false);
                break;
            case 25:
                mutableState.setValue(false);
                break;
            case 26:
                mutableState.setValue(true);
                break;
            case 27:
                // Returns the result of p rather than Unit, so a caller of this kind receives that
                // value.
                return BasicTextKt.p(mutableState);
            case 28:
                mutableState.setValue(false);
                break;
            default:
                // Kinds 26 and any value above 28 set the state to true, unlike the many kinds
                // that set false.
                mutableState.setValue(true);
                break;
        }
        return Unit.INSTANCE;
    }
}
