/*
 * Configures an ImageDecoder once the image header is known: allocator and mutability through
 * ImageDecoderCompat, sRGB output, and a target size from ImageCodec. fitInside chooses between
 * the strict and the normal size check, both given the source width, height and maxSize.
 */
package app.filter3;

import app.decoding.ImageDecoderCompat;
import app.kotlin.Pair;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;

public final class ScaledDecodeListener implements ImageDecoder.OnHeaderDecodedListener {

    public final boolean fitInside;
    public final Integer maxSize;

    public ScaledDecodeListener(boolean fitInside, Integer maxSize) {
        this.fitInside = fitInside;
        this.maxSize = maxSize;
    }

    @Override
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) throws ImageException {
        ImageCodec codec = ImageCodec.INSTANCE;
        ImageDecoderCompat.configureAllocator(imageDecoder);
        ImageDecoderCompat.configureMutability(imageDecoder);
        imageDecoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));

        Pair result;
        if (fitInside) {
            result = ImageCodec.checkDecodeSizeStrict(
                    codec,
                    imageInfo.getSize().getWidth(),
                    imageInfo.getSize().getHeight(),
                    maxSize
            );
        } else {
            result = ImageCodec.checkDecodeSize(
                    codec,
                    imageInfo.getSize().getWidth(),
                    imageInfo.getSize().getHeight(),
                    maxSize
            );
        }

        // The check returns a pair of numbers, width first and height second.
        int targetWidth = ((Number) result.first).intValue();
        int targetHeight = ((Number) result.second).intValue();

        // The target size is set only when it differs from the source size, so an image already
        // within limits decodes at its own dimensions.
        if (targetWidth != imageInfo.getSize().getWidth() || targetHeight != imageInfo.getSize().getHeight()) {
            imageDecoder.setTargetSize(targetWidth, targetHeight);
        }
    }
}
