/*
 * A zero-argument action with three modes, each fixed by the constructor that built it; the same
 * generic fields hold different objects in each mode. Mode 0 stores the current ownerId and
 * projectId, builds a timestamped file name, and launches either the JPG or the PNG launcher with
 * it, showing a toast if launching throws. Mode 1 runs a fallback when the list is empty and
 * otherwise hands the list and states to collectItemNames. Mode 2 passes the recorder, the player
 * and seven states to resetVoiceSession.
 */
package app.ui3;

import app.audio.AudioPlayer;
import app.audio.AudioRecorder;
import app.camera2.CameraScreenKt;
import app.camera2.CameraVoiceSheetKt;
import app.core.VoidResult;
import app.filter2.ExportFormat;
import app.flow3.ComposeNodeHelper;
import app.studio.StudioUiState;
import app.ui.PermissionLauncher;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.widget.Toast;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.studio.StudioViewModel;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Режим 0: запоминает ownerId/projectId и запускает сохранение в JPG (motion или формат не PNG) либо в PNG;
 * если запуск не удался, показывает toast. Режимы 1 и 2 передают состояния в функции экрана камеры.
 */
public final class SaveImageAction implements Function0 {
    public final MutableState expectedOwnerIdState;
    public final MutableState expectedProjectIdState;
    /**
     * Holds the application in mode 0, the item list in mode 1 and the AudioRecorder in mode 2.
     * invoke casts it according to mode.
     */
    public final Object applicationOrList;
    /**
     * The types of stateC to stateG change by mode. In mode 0, stateC is the PNG launcher, stateD
     * the JPG launcher, stateE the error text, stateF the studio UI state and stateG the Context.
     * In mode 1, stateC is a callback and the rest are states. In mode 2, all of them are
     * MutableStates.
     */
    public final Object stateC;
    public final Object stateD;
    public final Object stateE;
    public final State stateF;
    public final Object stateG;
    public final byte mode;
    /**
     * Holds the StudioViewModel in mode 0, the empty-list callback in mode 1 and the AudioPlayer
     * in mode 2.
     */
    public final Object viewModelOrCallback;

    /**
     * The argument order puts the PNG launcher before the error text and the JPG launcher after
     * it. invoke reads them from stateC and stateD in exactly that way, so swapping the arguments
     * swaps the formats.
     */
    public SaveImageAction(PelvaVanApplication applicationOrList, StudioViewModel viewModelOrCallback, PermissionLauncher stateC, String stateE, PermissionLauncher stateD, MutableState expectedOwnerIdState, MutableState expectedProjectIdState, State stateF, Context stateG) {
        this.mode = 0;
        this.applicationOrList = applicationOrList;
        this.viewModelOrCallback = viewModelOrCallback;
        this.stateC = stateC;
        this.stateE = stateE;
        this.stateD = stateD;
        this.expectedOwnerIdState = expectedOwnerIdState;
        this.expectedProjectIdState = expectedProjectIdState;
        this.stateF = stateF;
        this.stateG = stateG;
    }

    /**
     * Every state reaches resetVoiceSession in the same order as these parameters.
     */
    public SaveImageAction(AudioRecorder recorder, AudioPlayer player, MutableState expectedOwnerIdState, MutableState expectedProjectIdState, MutableState stateC, MutableState stateD, MutableState stateE, MutableState stateF, MutableState stateG) {
        this.mode = 2;
        this.applicationOrList = recorder;
        this.viewModelOrCallback = player;
        this.expectedOwnerIdState = expectedOwnerIdState;
        this.expectedProjectIdState = expectedProjectIdState;
        this.stateC = stateC;
        this.stateD = stateD;
        this.stateE = stateE;
        this.stateF = stateF;
        this.stateG = stateG;
    }

    /**
     * collectItemNames receives these arguments in this same order, minus onEmpty, which is used
     * only when the list is empty.
     */
    public SaveImageAction(List list, Function0 onEmpty, Function0 stateC, State stateF, MutableState expectedOwnerIdState, MutableState expectedProjectIdState, MutableState stateD, MutableState stateE, MutableState stateG) {
        this.mode = 1;
        this.applicationOrList = list;
        this.viewModelOrCallback = onEmpty;
        this.stateC = stateC;
        this.stateF = stateF;
        this.expectedOwnerIdState = expectedOwnerIdState;
        this.expectedProjectIdState = expectedProjectIdState;
        this.stateD = stateD;
        this.stateE = stateE;
        this.stateG = stateG;
    }



    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                PelvaVanApplication app = (PelvaVanApplication)applicationOrList;
                StudioViewModel vm = (StudioViewModel)viewModelOrCallback;
                PermissionLauncher pngLauncher = (PermissionLauncher)stateC;
                String errorMsg = (String)stateE;
                PermissionLauncher jpgLauncher = (PermissionLauncher)stateD;
                Context context = (Context)stateG;
                String ownerId = app.getClient().getOwnerId();
                // The ids are stored before any launcher starts, so a later result handler can
                // compare them with the owner and project that were current when saving began.
                expectedOwnerIdState.setValue(ownerId);
                expectedProjectIdState.setValue(((StudioUiState)vm.uiState.getValue()).projectId);
                // The base name comes from the current wall-clock time and the prefix. Only the
                // extension is added below.
                String baseName = ComposeNodeHelper.buildFileName(System.currentTimeMillis(), "PelvaVan-");
                // JPG is used when motion exists and is preserved, or when the format is not PNG.
                // For example, PNG format with preserved motion still saves as "PelvaVan-….jpg". PNG
                // is used only when the format is PNG and no motion is preserved.
                if ((((StudioUiState)stateF.getValue()).motion != null && ((StudioUiState)stateF.getValue()).preserveMotion)
                        || ((StudioUiState)stateF.getValue()).exportFormat != ExportFormat.PNG) {
                    String fileName = baseName.concat(".jpg");
                    try {
                        // Only ActivityNotFoundException and SecurityException are caught. Any
                        // other failure from launch propagates to the caller, and the ids stored
                        // above stay set either way.
                        jpgLauncher.launch(fileName);
                    } catch (ActivityNotFoundException | SecurityException exception) {
                        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                    }
                } else {
                    String fileName = baseName.concat(".png");
                    try {
                        pngLauncher.launch(fileName);
                    } catch (ActivityNotFoundException | SecurityException exception2) {
                        // The same error text from construction is shown for both formats.
                        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show();
                    }
                }
                return VoidResult.INSTANCE;
            case 1:
                List list = (List)applicationOrList;
                Function0 onEmpty = (Function0)viewModelOrCallback;
                Function0 actionCallback = (Function0)stateC;
                // An empty list runs onEmpty only, so collectItemNames is never reached from here
                // with an empty list.
                if (list.isEmpty()) {
                    onEmpty.invoke();
                } else {
                    CameraScreenKt.collectItemNames(list, actionCallback, stateF, expectedOwnerIdState, expectedProjectIdState, (MutableState)stateD, (MutableState)stateE, (MutableState)stateG);
                }

                return VoidResult.INSTANCE;
            default:
                // The recorder and player come from the two generic fields. Everything else is
                // forwarded unchanged.
                CameraVoiceSheetKt.resetVoiceSession((AudioRecorder)applicationOrList, (AudioPlayer)viewModelOrCallback, expectedOwnerIdState, expectedProjectIdState, (MutableState)stateC, (MutableState)stateD, (MutableState)stateE, (MutableState)stateF, (MutableState)stateG);
                return VoidResult.INSTANCE;
        }
    }
}
