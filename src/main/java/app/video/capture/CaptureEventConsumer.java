/*
 * Consumes capture events for one video project and updates the VideoCaptureController from them.
 * A Status event only refreshes the elapsed-seconds counter. A Finalize event clears the
 * recording state and launches FinishCaptureCoroutine in the controller's scope with the event,
 * project, application, pendingTask and trialTicket. Any other event type is ignored.
 */
package app.video.capture;

import androidx.core.util.Consumer;

import androidx.camera.video.Recording;
import androidx.camera.video.VideoRecordEvent;
import app.ixvorio.CameraTrialTicket;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoProject;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Deferred;

public final
class CaptureEventConsumer implements Consumer<VideoRecordEvent> {
    public final
    VideoCaptureController controller;
    public final
    VideoProject videoProject;
    public final
    PelvaVanApplication application;
    public final
    Deferred pendingTask;
    public final
    CameraTrialTicket trialTicket;

    public
    CaptureEventConsumer(VideoCaptureController videoCaptureController, VideoProject videoProject, PelvaVanApplication pelvaVanApplication, Deferred pendingTask, CameraTrialTicket cameraTrialTicket) {
        this.controller = videoCaptureController;
        this.videoProject = videoProject;
        this.application = pelvaVanApplication;
        this.pendingTask = pendingTask;
        this.trialTicket = cameraTrialTicket;
    }

    @Override
    public final
    void accept(VideoRecordEvent obj) {
        VideoRecordEvent captureEvent = obj;
        boolean z = captureEvent instanceof VideoRecordEvent.Status;
        VideoCaptureController videoCaptureController = this.controller;
        if (z) {
            // Recorded duration is reported in nanoseconds; the counter shows seconds.
            long seconds = captureEvent.getRecordingStats().getRecordedDurationNanos() / 1000000000L;
            // Integer division truncates, so 1,900,000,000 ns shows as 1.
            videoCaptureController.getTimerState().setLongValue(seconds);
            return;
        }
        if (captureEvent instanceof VideoRecordEvent.Finalize) {
            videoCaptureController.getRecordingState().setValue(Boolean.FALSE);
            videoCaptureController.setStarting(false);
            // Finalizing lasts until the capture is saved.
            videoCaptureController.setStopping(true);
            videoCaptureController.restoreKeepScreenOn();
            // The active recording is closed and cleared before the save coroutine is built, so
            // the controller no longer holds it once saving starts.
            Recording recording = videoCaptureController.getRecording();
            if (recording != null) {
                recording.close();
            }
            videoCaptureController.setRecording(null);
            FinishCaptureCoroutine finish = new FinishCaptureCoroutine(this.pendingTask, videoCaptureController, this.videoProject, this.application, (VideoRecordEvent.Finalize) captureEvent, this.trialTicket);
            BuildersKt.launch(videoCaptureController.getControllerScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> finish.run(continuation));
        }
    }
}
