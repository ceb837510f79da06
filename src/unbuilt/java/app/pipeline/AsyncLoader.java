/*
 * Exposes a HotEffectsLoader through the a.ao.h interface as two entry points that return a future
 * at once instead of a result. Each reads the owner's scope and pairs a fresh a.i3.i holder with
 * an a.i3.l future. It then passes a RepositoryScope carrying the owner, retry limit and timeout
 * to a.md.ad.z. The two differ only in the class tag and the byte flag, which is 1 for a and 0 for
 * b.
 */
package app.pipeline;

public final class AsyncLoader implements a.ao.h {
    public final HotEffectsLoader owner;
    public final int timeoutMs;
    public final int retryLimit;

    /**
     * Arguments arrive as attempts then timeout, the reverse of the field order, and a call site
     * that swaps them still compiles because both are int.
     */
    public AsyncLoader(HotEffectsLoader session, int maxAttempts, int timeoutMs) {
        this.owner = session;
        this.retryLimit = maxAttempts;
        this.timeoutMs = timeoutMs;
    }



    @Override
    public final a.sa.r a() {
        final HotEffectsLoader finitem = this.owner;
        a.rd.d job = finitem.scopeHolder.scope;
        // Despite the names, log holds the retry limit and tag holds the timeout, and
        // RepositoryScope receives them in that order.
        final int log = this.retryLimit;
        final int tag = this.timeoutMs;
        final a.i3.i cont = new a.i3.i();
        cont.c = new a.i3.n();
        a.i3.l future = new a.i3.l(cont);
        cont.b = future;
        // The tag starts as the resolver class and is replaced by the launched job.
        cont.a_5 =CameraOptions.class;
        try {
            cont.a_5 = a.md.ad.z(job, null, null,  new RepositoryScope(cont, null, finitem, log, tag,(byte) 1)
                    ,  3);
        } catch (Exception e) {
            // Any exception from building or starting the work is caught and handed to future.b,
            // so the method still returns the future instead of throwing.
            future.b(e);
        }

        return future;
    }

    @Override
    public final a.sa.r b() {
        final HotEffectsLoader finitem = this.owner;
        a.rd.d job = finitem.scopeHolder.scope;
        final int log = this.retryLimit;
        final int tag = this.timeoutMs;
        final a.i3.i cont = new a.i3.i();
        cont.c = new a.i3.n();
        a.i3.l future = new a.i3.l(cont);
        cont.b = future;
        // This is the same sequence as a(), but it is tagged with SupportChecker and passes flag
        // 0.
        cont.a_5 =SupportChecker.class;
        try {
            cont.a_5 = a.md.ad.z(job, null, null,  new RepositoryScope(cont, null, finitem, log, tag,(byte) 0)
                    ,  3);
        } catch (Exception e) {
            future.b(e);
        }

        return future;
    }
}
