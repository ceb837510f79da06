/*
 * Reacts to a screen's lifecycle events in one of three ways, chosen by $id, and keeps a shared
 * visibility state in step with them. With id 0, the $repository slot holds a video capture
 * controller and $scope holds a Context: on stop it hides and stops recording, and on resume it
 * shows and stores the camera-permission result in the state held in $purchase. With id 1, on
 * resume it shows and starts a capture-start coroutine if an API object is present, and on pause
 * it hides. With any other id, on stop it hides and pauses the project repository during the
 * planning or rendering phases, and on resume it launches a studio background task. The four
 * Object slots hold different types for each id, so a caller must pass types that match the id or
 * the casts throw ClassCastException.
 */
package app.video.capture;

import app.camera.PermissionChecker;
import app.studio.chain.CoroutineLauncher;
import app.studio.chain.CoroutineScope;
import app.ui.home.CaptureStartAction;
import app.ui.home.HotPresetRepository;
import app.filter.IxvoRioUiState;
import app.studio.jobs.StudioBackgroundTask;

import app.collections.ArrayUtils;
import androidx.lifecycle.LifecycleOwner;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.lifecycle.Lifecycle.Event;
import androidx.lifecycle.LifecycleEventObserver;

import com.pelvavan.app.data.MembershipPurchaseManager;
import com.pelvavan.app.data.PelvaVanApi;
import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.app.ui.video.VideoCaptureController;

public final class CaptureLifecycleObserver implements LifecycleEventObserver {
    // Selects which of the merged observer bodies this instance runs.
    public final byte $id;
    public final Object $purchase;
    public final Object $repository;
    public final Object $scope;
    public final MutableState $visibleState;

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, Event event) {
        // Only 0 and 1 are tested explicitly; every other id value, including 2 and negative
        // bytes, runs the project-repository branch.
        byte b = this.$id;
        // Starts as true and is used only by the id 0 branch, where it becomes the
        // camera-permission result.
        boolean z = true;
        MembershipPurchaseManager membershipPurchaseManager;
        CoroutineScope coroutineScope;
        MutableState mutableState;
        ProjectRepository projectRepository;
        if (b != (byte) 0) {
            if (b != (byte) 1) {
                projectRepository = (ProjectRepository) this.$repository;
                coroutineScope = (CoroutineScope) this.$scope;
                membershipPurchaseManager = (MembershipPurchaseManager) this.$purchase;
                mutableState = this.$visibleState;
                // These getClass() calls serve as null checks: a null owner or event throws
                // NullPointerException before any state is changed.
                lifecycleOwner.getClass();
                event.getClass();
                if (event == Event.ON_STOP) {
                    mutableState.setValue(Boolean.valueOf(false));
                    // Pauses only when the phase string equals "planning" or "rendering"; for
                    // example, a phase of "idle" leaves the repository running while the screen is
                    // still hidden.
                    if (ArrayUtils.asList(new String[]{"planning", "rendering"}).contains(((IxvoRioUiState) projectRepository.getUi().getValue()).getPhase())) {
                        projectRepository.pause();
                    }
                }
                // The two events are checked with separate ifs rather than else-if, but a single
                // event can match at most one of them.
                if (event == Event.ON_RESUME) {
                    // Uses the same null, null, 3 argument pattern as the other launches in these
                    // files; the task is built with variant byte 5.
                    CoroutineLauncher.launch(coroutineScope, null, null, new StudioBackgroundTask(projectRepository, membershipPurchaseManager, null, (byte) 5), 3);
                }
            } else {
                PelvaVanApi pelvaVanApi = (PelvaVanApi) this.$repository;
                coroutineScope = (CoroutineScope) this.$scope;
                HotPresetRepository hotPresetRepository = (HotPresetRepository) this.$purchase;
                mutableState = this.$visibleState;
                lifecycleOwner.getClass();
                event.getClass();
                if (event == Event.ON_RESUME) {
                    mutableState.setValue(Boolean.valueOf(true));
                    // Visibility is set to true even when the API object is null; only the start
                    // action is skipped.
                    if (pelvaVanApi != null) {
                        CoroutineLauncher.launch(coroutineScope, null, null, new CaptureStartAction(hotPresetRepository, null, (byte) 0), 3);
                    }
                }
                // This variant hides on ON_PAUSE, not ON_STOP, so the state turns false as soon as
                // the screen loses focus.
                if (event == Event.ON_PAUSE) {
                    mutableState.setValue(Boolean.valueOf(false));
                }
            }
        } else {
            VideoCaptureController videoCaptureController = (VideoCaptureController) this.$repository;
            Context context = (Context) this.$scope;
            mutableState = this.$visibleState;
            lifecycleOwner.getClass();
            event.getClass();
            if (event == Event.ON_STOP) {
                mutableState.setValue(Boolean.valueOf(false));
                // The visibility state is cleared before recording stops, so observers of the
                // state see the screen as hidden first.
                videoCaptureController.stopRecording();
            }
            if (event == Event.ON_RESUME) {
                mutableState.setValue(Boolean.valueOf(true));
                // Android reports a granted permission as 0, so any non-zero result, such as the
                // denied value -1, stores false.
                if (PermissionChecker.checkSelfPermission(context, "android.permission.CAMERA") != 0) {
                    z = false;
                }
                ((MutableState) this.$purchase).setValue(Boolean.valueOf(z));
            }
        }
    }

    /**
     * The parameter order differs from the field order: obj goes to $repository, obj2 to $scope
     * and obj3 to $purchase.
     */
    public CaptureLifecycleObserver(Object obj, Object obj2, MutableState mutableState, Object obj3, byte b) {
        this.$id = b;
        this.$repository = obj;
        this.$scope = obj2;
        this.$visibleState = mutableState;
        this.$purchase = obj3;
    }
}
