/*
 * Suspend block that writes one value into a MutableState when run as a coroutine body with a
 * CoroutineScope. classId picks the variant: 0 stores Boolean.FALSE, and any other value stores
 * null. invoke first builds a fresh copy through create, carrying the same state and classId. It
 * then runs invokeSuspend on that copy with Unit, so each run starts from a new instance.
 */
package app.ui.calendar;

import androidx.compose.runtime.MutableState;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class DismissStateLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Any nonzero value acts like 1, and create turns it into exactly 1 in the copy.
     */
    public final byte classId;
    public final MutableState $selectedDay;

    public DismissStateLambda(MutableState mutableState, Continuation continuation, byte classId) {
        // The 2 is the arity of the block: a scope plus a continuation.
        super(2, continuation);
        this.classId = classId;
        this.$selectedDay = mutableState;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        byte classId = this.classId;
        MutableState mutableState = this.$selectedDay;
        switch (classId) {
            case 0:
                // The new instance keeps only completion; the value argument is not stored.
                return new DismissStateLambda(mutableState, completion, (byte) 0);
            default:
                return new DismissStateLambda(mutableState, completion, (byte) 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        byte classId = this.classId;
        Object unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation completion = (Continuation) continuation;
        switch (classId) {
            case 0:
                return ((DismissStateLambda) create(coroutineScope, completion)).invokeSuspend(unit);
            default:
                return ((DismissStateLambda) create(coroutineScope, completion)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        byte classId = this.classId;
        Object unit = Unit.INSTANCE;
        MutableState mutableState = this.$selectedDay;
        // Variant 0 resets a flag, the other variant clears the held value.
        switch (classId) {
            case 0:
                // throwOnFailure rethrows if $result carries a failure, so in that case the state
                // is not written.
                ResultKt.throwOnFailure($result);
                mutableState.setValue(Boolean.FALSE);
                return unit;
            default:
                ResultKt.throwOnFailure($result);
                mutableState.setValue(null);
                return unit;
        }
    }
}
