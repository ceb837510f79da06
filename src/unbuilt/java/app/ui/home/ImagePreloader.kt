/*
 * Fills the shared bitmap cache for every URL at one size. It checks for cancellation before each
 * URL, so a cancelled job stops between loads.
 */
package app.ui.home

import android.content.Context
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

class ImagePreloader(
    private val urls: List<String>,
    private val size: Short,
    private val context: Context,
) {
    suspend fun run() {
        for (url in urls) {
            coroutineContext.ensureActive()
            val key = ImageUtils.cacheKeyFor(size, url)
            // URLs whose key is already cached are skipped.
            if (ImageUtils.bitmapCache[key] == null) ImageUtils.loadCached(key, BitmapLoader(key, context, url, size, 1))
        }
    }
}
