/*
 * Bundles four coroutine bodies in one SuspendLambda class, chosen by classId. Variant 0 refreshes
 * the shown video project from a project list while no render job is active. Variant 1 renders a
 * studio export through renderWithFallback. Variant 2 builds a filtered JPEG preview with an
 * optional heart sticker, and variant 3 applies a chosen Decade to the filter category and editor
 * tab. Each constructor writes its arguments into the five shared Object slots in a different
 * order, so create must read them back in that same order when it builds a copy for a new
 * continuation. invoke always goes through create and then invokeSuspend: variants 0 and 3 discard
 * the body's result and return Unit, while 1 and 2 return it.
 */
package app.video.capture;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.filter.Decade;
import app.filter.FilterCategory;
import app.filter2.ByteMask;
import app.filter2.ColorTransfer;
import app.filter2.ImageFormat;
import app.filter2.RecipeRepository;
import app.filter2.RgbaImage;
import app.image.BitmapUtils;
import app.state.GateHolder;
import app.studio.jobs.StudioUiState;
import app.ui.studio.EditorTab;

import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.HeartStickerRenderer;
import com.pelvavan.app.creative.HeartStickerStyle;
import com.pelvavan.app.studio.MotionEraseMask;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.app.video.VideoProject;
import com.pelvavan.app.video.VideoProjectState;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.time.format.DateTimeFormatter;
import java.util.Iterator;
import java.util.List;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Job;

public final
class StudioActionLambda extends SuspendLambda implements Function2 {
    /**
     * The five Object slots are untyped, and what each one holds depends on classId and on which
     * constructor filled it.
     */
    public final
    Object $filterCategory;
    public final
    Object $onTabSelected;
    public final
    Object $activeTab;
    public final
    Object $filterCategory$delegate;
    public final
    Object $activeTab$delegate;
    // Selects which of the merged coroutine bodies runs.
    public final byte classId;

    /**
     * Builds variant 3. The Decade goes into $activeTab and the callback into $onTabSelected. The
     * three MutableStates go into $filterCategory, $filterCategory$delegate and
     * $activeTab$delegate, which the default branch of invokeSuspend reads as decade state,
     * category state and tab state.
     */
    public
    StudioActionLambda(Decade decade, Function0 function0, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.classId = 3;
        this.$activeTab = decade;
        this.$onTabSelected = function0;
        this.$filterCategory = mutableState;
        this.$filterCategory$delegate = mutableState2;
        this.$activeTab$delegate = mutableState3;
    }

    /**
     * Builds variant 0. $filterCategory gets the render Job state, $activeTab the project list,
     * and $onTabSelected the project to match. $filterCategory$delegate gets the shown-project
     * state and $activeTab$delegate the rendering flag.
     */
    public
    StudioActionLambda(MutableState mutableState, State state, VideoProject videoProject, MutableState mutableState2, MutableState mutableState3, Continuation continuation) {
        super(2, continuation);
        this.classId = 0;
        this.$filterCategory = mutableState;
        this.$activeTab = state;
        this.$onTabSelected = videoProject;
        this.$filterCategory$delegate = mutableState2;
        this.$activeTab$delegate = mutableState3;
    }

    /**
     * Generic form used for variants 1 and 2; obj to obj5 land in $filterCategory,
     * $filterCategory$delegate, $activeTab$delegate, $activeTab and $onTabSelected in that order.
     */
    public
    StudioActionLambda(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Continuation continuation, byte b) {
        super(2, continuation);
        this.classId = b;
        this.$filterCategory = obj;
        this.$filterCategory$delegate = obj2;
        this.$activeTab$delegate = obj3;
        this.$activeTab = obj4;
        this.$onTabSelected = obj5;
    }

    /**
     * The receiver obj is not kept by any variant; only the captured slots carry over, each cast
     * back to the type its constructor stored there.
     */
    @Override
    public final
    Continuation create(Object obj, Continuation continuation) {
        byte b = this.classId;
        Object obj2 = this.$activeTab$delegate;
        Object obj3 = this.$filterCategory$delegate;
        Object obj4 = this.$filterCategory;
        Object obj5 = this.$onTabSelected;
        Object obj6 = this.$activeTab;
        switch (b) {
            case 0:
                return new StudioActionLambda((MutableState) obj4, (State) obj6, (VideoProject) obj5, (MutableState) obj3, (MutableState) obj2, continuation);

            case 1:
                return new StudioActionLambda((StudioViewModel) obj4, (byte[]) obj3, (StudioUiState) obj2, (PhotoAdjustments) obj6, (ByteMask) obj5, continuation, (byte) 1);

            case 2:
                return new StudioActionLambda((byte[]) obj4, (StudioViewModel) obj3, (PhotoAdjustments) obj2, (HeartStickerStyle) obj6, (Long) obj5, continuation, (byte) 2);

            default:
                return new StudioActionLambda((Decade) obj6, (Function0) obj5, (MutableState) obj4, (MutableState) obj3, (MutableState) obj2, continuation);
        }
    }

