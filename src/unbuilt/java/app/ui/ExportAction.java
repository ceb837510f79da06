/*
 * Holds three unrelated no-argument callbacks behind one invoke. Each constructor stores its
 * arguments into the shared fields and fixes kind. Kind 0 records the session and project ids,
 * builds a timestamped file name and passes it with a .jpg or .png suffix to one of two a.f.n
 * objects. Kind 1 forwards its stored values to CameraScreenKt.handleCloseRequest, and every other
 * kind forwards to CameraVoiceSheetKt.resetVoiceSession. The field names follow kind 0, so in the
 * other layouts they hold unrelated values.
 */
package app.ui;

import app.ui.camera2.CameraScreenKt;
import app.ui.camera2.CameraVoiceSheetKt;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.filter2.ImageFormat;
import app.studio.jobs.StudioUiState;
import app.voice.AudioController;
import app.voice.ShareSink;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.studio.StudioViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;

import app.hue.preset.ComposeNodeHelper;

// One class backs several Compose callbacks; kind selects which one runs.
public final class ExportAction implements Function0 {

    public final Object application;

    public final Object model;

    public final Object pngLauncher;

    public final Object errorMessage;

    public final Object jpgLauncher;

    public final State formatState;

    public final Object context;

    public final MutableState fileName;

    public final MutableState format;

    public final byte kind;

    /**
     * Kind 2 layout. The voice states go into pngLauncher, jpgLauncher, errorMessage, formatState
     * and context. The default branch casts them back to MutableState and passes them in the order
     * resetVoiceSession takes.
     */
    public ExportAction(AudioController startRecording, ShareSink route, MutableState fileName,
            MutableState format, MutableState liveRecognizer, MutableState interruptListener,
            MutableState preferredInputDeviceId, MutableState outputLevel, MutableState listening) {
        this.kind = 2;
        this.application = startRecording;
        this.model = route;
        this.fileName = fileName;
        this.format = format;
        this.pngLauncher = liveRecognizer;
        this.jpgLauncher = interruptListener;
        this.errorMessage = preferredInputDeviceId;
        this.formatState = outputLevel;
        this.context = listening;
    }

    /**
     * Kind 1 layout. pendingEvents, assetKeys and keepCamera occupy application, model and
     * pngLauncher, and confirmState, exitState and resultState go into jpgLauncher, errorMessage
     * and context.
     */
    public ExportAction(SnapshotStateList pendingEvents, List assetKeys, Function0 keepCamera,
            State assetsLoading, MutableState pendingCapture, MutableState format,
            MutableState confirmState, MutableState exitState, MutableState resultState) {
        this.kind = 1;
        this.application = pendingEvents;
        this.model = assetKeys;
        this.pngLauncher = keepCamera;
        this.formatState = assetsLoading;
        this.fileName = pendingCapture;
        this.format = format;
        this.jpgLauncher = confirmState;
        this.errorMessage = exitState;
        this.context = resultState;
    }

    /**
     * Kind 0 layout, the only one where every field name matches its contents.
     */
    public ExportAction(PelvaVanApplication application, StudioViewModel model,
            a.f.n pngLauncher, String errorMessage,
            a.f.n jpgLauncher, MutableState fileName,
            MutableState format, State formatState, Context context) {
        this.application = application;
        this.model = model;
        this.kind = 0;
        this.pngLauncher = pngLauncher;
        this.errorMessage = errorMessage;
        this.jpgLauncher = jpgLauncher;
        this.fileName = fileName;
        this.format = format;
        this.formatState = formatState;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                PelvaVanApplication application = (PelvaVanApplication) this.application;
                StudioViewModel model = (StudioViewModel) this.model;
                a.f.n pngLauncher = (a.f.n) this.pngLauncher;
                String errorMessage = (String) this.errorMessage;
                a.f.n jpgLauncher = (a.f.n) this.jpgLauncher;
                Context context = (Context) this.context;
                // The session id and project id are written to fileName and format before either
                // a.f.n is called, so they remain set even if that call throws.
                String filterId = application.getSession().getId();
                this.fileName.setValue(filterId);
                String editorId = ((StudioUiState) model.uiState.getValue()).projectId;
                this.format.setValue(editorId);
                // The name is ComposeNodeHelper.prefixed of the current millis and "PelvaVan-". Only
                // the extension differs between the two branches.
                String fileName = ComposeNodeHelper.prefixed(System.currentTimeMillis(), "PelvaVan-");
                // formatState is read three times. Motion non-null with preserveMotion, or any
                // exportFormat other than PNG, selects the jpg branch. For example, PNG with
                // motion set but preserveMotion false still gives ".png".
                try {
                    // Motion photos and non-PNG formats are saved as JPEG.
                    if (((StudioUiState) this.formatState.getValue()).motion
                            != null && ((StudioUiState) this.formatState.getValue()).preserveMotion
                            || ((StudioUiState) this.formatState.getValue())
                            .exportFormat != ImageFormat.PNG) {
                        jpgLauncher.a(fileName + ".jpg");
                    } else {
                        pngLauncher.a(fileName + ".png");
                    }
                } catch (ActivityNotFoundException | SecurityException e) {
                    // Only ActivityNotFoundException and SecurityException are caught. Either one
                    // shows errorMessage with duration 1, the value of Toast.LENGTH_LONG, and the
                    // ids written above stay in place.
                    Toast.makeText(context, errorMessage, 1).show();
                }
                return a.jc.af.a;
            case 1:
                SnapshotStateList pendingEvents = (SnapshotStateList) this.application;
                List assetKeys = (List) this.model;
                Function0 keepCamera = (Function0) this.pngLauncher;
                State assetsLoading = (State) this.formatState;
                MutableState pendingCapture = this.fileName;
                // This branch only unpacks and forwards. Three of the states are cast from the
                // Object fields they were stored in.
                CameraScreenKt.handleCloseRequest(
                        pendingEvents, assetKeys, keepCamera, assetsLoading, pendingCapture,
                        this.format, (MutableState) this.jpgLauncher, (MutableState) this.errorMessage,
                        (MutableState) this.context);
                return a.jc.af.a;
            default:
                AudioController startRecording = (AudioController) this.application;
                ShareSink route = (ShareSink) this.model;
                MutableState liveRecognizer = (MutableState) this.pngLauncher;
                MutableState interruptListener = (MutableState) this.jpgLauncher;
                MutableState preferredInputDeviceId = (MutableState) this.errorMessage;
                MutableState outputLevel = (MutableState) this.formatState;
                MutableState listening = (MutableState) this.context;
                // Forwards the controller, the sink and all seven voice states unchanged.
                CameraVoiceSheetKt.resetVoiceSession(
                        startRecording, route, this.fileName, this.format, liveRecognizer,
                        interruptListener, preferredInputDeviceId, outputLevel, listening);
                return a.jc.af.a;
        }
    }
}
