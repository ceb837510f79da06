/*
 * An image from the app's assets ("file:///android_asset/..." or a plain asset path), decoded off
 * the main thread; nothing is drawn while it loads or when the asset is missing.
 */
package app.ui.image

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Composable
fun AssetImage(assetPath: String, contentHash: String?, modifier: Modifier, contentScale: ContentScale) {
    val assets = LocalContext.current.assets
    val image by produceState<ImageBitmap?>(null, assetPath) {
        value = withContext(Dispatchers.IO) {
            runCatching {
                assets.open(assetPath.removePrefix("file:///android_asset/")).use { BitmapFactory.decodeStream(it) }?.asImageBitmap()
            }.getOrNull()
        }
    }
    val loaded = image
    if (loaded != null) Image(loaded, contentHash, modifier, contentScale = contentScale) else Box(modifier)
}
