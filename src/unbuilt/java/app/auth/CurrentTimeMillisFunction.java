/*
 * Shared no-argument function object whose every invoke returns System.currentTimeMillis() boxed
 * as a Long. The FunctionRef constructor arguments name that static method and its JVM descriptor.
 */
package app.auth;

import app.runtime.FunctionRef;
import kotlin.jvm.functions.Function0;

public final class CurrentTimeMillisFunction extends FunctionRef implements Function0 {
    public static final CurrentTimeMillisFunction INSTANCE = new CurrentTimeMillisFunction(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    public CurrentTimeMillisFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public Object invoke() {
        return Long.valueOf(System.currentTimeMillis());
    }
}
