/*
 * A ThreadFactory whose single byte picks one of five thread setups. newThread switches on it and
 * only sets the name, daemon flag and priority; it never starts the thread.
 */
package app.filter2;

import com.pelvavan.app.studio.StudioViewModel;

import java.time.format.DateTimeFormatter;
import java.util.concurrent.ThreadFactory;

/**
 * Creates named worker threads. Kind 0 makes the daemon filter core worker; the other kinds make
 * non-daemon threads with a priority just below normal.
 */
public final class WorkerThreadFactory implements ThreadFactory {
    /**
     * Fixed at construction; every value other than 0 to 3 falls to the default branch.
     */
    public final byte getKind;

    public WorkerThreadFactory(byte kind) {
        this.getKind = kind;
    }

    /**
     * Creates a thread whose name and settings depend on the factory kind.
     */
    @Override
    public final Thread newThread(Runnable receiver) {
        switch (getKind) {
            case 0: {
                final Thread thread = new Thread(receiver, "filtercore-worker");
                // A daemon thread, so this worker never keeps the JVM alive; its priority is left
                // as inherited.
                thread.setDaemon(true);
                return thread;
            }
            case 1: {
                final Thread thread = new Thread(receiver, "photolab-studio-gl");
                // NORM_PRIORITY - 1 is 4, and setPriority caps it at the thread group's maximum.
                // Without setDaemon, these threads keep the creating thread's daemon status.
                thread.setPriority(Thread.NORM_PRIORITY - 1);
                return thread;
            }
            case 2: {
                final DateTimeFormatter pat = StudioViewModel.DATE_TIME_FORMATTER;
                final Thread thread = new Thread(receiver, "photolab-render");
                thread.setPriority(Thread.NORM_PRIORITY - 1);
                return thread;
            }
            case 3: {
                final DateTimeFormatter pat = StudioViewModel.DATE_TIME_FORMATTER;
                final Thread thread = new Thread(receiver, "photolab-import");
                thread.setPriority(Thread.NORM_PRIORITY - 1);
                return thread;
            }
            // Any kind outside 0 to 3 lands here and gets a camera-preview thread.
            default: {
                final Thread thread = new Thread(receiver, "photolab-camera-preview");
                thread.setPriority(Thread.NORM_PRIORITY - 1);
                return thread;
            }
        }
    }
}