    /**
     * Each call builds a fresh instance, so state from an earlier run is never reused.
     */
    @Override
    public final
    Object invoke(Object obj, Object obj2) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                ((StudioActionLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
                return unit;

            case 1:
                return ((StudioActionLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);

            case 2:
                return ((StudioActionLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);

            default:
                ((StudioActionLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
                return unit;
        }
    }

    /**
     * throwOnFailure rethrows a failure carried by the resume value before any work starts. No
     * branch has a suspension point, so each body runs straight through to its return.
     */
    @Override
    public final
    Object invokeSuspend(Object obj) {
        byte b = this.classId;
        Unit unit = Unit.INSTANCE;
        Object obj2 = null;
        Object obj3 = this.$onTabSelected;
        Object obj4 = this.$activeTab$delegate;
        Object obj5 = this.$filterCategory$delegate;
        Object obj6 = this.$filterCategory;
        Object obj7 = this.$activeTab;
        switch (b) {
            case 0:
                MutableState mutableState = (MutableState) obj5;
                ResultKt.throwOnFailure(obj);
                State state = (MutableState) obj6;
                GateHolder gateHolder = VideoReviewScreenKt.sharedHolder;
                Job job = (Job) state.getValue();
                boolean z = true;
                // Refresh the shown project only while no render job is running.
                if (job == null || !job.isActive()) {
                    // This is a linear search for the first list entry whose id equals the
                    // captured project's id. obj2 stays null when nothing matches, and then the
                    // shown project is left unchanged.
                    Iterator it = ((List) ((State) obj7).getValue()).iterator();
                    VideoProject project = (VideoProject) obj3;
                    while (it.hasNext()) {
                        Object next = it.next();
                        if (Intrinsics.areEqual(((VideoProject) next).id, project.id)) {
                            obj2 = next;
                            break;
                        }
                    }
                    VideoProject videoProject = (VideoProject) obj2;
                    if (videoProject != null) {
                        mutableState.setValue(videoProject);
                    }
                    ((MutableState) obj4).setValue(Boolean.valueOf(((VideoProject) mutableState.getValue()).state != VideoProjectState.rendering ? false : z));
                }
                return unit;

            case 1:
                ResultKt.throwOnFailure(obj);
                StudioViewModel studioViewModel = (StudioViewModel) obj6;
                byte[] bArr = (byte[]) obj5;
                StudioUiState uiState = (StudioUiState) obj4;
                // Size, erase mask, project id, composition, sticker, seed, format and quality all
                // come from the captured uiState. The adjustments and byte mask are captured
                // separately.
                Integer maxSize = uiState.exportSize.maxSize;
                PhotoAdjustments adjustments = (PhotoAdjustments) obj7;
                ByteMask byteMask = (ByteMask) obj3;
                MotionEraseMask motionErase = uiState.motionErase;
                String projectId = uiState.projectId;
                CreativeComposition composition = uiState.composition;
                HeartStickerStyle heartSticker = uiState.heartSticker;
                Long heartStickerSeed = uiState.heartStickerSeed;
                ImageFormat exportFormat = uiState.exportFormat;
                int exportQuality = uiState.exportQuality;
                DateTimeFormatter stampFormatter = StudioViewModel.STAMP_FORMATTER;
                return studioViewModel.renderWithFallback(bArr, maxSize, adjustments, byteMask, motionErase, projectId, composition, heartSticker, heartStickerSeed, exportFormat, exportQuality);

            case 2:
                ResultKt.throwOnFailure(obj);
                // The source bytes are decoded with 320 passed as the size argument before the
                // recipe repository and adjustments are applied.
                RgbaImage imageSync = BitmapUtils.INSTANCE.loadRawFromBytes((byte[]) obj6, new Integer(320));
                RecipeRepository recipeRepository = ((StudioViewModel) obj5).app.getRecipeRepository();
                PhotoAdjustments adjustments2 = (PhotoAdjustments) obj4;
                RgbaImage applyFilterOptional = ColorTransfer.applyFilterOptional(imageSync, recipeRepository, adjustments2, null, 24);
                HeartStickerStyle heartStickerStyle = (HeartStickerStyle) obj7;
                // With no sticker style the sticker step is skipped. If applyInPlace returns null,
                // the filtered image is kept as is.
                if (heartStickerStyle != null) {
                    Long l = (Long) obj3;
                    // A null seed falls back to one fixed long constant, so every seedless call
                    // passes the same seed.
                    RgbaImage applyInPlace = HeartStickerRenderer.INSTANCE.applyInPlace(heartStickerStyle, applyFilterOptional, adjustments2.getFaceRegions(), l != null ? l.longValue() : 6840158733569541076L);
                    if (applyInPlace != null) {
                        applyFilterOptional = applyInPlace;
                    }
                }
                // The image is encoded as JPEG with 80 as the quality argument, and these bytes
                // are what invoke returns for this variant.
                return BitmapUtils.encodeBitmap(applyFilterOptional, ImageFormat.JPEG, 80);

            default:
                ResultKt.throwOnFailure(obj);
                Decade decade = (Decade) obj7;
                // A null Decade does nothing. Otherwise the decade, its category and the Filter
                // tab are written in that order, and then the callback runs.
                if (decade != null) {
                    ((MutableState) obj6).setValue(decade);
                    MutableState mutableState2 = (MutableState) obj5;
                    Iterator it2 = FilterCategory.getEntries().iterator();
                    while (it2.hasNext()) {
                        Object next2 = it2.next();
                        if (((FilterCategory) next2).getDecade() == decade) {
                            obj2 = next2;
                            break;
                        }
                    }
                    // The first FilterCategory entry whose decade matches is used. If none
                    // matches, Featured is used instead, so the category state is never set to
                    // null here.
                    FilterCategory category = (FilterCategory) obj2;
                    if (category == null) {
                        category = FilterCategory.Featured;
                    }
                    mutableState2.setValue(category);
                    ((MutableState) obj4).setValue(EditorTab.Filter);
                    ((Function0) obj3).invoke();
                }
                return unit;
        }
    }
}
