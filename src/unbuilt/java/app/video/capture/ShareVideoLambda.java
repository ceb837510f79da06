/*
 * Six coroutine bodies share one class, picked by classId. Variant 0 copies a rendered video into
 * a share cache and returns a FileProvider URI. Variant 1 encodes a filtered JPEG for an AI
 * action, and variant 2 saves a studio project with a preview. Variant 3 builds a camera roll
 * entry, variant 4 triggers the person-independent paywall, and variant 5 opens an editor panel
 * once per request. L$0 and three Object slots carry each variant's inputs, and the constructors
 * fill them in different orders, so create must cast them back in the matching order. Variants 4
 * and 5 return Unit from invoke; the rest return the body's result.
 */
package app.video.capture;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;
import androidx.core.content.FileProvider;

import app.filter2.ColorTransfer;
import app.filter2.RgbaImage;
import app.image.BitmapUtils;
import app.io.FileCopier;
import app.state.GateHolder;
import app.studio.jobs.SaveSnapshot;
import app.studio.jobs.StudioUiState;
import app.ui.camera2.CameraOriginal;
import app.ui.camera2.CameraRollBuilder;
import app.ui.camera2.CameraRollEntry;
import app.ui.studio.AiActionType;
import app.ui.studio.EditorTab;
import app.ui.studio.StudioScreenKt;
import app.video.export.VideoProjectStore;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.ProjectRepository;
import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.app.video.VideoProject;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.io.File;
import java.time.format.DateTimeFormatter;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final
class ShareVideoLambda extends SuspendLambda implements Function2 {
    public final byte classId;
    /**
     * L$0 is not final. Variants 0 and 2 set it to the CoroutineScope receiver in create, while
     * the other variants use it for their first captured value.
     */
    public Object L$0;
    public final
    Object $filterCategory$delegate;
    public final
    Object $filterCategory;
    public final
    Object $activeTab;

    /**
     * Builds variant 5 with uiState in L$0 and adjustments in $filterCategory$delegate. The first
     * MutableState goes into $filterCategory and holds the handled-request key. The second goes
     * into $activeTab and holds the selected EditorTab.
     */
    public
    ShareVideoLambda(StudioUiState uiState, PhotoAdjustments photoAdjustments, MutableState mutableState, MutableState mutableState2, Continuation continuation) {
        super(2, continuation);
        this.classId = 5;
        this.L$0 = uiState;
        this.$filterCategory$delegate = photoAdjustments;
        this.$filterCategory = mutableState;
        this.$activeTab = mutableState2;
    }

    /**
     * Three-slot form for variants 0 and 2. obj, obj2 and obj3 go into $filterCategory$delegate,
     * $activeTab and $filterCategory, and L$0 stays null until create assigns the scope.
     */
    public
    ShareVideoLambda(Object obj, Object obj2, Object obj3, Continuation continuation, byte b) {
        super(2, continuation);
        this.classId = b;
        this.$filterCategory$delegate = obj;
        this.$activeTab = obj2;
        this.$filterCategory = obj3;
    }

    /**
     * Four-slot form for variants 1, 3 and 4. obj goes into L$0, then obj2, obj3 and obj4 into
     * $filterCategory$delegate, $activeTab and $filterCategory.
     */
    public
    ShareVideoLambda(Object obj, Object obj2, Object obj3, Object obj4, Continuation continuation, byte b) {
        super(2, continuation);
        this.classId = b;
        this.L$0 = obj;
        this.$filterCategory$delegate = obj2;
        this.$activeTab = obj3;
        this.$filterCategory = obj4;
    }

