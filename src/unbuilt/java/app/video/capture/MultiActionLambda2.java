/*
 * Packs fifteen unrelated one-argument callbacks into one class. Each instance holds a kind byte
 * and up to five captured values in the fields first through fifth, and invoke casts those fields
 * back to the types its branch needs before acting on arg. Several branches register a lifecycle
 * observer when a disposable effect starts and return an object handed back to the effect scope.
 * The others react to picked image URIs, an adjustment set, a filter preset, a boolean outcome, a
 * chosen tab or a touch offset by updating Compose state or launching a coroutine. A constructor
 * must put each value in the slot its kind's branch reads, or invoke throws a ClassCastException.
 */
package app.video.capture;

import app.camera.BundleRestorer;
import app.camera.ResultContract;
import app.ui.camera2.CameraOriginalRecovery;
import app.ui.camera2.CameraRollEntry;
import app.ui.camera2.CameraScreenKt;
import app.ui.studio.EditorTab;
import app.ui.studio.PreviewTransform;
import app.ui.studio.StudioScreenKt;
import app.activity.ActivityResult;
import app.activity.LauncherRequest;
import app.activity.ResultPair;
import app.activity.ResultRegistry;
import app.activity.ValueProvider;
import app.async.AppSuspendTask;
import app.compose.adapters.MultiRoleAdapter;
import app.dispatch.IdPredicate;
import app.filter.EraFilterPack;
import app.filter.FilterPreset;
import app.flow.UiStateFlow;
import app.hue.preset.ListenerWrapper;
import app.i18n.Localizer;
import app.studio.chain.CoroutineLauncher;
import app.studio.chain.CoroutineScope;
import app.studio.jobs.LoadImageCoroutine;
import app.studio.jobs.StudioUiState;
import app.ui.EditorScreen;
import app.ui.calendar.DelayedStateLambda;
import app.ui.home.HotPresetRepository;
import app.ui.login.ContentInsets;

import app.launcher.CachedResult;
import app.launcher.SaveableHolder;
import app.sequence.FilteredSequence;
import app.sequence.IdSequence;
import app.lang.Unit;
import app.collections.CollectionUtils;
import app.lifecycle.LifecycleOwner;
import app.lifecycle.ViewModelExtensions;
import app.function.Function1;
import app.function.Function2;
import app.util.StringUtils;
import app.util.TouchState;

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
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.window.AndroidPopup_androidKt;
import androidx.compose.ui.window.PopupLayout;
import androidx.compose.ui.window.PopupProperties;
import androidx.lifecycle.Lifecycle;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.data.MembershipPurchaseManager;
import com.pelvavan.app.data.PelvaVanApi;
import com.pelvavan.app.data.ProjectRepository;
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

/**
 * One-argument callback; {@link #kind} selects which action runs and how the captured values are used.
 */
public final class MultiActionLambda2 implements Function1 {

    /**
     * Selects the branch of invoke. Values 0 through 13 have their own case, and any other value
     * falls through to the default branch, which registers the project lifecycle observer.
     */
    public final byte kind;

    /**
     * The types of the captured values differ per kind and are only recovered by the casts in
     * invoke. A value stored in the wrong slot therefore fails when the callback runs, not when it
     * is built.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    /**
     * It is declared before fourth but filled like the other slots. The specialised constructors
     * assign slots out of order, so check the constructor to see which argument lands here.
     */
    public final Object fifth;

    public final Object fourth;

