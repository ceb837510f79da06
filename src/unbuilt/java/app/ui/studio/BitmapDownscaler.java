/*
 * Runs one of two bitmap reductions as a coroutine body, picked by mode. The coroutine machinery
 * calls create to get a fresh instance bound to the scope, then calls invokeSuspend. invokeSuspend
 * does all the work without suspending and returns the result directly. Any exception thrown
 * during the work is caught, wrapped as a failed Result and turned into null, so callers receive
 * either the value or null.
 */
package app.ui.studio;

import app.camera.g8;

import app.ui.ixvorio.SampleAnalyzer;
import app.ui.ixvorio.ScopeSamples;

import android.graphics.Bitmap;

import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

/**
 * Mode 0 scales the bitmap down to at most 240px on its longest side and returns it as an image bitmap;
 * mode 1 reads the pixels of a 256px-wide copy and builds scope samples from them. Both return null on failure.
 */
public final class BitmapDownscaler extends SuspendLambda implements Function2 {
    /**
     * Coroutine scope handed to create; invokeSuspend reads it for the cancellation check in mode
     * 1.
     */
    public Object scope;
    public final byte mode;
    public final Bitmap bitmap;

    public BitmapDownscaler(Bitmap bitmap, Continuation continuation, byte b) {
        super(2, continuation);
        this.mode = b;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Bitmap bitmap = this.bitmap;
        switch (this.mode) {
            case 0:
                BitmapDownscaler bitmapDownscaler = new BitmapDownscaler(bitmap, continuation, (byte) 0);
                bitmapDownscaler.scope = obj;
                return bitmapDownscaler;
            default:
                BitmapDownscaler bitmapDownscaler2 = new BitmapDownscaler(bitmap, continuation, (byte) 1);
                bitmapDownscaler2.scope = obj;
                return bitmapDownscaler2;
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (this.mode) {
            case 0:
                return ((BitmapDownscaler) create(coroutineScope, continuation)).invokeSuspend(unit);
            default:
                return ((BitmapDownscaler) create(coroutineScope, continuation)).invokeSuspend(unit);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Bitmap bitmap = this.bitmap;
        CoroutineScope coroutineScope = (CoroutineScope) this.scope;
        switch (this.mode) {
            case 0: {
                // Rethrows if the coroutine was resumed with a failure, before any work starts.
                ResultKt.throwOnFailure(obj);
                Object result;
                try {
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    Integer maxSide = Integer.valueOf(240);
                    Pair size;
                    if (Math.max(width, height) <= maxSide.intValue()) {
                        size = new Pair(Integer.valueOf(width), Integer.valueOf(height));
                    } else {
                        // Example: 1200x800 gives scale 0.2 and a 240x160 target. max(1, ...)
                        // keeps a thin image such as 4000x5 from rounding to zero height (5 x 0.06
                        // = 0.3 rounds to 0, so 1 is used).
                        float scale = (float) maxSide.intValue() / Math.max(width, height);
                        size = new Pair(Integer.valueOf(Math.max(1, Math.round(width * scale))), Integer.valueOf(Math.max(1, Math.round(height * scale))));
                    }
                    int targetWidth = ((Number) size.getFirst()).intValue();
                    int targetHeight = ((Number) size.getSecond()).intValue();
                    // An image already within the limit is wrapped as it is, without copying.
                    if (targetWidth == bitmap.getWidth() && targetHeight == bitmap.getHeight()) {
                        result = AndroidImageBitmap_androidKt.asImageBitmap(bitmap);
                    } else {
                        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
                        scaled.getClass();
                        result = AndroidImageBitmap_androidKt.asImageBitmap(scaled);
                    }
                } catch (Throwable th) {
                    result = new Result.Failure(th);
                }
                return !(result instanceof Result.Failure) ? result : null;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                Object result;
                try {
                    // The height follows the aspect ratio at a width of 256, then passes through
                    // g8.e with bounds 1 and 384; for example, 1000x1500 gives 384 before that
                    // call.
                    int height = g8.e(MathKt.roundToInt((double) bitmap.getHeight() / bitmap.getWidth() * 256.0), 1, 384);
                    // Filtering is off here, so pixels are sampled without smoothing.
                    Bitmap scaled = Bitmap.createScaledBitmap(bitmap, 256, height, false);
                    scaled.getClass();
                    int pixelCount = height * 256;
                    try {
                        int[] pixels = new int[pixelCount];
                        // A stride of 256 matches the copy's width, so row r starts at index r*256
                        // in the array.
                        scaled.getPixels(pixels, 0, 256, 0, 0, 256, height);
                        // Throws if the scope was cancelled during the copy; the outer catch turns
                        // that into a null result as well.
                        CoroutineScopeKt.ensureActive(coroutineScope);
                        ScopeSamples.Companion.getClass();
                        result = SampleAnalyzer.fromPixels(height, pixels);
                    } finally {
                        // createScaledBitmap can return the source itself when the size already
                        // matches, and the caller's bitmap must not be recycled.
                        if (scaled != bitmap) {
                            scaled.recycle();
                        }
                    }
                } catch (Throwable th) {
                    result = new Result.Failure(th);
                }
                return !(result instanceof Result.Failure) ? result : null;
            }
        }
    }
}
