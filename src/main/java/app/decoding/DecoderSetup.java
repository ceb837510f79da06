package app.decoding;

import android.graphics.ImageDecoder;

/**
 * Decoder settings shared by the app's ImageDecoder decodes: pixels in ordinary memory, so they
 * can be read and drawn on, in a mutable bitmap.
 */
public final class DecoderSetup {
    private DecoderSetup() {
    }

    public static void prepare(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void configure(ImageDecoder decoder) {
        decoder.setMutableRequired(true);
    }
}
