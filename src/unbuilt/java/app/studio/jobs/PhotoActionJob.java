/*
 * Runs three tasks selected by kind, kept in six shared Object fields whose names fit the stored
 * values only loosely. Kind 0 rebuilds an export image of a stored photo: it decodes the original,
 * applies the filter and adjustments, optionally stamps a heart sticker, renders the project's
 * creative composition and returns JPEG bytes. Kind 2 reacts to a share message by clearing a
 * flag, running a callback and passing a snackbar CaptureTask along with the scope. The
 * constructor chosen fixes the kind and each field's meaning, and create casts them back the same
 * way.
 */
package app.studio.jobs;

import android.content.Context;

import androidx.compose.material3.SnackbarDuration;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.async.CaptureTask;
import app.filter2.ColorTransfer;
import app.filter2.ImageFormat;
import app.filter2.RgbaImage;
import app.image.BitmapUtils;
import app.ui.studio.StudioScreenKt;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.CreativeRenderer;
import com.pelvavan.app.creative.HeartStickerRenderer;
import com.pelvavan.app.creative.HeartStickerStyle;
import com.pelvavan.app.data.ProjectStore;
import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.PhotoAdjustments;

import kotlin.jvm.functions.Function0;

public final class PhotoActionJob extends a.pc.i implements a.yc.d {
    public final byte kind;
    /**
     * For kind 0 these hold the photo id ($context), adjustments ($trigger), sticker style
     * ($filterId), project ($projectName) and seed ($rendering); kinds 1 and 2 reuse the same
     * slots for the values their constructors assign.
     */
    public final Object $context;
    public final Object this$0;
    public final Object $filterId;
    public final Object $projectName;
    public final Object $trigger;
    public final Object $rendering;

    public PhotoActionJob(Context context,
                          MutableState state,
                          MutableState state1,
                          MutableState state2,
                          PelvaVanApplication application,
                          StudioViewModel studioViewModel, a.nc.c continuation) {
        super(2, continuation);
        this.kind = 1;
        this.$context = context;
        this.$trigger = state;
        this.$filterId = state1;
        this.$projectName = state2;
        this.$rendering = application;
        this.this$0 = studioViewModel;
    }

    /**
     * Kind 0 constructor. The seed may be null, in which case a fixed default seed is used when
     * drawing the sticker.
     */
    public PhotoActionJob(StudioViewModel studioViewModel,
                          String photoId, PhotoAdjustments adjustments,
                          HeartStickerStyle style,
                          StudioProject project, Long seed, a.nc.c continuation) {
        super(2, continuation);
        this.kind = 0;
        this.this$0 = studioViewModel;
        this.$context = photoId;
        this.$trigger = adjustments;
        this.$filterId = style;
        this.$projectName = project;
        this.$rendering = seed;
    }

    /**
     * Kind 2 constructor. The message may be null, which makes the job only return.
     */
    public PhotoActionJob(String message, SnackbarHostState snackbarHostState, StudioUiState uiState, a.nd.ab scope, MutableState state, State callback, a.nc.c continuation) {
        super(2, continuation);
        this.kind = 2;
        this.$context = message;
        this.this$0 = snackbarHostState;
        this.$trigger = uiState;
        this.$filterId = scope;
        this.$projectName = state;
        this.$rendering = callback;
    }

