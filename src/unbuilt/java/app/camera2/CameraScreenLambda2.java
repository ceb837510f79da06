/*
 * Packs four unrelated callbacks into one class: each constructor fixes kind (0 to 3) and stores
 * its arguments in the shared Object fields, and invoke casts them back by kind. Kind 0 is a
 * disposable effect that publishes a camera zoom profile, observes zoom changes and derives zoom
 * bounds into float states. Kind 1 registers a lifecycle observer for an audio recorder and
 * player. Kind 2 fills a lazy list with items and status footers from a preset view model. Kind 3
 * handles an activity result by launching an export task for a pending file.
 */
package app.camera2;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.util.Range;
import android.util.Rational;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;

import app.audio.AudioPlayer;
import app.audio.AudioRecorder;
import app.flow3.ZoomInfo;
import app.ui.DisposableHandle;
import app.ui.dispatch.ComposeLambda;
import app.ui.home.HotPresetViewModel;
import app.ui.home.IndexedItemContent;
import app.ui.home.StudioLambdas;
import app.ui.ixvorio.ExportImageTask;
import app.ui3.RowTextLambda;
import app.util.MathUtils;
import app.semantics.SemanticsDispatcher;

import app.camera.CameraInfo;
import app.camera.CameraUiState;
import app.result.ActivityResultData;
import app.core.Failure;
import app.core.Unit;
import app.lifecycle.LifecycleOwner;
import app.coroutines.BuildersKt;
import app.coroutines.CoroutineScope;
import app.theme.ThemeColors;
import app.callbacks.ValueCallback;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.AppCatalog;
import com.pelvavan.app.data.PelvaVanApi;
import com.pelvavan.app.data.ProjectRepository;

import java.io.File;
import java.util.List;

public final class CameraScreenLambda2 implements ValueCallback {
    /**
     * Set by the constructor and never changed; invoke's default branch serves kind 3.
     */
    public final byte kind;
    /**
     * Kind 0 lifecycle owner, kind 1 Lifecycle, kind 2 item list, kind 3 coroutine scope.
     */
    public final Object owner;
    /**
     * Kind 0 CameraManager, kind 1 AudioRecorder, kind 2 HotPresetViewModel, kind 3 application
     * object.
     */
    public final Object context;
    /**
     * stateA to stateF change type with kind: kind 0 keeps six float states, kind 1 the player and
     * five states, kind 2 the callback, API, catalog, state, colors and scope, kind 3 the
     * repository, two states, a Context and two more states.
     */
    public final Object stateA;
    public final Object stateB;
    public final Object stateC;
    public final Object stateD;
    public final Object stateE;
    public final Object stateF;
    /**
     * Kind 0 reads the CameraUiState from it; kind 3 reads and clears the pending file path; kinds
     * 1 and 2 pass it on.
     */
    public final MutableState cameraState;
    /**
     * Kind 0 writes the zoom profile or null here; kind 3 sets it to TRUE before the export
     * starts; kinds 1 and 2 pass it on.
     */
    public final MutableState resultState;

    /**
     * Kind 0: the first three float states go to the zoom listener, the last three receive the
     * lower bound, upper bound and current zoom.
     */
    public CameraScreenLambda2(LifecycleOwner lifecycleOwner, MutableState mutableState, CameraManager cameraManager, MutableState mutableState2, MutableFloatState mutableFloatState, MutableFloatState mutableFloatState2, MutableFloatState mutableFloatState3, MutableFloatState mutableFloatState4, MutableFloatState mutableFloatState5, MutableFloatState mutableFloatState6) {
        this.kind = 0;
        this.owner = lifecycleOwner;
        this.cameraState = mutableState;
        this.context = cameraManager;
        this.resultState = mutableState2;
        this.stateA = mutableFloatState;
        this.stateB = mutableFloatState2;
        this.stateC = mutableFloatState3;
        this.stateD = mutableFloatState4;
        this.stateE = mutableFloatState5;
        this.stateF = mutableFloatState6;
    }

