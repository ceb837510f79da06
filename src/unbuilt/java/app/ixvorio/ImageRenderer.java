package app.ixvorio;

import app.functions.Action5;

import android.graphics.Bitmap;

import java.io.File;

import kotlin.jvm.functions.Function0;

public interface ImageRenderer {
   /**
    * Returns the bitmap produced from source according to spec.
    */
   Bitmap render(Bitmap source, String spec, File directory, Action5 onProgress, Function0 cancellation);

   void validate(String spec);
}
