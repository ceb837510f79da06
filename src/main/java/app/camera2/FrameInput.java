/*
 * Groups one texture id with its SurfaceTexture and Surface, plus an atomic queued flag that
 * starts false. FrameAvailableListener sets that flag with compareAndSet before it posts frame
 * work, so a callback only schedules work when it is the one that flips the flag from false to
 * true. Equality, hashing and the string form all read the same four fields.
 */
package app.camera2;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FrameInput {
    /**
     * This is shared mutable state: it is read and written from frame callbacks, while the other
     * fields never change after construction.
     */
    public final AtomicBoolean queued;
    public final Surface surface;
    public final SurfaceTexture frames;
    public final int texture;

    public FrameInput(int texture, SurfaceTexture frames, Surface surface) {
        this.queued = new AtomicBoolean(false);
        this.texture = texture;
        this.frames = frames;
        this.surface = surface;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FrameInput)) return false;
        FrameInput i = (FrameInput) o;
        return this.texture == i.texture
                && this.frames.equals(i.frames)
                && this.surface.equals(i.surface)
                && this.queued.equals(i.queued);
    }

    public int hashCode() {
        return ((((Integer.hashCode(this.texture) * 31
                + this.frames.hashCode()) * 31)
                + this.surface.hashCode()) * 31)
                + this.queued.hashCode();
    }

    public String toString() {
        return "Input(texture=" + this.texture
                + ", frames=" + this.frames
                + ", surface=" + this.surface
                + ", queued=" + this.queued + ")";
    }
}
