/*
 * Zero-argument function returning System.currentTimeMillis() boxed as a Long; its single shared
 * instance carries metadata naming that method and its signature.
 */
package app.auth;

import a.zc.r;

import kotlin.jvm.functions.Function0;

public final class CurrentTimeClock extends r implements Function0 {
    public static final CurrentTimeClock instance = new CurrentTimeClock(0, System.class, "currentTimeMillis", "currentTimeMillis()J", 0);

    @Override
    public Object invoke() {
        return System.currentTimeMillis();
    }

    public CurrentTimeClock(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
