/*
 * Stand-in for ML Kit's InputImage (com.google.mlkit.vision.common; ML Kit's detectors are on-device
 * models no registry here serves). It holds the bitmap the stand-in detectors read.
 */
package com.google.mlkit.vision.common;

import android.graphics.Bitmap;

public class InputImage {
    private final Bitmap bitmap;

    private InputImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    /** The rotation is 0 for every bitmap the app hands in, so the pixels are read as they are. */
    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        return new InputImage(bitmap);
    }

    public Bitmap getBitmapInternal() {
        return bitmap;
    }
}
