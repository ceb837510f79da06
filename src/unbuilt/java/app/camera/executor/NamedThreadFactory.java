/*
 * Creates threads for executors: mode 0 gives a thread at maximum priority 10 with a fixed name,
 * and any other mode gives a NamedThread with a different fixed name.
 */
package app.camera.executor;

import app.support.NamedThread;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final byte mode;

    public NamedThreadFactory(byte mode) {
        this.mode = mode;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                Thread thread = new Thread(runnable);
                thread.setPriority(10);
                thread.setName("CameraX-camerax_high_priority");
                return thread;
            default:
                return new NamedThread(runnable, "fonts-androidx");
        }
    }
}
