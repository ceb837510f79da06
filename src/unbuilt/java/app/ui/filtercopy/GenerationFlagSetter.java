/*
 * A two-argument suspend lambda that writes the "generation-inflight" preference. Its mode byte
 * picks the value: true for mode 0, false for any other mode. create copies the preferences and
 * the mode into a fresh instance bound to the given completion. invoke creates that instance and
 * runs it at once.
 */
package app.ui.filtercopy;

import a.jc.ResultKt;
import a.jc.Unit;
import a.nc.Continuation;
import app.studio.chain.CoroutineScope;
import a.pc.SuspendLambda;

import android.content.SharedPreferences;

public final class GenerationFlagSetter extends SuspendLambda implements a.yc.d {
    public final byte mode;
    public final SharedPreferences preferences;

    public GenerationFlagSetter(SharedPreferences sharedPreferences, Continuation continuation, byte b) {
        super(2, continuation);
        this.mode = b;
        this.preferences = sharedPreferences;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Any mode other than 0 is copied as 1, so a value such as 2 acts exactly like 1.
        switch (this.mode) {
            case 0:
                return new GenerationFlagSetter(this.preferences, completion, (byte) 0);
            default:
                return new GenerationFlagSetter(this.preferences, completion, (byte) 1);
        }
    }

    @Override
    public final Object invoke(Object value, Object obj) {
        switch (this.mode) {
            case 0:
                return ((GenerationFlagSetter) create((CoroutineScope) value, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
            default:
                return ((GenerationFlagSetter) create((CoroutineScope) value, (Continuation) obj)).invokeSuspend(Unit.INSTANCE);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mode) {
            case 0:
                // throwOnFailure rethrows if resumed with a failure, so the preference is not
                // touched in that case.
                ResultKt.throwOnFailure(obj);
                // commit writes synchronously and returns whether it succeeded, and that Boolean
                // becomes the lambda's result.
                return this.preferences.edit().putBoolean("generation-inflight", true).commit();
            default:
                ResultKt.throwOnFailure(obj);
                return this.preferences.edit().putBoolean("generation-inflight", false).commit();
        }
    }
}
