/*
 * Coroutine body that reports whether a video project's source file has content. It asks the
 * controller's cameraEnumerator for the project's source file and passes that file to
 * VideoCaptureController.hasVideoContent. Both classId values run the identical check, and create
 * keeps the classId so a copy takes the same branch. The Boolean result comes back through invoke
 * unchanged.
 */
package app.video.capture;

import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoProject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final
class ProjectLoadLambda extends SuspendLambda implements Function2 {
    public final
    VideoCaptureController controller;
    public final
    VideoProject project;
    public final byte classId;

    public
    ProjectLoadLambda(VideoCaptureController videoCaptureController, VideoProject videoProject, Continuation continuation, byte b) {
        super(2, continuation);
        this.classId = b;
        this.controller = videoCaptureController;
        this.project = videoProject;
    }

    /**
     * The CoroutineScope receiver is not kept; only the controller and project carry over to the
     * copy bound to the new continuation.
     */
    @Override
    public final
    Continuation create(Object obj, Continuation continuation) {
        byte b = this.classId;
        VideoProject videoProject = this.project;
        VideoCaptureController videoCaptureController = this.controller;
        switch (b) {
            case 0:
                return new ProjectLoadLambda(videoCaptureController, videoProject, continuation, (byte) 0);

            default:
                return new ProjectLoadLambda(videoCaptureController, videoProject, continuation, (byte) 1);
        }
    }

    @Override
    public final
    Object invoke(Object obj, Object obj2) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                return ((ProjectLoadLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);

            default:
                return ((ProjectLoadLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
        }
    }

    /**
     * throwOnFailure rethrows a failure carried by the resume value. Otherwise the check runs
     * synchronously with no suspension point, so the Boolean is returned directly.
     */
    @Override
    public final
    Object invokeSuspend(Object obj) {
        byte b = this.classId;
        VideoProject videoProject = this.project;
        VideoCaptureController videoCaptureController = this.controller;
        switch (b) {
            case 0:
                ResultKt.throwOnFailure(obj);
                return Boolean.valueOf(VideoCaptureController.hasVideoContent(videoCaptureController.cameraEnumerator.sourceFile(videoProject)));

            default:
                ResultKt.throwOnFailure(obj);
                return Boolean.valueOf(VideoCaptureController.hasVideoContent(videoCaptureController.cameraEnumerator.sourceFile(videoProject)));
        }
    }
}
