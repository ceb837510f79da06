/*
 * Creates threads through a NamedThreadFactory and gives each a Java priority derived from the
 * nice value. Each runnable is wrapped in a TaskRunnable of kind 0, which applies the nice value
 * on the new thread before running.
 */
package app.data.queue;

import java.util.concurrent.ThreadFactory;

public final class PriorityThreadFactory implements ThreadFactory {
    public final NamedThreadFactory delegate;
    public final int priority;

    public PriorityThreadFactory(int i, NamedThreadFactory namedThreadFactory) {
        this.priority = i;
        this.delegate = namedThreadFactory;
    }

    @Override // java.util.concurrent.ThreadFactory
    public final Thread newThread(Runnable runnable) {
        int i;
        int i2 = 0;
        // Map the nice value onto a Java thread priority between 1 and 10.
        while (true) {
            i = this.priority;
            if (i2 >= 10) {
                i2 = 10;
                break;
            }
            if (i >= ThreadPools.PRIORITY_LIMITS[i2]) {
                i2++;
                break;
            }
            i2++;
        }
        Thread newThread = this.delegate.newThread(new TaskRunnable(i, runnable, (byte) 0));
        newThread.setPriority(i2);
        return newThread;
    }
}
