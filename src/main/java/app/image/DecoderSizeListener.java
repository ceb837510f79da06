/*
 * ImageDecoder calls this header callback before pixels are decoded. It applies DecoderSetup to
 * the decoder, forces an sRGB target and asks BitmapUtils for a target size within maxSize.
 */
package app.image;

import android.util.Pair;
import app.decoding.DecoderSetup;

import android.graphics.ColorSpace;
import android.graphics.ImageDecoder;

public final class DecoderSizeListener implements android.graphics.ImageDecoder.OnHeaderDecodedListener {
    public final boolean keepAspect;
    public final Integer maxSize;

    public DecoderSizeListener(boolean keepAspect, Integer maxSize) {
        this.keepAspect = keepAspect;
        this.maxSize = maxSize;
    }

    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) throws ImageDecodeException {
        BitmapUtils bitmapUtils = BitmapUtils.INSTANCE;
        DecoderSetup.prepare(imageDecoder);
        DecoderSetup.configure(imageDecoder);
        imageDecoder.setTargetColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
        // When keepAspect is true this uses checkExportSize, otherwise checkDecodeSize. Both get
        // the source width and height and return the target as a Pair of numbers.
        Pair targetSize = this.keepAspect ? BitmapUtils.checkExportSize(bitmapUtils, imageInfo.getSize().getWidth(), imageInfo.getSize().getHeight(), this.maxSize) : BitmapUtils.checkDecodeSize(bitmapUtils, imageInfo.getSize().getWidth(), imageInfo.getSize().getHeight(), this.maxSize);
        int targetWidth = ((Number) targetSize.first).intValue();
        int targetHeight = ((Number) targetSize.second).intValue();
        // When the target equals the source size, setTargetSize is skipped and the decoder keeps
        // its native dimensions.
        if (targetWidth == imageInfo.getSize().getWidth() && targetHeight == imageInfo.getSize().getHeight()) {
            return;
        }
        imageDecoder.setTargetSize(targetWidth, targetHeight);
    }
}
