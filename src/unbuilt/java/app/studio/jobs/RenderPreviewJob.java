/*
 * Prepares an editing session from source image bytes. It decodes within maxExportSize, clamps the
 * adjustments to the filters the view model offers, and applies the transform when there is one.
 * It then builds a histogram, bitmaps and a filter profile. The resulting PreparedSession is both
 * stored into $cropRegion.a and returned.
 */
package app.studio.jobs;

import android.graphics.Bitmap;

import app.filter.FilterImageProfile;
import app.filter2.ColorTransfer;
import app.filter2.FilterMath;
import app.filter2.RgbaImage;
import app.histogram.HistogramData;
import app.image.BitmapUtils;

import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.filtercore.ImageTransform;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.util.Set;

public final class RenderPreviewJob extends a.pc.i implements a.yc.d {
    public final PhotoAdjustments $adjustments;
    public final a.zc.aj $cropRegion;
    public final byte[] $source;
    public final StudioViewModel this$0;

    public RenderPreviewJob(byte[] source, StudioViewModel studioViewModel, PhotoAdjustments photoAdjustments, a.zc.aj cropRegion, a.nc.c continuation) {
        super(2, continuation);
        this.$source = source;
        this.this$0 = studioViewModel;
        this.$adjustments = photoAdjustments;
        this.$cropRegion = cropRegion;
    }

    @Override
    public final a.nc.c create(Object obj, a.nc.c continuation) {
        return new RenderPreviewJob(this.$source, this.this$0, this.$adjustments, this.$cropRegion, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RenderPreviewJob) create((a.nd.ab) obj, (a.nc.c) obj2)).invokeSuspend(a.jc.af.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        a.jc.a_2.e(obj);
        BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
        StudioViewModel studioViewModel = this.this$0;
        int maxExportSize = studioViewModel.maxExportSize;
        Integer maxSize = new Integer(maxExportSize);
        RgbaImage loadRawFromBytes = bitmapUtils.loadRawFromBytes(this.$source, maxSize);
        Set filterIds = studioViewModel.getAvailableFilterIds();
        String defaultFilterId = studioViewModel.getDefaultFilterId();
        // Clamping uses the available filter ids and the default id, so every later step sees the
        // clamped values rather than the caller's.
        PhotoAdjustments clamped = this.$adjustments.clamped(filterIds, defaultFilterId);
        RgbaImage applyTransform;
        // When the normalized transform equals ImageTransform(0, null, 7), the decoded image is
        // used as is; otherwise FilterMath builds a transformed copy.
        if (clamped.getTransform().normalize().equals(new ImageTransform(0, null, 7))) {
            applyTransform = loadRawFromBytes;
        } else {
            applyTransform = FilterMath.applyTransform(loadRawFromBytes, clamped.getTransform());
        }
        // The histogram and the first bitmap describe the transformed image, while the profile
        // analysis below uses the untransformed decode.
        HistogramData buildHistogram = ColorTransfer.buildHistogram(applyTransform);
        Bitmap bitmap = BitmapUtils.toBitmap(applyTransform);
        try {
            Bitmap bitmap2;
            // The same test decides whether the second bitmap is the first one itself or a
            // separate bitmap of the untransformed image. Both tests must agree for the cleanup
            // below to recycle each bitmap once.
            if (clamped.getTransform().normalize().equals(new ImageTransform(0, null, 7))) {
                bitmap2 = bitmap;
            } else {
                bitmap2 = BitmapUtils.toBitmap(loadRawFromBytes);
            }
            try {
                PreparedSession preparedSession = new PreparedSession(loadRawFromBytes, clamped, bitmap, bitmap2, FilterImageProfile.Companion.analyze(loadRawFromBytes), buildHistogram);
                this.$cropRegion.a = preparedSession;
                return preparedSession;
            } catch (Throwable th) {
                // A shared bitmap is skipped here because the outer handler recycles it; the
                // rethrow reaches that handler, so the first bitmap is recycled on every failure.
                if (bitmap2 != bitmap) {
                    bitmap2.recycle();
                }
                throw th;
            }
        } catch (Throwable th) {
            bitmap.recycle();
            throw th;
        }
    }
}
