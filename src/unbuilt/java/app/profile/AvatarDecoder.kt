/*
 * Decodes optional avatar bytes, capped by a pixel limit, into a produceState value on
 * Dispatchers.IO.
 */
package app.profile

import androidx.compose.runtime.ProduceStateScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Decodes [bytes] with [maxPx] off the main thread into the produced state.
 * Null while decoding and when bytes are missing.
 */
private class AvatarDecoder(
    private val bytes: ByteArray?,
    private val maxPx: Int,
) {
    suspend fun ProduceStateScope<androidx.compose.ui.graphics.ImageBitmap?>.decode() {
        // Resetting to null first hides the previous avatar while decoding, and missing bytes
        // leave the value null.
        value = null
        value = bytes?.let { raw ->
            val bitmap = withContext(Dispatchers.IO) {
                decodeAvatar(raw, maxPx)
            }
            bitmap
        }
    }
}
