/*
 * Three-argument callback that ignores the throwable and the context and passes the resource to
 * a.ea.a_2.p. It rethrows any RuntimeException, drops checked exceptions and returns af.a.
 */
package app.flow;

import a.fe.f0;
import a.ic.af;
import a.mc.g;

public final class IgnoreErrorsFunction3 implements a.xc.e {
    public static final IgnoreErrorsFunction3 INSTANCE = new IgnoreErrorsFunction3();

    @Override
    public final Object invoke(Object error, Object resource, Object context) {
        Throwable cause = (Throwable) error;
        f0 target = (f0) resource;
        g coroutineContext = (g) context;
        try {
            a.ea.a_2.p(target);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception ignored) {
        }
        return af.a;
    }
}
