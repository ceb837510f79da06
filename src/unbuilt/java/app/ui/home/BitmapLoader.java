/*
 * Loads an ImageBitmap on demand. invoke first looks in the shared ImageUtils.bitmapCache under
 * cacheKey. Only on a miss does it decode the asset at path, scaled to the stored size, wrap it as
 * an ImageBitmap and store it under the same key. A failed decode leaves the cache untouched and
 * returns null.
 */
package app.ui.home;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.compose.ui.graphics.AndroidImageBitmap_androidKt;
import androidx.compose.ui.graphics.ImageBitmap;

import kotlin.jvm.functions.Function0;

public final class BitmapLoader implements Function0 {
    public final String cacheKey;
    public final Context context;
    public final String path;
    public final byte type;
    /**
     * Holds the constructor's size narrowed to a short, so values above 32767 do not survive
     * unchanged.
     */
    public final short value;

    public BitmapLoader(String cacheKey, Context context, String path, int size, byte type) {
        this.type = type;
        this.cacheKey = cacheKey;
        this.context = context;
        this.path = path;
        this.value = (short)size;
    }

    @Override
    public final Object invoke() {
        ImageBitmap loaded;
        short size = this.value;
        String path = this.path;
        Context context = this.context;
        String cacheKey = this.cacheKey;
        switch(this.type) {
            case 0: {
                LruCache cache = ImageUtils.bitmapCache;
                ImageBitmap cached = (ImageBitmap)cache.get(cacheKey);
                // A hit returns at once without opening the asset; null here means the key has no
                // entry at this moment.
                if(cached == null) {
                    // context must not be null; getClass throws NullPointerException here before
                    // any decode starts.
                    context.getClass();
                    Bitmap decoded = ImageUtils.decodeScaledBitmap(context, size, path);
                    if(decoded != null) {
                        loaded = AndroidImageBitmap_androidKt.asImageBitmap(decoded);
                        if(loaded != null) {
                            cache.put(cacheKey, loaded);
                            return loaded;
                        }
                        // Reached only when wrapping gives null; cached is null on this path, so
                        // the caller gets null.
                        return cached;
                    }
                }
                return cached;
            }
            default: {
                LruCache cache = ImageUtils.bitmapCache;
                ImageBitmap cached = (ImageBitmap)cache.get(cacheKey);
                if(cached == null) {
                    context.getClass();
                    Bitmap decoded = ImageUtils.decodeScaledBitmap(context, size, path);
                    if(decoded != null) {
                        loaded = AndroidImageBitmap_androidKt.asImageBitmap(decoded);
                        if(loaded != null) {
                            cache.put(cacheKey, loaded);
                            return loaded;
                        }
                        return cached;
                    }
                }
                return cached;
            }
        }
    }
}
