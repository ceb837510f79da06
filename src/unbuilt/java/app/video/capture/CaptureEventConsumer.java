/*
 * Consumes capture events for one video project and updates the VideoCaptureController from them.
 * An a.bg.aw event only refreshes the elapsed-seconds counter. An a.bg.as event clears the
 * recording state and passes a SaveRecordingLambda to a.nd.ae.z along with the controller's scope.
 * That lambda carries the event, project, application, pendingTask and trialTicket. Any other
 * event type is ignored.
 */
package app.video.capture;

import androidx.core.util.Consumer;

import app.filter.CameraTrialTicket;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoProject;

public final
class CaptureEventConsumer implements Consumer {
    public final
    VideoCaptureController controller;
    public final
    VideoProject videoProject;
    public final
    PelvaVanApplication application;
    public final
    a.nd.ah pendingTask;
    public final
    CameraTrialTicket trialTicket;

    public
    CaptureEventConsumer(VideoCaptureController videoCaptureController, VideoProject videoProject, PelvaVanApplication pelvaVanApplication, a.nd.ah pendingTask, CameraTrialTicket cameraTrialTicket) {
        this.controller = videoCaptureController;
        this.videoProject = videoProject;
        this.application = pelvaVanApplication;
        this.pendingTask = pendingTask;
        this.trialTicket = cameraTrialTicket;
    }

    @Override
    public final
    void accept(Object obj) {
        a.bg.ax captureEvent = (a.bg.ax) obj;
        boolean z = captureEvent instanceof a.bg.aw;
        VideoCaptureController videoCaptureController = this.controller;
        if (z) {
            // Recorded duration is reported in nanoseconds; the counter shows seconds.
            long seconds = ((a.bg.aw) captureEvent).b.a_5 / 1000000000L;
            // Integer division truncates, so 1,900,000,000 ns shows as 1.
            videoCaptureController.elapsedTime.setLongValue(seconds);
            return;
        }
        if (captureEvent instanceof a.bg.as) {
            videoCaptureController.recordingActive.setValue(Boolean.FALSE);
            videoCaptureController.setExposureLocked(false);
            videoCaptureController.setTorchOn(true);
            videoCaptureController.restoreWindowFlag();
            // The active recording is closed and cleared before the save coroutine is built, so
            // the controller no longer holds it once saving starts.
            a.bg.ag recording = videoCaptureController.activeRecording;
            if (recording != null) {
                recording.close();
            }
            videoCaptureController.activeRecording = null;
            a.nd.ae.z(videoCaptureController.scope, null, null, new SaveRecordingLambda(videoCaptureController, this.videoProject, this.application, captureEvent, this.pendingTask, this.trialTicket, null), 3);
        }
    }
}
