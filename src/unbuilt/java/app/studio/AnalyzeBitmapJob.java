/*
 * Prepares a preview session from encoded photo bytes. The bytes are decoded with the view model's
 * previewMaxSize, and the initial adjustments are clamped to the available filter ids and the
 * default filter. The code then renders a cropped-and-rotated bitmap and a full bitmap and
 * analyzes the raster into a filter profile. The resulting PreparedSession is written into the
 * shared result holder and also returned. invoke builds a fresh copy through create and runs it
 * once with Unit.
 */
package app.studio;

import app.ixvorio.FilterImageProfile;
import app.continuation.SuspendLambda;
import app.coroutine.Continuation;
import app.filter2.RasterImage;
import app.filter3.ImageCodec;
import app.function.Function2;
import app.intrinsics.ResultHolder;
import app.lang.ResultKt;
import app.lang.Unit;
import app.scope.CoroutineScope;
import app.util.CropTransformUtil;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.PhotoAdjustments;

import android.graphics.Bitmap;

import java.util.Set;

public final class AnalyzeBitmapJob extends SuspendLambda implements Function2 {
    public final byte[] $bytes;
    public final StudioViewModel viewModel;
    public final PhotoAdjustments $initialAdjustments;
    public final ResultHolder $this_analyzePreview;

    public AnalyzeBitmapJob(byte[] bArr, StudioViewModel studioViewModel, PhotoAdjustments photoAdjustments, ResultHolder resultHolder, Continuation continuation) {
        super(2, continuation);
        this.$bytes = bArr;
        this.viewModel = studioViewModel;
        this.$initialAdjustments = photoAdjustments;
        this.$this_analyzePreview = resultHolder;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new AnalyzeBitmapJob(this.$bytes, this.viewModel, this.$initialAdjustments, this.$this_analyzePreview, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AnalyzeBitmapJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        StudioViewModel studioViewModel = this.viewModel;
        RasterImage decodeBytes = ImageCodec.INSTANCE.decodeBytes(this.$bytes, new Integer(studioViewModel.previewMaxSize));
        Set filterIds = studioViewModel.availableFilterIds();
        String defaultFilterId = studioViewModel.resolveDefaultFilterId();
        // Clamping runs before any bitmap is made, so the crop transform used next comes from the
        // clamped adjustments, not the raw ones.
        PhotoAdjustments clamped = this.$initialAdjustments.clamped(filterIds, defaultFilterId);
        Bitmap cropBitmap = StudioViewModel.toBitmap(CropTransformUtil.cropAndRotate(decodeBytes, clamped.getTransform()));
        // Cleanup unwinds in reverse order. If building the session fails, the full bitmap is
        // recycled and then the outer handler recycles the crop bitmap. If the full toBitmap call
        // itself fails, only the crop bitmap is recycled.
        try {
            Bitmap bitmap = StudioViewModel.toBitmap(decodeBytes);
            try {
                PreparedSession preparedSession = new PreparedSession(decodeBytes, clamped, cropBitmap, bitmap, FilterImageProfile.Companion.analyze(decodeBytes));
                // On success neither bitmap is recycled; both are held by the session that is
                // stored and returned.
                this.$this_analyzePreview.value = preparedSession;
                return preparedSession;
            } catch (Throwable th) {
                bitmap.recycle();
                throw th;
            }
        } catch (Throwable th2) {
            cropBitmap.recycle();
            throw th2;
        }
    }
}
