/*
 * Packs many one-argument callbacks into one class: kind selects a branch of invoke, and the five
 * Object slots carry that branch's captured values, which the branch casts back to their real
 * types. The general constructor accepts any kind, while the popup and studio constructors fix
 * kind at 2 and 4 and fill the slots in their own order. Branches register activity result
 * launchers, forward popup, drag, cursor and text input work to Compose helpers, react to camera,
 * permission, tool and gesture results in the studio, and attach lifecycle observers inside
 * disposable effects.
 */
package app.ui;

import app.camera2.CameraOriginalRepository;
import app.camera2.CameraRollEntry;
import app.camera2.CameraScreenKt;
import app.compose.lambda.ProviderPredicate;
import app.i18n.Localizer;
import app.ui3.NavItemState;
import app.studio.LoadPhotoCoroutine;
import app.studio.StudioUiState;
import app.tasks.BackgroundJob;
import app.ui.login.DisposableCallback;
import app.ui.studio.StudioPreviewTransform;
import app.ui.studio.StudioScreenKt;
import app.ui.studio.ToolCategory;
import app.ui.ixvorio.LifecycleStateObserver;
import app.video.capture.VideoCaptureScreenKt;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import androidx.compose.animation.core.AnimationSpec;
import androidx.compose.animation.core.DecayAnimationSpec;
import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldCursorKt;
import androidx.compose.foundation.text.input.internal.AndroidLegacyPlatformTextInputServiceAdapter;
import androidx.compose.foundation.text.input.internal.CursorAnimationState;
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest;
import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.window.AndroidPopup_androidKt;
import androidx.compose.ui.window.PopupLayout;
import androidx.compose.ui.window.PopupProperties;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.app.data.PurchaseManager;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class ScreenCallback implements a.xc.b {
    /**
     * Picks the invoke branch: 0 to 10 have their own case and any other value runs the video
     * capture branch.
     */
    public final byte kind;
    public final Object target;
    public final Object action;
    public final Object extra;
    public final Object options;
    public final Object layout;

    /**
     * Popup form, kind 2: testTag goes into extra and properties into options, which is where case
     * 2 reads them.
     */
    public ScreenCallback(PopupLayout popupLayout, Function0 onDismissRequest, PopupProperties properties, String testTag, LayoutDirection layoutDirection) {
        this.kind = (byte) 2;
        this.target = popupLayout;
        this.action = onDismissRequest;
        this.options = properties;
        this.extra = testTag;
        this.layout = layoutDirection;
    }

    /**
     * General form for every other kind; the arguments fill target, action, extra, options and
     * layout in that order, then kind.
     */
    public ScreenCallback(Object target, Object action, Object extra, Object options, Object layout, byte kind) {
        this.kind = kind;
        this.target = target;
        this.action = action;
        this.extra = extra;
        this.options = options;
        this.layout = layout;
    }

    /**
     * Studio form, kind 4: the ui state goes to layout, the screen state to extra and pending
     * adjustments to options, as case 4 expects.
     */
    public ScreenCallback(StudioViewModel studioViewModel, Function0 function0, State state, MutableState mutableState, MutableState mutableState2) {
        this.kind = (byte) 4;
        this.target = studioViewModel;
        this.action = function0;
        this.layout = state;
        this.extra = mutableState;
        this.options = mutableState2;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.kind) {
            case 0:
                // Registers a launcher under key with the registry when the effect starts,
                // delivers any result kept for that key, and returns a disposer wrapping the
                // holder.
                ViewStateHolder viewStateHolder = (ViewStateHolder) this.target;
                a.i.f registry = (a.i.f) this.action;
                String key = (String) this.extra;
                a.ga.l9 contract = (a.ga.l9) this.options;
                State state = (State) this.layout;
                DisposableEffectScope scope = (DisposableEffectScope) p0;
                // Every result below is delivered by calling f on this callback made from the
                // captured state.
                a.u.ac resultCallback = new a.u.ac(state, (byte) 26);
                // Registry maps used here: g is the Bundle of saved raw results, a_5 maps request
                // codes to keys, f holds parsed results by key, and b maps keys to codes.
                Bundle pendingResults = registry.g;
                Map codeToKey = registry.a_5;
                LinkedHashMap parsedPendingResults = registry.f;
                key.getClass();
                LinkedHashMap keyToCode = registry.b;
                // Only a key without a code gets one, so running the effect again for the same key
                // keeps its request code.
                if ((Integer) keyToCode.get(key) == null) {
                    // pick a random request code that is not registered yet
                    a.gb.ah generator = new a.gb.ah((byte) 11);
                    a.hd.c sequence = new a.hd.c(generator, new ProviderPredicate(generator, (byte) 11), (byte) 1);
                    Iterator iterator = new a.hd.a_2(sequence).iterator();
                    Number number;
                    // Draws numbers until one is not yet in codeToKey; if the sequence runs out
                    // first, a.fe.d.k is called with the message and invoke returns null.
                    do {
                        if (!iterator.hasNext()) {
                            a.fe.d.k("Sequence contains no element matching the predicate.");
                            return null;
                        }
                        number = (Number) iterator.next();
                    } while (codeToKey.containsKey(number.intValue()));
                    int intValue = number.intValue();
                    // The code is stored both ways, code to key and key to code, so either side
                    // can be found from the other.
                    codeToKey.put(intValue, key);
                    keyToCode.put(key, intValue);
                }
                // The callback and contract are put under key in registry.e before any kept result
                // is handed over below.
                registry.e.put(key, new a.i.c(resultCallback, contract));
                // A parsed result for this key is removed before delivery, so it is handed over
                // once only.
                if (parsedPendingResults.containsKey(key)) {
                    Object restored = parsedPendingResults.get(key);
                    parsedPendingResults.remove(key);
                    resultCallback.f(restored);
                }
                // A raw result saved in the bundle is read as an a.i.b, removed, and turned by the
                // contract's c, from its b field and result code a, into the delivered value.
                a.i.b savedData = (a.i.b) a.ga.lc.a(pendingResults, key, a.i.b.class);
                if (savedData != null) {
                    pendingResults.remove(key);
                    int resultCode = savedData.a;
                    resultCallback.f(contract.c(savedData.b, resultCode));
                }
                // The holder now exposes a launcher bound to this registry, key and contract; the
                // returned disposer wraps the same holder.
                viewStateHolder.state = new a.i.e(registry, key, contract);
                return new SnackbarStateHolder(viewStateHolder, (byte) 0);
            case 1:
                a.xc.b valueCallback = (a.xc.b) this.target;
                Function0 function0 = (Function0) this.action;
                AnimationSpec animationSpec = (AnimationSpec) this.extra;
                DecayAnimationSpec decayAnimationSpec = (DecayAnimationSpec) this.options;
                a.xc.b valueCallback2 = (a.xc.b) this.layout;
                // Passes both callbacks, the lambda, both animation specs and p0 straight to h.
                return ((AnchoredDraggableState.Companion) null).h(valueCallback, function0, animationSpec, decayAnimationSpec, valueCallback2, p0);
            case 2:
                PopupLayout popupLayout = (PopupLayout) this.target;
                Function0 function02 = (Function0) this.action;
                PopupProperties popupProperties = (PopupProperties) this.options;
                String str2 = (String) this.extra;
                LayoutDirection layoutDirection = (LayoutDirection) this.layout;
                // Hands the popup layout, dismiss lambda, properties, tag, direction and effect
                // scope to the popup helper and returns its result.
                return AndroidPopup_androidKt.a(popupLayout, function02, popupProperties, str2, layoutDirection, (DisposableEffectScope) p0);
            case 3:
                PelvaVanApplication pelvaVanApplication = (PelvaVanApplication) this.target;
                StudioViewModel studioViewModel = (StudioViewModel) this.action;
                a.pd.ba uiState = studioViewModel.uiState;
                MutableState cameraOutputUriValue = (MutableState) this.extra;
                MutableState cameraClearRequestToken = (MutableState) this.options;
                MutableState cameraPhotoTakenToken = (MutableState) this.layout;
                // p0 is the camera's URI list; only the element a.jc.t.al picks from it is used,
                // and if that is null nothing changes.
                List uris = (List) p0;
                uris.getClass();
                Uri uri = (Uri) a.jc.t.al(uris);
                String str3 = pelvaVanApplication.getClient().getId();
                // A photo is taken in only when a.yc.u.c matches the stored output value with the
                // client id and the stored request token with the current project id.
                if (uri != null && cameraOutputUriValue.getValue() != null && a.yc.u.c((String) cameraOutputUriValue.getValue(), str3) && a.yc.u.c((String) cameraClearRequestToken.getValue(), ((StudioUiState) uiState.getValue()).projectId)) {
                    int photoTakenCount = ((Number) cameraPhotoTakenToken.getValue()).intValue();
                    StudioUiState value = (StudioUiState) uiState.getValue();
                    String projectId = value.projectId;
                    if (projectId != null) {
                        CreativeComposition composition = value.composition;
                        // The count must lie from 1 up to, not including, the composition count,
                        // e.g. with a count of 4 only 1, 2 and 3 pass, and no import, export or
                        // creative work may be running.
                        if (composition != null && 1 <= photoTakenCount && photoTakenCount < composition.getCount() && !value.importing && !value.exporting && !value.creativeBusy) {
                            // Both generations are read now and handed to LoadPhotoCoroutine with
                            // the count, URI and project id.
                            long version = studioViewModel.editGeneration;
                            long previewRequestId = studioViewModel.savedGeneration;
                            // Retries until uiState.j accepts a copy of the latest state with one
                            // argument set true, so each attempt starts from the newest value.
                            while (true) {
                                Object prev = uiState.getValue();
                                if (uiState.j(prev, StudioUiState.copy$default((StudioUiState) prev, null, null, null, false, false, false, false, null, false, null, null, null, 0, false, null, null, null, false, null, null, false, null, null, false, null, false, false, 0, null, null, true, null, null, -1, 4047))) {
                                    break;
                                }
                            }
                            // The job is launched in the view model's scope and kept in
                            // pendingRenderJob.
                            studioViewModel.pendingRenderJob = a.md.ad.z(a.l4.x.getViewModelScope(studioViewModel), null, null, new LoadPhotoCoroutine(version, studioViewModel, photoTakenCount, uri, projectId, previewRequestId, null), 3);
                        }
                    }
                }
                // Returns the shared a.ic.af.a value, as cases 4, 5, 7 and 8 also do.
                return a.ic.af.a;
            case 4:
                StudioViewModel studioViewModel2 = (StudioViewModel) this.target;
                Function0 function03 = (Function0) this.action;
                State uiStateValue = (State) this.layout;
                MutableState currentScreenState = (MutableState) this.extra;
                MutableState pendingAdjustments = (MutableState) this.options;
                PhotoAdjustments it2 = (PhotoAdjustments) p0;
                it2.getClass();
                // If the ui state already has adjustments, the new ones are applied and the screen
                // set to Studio; otherwise they are parked in pendingAdjustments and the stored
                // function is run.
                if (((StudioUiState) uiStateValue.getValue()).adjustments != null) {
                    studioViewModel2.applyAdjustments(it2);
                    currentScreenState.setValue(NavItemState.Studio);
                } else {
                    pendingAdjustments.setValue(it2);
                    function03.invoke();
                }
                return a.ic.af.a;
            case 5:
                final PelvaVanApplication pelvaVanApplication2 = (PelvaVanApplication) this.target;
                final Function0 function = (Function0) this.extra;
                final Context cv = (Context) this.options;
                final MutableState pendingSaveOriginal = (MutableState) this.layout;
                // True launches a BackgroundJob for the original ids of the recent entries; false
                // shows a long toast, translated by the localizer when one is loaded.
                if (((Boolean) p0).booleanValue()) {
                    CameraOriginalRepository cameraOriginalRepository = CameraOriginalRepository.INSTANCE;
                    final List recent = (List) this.action;
                    ArrayList<String> originalIdList = new ArrayList<>();
                    // Keeps each non-null originalId from the recent entries held in action;
                    // a.jc.t.bp then makes them a Set.
                    for (Object element : (Iterable) recent) {
                        CameraRollEntry it3 = (CameraRollEntry) element;
                        String originalId = it3.originalId;
                        if (originalId != null) {
                            originalIdList.add(originalId);
                        }
                    }
                    Set originalIds = a.jc.t.bp(originalIdList);
                    Context applicationContext = pelvaVanApplication2.getApplicationContext();
                    // The job runs in CameraOriginalRepository's own scope with the application
                    // context rather than this screen's context.
                    a.md.ad.z(CameraOriginalRepository.scope, null, null, new BackgroundJob(applicationContext, originalIds, null, (byte) 19), 3);
                    // The flag is cleared before the stored function in extra runs.
                    CameraScreenKt.setStopRequested(pendingSaveOriginal, false);
                    function.invoke();
                } else {
                    Localizer localizer = (Localizer) pelvaVanApplication2.localization.getValue();
                    // Length 1 is Toast.LENGTH_LONG; with no localizer the message is shown as
                    // written.
                    Toast.makeText(cv, localizer != null ? localizer.translate("保存到相册需要存储权限。你也可以选择存储到文件。") : "保存到相册需要存储权限。你也可以选择存储到文件。" , 1).show();
                }
                return a.ic.af.a;
            case 6:
                // Draws the text field cursor from the captured animation state, offset mapping,
                // value, field state and brush in the given draw scope.
                return TextFieldCursorKt.a((CursorAnimationState) this.target, (OffsetMapping) this.action, (TextFieldValue) this.extra, (LegacyTextFieldState) this.options, (Brush) this.layout, (ContentDrawScope) p0);
            case 7:
                MutableState studioSheetOpen = (MutableState) this.target;
                Function0 openFilterSheetNext = (Function0) this.action;
                MutableState currentScreen = (MutableState) this.extra;
                MutableState pendingAdjustments2 = (MutableState) this.options;
                MutableState rawAiCapJson = (MutableState) this.layout;
                ToolCategory tool = (ToolCategory) p0;
                tool.getClass();
                // The studio sheet is closed first, then the tool is handled with the final flag
                // false.
                studioSheetOpen.setValue(Boolean.FALSE);
                StudioScreenKt.onToolSelected(openFilterSheetNext, currentScreen, pendingAdjustments2, rawAiCapJson, tool, false);
                return a.ic.af.a;
            case 8:
                State activeTool = (MutableState) this.target;
                final MutableState filterSheetOpen = (MutableState) this.action;
                State previewScale = (State) this.extra;
                final MutableState previewTransform = (MutableState) this.options;
                MutableState previewTransformGesture = (MutableState) this.layout;
                Offset centroid = (Offset) p0;
                // A preview gesture starts unless the tool is Zone, or Effect with the filter
                // sheet open; e.g. Effect with the sheet closed still starts one.
                if (((ToolCategory) activeTool.getValue()) != ToolCategory.Zone && (((ToolCategory) activeTool.getValue()) != ToolCategory.Effect || !StudioScreenKt.isFilterSheetOpen(filterSheetOpen))) {
                    // The new transform is built from the current preview scale, then the gesture
                    // flag is set.
                    previewTransform.setValue(new StudioPreviewTransform(((Number) previewScale.getValue()).floatValue(), 6));
                    previewTransformGesture.setValue(Boolean.TRUE);
                }
                return a.ic.af.a;
            case 9:
                // Forwards the text value, adapter, IME options, both callbacks and the input
                // request to the adapter helper.
                return AndroidLegacyPlatformTextInputServiceAdapter.a((TextFieldValue) this.target, (AndroidLegacyPlatformTextInputServiceAdapter) this.action, (ImeOptions) this.extra, (a.xc.b) this.options, (a.xc.b) this.layout, (LegacyTextInputMethodRequest) p0);
            case 10:
                androidx.lifecycle.h runtime = (androidx.lifecycle.h) this.target;
                ProjectRepository projectRepository = (ProjectRepository) this.action;
                a.md.aa coroutineScope2 = (a.md.aa) this.extra;
                MutableState premiumFlowObj = (MutableState) this.options;
                PurchaseManager purchaseManager = (PurchaseManager) this.layout;
                ((DisposableEffectScope) p0).getClass();
                // Adds an observer built from the repository, scope, premium state and purchase
                // manager to the runtime; the returned DisposableCallback holds the same runtime,
                // observer and repository.
                LifecycleStateObserver observer = new LifecycleStateObserver(projectRepository, coroutineScope2, premiumFlowObj, purchaseManager, (byte) 0);
                runtime.addObserver(observer);
                return new DisposableCallback(runtime, observer, projectRepository, (byte) 2);
            default:
                VideoCaptureController controller = (VideoCaptureController) this.target;
                Context canUseAutoFocus = (Context) this.action;
                a.l4.h lifecycle = (a.l4.h) this.extra;
                MutableState pendingVideoRequestPermission = (MutableState) this.options;
                MutableState showRationale = (MutableState) this.layout;
                ((DisposableEffectScope) p0).getClass();
                // If the controller's stored activity differs from the one found through the
                // context, window flags are restored before the reference is replaced, and
                // keep-screen-on is updated afterwards.
                Activity activity = VideoCaptureScreenKt.findActivity(canUseAutoFocus);
                if (controller.activityRef.get() != activity) {
                    controller.restoreWindowFlags();
                }
                controller.activityRef = new WeakReference<>(activity);
                controller.updateKeepScreenOn();
                LifecycleStateObserver observer2 = new LifecycleStateObserver(controller, canUseAutoFocus, pendingVideoRequestPermission, showRationale, (byte) 1);
                // The observer goes onto lifecycle.getLifecycle(); the returned
                // LifecycleObserverRemover receives the same owner and observer.
                lifecycle.getLifecycle().addObserver(observer2);
                return new LifecycleObserverRemover(lifecycle, observer2, (byte) 9);
        }
    }
}
