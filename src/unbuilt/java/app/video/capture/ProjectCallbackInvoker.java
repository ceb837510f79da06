/*
 * Defers a call to onResult with a fixed VideoProject: invoking it hands the stored project to the
 * callback and returns Unit, so the pair can go wherever a no-argument action is expected.
 */
package app.video.capture;

import com.pelvavan.app.video.VideoProject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProjectCallbackInvoker implements Function0 {
    public final Function1 onResult;
    public final VideoProject project;

    public ProjectCallbackInvoker(Function1 onResult, VideoProject project) {
        this.onResult = onResult;
        this.project = project;
    }

    @Override
    public Object invoke() {
        this.onResult.invoke(this.project);
        return Unit.INSTANCE;
    }
}
