/*
 * Wraps System.currentTimeMillis as a zero-argument function object that returns the current
 * wall-clock time, boxed as a Long, on each invoke.
 */
package app.account.session;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function0;

public final class CurrentTimeMillisRef extends FunctionReferenceImpl implements Function0 {

    /**
     * The constructor arguments describe the referenced method: no parameters, owner System, and a
     * JVM signature returning long.
     */
    public static final CurrentTimeMillisRef INSTANCE = new CurrentTimeMillisRef(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    public final Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }

    public CurrentTimeMillisRef(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
