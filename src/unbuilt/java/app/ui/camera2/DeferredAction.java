/*
 * A click handler with two modes, chosen by actionKind. Kinds 0 and 1 reset the voice session
 * through CameraVoiceSheetKt.resetVoiceSession, passing the audio input, the sheet states and both
 * task-handler states, and then invoke the wrapped continuation. Kind 2 starts an export through
 * IxvoRioHostKt.startExport with a new SuspendTask. Both constructors reuse the same generic
 * fields for different meanings, so invoke casts them back according to the kind.
 */
package app.ui.camera2;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.media.AudioInput;
import app.media.ShareSink;
import app.ui.ixvorio.IxvoRioHostKt;
import app.video.capture.SuspendTask;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.ProjectRepository;

import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final byte actionKind;
    /**
     * action holds the continuation for kinds 0 and 1 and the Context for kind 2. eventHandler
     * holds an AudioInput or a ProjectRepository, and appContext holds a ShareSink or an a.nd.ab.
     */
    public final Object action;
    public final MutableState stateA;
    public final Object eventHandler;
    public final Object appContext;
    public final MutableState stateB;
    public final MutableState stateC;
    /**
     * stateF and stateG also change type. For kinds 0 and 1 they are MutableState task handlers;
     * for kind 2 they are the application and the exporting State.
     */
    public final Object stateF;
    public final State stateG;
    public final MutableState stateD;
    public final MutableState stateE;

    // Used for kind 2
    public DeferredAction(Context context, MutableState errorState, ProjectRepository repository,
            a.nd.ab coroutineScope, MutableState jobState, MutableState resultState,
            PelvaVanApplication application, State isExportingState, MutableState processingState,
            MutableState progressState) {
        // This constructor always sets kind 2. The way its parameters are placed into fields must
        // match the casts in the default branch of invoke.
        this.actionKind = 2;
        this.action = context;
        this.stateA = errorState;
        this.eventHandler = repository;
        this.appContext = coroutineScope;
        this.stateB = jobState;
        this.stateC = resultState;
        this.stateF = application;
        this.stateG = isExportingState;
        this.stateD = processingState;
        this.stateE = progressState;
    }

    // Used for kinds 0 and 1: resets the voice session, then runs the action
    public DeferredAction(Function0 action, AudioInput eventHandler,
            ShareSink appContext, MutableState stateA, MutableState stateB,
            MutableState stateC, MutableState stateD, MutableState stateE,
            MutableState stateF, MutableState stateG, byte kind) {
        // kind is not checked. Any value other than 0 or 1 reaches the export branch, where
        // casting the Function0 in action to Context throws ClassCastException.
        this.actionKind = kind;
        this.action = action;
        this.eventHandler = eventHandler;
        this.appContext = appContext;
        this.stateA = stateA;
        this.stateB = stateB;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.stateF = stateF;
        this.stateG = stateG;
    }

    @Override
    public Object invoke() {
        switch (actionKind) {
            case 0: {
                Function0 continuation = (Function0) action;
                AudioInput audioRecorder = (AudioInput) eventHandler;
                ShareSink audioFxController = (ShareSink) appContext;
                MutableState recordingTaskHandler = (MutableState) stateF;
                MutableState uploadTaskHandler = (MutableState) stateG;
                // The reset runs first. If it throws, the continuation is never invoked.
                CameraVoiceSheetKt.resetVoiceSession(
                        audioRecorder, audioFxController,
                        stateA, stateB, stateC, stateD, stateE,
                        recordingTaskHandler, uploadTaskHandler);
                continuation.invoke();
                return a.jc.af.a;
            }
            // Kind 1 performs exactly the same steps as kind 0.
            case 1: {
                Function0 continuation = (Function0) action;
                AudioInput audioRecorder = (AudioInput) eventHandler;
                ShareSink audioFxController = (ShareSink) appContext;
                MutableState recordingTaskHandler = (MutableState) stateF;
                MutableState uploadTaskHandler = (MutableState) stateG;
                CameraVoiceSheetKt.resetVoiceSession(
                        audioRecorder, audioFxController,
                        stateA, stateB, stateC, stateD, stateE,
                        recordingTaskHandler, uploadTaskHandler);
                continuation.invoke();
                return a.jc.af.a;
            }
            default: {
                Context context = (Context) action;
                ProjectRepository repository = (ProjectRepository) eventHandler;
                a.nd.ab coroutineScope = (a.nd.ab) appContext;
                PelvaVanApplication application = (PelvaVanApplication) stateF;
                State isExporting = stateG;
                MutableState jobState = stateA;
                // The same context and stateA are passed to startExport both directly and inside
                // the SuspendTask given as the last argument.
                IxvoRioHostKt.startExport(
                        repository, coroutineScope, stateB,
                        stateC, application, isExporting,
                        context, jobState,
                        stateD, stateE,
                        new SuspendTask(context, jobState, null));
                return a.jc.af.a;
            }
        }
    }
}
