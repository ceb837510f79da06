/*
 * Pairs a preset name with a buffer holder created only on Android API level 31 or higher, so
 * buffer stays null on older releases; PRELOAD is the shared instance.
 */
package app.media;

import app.buffer.BufferHolder;

import android.os.Build;

public final class Preset {
    public static final Preset PRELOAD;
    public final String name;
    public final BufferHolder buffer;

    static {
        new Preset("");
        PRELOAD = new Preset("preload");
    }

    public Preset(String name) {
        this.name = name;
        this.buffer = Build.VERSION.SDK_INT >= 31 ? new BufferHolder((byte) 18) : null;
    }

    public final synchronized void flush() {
        this.buffer.getClass();
    }
}
