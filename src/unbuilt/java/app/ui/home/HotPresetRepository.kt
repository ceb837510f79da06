/*
 * Holds a list of featured presets, seeded from a JSON cache file and extended page by page from
 * the API, and exposes the list and its loading, error and more-pages flags as Compose state.
 * `refresh` runs under a mutex. It fetches from the offset `presetCount`, appends the new official
 * entries to the current list, and publishes the results on the main dispatcher. Unless the cache
 * is being ignored, it then rewrites the cache file. A merge call that finds the lock taken sets
 * `refreshRequested`, so the lock holder loops for one more pass.
 */
package app.ui.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.pelvavan.app.data.HotPresetPage
import com.pelvavan.app.data.PelvaVanApi
import com.pelvavan.app.data.RemoteHotPreset
import java.io.File
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

class HotPresetRepository(
    private val api: PelvaVanApi,
    private val cacheFile: File,
) {
    /**
     * Time of the last successful fetch in milliseconds; 0 means none yet, which turns off the
     * 60-second throttle below.
     */
    var lastRefreshTime = 0L
    /**
     * Written by callers that do not hold the mutex and read by the holder after each pass, hence
     * volatile.
     */
    @Volatile var refreshRequested = false

    private val json = Json { ignoreUnknownKeys = true }
    private val mutex = Mutex()

    val presets: MutableState<List<RemoteHotPreset>>
    val isLoading: MutableState<Boolean>
    val hasPresets: MutableState<Boolean>
    private val syncing: MutableState<Boolean>
    val hasError: MutableState<Boolean>
    var presetCount: Int

    fun isSyncing(): Boolean {
        return syncing.value
    }

    init {
        // An unreadable or malformed cache yields an empty list instead of failing construction.
        val cached = if (cacheFile.isFile) {
            runCatching {
                json.decodeFromString(HotPresetPage.serializer(), cacheFile.readText(Charsets.UTF_8))
                    .presets
                    .filter { it.source == null || it.source == "official" }
                    .distinctPresets()
            }.getOrDefault(emptyList())
        } else {
            emptyList<RemoteHotPreset>()
        }
        presets = mutableStateOf(cached)
        isLoading = mutableStateOf(false)
        hasPresets = mutableStateOf(presets.value.isNotEmpty())
        syncing = mutableStateOf(false)
        hasError = mutableStateOf(false)
        // Starting at the cached size makes the first merging fetch continue after the cached
        // entries.
        presetCount = presets.value.size
    }

    suspend fun refresh(ignoreCache: Boolean = false, merge: Boolean = false): Boolean {
        // `tryLock` does not suspend, so non-merge callers return at once with whether no sync is
        // running.
        if (!mutex.tryLock()) {
            // A refresh is already running: a merge request is queued behind it and waits for its outcome.
            if (merge && !ignoreCache) {
                refreshRequested = true
                // Suspends until the holder releases the lock, then reads `hasError`, which
                // reflects the outcome of the holder's last pass.
                return mutex.withLock { !hasError.value }
            }
            return !isSyncing()
        }
        var ignoringCache = ignoreCache
        var merging = merge
        var success = true
        try {
            while (true) {
                if (!currentCoroutineContext().isActive) {
                    return success
                }
                // A plain refresh 30 seconds after a success returns true with no request. With
                // `ignoreCache`, a fetch happens only while an error is recorded.
                if (ignoringCache && !hasError.value || !ignoringCache && !merging && !isSyncing() && lastRefreshTime > 0L &&
                    System.currentTimeMillis() - lastRefreshTime < 60_000
                ) {
                    return true
                }
                withContext(Dispatchers.Main.immediate) {
                    isLoading.value = true
                    syncing.value = true
                }
                success = try {
                    val existing = withContext(Dispatchers.Main.immediate) {
                        if (ignoringCache) emptyList() else presets.value
                    }
                    val offset = withContext(Dispatchers.Main.immediate) {
                        if (ignoringCache) 0 else presetCount
                    }
                    // Example: with 20 presets held, a merge requests offset 20; a page of 10
                    // moves `presetCount` to 30.
                    val response = api.featuredHotPresets(offset)
                    val merged = (existing + response.presets.filter { it.source == "official" }).distinctPresets()
                    // An empty page forces `hasMore` false, whatever the server reports, so paging
                    // stops.
                    val hasMore = response.hasMore && response.presets.isNotEmpty()
                    val nextOffset = response.presets.size + offset
                    withContext(Dispatchers.Main.immediate) {
                        presets.value = merged
                        hasPresets.value = hasMore
                        presetCount = nextOffset
                        hasError.value = false
                        lastRefreshTime = System.currentTimeMillis()
                    }
                    // Results fetched while ignoring the cache are not written, so the file keeps
                    // its previous contents.
                    if (!ignoringCache) {
                        persistPresets(merged)
                    }
                    true
                } catch (error: CancellationException) {
                    // Rethrown so that cancellation propagates and is not recorded as an error.
                    throw error
                } catch (e: Exception) {
                    withContext(Dispatchers.Main.immediate) {
                        hasError.value = true
                    }
                    false
                } finally {
                    withContext(NonCancellable + Dispatchers.Main.immediate) {
                        syncing.value = false
                        isLoading.value = false
                    }
                }
                // Run once more for a merge request that arrived while this refresh held the lock.
                if (!refreshRequested) {
                    return success
                }
                // The extra pass is always a merge continuing from the updated offset.
                refreshRequested = false
                ignoringCache = false
                merging = true
            }
        } finally {
            // Only reached after a successful `tryLock`, so the holder always releases the lock.
            mutex.unlock()
        }
    }

    private suspend fun persistPresets(list: List<RemoteHotPreset>) {
        withContext(Dispatchers.IO) {
            cacheFile.writeText(
                json.encodeToString(HotPresetPage.serializer(), HotPresetPage(presets = list, hasMore = false)),
                Charsets.UTF_8,
            )
        }
    }
}
