/*
 * Sizes entries for an LruCache of String keys to ImageBitmap values, so the cache limit counts
 * pixel bytes rather than entries. ImageUtils creates it with type 0 and a limit of 0x1800000.
 */
package app.ui.home;

import android.util.LruCache;

import androidx.compose.ui.graphics.ImageBitmap;

public final class BitmapCache extends LruCache {
    /**
     * Selects the branch in sizeOf; it is fixed at construction.
     */
    public final byte type;

    public BitmapCache(int maxSize, byte type) {
        super(maxSize);
        this.type = type;
    }

    // Entry size in bytes, counting four bytes per pixel.
    @Override
    public final int sizeOf(Object key, Object value) {
        switch(this.type) {
            case 0: {
                String cacheKey = (String)key;
                ImageBitmap bitmap = (ImageBitmap)value;
                cacheKey.getClass();
                bitmap.getClass();
                int width = bitmap.getWidth();
                int size = bitmap.getHeight() * width * 4;
                // A 0x0 bitmap would report 0, so type 0 raises the size to 1. A 512x384 bitmap
                // counts 512 * 384 * 4 = 786432.
                return size < 1 ? 1 : size;
            }
            case 1: {
                String cacheKey = (String)key;
                ImageBitmap bitmap = (ImageBitmap)value;
                cacheKey.getClass();
                bitmap.getClass();
                return bitmap.getWidth() * bitmap.getHeight() * 4;
            }
            default: {
                String cacheKey = (String)key;
                ImageBitmap bitmap = (ImageBitmap)value;
                cacheKey.getClass();
                bitmap.getClass();
                return bitmap.getWidth() * bitmap.getHeight() * 4;
            }
        }
    }
}