    /**
     * Stores each argument in the slot of the same name, so the caller must order the values as
     * the chosen kind's branch reads them.
     */
    public MultiActionLambda2(Object first, Object second, Object third, Object fourth, Object fifth, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final Object invoke(Object arg) {
        Object current;
        byte kind = this.kind;
        // Kinds 12 and 13 use these two tabs. They ignore touches on the Zone tab, and on the
        // Effect tab while its lock flag is set.
        EditorTab effectTab = EditorTab.Effect;
        EditorTab zoneTab = EditorTab.Zone;
        // Stays null unless kind 1 completes, so null is also what kind 1 returns when it gives up
        // early.
        CachedResult result = null;
        Unit unit = Unit.value;
        // Each field is read into a local once, and every branch reads only these locals.
        Object fifth = this.fifth;
        Object fourth = this.fourth;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            // Binds the capture controller to the activity behind the context, then ties capture
            // to the lifecycle of the captured owner.
            case 0:
                VideoCaptureController videoCaptureController = (VideoCaptureController) first;
                Context context = (Context) second;
                LifecycleOwner lifecycleOwner = (LifecycleOwner) third;
                MutableState mutableState = (MutableState) fourth;
                MutableState extraState = (MutableState) fifth;
                ((DisposableEffectScope) arg).getClass();
                // The activity is resolved again on every effect start, so a recreated activity
                // replaces the one the controller knew before.
                Activity activity = VideoCaptureScreenKt.findActivity(context);
                // When the controller still points at a different activity, or at none, it is
                // detached first, so it is never left attached to two activities. With the same
                // activity, detach is skipped and attach simply runs again.
                if (videoCaptureController.activityRef.get() != activity) {
                    videoCaptureController.detach();
                }
                // A weak reference, so the controller alone does not keep a finished activity
                // reachable.
                videoCaptureController.activityRef = new WeakReference<>(activity);
                videoCaptureController.attach();
                // Mode 0 of the observer receives the controller, the context and both captured
                // states.
                CaptureLifecycleObserver captureLifecycleObserver = new CaptureLifecycleObserver(videoCaptureController, context, mutableState, extraState, (byte) 0);
                lifecycleOwner.getLifecycle().addObserver(captureLifecycleObserver);
                // The owner and the observer go into the returned ObserverDisposer, so the effect
                // scope gets back the exact observer that was added.
                return new ObserverDisposer(lifecycleOwner, captureLifecycleObserver, (byte) 0);
            // Registers a result callback under key in the registry. It assigns a request code,
            // stores the callback, delivers any result waiting for the key, and then publishes a
            // launcher on the holder.
            case 1:
                SaveableHolder saveableHolder = (SaveableHolder) first;
                ResultRegistry resultRegistry = (ResultRegistry) second;
                String key = (String) third;
                ResultContract contract = (ResultContract) fourth;
                State state = (State) fifth;
                DisposableEffectScope disposableEffectScope = (DisposableEffectScope) arg;
                ListenerWrapper listenerWrapper = new ListenerWrapper(state, (byte) 26);
                Bundle bundle = resultRegistry.savedResults;
                Map map = resultRegistry.codeToKey;
                LinkedHashMap pendingResults = resultRegistry.parsedResults;
                key.getClass();
                LinkedHashMap linkedHashMap = resultRegistry.keyToCode;
                // A key keeps its request code across re-registrations. Only a key seen for the
                // first time gets a new one, recorded in both maps so that codeToKey and keyToCode
                // stay inverse to each other.
                if (((Integer) linkedHashMap.get(key)) == null) {
                    // Pick the first generated request code that is not in use yet.
                    ValueProvider valueProvider = new ValueProvider((byte) 0);
                    IdSequence idSequence = new IdSequence(valueProvider, new IdPredicate(valueProvider, (byte) 11), (byte) 1);
                    Iterator it = new FilteredSequence(idSequence).iterator();
                    Number code;
                    do {
                        // If the filtered sequence runs out, fail is called and null is returned,
                        // with no mapping recorded and no callback stored.
                        if (!it.hasNext()) {
                            MultiRoleAdapter.fail("Sequence contains no element matching the predicate.");
                            return result;
                        }
                        code = (Number) it.next();
                    } while (map.containsKey(code.intValue()));
                    // The loop skips codes already used by another key. Example: if the draws are
                    // 9 and then 12, and 9 is already in codeToKey, key gets 12.
                    int requestCode = code.intValue();
                    map.put(requestCode, key);
                    linkedHashMap.put(key, requestCode);
                }
                // Replaces any earlier entry for the key, so the latest listener and contract are
                // the ones used.
                resultRegistry.keyToCallback.put(key, new ResultPair(listenerWrapper, contract));
                // A result already parsed for the key is delivered once and removed before
                // delivery, so the next registration cannot deliver it again.
                if (pendingResults.containsKey(key)) {
                    Object pending = pendingResults.get(key);
                    pendingResults.remove(key);
                    listenerWrapper.onResult(pending);
                }
                // A raw result saved in the bundle is also delivered once. It is removed first,
                // then parsed by the contract from its data and result code. When both kinds of
                // result exist, the parsed one is delivered first.
                ActivityResult activityResult = (ActivityResult) BundleRestorer.getParcelable(bundle, key, ActivityResult.class);
                if (activityResult != null) {
                    bundle.remove(key);
                    int resultCode = activityResult.resultCode;
                    listenerWrapper.onResult(contract.parseResult(activityResult.data, resultCode));
                }
                // The holder keeps a launcher bound to this registry, key and contract.
                saveableHolder.launcher = new LauncherRequest(resultRegistry, key, contract);
                // The holder is wrapped as the value returned to the effect scope.
                result = new CachedResult(saveableHolder, (byte) 0);
                return result;
            case 2:
                AnchoredDraggableState.Companion companion = (AnchoredDraggableState.Companion) null;
                // All five captured values and arg are passed on unchanged, and that call's result
                // is returned.
                return companion.h((Function1) first, (Function0) second, (AnimationSpec) third, (DecayAnimationSpec) fourth, (Function1) fifth, arg);
            case 3:
                // Forwards the five captured values and the effect scope unchanged, and returns
                // that call's result.
                return AndroidPopup_androidKt.a((PopupLayout) first, (Function0) second, (PopupProperties) third, (String) fourth, (LayoutDirection) fifth, (DisposableEffectScope) arg);
            case 4:
                // Handles a list of picked URIs. Only the first is used, and it is loaded into the
                // composition at the captured index, but only if every guard below passes.
                PelvaVanApplication pelvaVanApplication = (PelvaVanApplication) first;
                StudioViewModel studioViewModel = (StudioViewModel) second;
                UiStateFlow uiStateFlow = studioViewModel.uiState;
                State accountState = (MutableState) fourth;
                State projectState = (MutableState) fifth;
                State indexState = (MutableState) third;
                List list = (List) arg;
                list.getClass();
                Uri uri = (Uri) CollectionUtils.firstOrNull(list);
                String accountId = pelvaVanApplication.accountStore().currentId();
                // The pick is dropped when the list is empty, when no account was captured, or
                // when the captured account differs from the account now current. A result that
                // comes back after the account changed therefore never lands.
                if (uri != null && (String) accountState.getValue() != null && StringUtils.areEqual((String) accountState.getValue(), accountId)) {
                    String openProjectId = (String) projectState.getValue();
                    StudioUiState studioUiState = (StudioUiState) uiStateFlow.getValue();
                    // The pick is also dropped if the studio now shows a different project from
                    // the one captured when picking began.
                    if (StringUtils.areEqual(openProjectId, studioUiState.projectId)) {
                        int intValue = ((Number) indexState.getValue()).intValue();
                        StudioUiState currentState = (StudioUiState) uiStateFlow.getValue();
                        String projectId = currentState.projectId;
                        if (projectId != null) {
                            CreativeComposition creativeComposition = currentState.composition;
                            // Index 0 is never replaced here. Valid indices run from 1 to count
                            // minus 1. Example: with a count of 4, indices 1 to 3 pass and 4
                            // fails. Nothing starts while an import, an export or a creative job
                            // is running.
                            if (creativeComposition != null && intValue >= 1 && intValue < creativeComposition.getCount() && !currentState.importing && !currentState.exporting && !currentState.creativeBusy) {
                                // Both values are read before the update and are handed to the
                                // load job together with the index, URI and project id.
                                long sessionId = studioViewModel.sessionId;
                                long lastSavedAt = studioViewModel.lastSavedAt;
                                // Compare-and-set retry loop. Each attempt builds the copy from a
                                // fresh read, so a write made by another thread in between is not
                                // overwritten.
                                do {
                                    current = uiStateFlow.getValue();
                                } while (!uiStateFlow.compareAndSet(current, StudioUiState.copyWith((StudioUiState) current, null, null, null, false, false, false, false, null, false, null, null, null, 0, false, null, null, null, null, null, false, null, false, null, null, false, null, null, false, null, false, false, 0, null, null, null, null, true, null, null, -1, 518143)));
                                // The launched load job is stored on the view model in
                                // thumbnailJob.
                                studioViewModel.thumbnailJob = CoroutineLauncher.launch(ViewModelExtensions.getViewModelScope(studioViewModel), null, null, new LoadImageCoroutine(sessionId, studioViewModel, intValue, uri, projectId, lastSavedAt, null), 3);
                            }
                        }
                    }
                }
                return unit;
            case 5:
                // Handles an adjustment set chosen by the user.
                StudioViewModel viewModel = (StudioViewModel) first;
                Function0 onContinue = (Function0) second;
                State uiState = (State) third;
                MutableState screenState = (MutableState) fourth;
                MutableState adjustmentsState = (MutableState) fifth;
                PhotoAdjustments photoAdjustments = (PhotoAdjustments) arg;
                photoAdjustments.getClass();
                // If the studio has no adjustments yet, or an era filter is locked, the set is
                // only stored in adjustmentsState and onContinue runs. Otherwise it is applied to
                // the view model at once and the screen goes back to the studio.
                if (((StudioUiState) uiState.getValue()).adjustments == null || ((StudioUiState) uiState.getValue()).lockedEraFilter) {
                    adjustmentsState.setValue(photoAdjustments);
                    onContinue.invoke();
                } else {
                    viewModel.applyAdjustments(photoAdjustments);
                    screenState.setValue(EditorScreen.Studio);
                }
                return unit;
            case 6:
                // Handles a tap on a filter preset from the captured pack.
                EraFilterPack eraFilterPack = (EraFilterPack) first;
                HapticFeedback hapticFeedback = (HapticFeedback) second;
                Function2 onPresetSelected = (Function2) third;
                CoroutineScope coroutineScope = (CoroutineScope) fifth;
                MutableState busyState = (MutableState) fourth;
                FilterPreset filterPreset = (FilterPreset) arg;
                filterPreset.getClass();
                // busyState works as a debounce flag. While it is true, further taps are dropped,
                // so a quick double tap selects the preset only once.
                if (!((Boolean) busyState.getValue()).booleanValue()) {
                    busyState.setValue(Boolean.TRUE);
                    hapticFeedback.performHapticFeedback_CdsT49E(HapticFeedbackType.Companion.getTextHandleMove_5zf0vsI());
                    onPresetSelected.invoke(eraFilterPack, filterPreset);
                    // Nothing in this branch resets busyState. The state is handed to the launched
                    // DelayedStateLambda coroutine.
                    CoroutineLauncher.launch(coroutineScope, null, null, new DelayedStateLambda(busyState, null, (byte) 0), 3);
                }
                return unit;
            case 7:
                // arg is a boolean outcome. True starts recovery of the originals and closes the
                // dialog; false shows a toast.
                PelvaVanApplication application = (PelvaVanApplication) first;
                List entries = (List) third;
                Function0 onSaved = (Function0) fifth;
                Context toastContext = (Context) second;
                MutableState dialogState = (MutableState) fourth;
                if (((Boolean) arg).booleanValue()) {
                    CameraOriginalRecovery cameraOriginalRecovery = CameraOriginalRecovery.instance;
                    Iterable iterable = entries;
                    // Entries without an original id are skipped, and converting the ids to a set
                    // drops duplicates, so each original is passed to the task once.
                    ArrayList originalIds = new ArrayList();
                    Iterator entryIterator = iterable.iterator();
                    while (entryIterator.hasNext()) {
                        String originalId = ((CameraRollEntry) entryIterator.next()).originalId;
                        if (originalId != null) {
                            originalIds.add(originalId);
                        }
                    }
                    Set set = CollectionUtils.toSet(originalIds);
                    Context applicationContext = application.getApplicationContext();
                    // The task runs on the recovery object's own scope with the application
                    // context, not with the screen's context.
                    CoroutineLauncher.launch(CameraOriginalRecovery.scope, null, null, new AppSuspendTask(applicationContext, set, null, (byte) 23), 3);
                    // The dialog closes and onSaved runs straight after the launch, without
                    // waiting for the task to finish.
                    CameraScreenKt.setBooleanState(dialogState, false);
                    onSaved.invoke();
                } else {
                    Localizer localizer = (Localizer) application.localizer.getValue();
                    // When no localizer is loaded, the literal itself is shown untranslated.
                    String message = localizer != null ? localizer.translate("保存到相册需要存储权限。你也可以选择存储到文件。") : "保存到相册需要存储权限。你也可以选择存储到文件。";
                    // Duration 1 is Toast.LENGTH_LONG.
                    Toast.makeText(toastContext, message, 1).show();
                }
                return unit;
            case 8:
                // Forwards the five captured values and the draw scope unchanged, and returns that
                // call's result.
                return TextFieldCursorKt.a((CursorAnimationState) first, (OffsetMapping) second, (TextFieldValue) third, (LegacyTextFieldState) fourth, (Brush) fifth, (ContentDrawScope) arg);
            case 9:
                Lifecycle lifecycle = (Lifecycle) first;
                PelvaVanApi pelvaVanApi = (PelvaVanApi) second;
                CoroutineScope apiScope = (CoroutineScope) third;
                MutableState hotState = (MutableState) fourth;
                HotPresetRepository hotPresetRepository = (HotPresetRepository) fifth;
                ((DisposableEffectScope) arg).getClass();
                // Follows the same register-and-return pattern as kind 0, with the observer in
                // mode 1 built from the API, the scope, the state and the repository.
                CaptureLifecycleObserver hotObserver = new CaptureLifecycleObserver(pelvaVanApi, apiScope, hotState, hotPresetRepository, (byte) 1);
                lifecycle.addObserver(hotObserver);
                return new ObserverDisposer(lifecycle, hotObserver, (byte) 8);
            case 10:
                // Forwards the five captured values and the request unchanged, and returns that
                // call's result.
                return AndroidLegacyPlatformTextInputServiceAdapter.a((TextFieldValue) first, (AndroidLegacyPlatformTextInputServiceAdapter) second, (ImeOptions) third, (Function1) fourth, (Function1) fifth, (LegacyTextInputMethodRequest) arg);
            case 11:
                // Handles a tab chosen from the menu.
                MutableState expandedState = (MutableState) fourth;
                Function0 onTabChosen = (Function0) first;
                MutableState tabState = (MutableState) fifth;
                MutableState sideState = (MutableState) second;
                MutableState detailState = (MutableState) third;
                EditorTab chosenTab = (EditorTab) arg;
                chosenTab.getClass();
                // The menu is closed before switchTab runs. The chosen tab and false are passed
                // along with the three tab states.
                expandedState.setValue(Boolean.FALSE);
                StudioScreenKt.switchTab(onTabChosen, tabState, sideState, detailState, chosenTab, false);
                return unit;
            case 12:
                // Long-press handler. The offset is cast but never used.
                TouchState touchState = (TouchState) first;
                HapticFeedback longPressFeedback = (HapticFeedback) second;
                State selectedTabState = (MutableState) fourth;
                MutableState lockState = (MutableState) fifth;
                // Holds the callback itself, read at the moment of the press, so whichever
                // callback is current then gets called.
                State longPressCallbackState = (State) third;
                Offset offset = (Offset) arg;
                // Nothing happens on the Zone tab, or on the Effect tab while the lock flag is
                // set. On any other tab the touch is marked handled, long-press haptics play and
                // the callback receives true.
                if ((EditorTab) selectedTabState.getValue() != zoneTab && ((EditorTab) selectedTabState.getValue() != effectTab || !StudioScreenKt.isFlagSet(lockState))) {
                    touchState.handled = true;
                    longPressFeedback.performHapticFeedback_CdsT49E(HapticFeedbackType.Companion.getLongPress_5zf0vsI());
                    ((Function1) longPressCallbackState.getValue()).invoke(Boolean.TRUE);
                }
                return unit;
            case 13:
                State currentTabState = (MutableState) fourth;
                MutableState panelLockState = (MutableState) fifth;
                // Tap handler that uses the same tab guard as kind 12. The tap offset is not used.
                State scaleState = (MutableState) first;
                MutableState transformState = (MutableState) second;
                MutableState activeState = (MutableState) third;
                Offset tapOffset = (Offset) arg;
                if ((EditorTab) currentTabState.getValue() != zoneTab && ((EditorTab) currentTabState.getValue() != effectTab || !StudioScreenKt.isFlagSet(panelLockState))) {
                    // A new PreviewTransform is built from the current scale, and only after that
                    // is activeState set to true.
                    transformState.setValue(new PreviewTransform(((Number) scaleState.getValue()).floatValue(), 6));
                    activeState.setValue(Boolean.TRUE);
                }
                return unit;
            default:
                // Every kind above 13 lands here. Registration matches kind 9, but this branch
                // returns a ContentInsets holding the lifecycle, the observer and the repository.
                Lifecycle projectLifecycle = (Lifecycle) first;
                ProjectRepository projectRepository = (ProjectRepository) second;
                CoroutineScope projectScope = (CoroutineScope) third;
                MutableState membershipState = (MutableState) fourth;
                MembershipPurchaseManager membershipPurchaseManager = (MembershipPurchaseManager) fifth;
                ((DisposableEffectScope) arg).getClass();
                CaptureLifecycleObserver projectObserver = new CaptureLifecycleObserver(projectRepository, projectScope, membershipState, membershipPurchaseManager, (byte) 2);
                projectLifecycle.addObserver(projectObserver);
                return new ContentInsets(projectLifecycle, projectObserver, projectRepository, (byte) 2);
        }
    }

