/*
 * Adapts a CameraControlInternal to CameraInfoInternal by forwarding state, capture config and
 * timestamp calls to it.
 */
package a.usecase;

import app.core.CameraInfoInternal;
import app.core.LensFacingMapper;
import app.capture.CaptureConfig;
import app.camera.pipeline.CameraControlInternal;
import app.camera.pipeline.CameraState;

public final class CameraStateAdapter implements CameraInfoInternal {
    public final CameraControlInternal delegate;

    public CameraStateAdapter(CameraControlInternal connector) {
        this.delegate = connector;
    }

    @Override
    public final CameraState getState() {
        return this.delegate.getState();
    }

    @Override
    public final int getLensFacing() {
        // The mapped value is renumbered: 1 becomes 2, 2 becomes 3, 3 becomes 1, and anything
        // else, for example 0 or 4, becomes 0.
        int facing = LensFacingMapper.map(this.delegate.getLensFacing());
        switch (facing) {
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 1;
            default:
                return 0;
        }
    }

    @Override
    public final void setCaptureConfig(CaptureConfig captureConfig) {
        this.delegate.setCaptureConfig(captureConfig);
    }

    @Override
    public final long getTimestamp() {
        return this.delegate.getTimestamp();
    }

    @Override
    public final int getStreamUseCase() {
        // Always reports 0 without consulting the delegate.
        return 0;
    }
}