    public CameraScreenLambda2(Lifecycle lifecycle, AudioRecorder audioRecorder, AudioPlayer audioPlayer, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6, MutableState mutableState7) {
        this.kind = 1;
        this.owner = lifecycle;
        this.context = audioRecorder;
        this.stateA = audioPlayer;
        this.cameraState = mutableState;
        this.resultState = mutableState2;
        this.stateB = mutableState3;
        this.stateC = mutableState4;
        this.stateD = mutableState5;
        this.stateE = mutableState6;
        this.stateF = mutableState7;
    }

    public CameraScreenLambda2(List list, HotPresetViewModel hotPresetViewModel, ValueCallback valueCallback, PelvaVanApi pelvaVanApi, AppCatalog appCatalog, State state, MutableState mutableState, MutableState mutableState2, ThemeColors themeColors, CoroutineScope coroutineScope) {
        this.kind = 2;
        this.owner = list;
        this.context = hotPresetViewModel;
        this.stateA = valueCallback;
        this.stateB = pelvaVanApi;
        this.stateC = appCatalog;
        this.stateD = state;
        this.cameraState = mutableState;
        this.resultState = mutableState2;
        this.stateE = themeColors;
        this.stateF = coroutineScope;
    }

    public CameraScreenLambda2(CoroutineScope coroutineScope, MutableState mutableState, MutableState mutableState2, PelvaVanApplication pelvaVanApplication, ProjectRepository projectRepository, MutableState mutableState3, MutableState mutableState4, Context context, MutableState mutableState5, MutableState mutableState6) {
        this.kind = 3;
        this.owner = coroutineScope;
        this.cameraState = mutableState;
        this.resultState = mutableState2;
        this.context = pelvaVanApplication;
        this.stateA = projectRepository;
        this.stateB = mutableState3;
        this.stateC = mutableState4;
        this.stateD = context;
        this.stateE = mutableState5;
        this.stateF = mutableState6;
    }


