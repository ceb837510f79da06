/*
 * Sets a produceState value to the bitmap for url at size. It takes the bitmap from the shared
 * cache or loads it.
 */
package app.ui.home

import android.content.Context
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.ImageBitmap

class ImageLoader2(
    private val context: Context,
    private val url: String,
    private val size: Short,
) {
    suspend fun ProduceStateScope<ImageBitmap?>.run() {
        // Runs only while the value is still null, so a bitmap already produced is kept.
        if (value == null) {
            val key = ImageUtils.cacheKeyFor(size, url)
            // The loader receives the application context, not the caller's.
            value = ImageUtils.bitmapCache[key]
                ?: ImageUtils.loadCached(key, BitmapLoader(key, context.applicationContext, url, size, 0))
        }
    }
}