    @Override
    public final
    Continuation create(Object obj, Continuation continuation) {
        byte b = this.classId;
        Object obj2 = this.$activeTab;
        Object obj3 = this.$filterCategory;
        Object obj4 = this.$filterCategory$delegate;
        switch (b) {
            case 0:
                ShareVideoLambda lambda = new ShareVideoLambda((Context) obj4, (VideoProjectStore) obj2, (MutableState) obj3, continuation, (byte) 0);
                lambda.L$0 = obj;
                return lambda;

            case 1:
                return new ShareVideoLambda((AiActionType) this.L$0, (RgbaImage) obj4, (StudioViewModel) obj2, (PhotoAdjustments) obj3, continuation, (byte) 1);

            case 2:
                ShareVideoLambda lambda2 = new ShareVideoLambda((SaveSnapshot) obj4, (StudioViewModel) obj2, (byte[]) obj3, continuation, (byte) 2);
                lambda2.L$0 = obj;
                return lambda2;

            case 3:
                return new ShareVideoLambda((PelvaVanApplication) this.L$0, (CameraOriginal) obj4, (File) obj2, (AtomicReference) obj3, continuation, (byte) 3);

            case 4:
                return new ShareVideoLambda((StudioUiState) this.L$0, (Function1) obj4, (Function1) obj2, (MutableState) obj3, continuation, (byte) 4);

            default:
                return new ShareVideoLambda((StudioUiState) this.L$0, (PhotoAdjustments) obj4, (MutableState) obj3, (MutableState) obj2, continuation);
        }
    }

