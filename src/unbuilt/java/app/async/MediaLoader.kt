/*
 * Builds a load session for a keyed media entry and runs a mode 0 ShareLambda in a fresh coroutine
 * scope, which races the session's loading tasks. The entry comes from the repository's in-memory
 * cache when it is there, and otherwise from a repository lookup on the IO dispatcher.
 */
package app.async

import android.util.ArrayMap
import app.media.CloudCreativeCatalog
import app.media.MediaEntry
import app.photos.SourcePhotoStore
import app.runtime.DelayClock
import app.runtime.StickerRegistry
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

class MediaLoader(
    private val source: SourcePhotoStore,
    private val repository: MediaRepository,
    private val config: LoadConfig,
    private val policy: ExportPolicy,
    private val clock: DelayClock,
    private val catalog: CloudCreativeCatalog,
    private val registry: StickerRegistry,
) {
    private val jobs = a.nd.r()

    private companion object

    suspend fun loadCached(
        key: String,
        count: Int,
        offset: Long,
        request: MediaRequest,
        listener: LoadListener,
    ): Any? {
        // Entries already in the repository cache are used without loading them again.
        val cache: ArrayMap<String, MediaEntry> = repository.cache
        // The cache read is synchronized on the map itself because ArrayMap is not thread-safe. A
        // cache miss falls through to the IO lookup, whose result must be a MediaEntry.
        val entry = (synchronized(cache) { repository.cache[key] }
            ?: withContext(repository.dispatchers.io, RepositoryLambda(repository, key, 3))) as MediaEntry
        val session = LoadSession(
            key,
            entry,
            count,
            offset,
            clock,
            config,
            request,
            policy,
            registry,
            listener,
            catalog.primary,
            catalog.secondary,
        )
        // coroutineScope waits for every child the lambda starts, so this call returns only after
        // the raced tasks have finished or been cancelled.
        return coroutineScope(ShareLambda(this, key, session))
    }
}
