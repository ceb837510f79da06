/*
 * Suspend lambda that decodes a captured byte array into an ImageBitmap. It first reads only the
 * image bounds, then decodes with a power-of-two sample size that keeps both sides at or above the
 * requested size. create copies the captured data into a fresh instance for each start, and invoke
 * runs it straight through with no suspension point.
 */
package app.profile;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;

import kotlinx.coroutines.CoroutineScope;

/**
 * 按请求尺寸采样解码图片字节为 {@code ImageBitmap}；
 * 解码失败或内存不足时返回 {@code null}。
 */
public final class DecodeBitmapCoroutine extends SuspendLambda implements Function2 {
    public final byte[] data;
    public final int requestedSize;

    public DecodeBitmapCoroutine(byte[] data, int requestedSize, Continuation continuation) {
        super(2, continuation);
        this.data = data;
        this.requestedSize = requestedSize;
    }
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DecodeBitmapCoroutine(data, requestedSize, continuation);
    }
    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((DecodeBitmapCoroutine) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }
    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // A null byte array throws here, outside the try, so it is not turned into a null result.
        data.getClass();
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            int width = bounds.outWidth;
            int height = bounds.outHeight;
            int sample = 1;
            // 在两边都不小于请求尺寸的前提下，采样率按 2 的幂增大
            if (width > 0 && height > 0 && requestedSize > 0) {
                // Example: for 4000x3000 with requestedSize 500, sample doubles to 2 (2000x1500)
                // and then to 4 (1000x750), and stops because 3000/8 = 375 is below 500, so
                // decoding uses sample 4. A non-positive size or unreadable bounds leave sample at
                // 1.
                while ((width / (sample * 2)) >= requestedSize && (height / (sample * 2)) >= requestedSize) {
                    sample *= 2;
                }
            }
            opts.inSampleSize = sample;
            Bitmap decoded = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
            return decoded != null ? AndroidImageBitmap_androidKt.asImageBitmap(decoded) : null;
        } catch (OutOfMemoryError | RuntimeException e) {
            return null;
        }
    }
}
