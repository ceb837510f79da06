package app.async;

import app.filter2.RgbaImage;

import java.util.List;

/**
 * One image with its semantic labelling, as OnnxFilterRunner.analyze hands it to the filter-copy
 * transfer: the image, its pixels as V3f colours in 0..1, the label of each pixel and that
 * label's confidence.
 */
public final class ImageAnalysis {
    /** Labels 0..13 that the segmenter's classes pool into. */
    public static final int LABEL_COUNT = 14;
    public final RgbaImage bitmap;
    public final List points;
    public final byte[] mask;
    public final float[] confidence;

    public ImageAnalysis(RgbaImage bitmap, List points, byte[] mask, float[] confidence) {
        this.bitmap = bitmap;
        this.points = points;
        this.mask = mask;
        this.confidence = confidence;
    }
}
