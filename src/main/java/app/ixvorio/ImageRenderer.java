/*
 * Contract for rendering a bitmap from a text spec into a directory, with a five-value progress
 * callback and a cancellation check.
 */
package app.ixvorio;

import kotlin.jvm.functions.Function5;

import android.graphics.Bitmap;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public interface ImageRenderer {
   Bitmap render(Bitmap source, String spec, File directory, Function5<Integer, Integer, String, Bitmap, Double, Unit> onProgress, Function0<Boolean> cancellation);

   void validate(String spec);
}
