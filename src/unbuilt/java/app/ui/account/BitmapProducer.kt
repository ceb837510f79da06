package app.ui.account

import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.graphics.ImageBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Decodes the bytes off the main thread and publishes the result to the produce-state scope. */
internal class BitmapProducer(private val bytes: ByteArray?, private val sampleSize: Int) {
    /**
     * Reset to null first so that the previous image is hidden while decoding; null bytes leave it
     * null.
     */
    suspend fun ProduceStateScope<ImageBitmap?>.produce() { value=null; value=bytes?.let { withContext(Dispatchers.IO){ decodeBitmapTask(it, sampleSize)} } }
}
