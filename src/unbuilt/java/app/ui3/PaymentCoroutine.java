/*
 * Suspend block that makes one payment-SDK call for an activity and an order string. Kinds 0 and 1
 * call PayTask.payV2 and any other kind calls AuthTask.authV2, and the block returns the call's
 * result as its value. invoke builds a fresh copy with the given continuation through create and
 * runs it at once, so each launch gets its own instance.
 */
package app.ui3;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

import app.core.EmptyResult;
import app.core.ResultChecks;
import app.coroutines.TaskScope;
import app.functions.PairCallback;
import app.lambdas.SuspendBlock;
import app.suspend.Resumable;

public final class PaymentCoroutine extends SuspendBlock implements PairCallback {
    public final byte kind;
    public final Activity $activity;
    public final String $orderInfo;

    public PaymentCoroutine(Activity activity, String str, Resumable continuation, byte b) {
        // Arity 2 matches the scope-and-continuation pair taken by invoke.
        super(2, continuation);
        this.kind = b;
        this.$activity = activity;
        this.$orderInfo = str;
    }

    @Override
    public final Resumable create(Object obj, Resumable continuation) {
        byte b = this.kind;
        String str = this.$orderInfo;
        Activity activity = this.$activity;
        switch (b) {
            case 0:
                return new PaymentCoroutine(activity, str, continuation, (byte) 0);
            case 1:
                return new PaymentCoroutine(activity, str, continuation, (byte) 1);
            default:
                return new PaymentCoroutine(activity, str, continuation, (byte) 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        EmptyResult unit = EmptyResult.INSTANCE;
        TaskScope coroutineScope = (TaskScope) obj;
        Resumable continuation = (Resumable) obj2;
        switch (b) {
            case 0:
                return ((PaymentCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 1:
                return ((PaymentCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                return ((PaymentCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String str = this.$orderInfo;
        Activity activity = this.$activity;
        switch (this.kind) {
            case 0:
                // Rethrows if the block was resumed with a failure, before the SDK is called.
                ResultChecks.throwOnFailure(obj);
                // The SDK call runs inside invokeSuspend without switching threads, so it runs on
                // whatever dispatcher the launching scope uses.
                return new PayTask(activity).payV2(str, true);
            case 1:
                ResultChecks.throwOnFailure(obj);
                return new PayTask(activity).payV2(str, true);
            default:
                ResultChecks.throwOnFailure(obj);
                return new AuthTask(activity).authV2(str, true);
        }
    }
}
