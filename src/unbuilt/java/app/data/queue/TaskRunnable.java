/*
 * Carries one object and one int into a Runnable whose run() acts on that pair in the way chosen
 * by kind. The int field named priority holds whatever the kind needs: a nice value, a processing
 * update, a recorder state, a read size, a value to queue, a reason code or a session generation.
 * The two constructors differ only in argument order. Kind 0 is what PriorityThreadFactory wraps
 * each thread body in; the other kinds forward the int to camera, audio, player, font, listener or
 * video objects.
 */
package app.data.queue;

import app.util.ah;
import app.util.ta;

import android.os.Looper;

import app.audio.AudioRecordWrapper;
import app.camera.future.CaptureSession;
import app.camera.future.RecordingHandle;
import app.camera.future.TimeoutTask;
import app.capture.CaptureNode;
import app.core.LensFacingMapper;
import app.core.NodeHolder;
import app.fonts.FontCallback;
import app.layout.adapter.Logger;
import app.media.BinarySearch;
import app.media.HandlerHolder;
import app.player.PlayerHolder;
import app.player.ValueEvent;
import app.player.events.PlayerCallback;
import app.player.events.StateTask;
import app.player.state.StateController;
import app.preview.ValueListener;
import app.processing.ProcessingRequest;
import app.recording.Recording;
import app.recording.RecordingCallback;
import app.ui.compose.UiHelpers;

import com.pelvavan.app.ui.video.VideoCaptureController;

import java.util.concurrent.Future;

public final class TaskRunnable implements Runnable {
    // Selects which payload type run() handles.
    public final byte kind;
    public final Object payload;
    public final int priority;

    public TaskRunnable(Object obj, int i, byte b) {
        this.kind = b;
        this.payload = obj;
        this.priority = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.payload;
        int i2 = this.priority;
        switch (i) {
            // A ThreadFactory's runnable is the thread's whole body, so the priority set here
            // holds for everything that thread runs. Process.setThreadPriority without a thread id
            // applies to the calling thread.
            case 0:
                // Run the wrapped task at the requested thread priority.
                android.os.Process.setThreadPriority(i2);
                ((Runnable) obj).run();
                return;
            case 1:
                ProcessingRequest processingRequest = (ProcessingRequest) ((CaptureNode) ((NodeHolder) obj).node).source;
                // A null source makes this kind do nothing.
                if (processingRequest != null) {
                    processingRequest.update(i2);
                    return;
                }
                return;
            case 2:
                CaptureSession captureSession = (CaptureSession) obj;
                int i3 = captureSession.state;
                captureSession.state = i2;
                // state is overwritten before the comparison. A repeated state therefore stays the
                // same and only triggers ah.c, and the branches below run only on a real change.
                if (i3 == i2) {
                    ah.c(3, "Recorder");
                    return;
                }
                ah.c(3, "Recorder");
                // On a move to state 3 with an active recording, stop is flagged, and the
                // recording is finalized with 4 if a handle exists. Without an active recording,
                // any timeout task is cancelled and dropped before resetState(false).
                if (i2 == 3) {
                    if (captureSession.activeRecording != null) {
                        captureSession.stopRequested = true;
                        RecordingHandle recordingHandle = captureSession.recordingHandle;
                        if (recordingHandle != null) {
                            captureSession.finalizeRecording(recordingHandle, 4, null);
                            return;
                        }
                        return;
                    } else {
                        TimeoutTask timeoutTask = captureSession.timeoutTask;
                        if (timeoutTask != null) {
                            // The cancelled flag keeps the future from being cancelled twice;
                            // cancel(false) lets a running timeout finish instead of interrupting
                            // it.
                            if (!timeoutTask.cancelled) {
                                timeoutTask.cancelled = true;
                                Future future = timeoutTask.future;
                                if (future != null) {
                                    future.cancel(false);
                                    timeoutTask.future = null;
                                }
                            }
                            captureSession.timeoutTask = null;
                        }
                        captureSession.resetState(false);
                        return;
                    }
                }
                if (i2 == 2) {
                    Future future2 = captureSession.pendingFuture;
                    // Future.cancel returns false when the future has already finished or been
                    // cancelled, so the recording is released only when this call stopped it.
                    if (future2 != null && future2.cancel(false)) {
                        Recording recording = captureSession.recording;
                        if (recording != null) {
                            CaptureSession.release(recording);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 3:
                AudioRecordWrapper audioRecordWrapper = (AudioRecordWrapper) obj;
                // The check uses the raw request, not the rounded size. Asking for 1001 while
                // readSize is 1000 therefore still writes 1000 again and calls ah.c.
                if (audioRecordWrapper.readSize != i2) {
                    int i4 = audioRecordWrapper.frameSize;
                    // Rounds down to a whole number of frames: 1001 with frameSize 4 gives 1000,
                    // and 1000 with frameSize 6 gives 996. A frameSize of 0 throws
                    // ArithmeticException here.
                    audioRecordWrapper.readSize = (i2 / i4) * i4;
                    ah.c(3, "BufferedAudioStream");
                    return;
                }
                return;
            case 4:
                RecordingCallback recordingCallback = (RecordingCallback) obj;
                boolean closed = recordingCallback.closed;
                Recording recording2 = recordingCallback.recording;
                // Once the callback is closed, the value is dropped and only ah.c is called with
                // the recording's tag.
                if (closed) {
                    ah.c(5, recording2.tag);
                    return;
                }
                switch (LensFacingMapper.ordinal(recording2.state)) {
                    // Ordinals 0, 7 and 8 ignore the value, 1 through 6 queue it in pendingValues
                    // and run process(), and any other ordinal is logged as unknown.
                    case 0:
                    case 7:
                    case 8:
                        return;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        recording2.pendingValues.offer(Integer.valueOf(i2));
                        recording2.process();
                        return;
                    default:
                        Logger.log("Unknown state: ".concat(UiHelpers.stateName(recording2.state)));
                        return;
                }
            case 5:
                PlayerHolder playerHolder = ((PlayerCallback) obj).owner;
                String str = BinarySearch.label;
                StateController stateController = playerHolder.player.stateController;
                ValueEvent valueEvent = new ValueEvent(i2, (byte) 2);
                // ta.p receives whether this thread's Looper is the Looper of the controller's
                // handler.
                ta.p(Looper.myLooper() == ((HandlerHolder) stateController.handlerHolder).handler.getLooper());
                // pendingOperations is raised before the StateTask carrying ValueEvent(i2, 2) is
                // posted, and setValue(i2) follows in the same call.
                stateController.pendingOperations++;
                stateController.post(new StateTask(stateController, valueEvent, (byte) 21));
                Integer num = (Integer) stateController.value;
                stateController.setValue(i2);
                return;
            case 6:
                ((FontCallback) obj).onFontRetrievalFailed(i2);
                return;
            case 7:
                ((ValueListener) obj).onValue(i2);
                return;
            default:
                VideoCaptureController videoCaptureController = (VideoCaptureController) obj;
                // Only an int that matches the current sessionGeneration has any effect. A task
                // made for generation 3 after the controller moved to 4 does nothing.
                if (i2 == videoCaptureController.sessionGeneration) {
                    videoCaptureController.setErrorMessage("实时效果不可用，请重新启动相机。");
                    videoCaptureController.setRecording(false);
                    return;
                }
                return;
        }
    }

    public TaskRunnable(int i, Object obj, byte b) {
        this.kind = b;
        this.priority = i;
        this.payload = obj;
    }
}
