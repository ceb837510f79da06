/*
 * Function reference object of arity 2, named lockWithoutOwner with ColorFormat as its owner, that
 * calls f on a mutex with the given continuation.
 */
package app.data.queue;

public final class LockWithoutOwnerFunction extends a.yc.r implements a.xc.d {
    public static final LockWithoutOwnerFunction INSTANCE = new LockWithoutOwnerFunction(2, ColorFormat.class, "lockWithoutOwner", "lockWithoutOwner(Lkotlinx/coroutines/sync/Mutex;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;", 1);

    @Override
    public final Object invoke(Object obj, Object obj2) {
        a.vd.a_2 mutex = (a.vd.a_2) obj;
        Object f = ((a.vd.c) mutex).f((a.mc.c) obj2);
        // The suspension marker is passed back unchanged so the caller suspends; any other result
        // is replaced with a.ic.af.a.
        if (f == a.nc.a_2.COROUTINE_SUSPENDED) {
            return f;
        }
        return a.ic.af.a;
    }

    public LockWithoutOwnerFunction(int i, Class cls, String str, String str2, int i2) {
        super(i, cls, str, str2, i2);
    }
}
