/*
 * Turns an RGBA image no larger than 512 by 512 into normalized float input for the semantic
 * model, centered inside a zero-filled 512 square and returned with its layout geometry.
 */
package app.filter3;

import app.filter2.RgbaImage;
import app.media.LayoutSnapshot;

public final class ImagePreprocessor {
    // Centers the RGBA image in a 512x512 planar buffer, normalized per channel by mean and std.
    public static SemanticModelInput preprocess(RgbaImage image) {
        int i = image.width;
        // Width and height must each be 1 to 512, or IllegalArgumentException is thrown.
        if (1 <= i && i < 513) {
            int i2 = image.height;
            if (1 <= i2 && i2 < 513) {
                LayoutSnapshot fitInside = new LayoutSnapshot(i, i2);
                // 786432 is 3 planes of 512*512; padding around the image stays 0.
                float[] fArr = new float[786432];
                float[] fArr2 = {0.485f, 0.456f, 0.406f};
                float[] fArr3 = {0.229f, 0.224f, 0.225f};
                for (int i3 = 0; i3 < i2; i3++) {
                    for (int i4 = 0; i4 < i; i4++) {
                        int i5 = ((i3 * i) + i4) * 4;
                        // Source index steps 4 bytes per pixel; the target is shifted by half the
                        // unused space, e.g. geometry width 300 gives a column offset of
                        // (512-300)/2 = 106.
                        int i6 = ((i3 + ((512 - fitInside.height) / 2)) * 512) + i4 + ((512 - fitInside.width) / 2);
                        for (int i7 = 0; i7 < 3; i7++) {
                            // 262144 = 512*512 is one plane; a red byte of 255 becomes
                            // (1-0.485)/0.229, about 2.249.
                            fArr[(i7 * 262144) + i6] = ((((float) (image.pixels[i5 + i7] & 255)) / 255.0f) - fArr2[i7]) / fArr3[i7];
                        }
                    }
                }
                return new SemanticModelInput(fArr, fitInside);
            }
        }
        throw new IllegalArgumentException("Failed requirement.");
    }
}
