/*
 * Holds two coroutine bodies written as classes of the suspend (CoroutineScope) -> T function
 * type. Either can be handed to a coroutine builder that takes such a block. ImportMediaCoroutine
 * imports an original, records a trial start and finish for the current ticket, and copies the
 * input file to the output. BackgroundResultCoroutine runs its work on the IO dispatcher while
 * preparation runs, and it hands any result that is not returned to discard.
 */
package app.camera2

import app.ixvorio.CameraTrialTicket
import com.pelvavan.app.data.CameraTrialManager
import com.pelvavan.app.ui.camera.CameraOriginalManifest
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

private class ImportMediaCoroutine(
    private val context: OriginalStore, private val input: File,
    private val manifest: CameraOriginalManifest,
    private val lock: Ref.BooleanRef,
    private val store: CameraTrialManager,
    private val options: Ref.ObjectRef<CameraTrialTicket?>,
    private val outputFile: File,
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
            val imported = context.importOriginal(manifest, input)
            // Set only after importOriginal returns, so a failed import leaves the flag unchanged.
            lock.element = true
            // requireNotNull throws if the ticket is null, and this can happen after the flag has
            // already been set.
            store.started(requireNotNull(options.element), imported.file.absolutePath)
            store.finish(requireNotNull(options.element), true)
            store.clearAuthorizedMedia(imported.file.absolutePath)
            input.copyTo(outputFile, overwrite = true)
            store.clearAuthorizedMedia(input.absolutePath)
            context.markImported(manifest.id)
            return imported
    }
}

private class BackgroundResultCoroutine<T>(
    private val prepare: suspend () -> Unit,
    private val onPrepared: () -> Unit,
    private val work: suspend () -> T,
    private val discard: suspend (T) -> Unit,
) : suspend (CoroutineScope) -> T {

    override suspend fun invoke(scope: CoroutineScope): T {
            // The work starts at once and runs alongside prepare. runCatching keeps the work's own
            // failure from propagating out of the deferred.
            val deferred = scope.async(Dispatchers.IO) { runCatching { work() } }
            var consumed = false
            try {
                prepare()
                onPrepared()
                // getOrThrow rethrows the work's failure. In that case the catch block then gets
                // null from getOrNull and only rethrows.
                val value = deferred.await().getOrThrow()
                consumed = true
                return value
            } catch (e: Throwable) {
                if (consumed) {
                    throw e
                }
                // A result produced by the background work is never handed out here, so release it.
                val value = deferred.await().getOrNull()
                // A null result is never passed to discard.
                if (value != null) {
                    discard(value)
                }
                throw e
            }
    }
}
