/*
 * Packs several unrelated callbacks into one class. Each constructor fills the same generic fields
 * in its own layout and fixes kind, and invoke casts the fields back by kind before running the
 * matching branch. Kind 0 turns picked Uris into ImportPhotoRequests for the StudioViewModel. Kind
 * 1 stages a RemoteHotPreset. Kind 2 registers a CameraLifecycleObserver and returns a
 * StudioLifecycleEffect. Kind 3 either starts a color copy or stores a preset id, and any other
 * kind hands a picked result to SaveImageCoroutine. The field names fit only some layouts, so the
 * constructor that built an instance decides what each field holds.
 */
package app.ui;

import app.ui.camera2.CameraLifecycleObserver;
import app.ui.camera2.StudioLifecycleEffect;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.runtime.MutableState;

import app.filter.FilterPackRegistry;
import app.studio.jobs.ImportPhotoRequest;
import app.ui.filtercopy.FilterCopyScreenKt;
import app.ui.ixvorio.SaveImageCoroutine;
import app.voice.AudioController;
import app.voice.ShareSink;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.creative.HeartStickerStyle;
import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.app.data.RemoteHotPreset;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.io.File;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function0;

// One class backs several Compose callbacks; kind selects which one runs.
public final class StudioEffectLambda implements a.yc.b {

    public final Object application;

    public final Object viewModel;

    public final Object callback;

    public final Object pending;

    public final Object result;

    public final Object photoState;

    public final MutableState selection;

    public final MutableState presetId;

    public final MutableState style;

    public final MutableState applied;

    /**
     * Chooses the invoke branch. Only 0 to 3 have their own case, and every other value, including
     * 4, runs the default save branch.
     */
    public final byte kind;

    /**
     * The kind is passed in explicitly, and the Object fields are stored untyped, so the caller
     * must supply exactly the types the chosen branch casts them to or invoke throws
     * ClassCastException.
     */
    public StudioEffectLambda(Object application, Object viewModel, Object callback, MutableState selection,
            MutableState presetId, MutableState style, MutableState applied, MutableState result,
            MutableState photoState, MutableState pending, byte kind) {
        this.kind = kind;
        this.application = application;
        this.viewModel = viewModel;
        this.callback = callback;
        this.selection = selection;
        this.presetId = presetId;
        this.style = style;
        this.applied = applied;
        this.pending = pending;
        this.photoState = photoState;
        this.result = result;
    }

    /**
     * Kind 0 layout. Despite their parameter names, the last four states land in result,
     * photoState, pending and callback. Case 0 reads them back as the adjustments state, the
     * fallback filter id, the screen state and a state passed on to resetDialogState.
     */
    public StudioEffectLambda(PelvaVanApplication application, StudioViewModel viewModel,
            MutableState selection, MutableState presetId, MutableState style, MutableState applied,
            MutableState attachPermission, MutableState saveImage, MutableState exportErrorMsg,
            MutableState errorMsg) {
        this.application = application;
        this.viewModel = viewModel;
        this.kind = 0;
        this.selection = selection;
        this.presetId = presetId;
        this.style = style;
        this.applied = applied;
        this.result = attachPermission;
        this.photoState = saveImage;
        this.pending = exportErrorMsg;
        this.callback = errorMsg;
    }

    /**
     * Kind 3 layout. The preset id string goes into viewModel, the scope into result, the context
     * into photoState and the exporting message into pending.
     */
    public StudioEffectLambda(String presetId2, a.nd.ab coScope, MutableState pngFileName,
            MutableState state, MutableState savedUri, Context context, String filterExportingMsg,
            PelvaVanApplication application, Function0 showToast, MutableState filterExportToastShown) {
        this.kind = 3;
        this.viewModel = presetId2;
        this.result = coScope;
        this.selection = pngFileName;
        this.presetId = state;
        this.style = savedUri;
        this.photoState = context;
        this.pending = filterExportingMsg;
        this.application = application;
        this.callback = showToast;
        this.applied = filterExportToastShown;
    }

