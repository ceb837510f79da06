/*
 * LRU cache from String keys to ImageBitmap values whose capacity counts bytes, not entries.
 */
package app.ui.studio;

import android.util.LruCache;

import androidx.compose.ui.graphics.ImageBitmap;

public final class ImageBitmapCache extends LruCache {
    public ImageBitmapCache(int maxSize) {
        super(maxSize);
    }

    // Size in bytes, assuming 4 bytes per pixel.
    @Override
    public int sizeOf(Object key, Object value) {
        ((String) key).getClass();
        ImageBitmap bmp = (ImageBitmap) value;
        bmp.getClass();
        // A 100 by 50 bitmap counts as 20000 toward maxSize.
        return bmp.getWidth() * bmp.getHeight() * 4;
    }
}
