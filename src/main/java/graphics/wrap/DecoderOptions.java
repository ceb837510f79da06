/*
 * Static setters that apply one option each to an ImageDecoder, a KeyGenParameterSpec.Builder or a
 * StaticLayout.Builder, changing the passed object in place and keeping no state.
 */
package graphics.wrap;

import android.graphics.ImageDecoder;
import android.security.keystore.KeyGenParameterSpec;
import android.text.StaticLayout;

/**
 * ImageDecoder, KeyGenParameterSpec.Builder and StaticLayout.Builder option setters.
 */
public abstract class DecoderOptions {

    public static void setAllocatorSoftware(ImageDecoder decoder) {
        // Asks for a software allocation for the decoded pixel memory rather than a hardware one.
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }

    public static void setMutableRequiredOff(ImageDecoder decoder) {
        decoder.setMutableRequired(false);
    }

    public static void setStrongBoxBacked(KeyGenParameterSpec.Builder builder) {
        builder.setIsStrongBoxBacked(true);
    }

    public static void setUseLineSpacingFromFallbacks(
        StaticLayout.Builder builder, boolean useFallbackLineSpacing) {
        builder.setUseLineSpacingFromFallbacks(useFallbackLineSpacing);
    }

}
