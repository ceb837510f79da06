package app.grade

import androidx.media3.transformer.ProgressHolder
import androidx.media3.transformer.Transformer
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay

/**
 * Polls the transformer's progress every 100 ms until the export settles, passing each new
 * fraction (0..1) on; last keeps the fraction reported last, so an unchanged value is not sent
 * twice.
 */
class ExportProgressTask(
    private val done: Deferred<File>,
    private val transformer: Transformer,
    private val last: Ref.FloatRef,
    private val progress: (Float) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val holder = ProgressHolder()
        while (!done.isCompleted) {
            if (transformer.getProgress(holder) == Transformer.PROGRESS_STATE_AVAILABLE) {
                val fraction = holder.progress / 100f
                if (fraction != last.element) {
                    last.element = fraction
                    progress(fraction)
                }
            }
            delay(100L)
        }
    }
}
