/*
 * Lets a delegate ThreadFactory create each thread, then renames the thread to the prefix followed
 * by a counter value passed through a.id.n.af.
 */
package app.data.queue;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final ThreadFactory delegate;
    public final a.ld.d index;
    public final String namePrefix;

    public NamedThreadFactory(ThreadFactory threadFactory, String str, a.ld.d counter) {
        this.delegate = threadFactory;
        this.namePrefix = str;
        this.index = counter;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        Thread newThread = this.delegate.newThread(runnable);
        // All threads from this factory share one counter; each call advances it through
        // incrementAndGet before the name is built.
        newThread.setName(this.namePrefix + a.id.n.af(2, String.valueOf(a.ld.d.b.incrementAndGet(this.index))));
        return newThread;
    }
}