    /**
     * Reads all fields into locals once, then the branch for kind casts the argument and the
     * fields it needs; kinds 0 and 1 return the disposal object for their effect, the others
     * return Unit.
     */
    @Override
    public final Object invoke(Object obj) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.cameraState;
        Object stateFValue = this.stateF;
        Object stateEValue = this.stateE;
        Object stateDValue = this.stateD;
        Object stateCValue = this.stateC;
        Object stateBValue = this.stateB;
        Object stateAValue = this.stateA;
        Object contextValue = this.context;
        Object ownerValue = this.owner;
        switch (kind) {
            case 0:
                LifecycleOwner lifecycleOwner = (LifecycleOwner) ownerValue;
                CameraManager cameraManager = (CameraManager) contextValue;
                MutableFloatState mutableFloatState = (MutableFloatState) stateAValue;
                MutableFloatState mutableFloatState2 = (MutableFloatState) stateBValue;
                MutableFloatState mutableFloatState3 = (MutableFloatState) stateCValue;
                MutableFloatState mutableFloatState4 = (MutableFloatState) stateDValue;
                MutableFloatState mutableFloatState5 = (MutableFloatState) stateEValue;
                MutableFloatState mutableFloatState6 = (MutableFloatState) stateFValue;
                ((DisposableEffectScope) obj).getClass();
                // A null CameraUiState leaves cameraInfo null, which leads to a null profile, no
                // zoom observer and bounds of 0 and 0.
                CameraUiState cameraUiState = (CameraUiState) mutableState.getValue();
                CameraInfo cameraInfo = cameraUiState != null ? cameraUiState.getCameraInfo() : null;
                CameraZoomProfile zoomProfile;
                if (cameraInfo != null) {
                    Object profileResult;
                    try {
                        // Any Throwable, not only Exception, is caught and wrapped in Failure, so
                        // setup goes on past a lookup error.
                        profileResult = CameraZoomProfileCompanion.buildZoomProfile(cameraInfo, cameraManager);
                    } catch (Throwable e) {
                        profileResult = new Failure(e);
                    }
                    // A failed lookup leaves no profile.
                    zoomProfile = (CameraZoomProfile) (profileResult instanceof Failure ? null : profileResult);
                } else {
                    zoomProfile = null;
                }
                // Written on every run, so a missing camera or a failed lookup replaces any
                // earlier profile with null.
                this.resultState.setValue(zoomProfile);
                // Created even when there is no zoom LiveData to observe, and handed to the
                // returned handle either way.
                ZoomRangeListener zoomRangeListener = new ZoomRangeListener(mutableFloatState, mutableFloatState2, mutableFloatState3);
                LiveData zoomState;
                if (cameraInfo != null) {
                    zoomState = cameraInfo.getZoomState();
                    if (zoomState != null) {
                        // Observation is tied to lifecycleOwner and happens only when both
                        // cameraInfo and its zoom state are non-null.
                        zoomState.observe(lifecycleOwner, zoomRangeListener);
                    }
                }
                ZoomInfo zoomInfo = cameraInfo != null ? cameraInfo.getZoomInfo() : null;
                Rational rational = zoomInfo != null ? zoomInfo.getStep() : null;
                float floatValue = rational != null ? rational.floatValue() : 0.0f;
                // Only a finite, positive step is used.
                if (!(Math.abs(floatValue) <= Float.MAX_VALUE) || !(floatValue > 0.0f)) {
                    // NaN, infinities, zero and negative steps all become 0, which collapses both
                    // bounds to 0.
                    floatValue = 0.0f;
                }
                Range range = zoomInfo != null ? zoomInfo.getRange() : null;
                Integer num = range != null ? (Integer) range.getLower() : null;
                // Bounds are range ends scaled by the step, e.g. step 1/10 with range 10 to 80
                // gives 1.0 and 8.0; a missing range end counts as 0.
                float intValue = (num != null ? num.intValue() : 0) * floatValue;
                if (zoomInfo != null) {
                    Range upperRange = zoomInfo.getRange();
                    // num is reused for the upper end; when zoomInfo is null it keeps the lower
                    // lookup's null, so the upper bound is 0 as well.
                    num = upperRange != null ? (Integer) upperRange.getUpper() : null;
                }
                float intValue2 = (num != null ? num.intValue() : 0) * floatValue;
                // min and max keep stateD as the lower and stateE as the upper bound whichever
                // product is larger.
                mutableFloatState4.setFloatValue(Math.min(intValue, intValue2));
                mutableFloatState5.setFloatValue(Math.max(intValue, intValue2));
                // A non-finite current zoom in stateF is replaced by 0 before MathUtils.clamp is
                // called with the new bounds.
                mutableFloatState6.setFloatValue(MathUtils.clamp((Math.abs(mutableFloatState6.getFloatValue()) <= Float.MAX_VALUE ? mutableFloatState6.getFloatValue() : 0.0f), mutableFloatState4.getFloatValue(), mutableFloatState5.getFloatValue()));
                // Returned as the effect's dispose result, carrying the camera info and the
                // listener built above.
                return new DisposableHandle(cameraInfo, zoomRangeListener, (byte) 5);
            case 1:
                Lifecycle lifecycle = (Lifecycle) ownerValue;
                AudioRecorder audioRecorder = (AudioRecorder) contextValue;
                AudioPlayer audioPlayer = (AudioPlayer) stateAValue;
                MutableState mutableState2 = (MutableState) stateBValue;
                MutableState mutableState3 = (MutableState) stateCValue;
                MutableState mutableState4 = (MutableState) stateDValue;
                MutableState mutableState5 = (MutableState) stateEValue;
                MutableState mutableState6 = (MutableState) stateFValue;
                ((DisposableEffectScope) obj).getClass();
                // The observer receives the recorder, player and all seven states, cameraState and
                // resultState included.
                StopObserver stopObserver = new StopObserver(audioRecorder, audioPlayer, mutableState, this.resultState, mutableState2, mutableState3, mutableState4, mutableState5, mutableState6);
                // Added before the disposable is built; the disposable gets the same lifecycle,
                // observer and state set.
                lifecycle.addObserver(stopObserver);
                return new LifecycleObserverDisposable(lifecycle, stopObserver, audioRecorder, audioPlayer, mutableState, this.resultState, mutableState2, mutableState3, mutableState4, mutableState5, mutableState6);
            case 2:
                List list = (List) ownerValue;
                HotPresetViewModel hotPresetViewModel = (HotPresetViewModel) contextValue;
                ValueCallback valueCallback = (ValueCallback) stateAValue;
                PelvaVanApi pelvaVanApi = (PelvaVanApi) stateBValue;
                AppCatalog appCatalog = (AppCatalog) stateCValue;
                State state = (State) stateDValue;
                ThemeColors themeColors = (ThemeColors) stateEValue;
                CoroutineScope coroutineScope = (CoroutineScope) stateFValue;
                LazyListScope lazyListScope = (LazyListScope) obj;
                lazyListScope.getClass();
                // One dispatcher instance is shared by the key lambda for every row.
                SemanticsDispatcher semanticsDispatcher = new SemanticsDispatcher((byte) 25);
                // One row per list element: keys come from ListItemLambda kind 10 (dispatcher
                // given index and element), content types from ContentTypeLambda kind 5 ("paper"
                // or "effect"), and rows are drawn by IndexedItemContent.
                lazyListScope.items(list.size(), new ListItemLambda(semanticsDispatcher, list, (byte) 10), new ContentTypeLambda(list, (byte) 5), ComposableLambdaKt.composableLambdaInstance(2039820996, true, new IndexedItemContent(list, valueCallback, pelvaVanApi, appCatalog, state, mutableState, this.resultState)));
                if (hotPresetViewModel.getLoadFailed()) {
                    // Footers use fixed keys, which must differ from every item key because lazy
                    // list keys have to be unique.
                    lazyListScope.item("footer:failure", "status", ComposableLambdaKt.composableLambdaInstance(-96239415, true, new RowTextLambda(themeColors, (byte) 6)));
                }
                // The empty branch means the more footer is added when hasMore is true or loading
                // failed; e.g. a failed load with hasMore false shows both the failure and more
                // footers.
                if (!((Boolean) hotPresetViewModel.hasMore.getValue()).booleanValue() && !hotPresetViewModel.getLoadFailed()) {
                } else {
                    lazyListScope.item("footer:more", "action", ComposableLambdaKt.composableLambdaInstance(-1994573326, true, new ComposeLambda(coroutineScope, hotPresetViewModel, (byte) 13)));
                }
                // The loading footer comes last, after any failure and more footers.
                if (((Boolean) hotPresetViewModel.isRefreshing.getValue()).booleanValue()) {
                    lazyListScope.item("footer:loading", "progress", StudioLambdas.studioLambda3);
                }
                return unit;
            default:
                // Default branch; only the kind 3 constructor reaches it.
                CoroutineScope coroutineScope2 = (CoroutineScope) ownerValue;
                PelvaVanApplication pelvaVanApplication = (PelvaVanApplication) contextValue;
                ProjectRepository projectRepository = (ProjectRepository) stateAValue;
                MutableState mutableState7 = (MutableState) stateBValue;
                MutableState mutableState8 = (MutableState) stateCValue;
                Context context = (Context) stateDValue;
                MutableState mutableState9 = (MutableState) stateEValue;
                MutableState mutableState10 = (MutableState) stateFValue;
                ActivityResultData activityResult = (ActivityResultData) obj;
                activityResult.getClass();
                // Only resultCode -1, Android's RESULT_OK, keeps the returned Intent; any other
                // code leaves the Uri null.
                Intent intent = (activityResult.resultCode == -1) ? activityResult.data : null;
                Uri data = intent != null ? intent.getData() : null;
                String path = (String) mutableState.getValue();
                File file = path != null ? new File(path) : null;
                // The pending path is cleared before the export is launched, so a repeated result
                // finds no file and does nothing.
                mutableState.setValue(null);
                // With a path present the task is launched even for a cancelled result, and then
                // receives a null Uri.
                if (file != null) {
                    MutableState mutableState11 = this.resultState;
                    Boolean flag = Boolean.TRUE;
                    // resultState is set to TRUE before launch, and the same state is also handed
                    // to the task.
                    mutableState11.setValue(flag);
                    BuildersKt.launch(coroutineScope2, null, null, new ExportImageTask(data, pelvaVanApplication, projectRepository, file, mutableState7, mutableState8, context, mutableState9, mutableState10, mutableState11, null), 3);
                }
                return unit;
        }
    }
}
