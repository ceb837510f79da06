/*
 * Turns orientation sensor angles into a rotation index from 0 to 3 and publishes it. Each reading
 * is stored in the shared orientation reference. If a listener has been placed in listenerRef, its
 * setTargetRotation is also called with the index. Both references belong to the caller, who may
 * swap the listener at any time; while it is null, only the stored value updates.
 */
package app.ui.camera2;

import android.content.Context;
import android.view.OrientationEventListener;

import androidx.camera.core.ImageCapture;

import java.util.concurrent.atomic.AtomicReference;

public final class OrientationTracker extends OrientationEventListener {

    public final AtomicReference orientation;

    public final AtomicReference listenerRef;

    public OrientationTracker(Context context, AtomicReference orientation,
                               AtomicReference listenerRef) {
        super(context);
        this.orientation = orientation;
        this.listenerRef = listenerRef;
    }

    @Override
    public final void onOrientationChanged(int degrees) {
        // An angle of -1 means the orientation is unknown, for example when the device lies flat.
        // Nothing is published then, and the last rotation stays.
        if (degrees != -1) {
            // Map the device angle to a display rotation index
            int rotation;
            // Worked cases: 100 gives 3, 200 gives 2 and 300 gives 1. Angles of 315 or more and
            // below 45, such as 330 or 20, fall to 0.
            if (45 <= degrees && degrees < 135) {
                rotation = 3;
            } else if (135 <= degrees && degrees < 225) {
                rotation = 2;
            } else if (225 <= degrees && degrees < 315) {
                rotation = 1;
            } else {
                rotation = 0;
            }

            // The value is stored before the listener is told, so a listener that reads
            // orientation sees the new index.
            this.orientation.set(rotation);
            ImageCapture capture = (ImageCapture)this.listenerRef.get();
            if (capture != null) {
                capture.setTargetRotation(rotation);
            }
        }
    }
}
