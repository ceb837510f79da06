/*
 * Creates threads named by the kind byte: 0 gives the studio GL thread, 1 render, 2 import, and
 * any other value the camera preview thread.
 */
package app.filter3;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final byte kind;

    public NamedThreadFactory(byte b) {
        this.kind = b;
    }

    public final Thread newThread(Runnable runnable) {
        byte b = this.kind;
        if (b == 0) {
            Thread thread = new Thread(runnable, "sampleapp-studio-gl");
            // Each branch uses priority 4, one below Thread.NORM_PRIORITY.
            thread.setPriority(4);
            return thread;
        } else if (b == 2) {
            Thread thread4 = new Thread(runnable, "sampleapp-import");
            thread4.setPriority(4);
            return thread4;
        } else if (b != 1) {
            Thread thread2 = new Thread(runnable, "sampleapp-camera-preview");
            thread2.setPriority(4);
            return thread2;
        } else {
            Thread thread3 = new Thread(runnable, "sampleapp-render");
            thread3.setPriority(4);
            return thread3;
        }
    }
}
