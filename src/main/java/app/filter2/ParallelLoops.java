/*
 * parallelFor decides on each call whether to split. The worker count is fixed at class load, and
 * the executor is made on first use. Exceptions from any strip, checked or not, reach the caller
 * unchanged through sneakyThrow.
 */
package app.filter2;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function2;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.ranges.RangesKt;

/**
 * Shared bounded fork-join helper for CPU-heavy work.
 *
 * <p>The range {@code [0, count)} is split into at most {@link #workerCount} strips once
 * {@code count * work} reaches the threshold. The first strip runs on the caller, the others on the
 * shared executor; smaller ranges run entirely on the caller.</p>
 */
public final class ParallelLoops {
    /**
     * Between 1 and 4; with one available core, parallelFor always runs inline.
     */
    public static final int workerCount = RangesKt.coerceIn(Runtime.getRuntime().availableProcessors(), 1, 4);
    /**
     * Built on the first getValue, so workloads below the threshold never
     * create it.
     */
    public static final Lazy executor = LazyKt.lazy(() -> Executors.newFixedThreadPool(workerCount, runnable -> {
        // A daemon thread, so this worker never keeps the JVM alive.
        Thread thread = new Thread(runnable, "filtercore-worker");
        thread.setDaemon(true);
        return thread;
    }));

    /**
     * Calls {@code block(start, end)} over {@code [0, count)}. Flag 2 in {@code defaults} resets {@code work}
     * to 1; flag 4 lowers the threshold from 1048576 to 262144 work units.
     */
    public static void parallelFor(int count, int work, Function2 block, int defaults) {
        try {
            if ((defaults & 2) != 0) {
                work = 1;
            }
            final int threshold = (defaults & 4) != 0 ? 262144 : 1048576;
            final Integer zero = 0;
            if (count > 0) {
                final int workers = workerCount;
                // The long product avoids int overflow. For example, count 1000 with work 1100
                // gives 1,100,000, which meets the default 1048576 threshold.
                if (workers > 1 && count > 1 && (long) count * work >= threshold) {
                    final int strips = Math.min(workers, count);
                    // Ceiling division: count 1000 over 4 strips gives 250 rows each, so strips 1
                    // to 3 take [250,500), [500,750) and [750,1000).
                    final int rowsPerStrip = (count + strips - 1) / strips;
                    final ArrayList<Future<?>> futures = new ArrayList<>(strips - 1);
                    for (int strip = 1; strip < strips; strip++) {
                        final int start = strip * rowsPerStrip;
                        // Rounding up can leave trailing strips empty. Count 5 with 4 workers
                        // gives 2 rows per strip, so strip 3 would start at 6 and is skipped.
                        if (start >= count) {
                            break;
                        }
                        final int end = Math.min(count, start + rowsPerStrip);
                        futures.add(((ExecutorService) executor.getValue()).submit(() -> block.invoke(start, end)));
                    }
                    // The caller runs strip 0 while the submitted strips run; if this call throws,
                    // the submitted strips are not awaited.
                    block.invoke(zero, Math.min(count, rowsPerStrip));
                    for (Future<?> future : futures) {
                        try {
                            future.get();
                        } catch (ExecutionException thrown) {
                            final Throwable cause = thrown.getCause();
                            // The task's own exception is rethrown in place of the
                            // ExecutionException wrapper, and any later futures are then not
                            // awaited.
                            throw cause != null ? cause : thrown;
                        }
                    }
                    return;
                }
                block.invoke(zero, count);
                return;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Kotlin callers' form of parallelFor(count) { start, end -> }: work 1, default threshold. */
    public static void parallelFor(int count, Function2<? super Integer, ? super Integer, kotlin.Unit> block) {
        parallelFor(count, 0, block, 2);
    }

    /** Kotlin callers' form of parallelFor(count, work) { start, end -> }. */
    public static void parallelFor(int count, int work, Function2<? super Integer, ? super Integer, kotlin.Unit> block) {
        parallelFor(count, work, block, 0);
    }

    /**
     * Rethrows any throwable unchanged without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
