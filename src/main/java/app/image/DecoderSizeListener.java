/*
 * ImageDecoder calls this header callback before pixels are decoded. It asks the decoder for a
 * software bitmap, forces an sRGB target and asks BitmapUtils for a target size within maxSize.
 */
package app.image;

import app.filter3.ImageException;

import kotlin.Pair;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;

public final class DecoderSizeListener implements android.graphics.ImageDecoder.OnHeaderDecodedListener {
    public final boolean keepAspect;
    public final Integer maxSize;

    public DecoderSizeListener(boolean keepAspect, Integer maxSize) {
        this.keepAspect = keepAspect;
        this.maxSize = maxSize;
    }

    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
        imageDecoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
        imageDecoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
        // When keepAspect is true this uses checkExportSize, otherwise checkDecodeSize. Both get
        // the source width and height and return the target as a Pair of numbers.
        Pair targetSize;
        try {
            targetSize = this.keepAspect ? BitmapUtils.checkExportSize(bitmapUtils, imageInfo.getSize().getWidth(), imageInfo.getSize().getHeight(), this.maxSize) : BitmapUtils.checkDecodeSize(bitmapUtils, imageInfo.getSize().getWidth(), imageInfo.getSize().getHeight(), this.maxSize);
        } catch (ImageException e) {
            // The size refusal leaves the decoder as it is, and decodeWithImageDecoder reports it.
            throw DecoderSizeListener.<RuntimeException>sneakyThrow(e);
        }
        int targetWidth = ((Number) targetSize.getFirst()).intValue();
        int targetHeight = ((Number) targetSize.getSecond()).intValue();
        // When the target equals the source size, setTargetSize is skipped and the decoder keeps
        // its native dimensions.
        if (targetWidth == imageInfo.getSize().getWidth() && targetHeight == imageInfo.getSize().getHeight()) {
            return;
        }
        imageDecoder.setTargetSize(targetWidth, targetHeight);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
