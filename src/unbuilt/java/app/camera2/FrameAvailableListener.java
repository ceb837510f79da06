/*
 * Handles SurfaceTexture frame callbacks in one of two ways, chosen by the kind byte. Kind 0
 * schedules a frame task for a GlCameraPipeline and its FrameInput. Every other kind forwards a
 * new a.z4.ab to the input object. The texture argument is never read.
 */
package app.camera2;

import android.graphics.SurfaceTexture;

import app.media2.TaskRunner;

public final class FrameAvailableListener implements SurfaceTexture.OnFrameAvailableListener {
    public final byte kind;
    public final Object owner;
    public final Object input;

    public FrameAvailableListener(Object owner, Object input, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.input = input;
    }

    @Override // android.graphics.SurfaceTexture.OnFrameAvailableListener
    public final void onFrameAvailable(SurfaceTexture texture) {
        switch (this.kind) {
            case 0:
                GlCameraPipeline pipeline = (GlCameraPipeline) this.owner;
                FrameInput input = (FrameInput) this.input;
                // Frames that arrive after the pipeline is closed are dropped. While the input's
                // queued flag is already true, further frames post nothing, so a burst of frames
                // leaves at most one pending task per input from this path.
                if (pipeline.closed.get() || !input.queued.compareAndSet(false, true)) {
                    return;
                }
                pipeline.glHandler.post(new TaskRunner(input, pipeline, (byte) 18));
                return;
            default:
                a.z4.ac session = (a.z4.ac) this.owner;
                ((a.z4.bp) this.input).f(new a.z4.ab(session, (byte) 4), false);
                return;
        }
    }
}
