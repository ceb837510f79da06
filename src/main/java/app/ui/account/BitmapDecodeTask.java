/*
 * Coroutine body that turns an encoded image byte array into a Compose ImageBitmap, downsampling
 * by a power of two without letting either side fall below maxSize. It reads only the image bounds
 * first, chooses inSampleSize from them, and then decodes the pixels. A failed decode, an
 * OutOfMemoryError or a RuntimeException yields null rather than an exception; a null byte array
 * still throws, because that check runs before the try block.
 */
package app.ui.account;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BitmapDecodeTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final byte[] bytes;
    public final int maxSize;

    public BitmapDecodeTask(byte[] bArr, int i, Continuation continuation) {
        super(2, continuation);
        this.bytes = bArr;
        this.maxSize = i;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Builds a fresh instance carrying the same bytes and maxSize, bound to the new
        // continuation, so each run keeps its own state.
        return new BitmapDecodeTask(this.bytes, this.maxSize, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapDecodeTask) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        byte[] bArr = this.bytes;
        // Throws NullPointerException for null bytes before the try block, so this case is not
        // turned into a null result.
        bArr.getClass();
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: it fills outWidth and outHeight without allocating pixels, and its
            // return value is ignored.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options);
            BitmapFactory.Options options2 = new BitmapFactory.Options();
            int i2 = options.outWidth;
            int i3 = options.outHeight;
            int i5 = 1;
            // When the bounds are not positive (data the decoder could not read) or maxSize is 0
            // or less, the sample size stays 1 and the image is decoded at full size.
            if (i2 > 0 && i3 > 0) {
                int i4 = this.maxSize;
                if (i4 > 0) {
                    // Largest power-of-two sample size that keeps both sides at least maxSize
                    while (i2 / (i5 * 2) >= i4 && i3 / (i5 * 2) >= i4) {
                        i5 *= 2;
                    }
                }
            }
            // Example: a 4000x3000 image with maxSize 512 doubles to 2 (2000x1500) and then to 4
            // (1000x750), and stops because 4000/8 is 500, below 512.
            options2.inSampleSize = i5;
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, bArr.length, options2);
            if (decodeByteArray != null) {
                return AndroidImageBitmap_androidKt.asImageBitmap(decodeByteArray);
            }
            return null;
        } catch (OutOfMemoryError unused) {
            return null;
        } catch (RuntimeException unused2) {
            return null;
        }
    }
}
