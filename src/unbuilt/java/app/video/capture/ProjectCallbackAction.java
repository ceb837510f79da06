/*
 * Zero-argument wrapper that hands one fixed VideoProject to a one-argument callback when run.
 */
package app.video.capture;

import app.functions.ValueCallback;

import app.core.UnitValue;

import com.pelvavan.app.video.VideoProject;

import kotlin.jvm.functions.Function0;

public final class ProjectCallbackAction implements Function0 {
    public final ValueCallback callback;
    public final VideoProject project;

    /**
     * The project is captured here, so invoke always passes this same instance, whatever the
     * caller's state holds by then.
     */
    public ProjectCallbackAction(ValueCallback valueCallback, VideoProject videoProject) {
        this.callback = valueCallback;
        this.project = videoProject;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(this.project);
        return UnitValue.INSTANCE;
    }
}