    /**
     * Kind 4 layout. The scope sits in viewModel, projectStore in pending and context in callback,
     * which is where the default branch casts them back from.
     */
    public StudioEffectLambda(a.nd.ab coScope, MutableState pngFileName, MutableState state,
            PelvaVanApplication application, ProjectRepository projectStore, MutableState savedUri,
            MutableState addFrameToggle, Context context, MutableState exportSuccessMsg,
            MutableState saveImage) {
        this.kind = 4;
        this.viewModel = coScope;
        this.selection = pngFileName;
        this.presetId = state;
        this.application = application;
        this.pending = projectStore;
        this.style = savedUri;
        this.applied = addFrameToggle;
        this.callback = context;
        this.result = exportSuccessMsg;
        this.photoState = saveImage;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                List uris = (List) obj;
                PelvaVanApplication pelvaVanApplication = (PelvaVanApplication) this.application;
                StudioViewModel studioViewModel = (StudioViewModel) this.viewModel;
                MutableState mutableState = (MutableState) this.result;
                MutableState mutableState2 = (MutableState) this.photoState;
                MutableState mutableState3 = (MutableState) this.pending;
                MutableState mutableState4 = (MutableState) this.callback;
                // Read on every call, so the comparison below always uses the session that is
                // current when the Uris arrive.
                String filterId = pelvaVanApplication.getSession().getId();
                // Nothing is imported when no Uris arrived, when the selection is null, or when
                // a.zc.u.c of the selection and the session id returns false. The reset after this
                // block still runs in every case.
                if (uris.isEmpty() ||
                        ((String) this.selection.getValue()) == null ||
                        false == a.zc.u.c((String) this.selection.getValue(), filterId)) {
                } else {
                    String filterPresetId = (String) this.presetId.getValue();
                    HeartStickerStyle heartStickerStyle = (HeartStickerStyle) this.style.getValue();
                    boolean push = ((Boolean) this.applied.getValue()).booleanValue();
                    Iterable $this$map$iv = (Iterable) uris;
                    // Capacity comes from a.kc.u.o(uris, 10), and one request is built per Uri in
                    // input order.
                    Collection destination$iv$iv = new ArrayList(a.kc.u.o($this$map$iv, 10));
                    Iterator it = (Iterator) $this$map$iv.iterator();
                    while (it.hasNext()) {
                        Uri uri = (Uri) it.next();
                        // Adjustments are re-read for each Uri. When that state is null, a
                        // PhotoAdjustments is built from the filter id in mutableState2 with 0.0f
                        // as its second argument. When that id is also null, the request carries
                        // null adjustments.
                        PhotoAdjustments photoAdjustments = (PhotoAdjustments) mutableState.getValue();
                        if (photoAdjustments == null) {
                            String filterId2 = (String) mutableState2.getValue();
                            photoAdjustments = filterId2 == null ? null :
                                    new PhotoAdjustments(filterId2, 0.0f, null, null, null, false,
                                            null, null, null, null, null, 2046, null);
                        }
                        ((List) destination$iv$iv).add(new ImportPhotoRequest(uri, photoAdjustments,
                                null, filterPresetId, heartStickerStyle, push, null, null, 420));
                    }
                    StudioViewModel studioViewModel2 = studioViewModel;
                    List localImages = (List) destination$iv$iv;
                    DateTimeFormatter stampFormatter = StudioViewModel.STAMP_FORMATTER;
                    // importPhotos receives false as its second argument. The screen switches to
                    // Studio only after the requests have been handed over.
                    studioViewModel2.importPhotos(localImages, false);
                    mutableState3.setValue(EditorScreen.Studio);
                }
                // ColorTransform.resetDialogState receives the same six states on both the import
                // path and the early-out, so its effect happens whether or not anything was
                // imported.
                ColorTransform.resetDialogState(
                        mutableState2, this.presetId, mutableState,
                        mutableState4, this.style, this.applied);
                return a.jc.af.a;
            case 1:
                RemoteHotPreset hotPreset = (RemoteHotPreset) obj;
                PelvaVanApplication application2 = (PelvaVanApplication) this.application;
                Function0 onRestored = (Function0) this.viewModel;
                Function0 onPackEmpty = (Function0) this.callback;
                MutableState mutableState5 = (MutableState) this.result;
                MutableState photoState = (MutableState) this.photoState;
                MutableState mutableState6 = (MutableState) this.pending;
                // The usage entry is recorded before any check, so even a preset that ends up
                // unstaged is logged under "hot_effect".
                application2.getUsageLog().record("hot_effect", hotPreset.getId());
                // True only when strength is above 0.0f and the registry finds a pack for the
                // filter among the application's packs. For example, strength 0.0f gives false
                // without querying the registry, because && short-circuits.
                boolean shouldStage =
                        hotPreset.getAdjustments().getStrength() > 0.0f &&
                        null != FilterPackRegistry.INSTANCE.packForFilter(
                                hotPreset.getAdjustments().getFilterId(), application2.getFilterPacks());
                // Classic only under the same strength test plus usesAutoHeartSticker. Any other
                // case stores null as the style.
                HeartStickerStyle loadStyle = hotPreset.getAdjustments().getStrength() > 0.0f &&
                        FilterPackRegistry.INSTANCE.usesAutoHeartSticker(
                                hotPreset.getAdjustments().getFilterId(), application2.getFilterPacks())
                        ? HeartStickerStyle.Classic : null;
                // In this layout the selection state receives the whole adjustments object, not a
                // String as in case 0.
                this.selection.setValue(hotPreset.getAdjustments());
                this.presetId.setValue(hotPreset.getId());
                this.style.setValue(loadStyle);
                ColorTransform.writeBooleanState(this.applied, shouldStage);
                // Both states are cleared on every path, before either callback runs.
                mutableState5.setValue(null);
                photoState.setValue(null);
                // When staged, the session id is written to pending before onRestored runs, so
                // onRestored sees it. Otherwise only onPackEmpty runs and pending keeps its old
                // value.
                if (shouldStage) {
                    mutableState6.setValue(application2.getSession().getId());
                    onRestored.invoke();
                } else {
                    onPackEmpty.invoke();
                }
                return a.jc.af.a;
            case 2:
                androidx.lifecycle.h hVar = (androidx.lifecycle.h) this.application;
                AudioController audioController = (AudioController) this.viewModel;
                ShareSink shareSink = (ShareSink) this.callback;
                MutableState mutableState7 = (MutableState) this.result;
                MutableState mutableState8 = (MutableState) this.photoState;
                MutableState mutableState9 = (MutableState) this.pending;
                // The observer and the returned effect receive the same audio controller, sink and
                // nine states.
                CameraLifecycleObserver cameraLifecycleObserver = new CameraLifecycleObserver(
                        audioController, shareSink, this.selection, this.presetId,
                        this.style, this.applied, mutableState7, mutableState8, mutableState9);
                // The observer is registered here, at creation. The returned StudioLifecycleEffect
                // is given hVar and this same observer instance along with every state.
                hVar.addObserver(cameraLifecycleObserver);
                return new StudioLifecycleEffect(
                        hVar, cameraLifecycleObserver, audioController, shareSink,
                        this.selection, this.presetId, this.style, this.applied,
                        mutableState7, mutableState8, mutableState9);
            case 3:
                // True starts launchColorCopy with the selection, presetId and style states. False
                // does no copy and only writes presetId2 into the applied state.
                boolean z = ((Boolean) obj).booleanValue();
                String presetId2 = (String) this.viewModel;
                a.nd.ab coroutineScope = (a.nd.ab) this.result;
                Context context = (Context) this.photoState;
                String filterExportingMsg = (String) this.pending;
                PelvaVanApplication application3 = (PelvaVanApplication) this.application;
                Function0 showToast = (Function0) this.callback;
                MutableState toastShown = this.applied;
                if (z) {
                    FilterCopyScreenKt.launchColorCopy(
                            coroutineScope, this.selection, this.presetId, this.style,
                            context, filterExportingMsg, application3, showToast, toastShown);
                } else {
                    toastShown.setValue(presetId2);
                }
                return a.jc.af.a;
            default:
                // Also reached for any kind outside 0 to 3.
                a.i.b result2 = (a.i.b) obj;
                a.nd.ab coroutineScope2 = (a.nd.ab) this.viewModel;
                PelvaVanApplication application4 = (PelvaVanApplication) this.application;
                ProjectRepository projectStore = (ProjectRepository) this.pending;
                Context context2 = (Context) this.callback;
                MutableState mutableState10 = (MutableState) this.result;
                MutableState mutableState11 = (MutableState) this.photoState;
                // contentUri stays null unless result2.a is -1 and result2.b is non-null. In that
                // case it is the Intent's data, which may itself be null, and SaveImageCoroutine
                // receives it either way.
                Uri contentUri = null;
                // -1 is Activity.RESULT_OK
                if (result2.a == -1 && result2.b != null) {
                    Intent data = result2.b;
                    contentUri = data == null ? null : data.getData();
                }
                // The stored path is read and then cleared before any save starts, so a later call
                // sees null. Without a path nothing is saved and the returned Uri is dropped.
                String pathToSaveFile = (String) this.selection.getValue();
                File photoFile = pathToSaveFile == null ? null : new File(pathToSaveFile);
                this.selection.setValue(null);
                if (photoFile != null) {
                    // In this layout the presetId field is the loading flag. It is set to true
                    // before a.nd.ae.z receives the SaveImageCoroutine, which also gets the flag.
                    MutableState isLoading = this.presetId;
                    isLoading.setValue(Boolean.TRUE);
                    a.nd.ae.z(
                            coroutineScope2, null, null,
                            new SaveImageCoroutine(contentUri, application4, projectStore, photoFile,
                                    this.style, this.applied, context2, mutableState10, mutableState11, isLoading, null),
                            3);
                }
                return a.jc.af.a;
        }
    }
}