    /**
     * Kind 13 layout: the tab and lock states go to fourth and fifth, and the scale, transform and
     * active states fill first through third, as case 13 reads them.
     */
    public MultiActionLambda2(MutableState tabState, MutableState lockState, MutableState scaleState, MutableState transformState, MutableState activeState) {
        this.kind = 13;
        this.fourth = tabState;
        this.fifth = lockState;
        this.first = scaleState;
        this.second = transformState;
        this.third = activeState;
    }

    /**
     * Kind 6 layout: the coroutine scope goes to fifth and the busy flag to fourth, matching the
     * casts in case 6.
     */
    public MultiActionLambda2(EraFilterPack eraFilterPack, HapticFeedback hapticFeedback, Function2 onPresetSelected, CoroutineScope coroutineScope, MutableState busyState) {
        this.kind = 6;
        this.first = eraFilterPack;
        this.second = hapticFeedback;
        this.third = onPresetSelected;
        this.fifth = coroutineScope;
        this.fourth = busyState;
    }

    /**
     * Kind 11 layout: the menu flag goes to fourth, the callback to first, the tab state to fifth,
     * and the side and detail states to second and third.
     */
    public MultiActionLambda2(MutableState expandedState, Function0 onTabChosen, MutableState tabState, MutableState sideState, MutableState detailState) {
        this.kind = 11;
        this.fourth = expandedState;
        this.first = onTabChosen;
        this.fifth = tabState;
        this.second = sideState;
        this.third = detailState;
    }

    /**
     * Kind 7 layout: application, context, entries, dialog state and onSaved fill first through
     * fifth in that order.
     */
    public MultiActionLambda2(PelvaVanApplication application, List entries, Function0 onSaved, Context context, MutableState dialogState) {
        this.kind = 7;
        this.first = application;
        this.third = entries;
        this.fifth = onSaved;
        this.second = context;
        this.fourth = dialogState;
    }

    /**
     * Matches the layout case 12 reads, with a plain State in third. The caller supplies the kind.
     */
    public MultiActionLambda2(Object first, Object second, MutableState fourth, MutableState fifth, State third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.fourth = fourth;
        this.fifth = fifth;
        this.third = third;
    }
}
