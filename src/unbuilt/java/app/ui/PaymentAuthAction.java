/*
 * Runs one payment or authorization request through the payment SDK as a suspendable block. The
 * block carries the activity, the request string and a mode byte. create copies those three fields
 * into a new instance bound to a fresh continuation. invoke builds that copy and runs
 * invokeSuspend with the unit value. invokeSuspend then makes the SDK call and returns the call's
 * result. Modes 0, 1 and every value above 2 call payV2; only mode 2 calls authV2.
 */
package app.ui;

import android.app.Activity;

import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;

public final class PaymentAuthAction extends a.pc.i implements a.yc.d {
    /**
     * create passes the mode byte on unchanged, so each copy makes the same SDK call as the
     * instance it was created from.
     */
    public final byte mode;
    public final Activity activity;
    public final String text;

    public PaymentAuthAction(Activity activity, String str, a.nc.c continuation, byte b) {
        super(2, continuation);
        this.mode = b;
        this.activity = activity;
        this.text = str;
    }

    @Override
    public final a.nc.c create(Object obj, a.nc.c continuation) {
        // Every branch builds the same kind of copy; only the mode byte differs, and each branch
        // passes on the value it matched.
        byte b = this.mode;
        String str = this.text;
        Activity activity = this.activity;
        switch (b) {
            case 0:
                return new PaymentAuthAction(activity, str, continuation, (byte) 0);
            case 1:
                return new PaymentAuthAction(activity, str, continuation, (byte) 1);
            case 2:
                return new PaymentAuthAction(activity, str, continuation, (byte) 2);
            default:
                return new PaymentAuthAction(activity, str, continuation, (byte) 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.mode;
        a.jc.af unit = a.jc.af.a;
        switch (b) {
            case 0:
                // The four branches are identical, because the mode only matters later in
                // invokeSuspend.
                return ((PaymentAuthAction) create((a.nd.ab) obj, (a.nc.c) obj2)).invokeSuspend(unit);
            case 1:
                return ((PaymentAuthAction) create((a.nd.ab) obj, (a.nc.c) obj2)).invokeSuspend(unit);
            case 2:
                return ((PaymentAuthAction) create((a.nd.ab) obj, (a.nc.c) obj2)).invokeSuspend(unit);
            default:
                return ((PaymentAuthAction) create((a.nd.ab) obj, (a.nc.c) obj2)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        byte b = this.mode;
        String str = this.text;
        Activity activity = this.activity;
        switch (b) {
            case 0:
                a.jc.a_2.e(obj);
                // payV2 blocks the calling thread until the payment flow ends, and its result
                // becomes the block's return value.
                return new PayTask(activity).payV2(str, true);
            case 1:
                a.jc.a_2.e(obj);
                return new PayTask(activity).payV2(str, true);
            case 2:
                a.jc.a_2.e(obj);
                // This is the only authorization path; authV2 returns its result in the same way
                // payV2 does.
                return new AuthTask(activity).authV2(str, true);
            default:
                a.jc.a_2.e(obj);
                return new PayTask(activity).payV2(str, true);
        }
    }
}
