/*
 * Coroutine body that saves a studio project, its source and thumbnail bytes and a timestamp
 * through the app's project store. When save returns true, the body completes with Unit. When it
 * returns false, the failure is reported through Logger.illegalState with the message Check
 * failed., and the body returns null. invoke creates a fresh copy through create, runs it once and
 * returns Unit whatever the body returned.
 */
package app.studio;

import app.continuation.SuspendLambda;
import app.coroutine.Continuation;
import app.function.Function2;
import app.lang.ResultKt;
import app.lang.Unit;
import app.layout.adapter.Logger;
import app.scope.CoroutineScope;
import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.studio.StudioViewModel;

public final class SaveProjectContinuation extends SuspendLambda implements Function2 {
    public final StudioProject $project;
    public final byte[] $source;
    public final byte[] $thumbnail;
    public final long $timestamp;
    public final StudioViewModel this$0;

    public SaveProjectContinuation(StudioViewModel studioViewModel, StudioProject studioProject, byte[] bArr, byte[] bArr2, long j, Continuation continuation) {
        super(2, continuation);
        this.this$0 = studioViewModel;
        this.$project = studioProject;
        this.$source = bArr;
        this.$thumbnail = bArr2;
        this.$timestamp = j;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SaveProjectContinuation(this.this$0, this.$project, this.$source, this.$thumbnail, this.$timestamp, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveProjectContinuation saveProjectContinuation = (SaveProjectContinuation) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveProjectContinuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // The long timestamp is boxed into a Long for the store call, and the boolean result alone
        // decides between the two exits below.
        if (this.this$0.app.projectStore().save(this.$project, this.$source, this.$thumbnail, new Long(this.$timestamp))) {
            return Unit.INSTANCE;
        }
        Logger.illegalState("Check failed.");
        return null;
    }
}
