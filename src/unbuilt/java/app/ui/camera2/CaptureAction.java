/*
 * Back and close handling for the capture screen, packed into one Function0 whose constructor
 * picks the behaviour through mode. Mode 0 passes every captured state to
 * CameraScreenKt.onCloseRequest. Mode 1 is a back press that does nothing while capturing, closes
 * an open menu first, and only otherwise calls CameraScreenKt.handleCloseRequest. Both modes share
 * the same photo list, selection, callback and delegate states, so each sees changes the other
 * made.
 */
package app.ui.camera2;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CaptureAction implements Function0 {
    // Selects the action: 0 delegates to onCloseRequest, any other value runs the back handling below
    public final byte mode;
    public final MutableState $capturingState;
    public final MutableState $menuExpanded;
    public final SnapshotStateList $photos;
    public final List<String> $selectedPhotoIds;
    public final Function0 $onPhotosSelected;
    public final State $zoomState$delegate;
    public final MutableState $cameraReady$delegate;
    public final MutableState $cameraReadyPending$delegate;
    public final MutableState $hasSelection$delegate;
    public final MutableState $isCloseEnabled$delegate;
    public final MutableState $photoCount$delegate;

    /**
     * Builds the mode 1 handler. The capturing and menu states come first here, unlike in the mode
     * 0 constructor.
     */
    public CaptureAction(MutableState mutableState, MutableState mutableState2, SnapshotStateList snapshotStateList, List list, Function0 function0, State state, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7) {
        mode = 1;
        $capturingState = mutableState;
        $menuExpanded = mutableState2;
        $photos = snapshotStateList;
        $selectedPhotoIds = list;
        $onPhotosSelected = function0;
        $zoomState$delegate = state;
        $cameraReady$delegate = mutableState3;
        $cameraReadyPending$delegate = mutableState4;
        $hasSelection$delegate = mutableState5;
        $isCloseEnabled$delegate = mutableState6;
        $photoCount$delegate = mutableState7;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0:
                CameraScreenKt.onCloseRequest($capturingState, $menuExpanded, $photos, $selectedPhotoIds, $onPhotosSelected, $zoomState$delegate, $cameraReady$delegate, $cameraReadyPending$delegate, $hasSelection$delegate, $isCloseEnabled$delegate, $photoCount$delegate);
                return Unit.INSTANCE;
            default:
                // While capture is running, the press is ignored, so no close request starts
                // mid-capture.
                if (!(Boolean) $capturingState.getValue()) {
                    MutableState mutableState = $menuExpanded;
                    // An expanded menu takes the first press: it collapses and the screen stays. A
                    // second press then reaches the close path.
                    if ((Boolean) mutableState.getValue()) {
                        mutableState.setValue(false);
                    } else {
                        // handleCloseRequest gets the same states except capturing and menu, which
                        // were already checked above.
                        CameraScreenKt.handleCloseRequest($photos, $selectedPhotoIds, $onPhotosSelected, $zoomState$delegate, $cameraReady$delegate, $cameraReadyPending$delegate, $hasSelection$delegate, $isCloseEnabled$delegate, $photoCount$delegate);
                    }
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Builds the mode 0 handler. The photo list, selection and callback come before the capturing
     * and menu states.
     */
    public CaptureAction(SnapshotStateList snapshotStateList, List list, Function0 function0, State state, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7) {
        mode = 0;
        $photos = snapshotStateList;
        $selectedPhotoIds = list;
        $onPhotosSelected = function0;
        $zoomState$delegate = state;
        $capturingState = mutableState;
        $menuExpanded = mutableState2;
        $cameraReady$delegate = mutableState3;
        $cameraReadyPending$delegate = mutableState4;
        $hasSelection$delegate = mutableState5;
        $isCloseEnabled$delegate = mutableState6;
        $photoCount$delegate = mutableState7;
    }
}
