/*
 * Builds suspend lambdas for image preview loading and screen startup, each capturing the objects
 * it reads and writes. The network lambda shares two ObjectRefs with its caller, so the snapshot
 * and cached response it stores stay visible after it returns. The other two run background
 * refreshes and restore thumbnails for originals that are still pending, reporting problems
 * through a MutableState message.
 */
package app.ui.preview

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import app.cache.CacheSnapshot
import app.fetch.FetchedSource
import app.gallery.GalleryState
import app.image.BufferSourceData
import app.image.DataOrigin
import app.util.ResponseBodies
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.app.data.PelvaVanApi
import com.pelvavan.app.data.Repository
import com.pelvavan.app.data.IxvoRioEntitlement
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext

object PreviewLoader {

    /**
     * Writes the response to the cache and always finishes it, then serves the image from the
     * cache snapshot if one exists. Otherwise it serves the body from memory.
     */
    fun cacheNetworkResponse(
        snapshotRef: Ref.ObjectRef<CacheSnapshot?>,
        fetcher: HttpImageFetcher,
        cachedResponseRef: Ref.ObjectRef<HttpResponse?>
    ): suspend (HttpResponse) -> FetchedSource? = body@{ response ->
        snapshotRef.element = fetcher.writeToCache(snapshotRef.element, cachedResponseRef.element, response)
        if (snapshotRef.element != null) {
            fetcher.finishResponse(response)
            // The MIME type then comes from the cached headers, not the live response.
            cachedResponseRef.element = fetcher.readCachedResponse(snapshotRef.element!!)
            return@body FetchedSource(
                fetcher.openSnapshotSource(snapshotRef.element!!),
                HttpImageFetcher.resolveMimeType(fetcher.url, cachedResponseRef.element?.headers?.contentType()),
                DataOrigin.NETWORK
            )
        }
        // Without a cache snapshot the body is served from memory, unless it is empty.
        val buffer = try {
            ResponseBodies.readBuffer(response.body ?: error("body == null"))
        } finally {
            fetcher.finishResponse(response)
        }
        if (buffer.size > 0L) {
            return@body FetchedSource(
                BufferSourceData(buffer, fetcher.fileSystem(), null),
                HttpImageFetcher.resolveMimeType(fetcher.url, response.headers.contentType()),
                DataOrigin.NETWORK
            )
        }
        // Null means an uncached, empty response produced no image.
        null
    }

    /**
     * Refreshes run one after another, so a failure in any of them stops the later ones. A failed
     * entitlement fetch is swallowed, and the previous entitlement value stays.
     */
    fun refreshEntitlement(
        photo: Repository,
        watermark: Repository,
        application: PelvaVanApplication,
        api: PelvaVanApi,
        entitlement: MutableState<IxvoRioEntitlement?>
    ): suspend CoroutineScope.() -> Unit = {
        photo.refresh()
        watermark.refresh()
        application.remoteStore().refresh()
        runCatching { api.ixvoRioEntitlement() }
            .onSuccess { entitlement.value = it }
    }

    /**
     * Restores missing thumbnails once pending work is done. Scanning runs on IO and thumbnail
     * creation on Default, so the UI thread is not blocked.
     */
    fun restoreThumbnails(
        pending: SnapshotStateList<*>,
        gallery: GalleryState,
        restoredKeys: MutableSet<Any?>,
        application: PelvaVanApplication,
        message: MutableState<String?>
    ): suspend CoroutineScope.() -> Unit = {
        // Wait until the pending list has been drained.
        if (pending.isNotEmpty()) {
            // snapshotFlow re-reads the list on every snapshot change and resumes at the first
            // empty reading.
            snapshotFlow { pending.isEmpty() }.first { it }
        }
        val (originals, notice) = withContext(Dispatchers.IO) { application.scanPendingOriginals() }
        if (notice != null) {
            message.value = notice
        }
        for (original in originals) {
            // The current thumbnails are checked on each pass, so an original whose photo id is
            // already shown, or was added earlier in this loop, is skipped.
            if (gallery.thumbnails.value.any { it.id == original.photo.id }) {
                continue
            }
            try {
                val thumbnail = withContext(Dispatchers.Default) { application.createThumbnail(original) }
                restoredKeys.add(thumbnail.key)
                // Assigning a new list, rather than changing the old one, is what lets observers
                // of the state see the change.
                gallery.thumbnails.value = gallery.thumbnails.value + thumbnail
            } catch (e: CancellationException) {
                // Cancellation is rethrown so it stops the loop instead of showing up as an error
                // message.
                throw e
            } catch (e: Exception) {
                // One failing original only sets the message and the loop moves on, so a later
                // failure overwrites an earlier message.
                message.value = "\u539f\u7247\u5df2\u4fdd\u7559\u5728\u672c\u673a\uff0c\u8bf7\u91ca\u653e\u7a7a\u95f4\u540e\u91cd\u65b0\u8fdb\u5165\u76f8\u673a\u3002"
            } catch (e: OutOfMemoryError) {
                // Memory exhaustion gets its own message and also does not stop the loop.
                message.value = "\u8bbe\u5907\u53ef\u7528\u5185\u5b58\u4e0d\u8db3\uff0c\u90e8\u5206\u539f\u7247\u6682\u672a\u751f\u6210\u7f29\u7565\u56fe\u3002"
            }
        }
    }
}