    @Override
    public final a.nc.c create(Object obj, a.nc.c continuation) {
        switch (this.kind) {
            case 0:
                // Each branch must cast the fields back from the same slots its constructor
                // filled, or the copy receives swapped values.
                return new PhotoActionJob((StudioViewModel) this.this$0, (String) this.$context, (PhotoAdjustments) this.$trigger, (HeartStickerStyle) this.$filterId, (StudioProject) this.$projectName, (Long) this.$rendering, continuation);
            case 1:
                return new PhotoActionJob((Context) this.$context, (MutableState) this.$trigger, (MutableState) this.$filterId, (MutableState) this.$projectName, (PelvaVanApplication) this.$rendering, (StudioViewModel) this.this$0, continuation);
            default:
                return new PhotoActionJob((String) this.$context, (SnackbarHostState) this.this$0, (StudioUiState) this.$trigger, (a.nd.ab) this.$filterId, (MutableState) this.$projectName, (State) this.$rendering, continuation);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind 0 returns the JPEG bytes or null from invokeSuspend; kinds 1 and 2 discard the
        // result and return a.jc.af.a.
        switch (this.kind) {
            case 0:
                return ((PhotoActionJob) create((a.nd.ab) obj, (a.nc.c) obj2)).invokeSuspend(a.jc.af.a);
            case 1:
                PhotoActionJob job = (PhotoActionJob) create((a.nd.ab) obj, (a.nc.c) obj2);
                a.jc.af unitValue = a.jc.af.a;
                job.invokeSuspend(unitValue);
                return unitValue;
            default:
                PhotoActionJob photoActionJob = (PhotoActionJob) create((a.nd.ab) obj, (a.nc.c) obj2);
                a.jc.af unit = a.jc.af.a;
                photoActionJob.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0:
                // Renders the stored photo with its adjustments, heart sticker and composition as a JPEG.
                PhotoAdjustments photoAdjustments = (PhotoAdjustments) this.$trigger;
                a.jc.a_2.e(obj);
                StudioViewModel studioViewModel = (StudioViewModel) this.this$0;
                ProjectStore projectStore = studioViewModel.app.projectStore();
                String photoId = (String) this.$context;
                byte[] photo = projectStore.photo(photoId);
                // A missing original ends the job with a message and a null result.
                if (photo == null) {
                    a.j0.w.t("原图不存在");
                    return null;
                }
                // Decoding passes 320 as the size bound, the same parameter RenderPreviewJob fills
                // with maxExportSize. The filter then runs with the app's render session and the
                // given adjustments.
                RgbaImage filtered = ColorTransfer.applyFilterOptional(BitmapUtils.INSTANCE.loadRawFromBytes(photo, new Integer(320)), studioViewModel.app.renderSession(), photoAdjustments, null, 24);
                HeartStickerStyle style = (HeartStickerStyle) this.$filterId;
                RgbaImage applyInPlace;
                if (style != null) {
                    Long seed = (Long) this.$rendering;
                    // The sticker is placed using the face regions held in the adjustments and the
                    // given seed, with a fixed constant substituted for a null seed. A null result
                    // from the renderer keeps the filtered image.
                    applyInPlace = HeartStickerRenderer.INSTANCE.applyInPlace(style, filtered, photoAdjustments.getFaceRegions(), seed != null ? seed.longValue() : 6840158733569541076L);
                    if (applyInPlace == null) {
                        applyInPlace = filtered;
                    }
                } else {
                    applyInPlace = filtered;
                }
                CreativeComposition creativeComposition = ((StudioProject) this.$projectName).getComposition();
                // The composition comes from the project, not from the adjustments. It renders at
                // 320 with the view model's catalog and an ExtraReadFunction tied to this photo
                // id, and a null render leaves the previous image in place.
                if (creativeComposition != null) {
                    RgbaImage render = CreativeRenderer.INSTANCE.render(applyInPlace, creativeComposition, 320, studioViewModel.getCreativeCatalog(), new ExtraReadFunction(studioViewModel, photoId, (byte) 1), true);
                    if (render != null) {
                        applyInPlace = render;
                    }
                }
                // Whichever stage produced the final image, it is encoded as JPEG with the value
                // 80.
                return BitmapUtils.encodeBitmap(applyInPlace, ImageFormat.JPEG, 80);
            case 1:
                a.jc.a_2.e(obj);
                ((Boolean) ((MutableState) this.$trigger).getValue()).booleanValue();
                return a.jc.af.a;
            default:
                a.jc.a_2.e(obj);
                String str = (String) this.$context;
                // Everything here happens only for a non-null message: the flag in $projectName is
                // set false and the callback is run before the CaptureTask is passed to a.nd.ae.z
                // with the scope.
                if (str != null) {
                    StudioScreenKt.setBooleanState((MutableState) this.$projectName, false);
                    SnackbarHostState snackbarHostState = (SnackbarHostState) this.this$0;
                    // A Shared outcome keeps the snackbar for SnackbarDuration.Long; any other
                    // outcome, including null, gets Short.
                    SnackbarDuration snackbarDuration = ((StudioUiState) this.$trigger).shareOutcome == ShareOutcome.Shared ? SnackbarDuration.Long : SnackbarDuration.Short;
                    ((Function0) ((State) this.$rendering).getValue()).invoke();
                    a.nd.ae.z((a.nd.ab) this.$filterId, null, null, new CaptureTask(snackbarHostState, str, snackbarDuration, null, (byte) 15), 3);
                }
                return a.jc.af.a;
        }
    }
}
