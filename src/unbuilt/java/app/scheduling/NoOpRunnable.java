package app.scheduling;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class NoOpRunnable implements Runnable {
    /**
     * Shared instance; the class has no fields, so one copy serves every caller.
     */
    public static final NoOpRunnable INSTANCE = new NoOpRunnable();

    @Override
    public final void run() {
        // Only touches the receiver's static state; nothing else happens on completion.
        int ignored = AlarmManagerSchedulerBroadcastReceiver.a_5;
    }
}
