/*
 * Keeps resume state for the static a.pd.k.l; it holds no receiver, so invokeSuspend passes null
 * for both leading arguments, followed by itself.
 */
package app.flow2;

public final class ShareContinuation extends a.oc.c {
    public a.ad.af $this_share;
    public Object L$0;
    public a.yc.aj L$1;
    public int label;

    public ShareContinuation(a.mc.c continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.L$0 = obj;
        this.label |= Integer.MIN_VALUE;
        return a.pd.k.l(null, null, this);
    }
}
