/*
 * One coroutine class that serves five tasks, chosen by the variant byte set in the constructor.
 * Variant 0 renders a stored project photo to a JPEG thumbnail, 1 encodes a preview of a raster
 * with or without the filter, and 2 saves a project snapshot with an optional thumbnail. Variant 3
 * loads a camera-roll original and publishes its resource, and 4 picks the tool category for an
 * edit state. The untyped fields owner, input, target and payload hold each variant's arguments,
 * and create casts them back to rebuild an instance of the same variant. invoke creates that
 * instance and runs invokeSuspend at once, with no suspension point.
 */
package app.studio;

import android.graphics.Bitmap;

import androidx.compose.runtime.MutableState;

import app.camera2.CameraOriginalEntry;
import app.camera2.CameraRollEntry;
import app.camera2.CameraRollKt;
import app.filter2.ColorMatcher;
import app.filter2.ExportFormat;
import app.filter2.RasterImage;
import app.filter3.ImageCodec;
import app.layout.adapter.Logger;
import app.ui.studio.StudioOperation;
import app.ui.studio.ToolCategory;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.creative.CreativeComposition;
import com.pelvavan.app.creative.CreativeRenderer;
import com.pelvavan.app.data.ProjectStore;
import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class RenderPhotoCoroutine extends SuspendLambda implements Function2 {
    /**
     * Selects the branch in create, invoke and invokeSuspend; 0 and 3 come from the generic
     * constructor, while 1, 2 and 4 come from their own constructors.
     */
    public final byte variant;
    public final Object owner;
    public final Object input;
    /**
     * Not final because create, for variant 2, assigns the value passed to it after construction.
     */
    public Object target;
    public final Object payload;

    /**
     * Variant 4 constructor; the key and category states are Compose MutableState objects, which
     * the default branch reads and writes.
     */
    public RenderPhotoCoroutine(PhotoEditState editState, PhotoAdjustments adjustments, MutableState keyState,
            MutableState categoryState, Continuation continuation) {
        super(2, continuation);
        variant = 4;
        owner = editState;
        input = adjustments;
        target = keyState;
        payload = categoryState;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        byte variant = this.variant;
        Object payload = this.payload;
        Object input = this.input;
        Object owner = this.owner;
        switch (variant) {
            case 0:
                // Variant 0 fields: owner is the view model, target the project id, input the
                // adjustments and payload the project.
                return new RenderPhotoCoroutine((StudioViewModel) owner, (String) target, (PhotoAdjustments) input,
                        (StudioProject) payload, continuation, (byte) 0);
            case 1:
                return new RenderPhotoCoroutine((StudioOperation) target, (RasterImage) payload,
                        (StudioViewModel) owner, (PhotoAdjustments) input, continuation);
            case 2:
                {
                    RenderPhotoCoroutine coroutine = new RenderPhotoCoroutine((SaveSnapshot) input,
                            (StudioViewModel) owner, (byte[]) payload, continuation);
                    coroutine.target = value;
                    return coroutine;
                }
            case 3:
                return new RenderPhotoCoroutine((PelvaVanApplication) owner, (CameraRollEntry) target, (File) input,
                        (AtomicReference) payload, continuation, (byte) 3);
            // Variant 4 lands here, since only the edit-state constructor sets it.
            default:
                return new RenderPhotoCoroutine((PhotoEditState) owner, (PhotoAdjustments) input,
                        (MutableState) target, (MutableState) payload, continuation);
        }
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (variant) {
            case 0:
                return ((RenderPhotoCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 1:
                return ((RenderPhotoCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 2:
                return ((RenderPhotoCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
            case 3:
                return ((RenderPhotoCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                {
                    ((RenderPhotoCoroutine) create(coroutineScope, continuation)).invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        byte variant = this.variant;
        Object input = this.input;
        Object owner = this.owner;
        Object payload = this.payload;
        switch (variant) {
            case 0:
                {
                    ResultKt.throwOnFailure(result);
                    StudioViewModel viewModel = (StudioViewModel) owner;
                    ProjectStore store = viewModel.app.getProjects();
                    String id = (String) target;
                    Object encoded = null;
                    // A null result means the store has no photo for this id; a warning is logged
                    // and null is returned instead of encoded bytes.
                    byte[] bytes = store.photo(id);
                    if (bytes != null) {
                        // Decodes with 320 as the second argument, the same number later given to
                        // the renderer, then applies the filter using the captured adjustments and
                        // the application's recipes.
                        RasterImage image = ColorMatcher.applyFilterWithDefaults(
                                ImageCodec.INSTANCE.decodeBytes(bytes, new Integer(320)), viewModel.app.getRecipes(),
                                (PhotoAdjustments) input, null, 24);
                        CreativeComposition composition = ((StudioProject) payload).getComposition();
                        if (composition != null) {
                            RasterImage render = CreativeRenderer.INSTANCE.render(image, composition, 320,
                                    viewModel.getCatalog(), new ReadExtraFunction(viewModel, id, (byte) 0), true);
                            // A null render keeps the filtered image, so a thumbnail is still
                            // produced without the composition; it is encoded as JPEG at quality
                            // 80.
                            if (render != null) {
                                image = render;
                            }
                        }
                        encoded = ImageCodec.encode(image, ExportFormat.JPEG, 80);
                    } else {
                        Logger.warn("原图不存在");
                    }
                    return encoded;
                }
            case 1:
                {
                    StudioViewModel viewModel = (StudioViewModel) owner;
                    ResultKt.throwOnFailure(result);
                    StudioOperation operation = (StudioOperation) target;
                    RasterImage image = (RasterImage) payload;
                    // Cropping previews the unfiltered image.
                    Bitmap bitmap = StudioViewModel.toBitmap(operation != StudioOperation.Crop
                            ? ColorMatcher.applyFilterWithDefaults(image, viewModel.app.getRecipes(),
                                    (PhotoAdjustments) input, viewModel.renderMask, 16)
                            : image);
                    // The finally recycles the bitmap after encoding even when encodeThumbnail
                    // throws, so its pixel memory is released on every path.
                    try {
                        return StudioViewModel.encodeThumbnail(bitmap, 320);
                    } finally {
                        bitmap.recycle();
                    }
                }
            case 2:
                {
                    StudioViewModel viewModel = (StudioViewModel) owner;
                    ResultKt.throwOnFailure(result);
                    SaveSnapshot snapshot = (SaveSnapshot) input;
                    Bitmap preview = snapshot.preview;
                    boolean saved = false;
                    byte[] thumbnail = null;
                    // With no preview the thumbnail stays null, and the project is still saved.
                    if (preview != null) {
                        // An error thrown by the encoder is logged, and the project is saved
                        // with a null thumbnail.
                        try {
                            thumbnail = StudioViewModel.encodeThumbnail(preview, 240);
                        } catch (Throwable e) {
                            Logger.warn("缩略图编码失败: " + e);
                        }
                    }
                    ProjectStore store = viewModel.app.getProjects();
                    StudioProject project = snapshot.project;
                    byte[] bytes = (byte[]) payload;
                    long epoch = snapshot.epoch;
                    // The store's boolean result is returned boxed as the coroutine's value; epoch
                    // is passed along with the project, the bytes and the thumbnail.
                    saved = store.save(project, bytes, thumbnail, new Long(epoch));
                    return saved;
                }
            case 3:
                {
                    ResultKt.throwOnFailure(result);
                    CameraOriginalEntry original = CameraRollKt.loadOriginal((PelvaVanApplication) owner,
                            (CameraRollEntry) target, (File) input);
                    ((AtomicReference) payload).set(original.resource);
                    // The resource is already stored in the shared AtomicReference, so whoever
                    // holds that reference can reach it apart from the returned entry.
                    return original;
                }
            default:
                {
                    MutableState categoryState = (MutableState) payload;
                    MutableState keyState = (MutableState) target;
                    ResultKt.throwOnFailure(result);
                    PhotoEditState editState = (PhotoEditState) owner;
                    // Example: id "a" with filterVersion 3 and creativeVersion 0 gives "a:3:0",
                    // and a change in the id or either version gives a new key that allows one
                    // more switch.
                    String key = editState.id + ":" + editState.filterVersion + ":" + editState.creativeVersion;
                    // Switch the tool tab once per edit state.
                    if (input != null && !key.equals((String) keyState.getValue())) {
                        // Creative wins when both versions are positive; when both are zero
                        // neither state is written, so the same key is checked again on the next
                        // run.
                        if (editState.creativeVersion > 0L) {
                            categoryState.setValue(ToolCategory.Creative);
                            keyState.setValue(key);
                        } else if (editState.filterVersion > 0L) {
                            categoryState.setValue(ToolCategory.Filter);
                            keyState.setValue(key);
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Variant 2 constructor; target stays unset until create assigns it.
     */
    public RenderPhotoCoroutine(SaveSnapshot snapshot, StudioViewModel viewModel, byte[] bytes,
            Continuation continuation) {
        super(2, continuation);
        variant = 2;
        input = snapshot;
        owner = viewModel;
        payload = bytes;
    }

    /**
     * Variant 1 constructor: target holds the operation and payload the raster.
     */
    public RenderPhotoCoroutine(StudioOperation operation, RasterImage image, StudioViewModel viewModel,
            PhotoAdjustments adjustments, Continuation continuation) {
        super(2, continuation);
        variant = 1;
        target = operation;
        payload = image;
        owner = viewModel;
        input = adjustments;
    }

    /**
     * Generic constructor used by create for variants 0 and 3; the caller supplies the branch byte
     * and the fields in owner, target, input, payload order.
     */
    public RenderPhotoCoroutine(Object owner, Object target, Object input, Object payload, Continuation continuation,
            byte variant) {
        super(2, continuation);
        this.variant = variant;
        this.owner = owner;
        this.target = target;
        this.input = input;
        this.payload = payload;
    }
}