    @Override
    public final
    Object invoke(Object obj, Object obj2) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                return ((ShareVideoLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);

            case 1:
                return ((ShareVideoLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);

            case 2:
                return ((ShareVideoLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);

            case 3:
                return ((ShareVideoLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);

            case 4:
                ((ShareVideoLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
                return unit;

            default:
                ((ShareVideoLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final
    Object invokeSuspend(Object obj) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        Object obj2 = this.$filterCategory$delegate;
        Object obj3 = this.$activeTab;
        Object obj4 = this.$filterCategory;
        switch (b) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
                ResultKt.throwOnFailure(obj);
                Context appContext = (Context) obj2;
                // Copies live under cacheDir/share. mkdirs runs on every share and its result is
                // ignored, so an existing directory is fine.
                File file = new File(appContext.getCacheDir(), "share");
                file.mkdirs();
                // Shared copies older than ten minutes are cleaned up first.
                long currentTimeMillis = System.currentTimeMillis() - 600000;
                // listFiles returns null when the directory cannot be listed, and then cleanup is
                // skipped. A delete that throws is swallowed, so one stuck file does not stop the
                // share.
                File[] listFiles = file.listFiles();
                if (listFiles != null) {
                    for (File file2 : listFiles) {
                        if (file2.isFile() && file2.lastModified() < currentTimeMillis) {
                            try {
                                file2.delete();
                            } catch (Throwable unused) {
                            }
                        }
                    }
                }
                // A random UUID in each name keeps separate shares from overwriting each other's
                // copies.
                File file3 = new File(file, "Retrocam-" + UUID.randomUUID() + ".mp4");
                VideoProjectStore videoProjectStore = (VideoProjectStore) obj3;
                GateHolder gateHolder = VideoReviewScreenKt.sharedHolder;
                // The copied file is the rendered output of whatever project the state holds when
                // this body runs.
                VideoProject videoProject = (VideoProject) ((MutableState) obj4).getValue();
                FileCopier.copy(videoProjectStore.renderedFile(videoProject), file3, 4);
                // The URI authority is the package name plus ".fileprovider", which must match the
                // FileProvider the app declares.
                return FileProvider.getUriForFile(appContext, appContext.getPackageName() + ".fileprovider", file3);

            case 1:
                StudioViewModel studioViewModel = (StudioViewModel) obj3;
                ResultKt.throwOnFailure(obj);
                AiActionType aiActionType = (AiActionType) this.L$0;
                RgbaImage rgbaImage = (RgbaImage) obj2;
                // Crop actions skip filtering and encode the image as it is. Every other action
                // reapplies the adjustments together with the view model's cachedMask.
                RgbaImage applyFilterOptional = aiActionType != AiActionType.Crop ? ColorTransfer.applyFilterOptional(rgbaImage, studioViewModel.app.getRecipeRepository(), (PhotoAdjustments) obj4, studioViewModel.cachedMask, 16) : rgbaImage;
                DateTimeFormatter stampFormatter = StudioViewModel.STAMP_FORMATTER;
                BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
                Bitmap bitmap = BitmapUtils.toBitmap(applyFilterOptional);
                // The temporary Bitmap is recycled in finally, so it is released even when
                // encodeJpeg throws, and the exception still propagates.
                try {
                    return StudioViewModel.encodeJpeg(bitmap, 320);
                } finally {
                    bitmap.recycle();
                }

            case 2:
                StudioViewModel studioViewModel2 = (StudioViewModel) obj3;
                CoroutineScope coroutineScope2 = (CoroutineScope) this.L$0;
                ResultKt.throwOnFailure(obj);
                SaveSnapshot saveSnapshot = (SaveSnapshot) obj2;
                Bitmap bitmap2 = saveSnapshot.preview;
                byte[] previewBytes = null;
                boolean previewFailed = false;
                // A missing preview bitmap is not an error: previewBytes stays null and the
                // project still saves.
                if (bitmap2 != null) {
                    try {
                        previewBytes = StudioViewModel.encodeJpeg(bitmap2, 240);
                    } catch (Throwable th) {
                        previewFailed = true;
                    }
                }
                // A preview that fails to encode aborts the save.
                boolean z = false;
                if (!previewFailed) {
                    ProjectRepository projectRepository = studioViewModel2.app.getProjectRepository();
                    StudioProject studioProject = saveSnapshot.project;
                    byte[] bArr = (byte[]) obj4;
                    // The snapshot's epoch is boxed into a Long. The repository's Boolean is the
                    // result, and it is false without a save call when the preview failed.
                    z = projectRepository.save(studioProject, bArr, previewBytes, new Long(saveSnapshot.epoch));
                }
                return Boolean.valueOf(z);

            case 3:
                ResultKt.throwOnFailure(obj);
                // The thumbnail is published through the AtomicReference before the entry itself
                // is returned to the caller.
                CameraRollEntry createEntry = CameraRollBuilder.createEntry((PelvaVanApplication) this.L$0, (CameraOriginal) obj2, (File) obj3);
                ((AtomicReference) obj4).set(createEntry.thumbnail);
                return createEntry;

            case 4:
                ResultKt.throwOnFailure(obj);
                // This runs only when the paywall flag is set. The flag state is cleared first,
                // then the first callback gets true and the second gets the fixed source tag, in
                // that order.
                if (((StudioUiState) this.L$0).personIndependentPaywallRequired) {
                    StudioScreenKt.setFlagValue((MutableState) obj4, false);
                    ((Function1) obj2).invoke(Boolean.TRUE);
                    ((Function1) obj3).invoke("studio_person_independent");
                }
                return unit;

            default:
                MutableState mutableState = (MutableState) obj3;
                MutableState mutableState2 = (MutableState) obj4;
                ResultKt.throwOnFailure(obj);
                StudioUiState uiState = (StudioUiState) this.L$0;
                // The key joins projectId and both request counters, for example "p1:0:2". A new
                // request changes a counter and so the key, which lets it be handled exactly once.
                String str = uiState.projectId + ":" + uiState.filterPanelRequest + ":" + uiState.creativePanelRequest;
                // Each panel request is handled once per project and request counter.
                if (((PhotoAdjustments) obj2) != null && !str.equals(mutableState2.getValue())) {
                    // Creative wins when both counters are positive. When both are zero, or
                    // adjustments is null, nothing is stored, so a later run can still open the
                    // tab.
                    if (uiState.creativePanelRequest > 0) {
                        mutableState.setValue(EditorTab.Creative);
                        mutableState2.setValue(str);
                    } else if (uiState.filterPanelRequest > 0) {
                        mutableState.setValue(EditorTab.Filter);
                        mutableState2.setValue(str);
                    }
                }
                return unit;
        }
    }
}
