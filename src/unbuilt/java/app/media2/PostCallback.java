/*
 * Forwards a camera event's value to the preview's handler. invoke casts its argument to
 * CameraEvent and ignores it unless it is still its binding's current event. It then follows
 * ownerRef to the PreviewRenderer's ComparePreview and posts a PreviewUpdate carrying value. A
 * null ownerRef or handler drops the update.
 */
package app.media2;

import app.refs.OwnerRef;
import app.util.ListenerAction;

import android.os.Handler;

public final class PostCallback implements ListenerAction {
    public final long value;

    public PostCallback(final long value) {
        this.value = value;
    }

    @Override
    public final void invoke(final Object o) {
        final CameraEvent cameraEvent = (CameraEvent) o;
        final CameraBinding binding = cameraEvent.binding;
        // Only the binding's current event is forwarded.
        if (cameraEvent == binding.currentEvent) {
            final OwnerRef ownerRef = binding.ownerRef;
            if (ownerRef != null) {
                final ComparePreview preview = ((PreviewRenderer) ownerRef.owner).preview;
                final Handler handler = preview.handler;
                if (handler != null) {
                    handler.post(new PreviewUpdate(preview, this.value));
                }
            }
        }
    }
}
