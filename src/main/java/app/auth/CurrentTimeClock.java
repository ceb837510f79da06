/*
 * Zero-argument function returning System.currentTimeMillis() boxed as a Long; its single shared
 * instance carries metadata naming that method and its signature.
 */
package app.auth;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

public final class CurrentTimeClock extends FunctionReferenceImpl implements Function0 {
    public static final CurrentTimeClock instance = new CurrentTimeClock(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    @NotNull
    public Long invoke() {
        return System.currentTimeMillis();
    }

    public CurrentTimeClock(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
