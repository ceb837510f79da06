/*
 * Decodes an image from an ImageDecoder source under a semaphore permit, which bounds how many
 * decodes run at once.
 */
package app.image.loader

import android.graphics.ImageDecoder
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class ImageDecoderLoader(
    private val source: ImageDecoder.Source,
    private val closeable: AutoCloseable,
    val contextHolder: TransformParams,
    private val task: Semaphore,
) : ImageLoader {

    override suspend fun load(): DecodedImage = task.withPermit {
        closeable.use {
            // HeaderListener receives this flag, and its value after decoding goes into the
            // DecodedImage; use closes the closeable even if decoding throws.
            val changeFlag = Ref.BooleanRef()
            DecodedImage(
                ImageDecoder.decodeBitmap(source, HeaderListener(this, changeFlag)).asPaintable(),
                changeFlag.element,
            )
        }
    }
}
