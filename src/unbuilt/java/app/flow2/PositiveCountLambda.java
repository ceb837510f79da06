/*
 * Two-argument suspend lambda that answers whether an int is positive. The mode byte fixed at
 * construction picks a switch branch in create, invoke and invokeSuspend, but both branches run
 * the same steps. invoke does not use its own state: it calls create to build a fresh instance
 * carrying the argument in I$0, then runs that instance's invokeSuspend.
 */
package app.flow2;

public final class PositiveCountLambda extends a.oc.i implements a.xc.d {
    public final byte L$0;
    public int I$0;

    public PositiveCountLambda(int arity, a.mc.c continuation, byte b) {
        super(arity, continuation);
        this.L$0 = b;
    }

    @Override
    public final a.mc.c create(Object obj, a.mc.c continuation) {
        switch (this.L$0) {
            case 0: {
                // create copies the mode into the new instance so the same branch runs there, and
                // always uses arity 2.
                PositiveCountLambda lambda = new PositiveCountLambda(2, continuation, (byte) 0);
                lambda.I$0 = ((Number) obj).intValue();
                return lambda;
            }
            default: {
                PositiveCountLambda lambda = new PositiveCountLambda(2, continuation, (byte) 1);
                lambda.I$0 = ((Number) obj).intValue();
                return lambda;
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        a.ic.af unit = a.ic.af.a;
        int intValue = ((Number) obj).intValue();
        a.mc.c continuation = (a.mc.c) obj2;
        switch (this.L$0) {
            case 0:
                return ((PositiveCountLambda) create(Integer.valueOf(intValue), continuation)).invokeSuspend(unit);
            default:
                return ((PositiveCountLambda) create(Integer.valueOf(intValue), continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.L$0) {
            case 0:
                a.ic.a_2.e(obj);
                // Positive means strictly above zero: 3 gives true, while 0 and -4 give false.
                return this.I$0 > 0;
            default:
                a.ic.a_2.e(obj);
                return this.I$0 > 0;
        }
    }
}
