/*
 * Shared thread helpers: the JDK default ThreadFactory and the nice-value thresholds that
 * PriorityThreadFactory scans to pick a Java priority. It also provides a scheduled-pool builder
 * that rejects thread counts below 1 and a builder for NamedThreadFactory that gives each factory
 * its own counter.
 */
package app.data.queue;

import app.util.fa;

import app.errors.ArgumentErrors;
import app.ui.compose.UiHelpers;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;

public abstract class ThreadPools {
    public static final ThreadFactory DEFAULT_FACTORY;
    /**
     * The thresholds run in descending order. The index of the first threshold a nice value
     * reaches, plus one, is the Java priority, so the ten entries cover priorities 1 to 10.
     */
    public static final int[] PRIORITY_LIMITS = {19, 16, 13, 10, 0, -2, -4, -5, -6, -8};

    static {
        ThreadFactory defaultThreadFactory = Executors.defaultThreadFactory();
        defaultThreadFactory.getClass();
        DEFAULT_FACTORY = defaultThreadFactory;
    }

    public static ScheduledExecutorService newScheduledPool(PriorityThreadFactory priorityThreadFactory, int i) {
        if (i > 0) {
            ScheduledExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(i, priorityThreadFactory);
            return newScheduledThreadPool;
        }
        // For a zero or negative count, the message is built from the count and the two text
        // pieces; if invalidArgument returns, null is returned.
        ArgumentErrors.invalidArgument(UiHelpers.appendIntWithSuffix(i, "Threads (", ") must be > 0"));
        return null;
    }

    public static NamedThreadFactory createNamedFactory(ThreadFactory threadFactory, String str) {
        threadFactory.getClass();
        // Each factory gets a fresh counter from fa.b(0), so thread numbering is kept per factory
        // and not shared between them.
        a.ld.d counter = fa.b(0);
        return new NamedThreadFactory(threadFactory, str, counter);
    }
}
