/*
 * Maps a PowerManager thermal status onto the pipeline's FrameRateTracker, doing nothing once the
 * pipeline is closed.
 */
package app.camera2;

import android.os.PowerManager;

public final class ThermalStatusListener implements PowerManager.OnThermalStatusChangedListener {
    public final GlCameraPipeline owner;

    public ThermalStatusListener(GlCameraPipeline glCameraPipeline) {
        this.owner = glCameraPipeline;
    }

    @Override // android.os.PowerManager.OnThermalStatusChangedListener
    public final void onThermalStatusChanged(int status) {
        GlCameraPipeline pipeline = this.owner;
        if (pipeline.closed.get()) {
            return;
        }
        FrameRateTracker policy = pipeline.thermalPolicy;
        // A status of 3 or more gives minLevel 2, status 2 gives 1, and anything lower gives 0.
        // Level is raised to at least minLevel but never lowered here. For example, status 4 with
        // level 0 sets both to 2.
        policy.minLevel = status >= 3 ? 2 : status >= 2 ? 1 : 0;
        if (policy.level < policy.minLevel) {
            policy.level = policy.minLevel;
        }
        policy.pendingDownStart = null;
        policy.pendingUpStart = null;
    }
}
