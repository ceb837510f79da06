package app.grade

import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.Transformer
import java.io.File
import kotlinx.coroutines.CompletableDeferred

/**
 * Settles an export's deferred: the written file when the transformer completes, its error when
 * it fails.
 */
class ExportListener(private val outputFile: File, private val done: CompletableDeferred<File>) : Transformer.Listener {
    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
        done.complete(outputFile)
    }

    override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
        done.completeExceptionally(exportException)
    }
}
