/*
 * Keeps a paged list of official hot presets as Compose state, seeded from a JSON cache file and
 * refreshed from the API. refresh runs fetches one at a time under a mutex. A background call that
 * finds a fetch running sets pendingRefresh, so the running caller performs one more background
 * first-page load afterwards. refreshOnce either reloads the first page, replacing the list and
 * rewriting the cache, or appends the next page at offset totalCount.
 */
package app.ui.home

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import com.pelvavan.app.data.HotPresetPage
import com.pelvavan.app.data.PelvaVanApi
import com.pelvavan.app.data.RemoteHotPreset
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

internal class HotPresetViewModel(
    private val api: PelvaVanApi,
    private val cacheFile: File,
) {
    private val json = Json { ignoreUnknownKeys = true; encodeDefaults = false }
    private val refreshMutex = Mutex()
    private var lastRefreshTime: Long = 0
    @Volatile private var pendingRefresh = false

    private val _presets = mutableStateOf(loadCachedPresets())
    val presets: State<List<RemoteHotPreset>> = _presets
    private val _isRefreshing = mutableStateOf(false)
    val isRefreshing: State<Boolean> = _isRefreshing
    private val _hasPresets = mutableStateOf(_presets.value.isNotEmpty())
    val hasPresets: State<Boolean> = _hasPresets
    private val _loadFailed = mutableStateOf(false)
    val loadFailed: Boolean get() = _loadFailed.value
    private val _hasMore = mutableStateOf(false)
    val hasMore: State<Boolean> = _hasMore
    /**
     * Server offset for the next page: it counts every preset received, including non-official
     * ones dropped by the filter, so a first page of 20 with 3 non-official gives 17 shown and
     * totalCount 20.
     */
    private var totalCount = _presets.value.size

    private fun loadCachedPresets(): List<RemoteHotPreset> {
        // A missing or unreadable cache yields an empty list; entries whose source is null or
        // official are kept, with duplicate ids dropped.
        if (!cacheFile.isFile) return emptyList()
        return runCatching {
            json.decodeFromString<HotPresetPage>(cacheFile.readText())
                .presets
                .filter { it.source == null || it.source == "official" }
                .distinctBy { it.id }
        }.getOrDefault(emptyList())
    }

    /**
     * Load the first page, or load more when [force] is true.
     * Concurrent calls are coalesced via pendingRefresh.
     */
    suspend fun refresh(force: Boolean = false, background: Boolean = false): Boolean {
        // Lock busy: foreground or load-more calls return the last outcome at once.
        if (!refreshMutex.tryLock()) {
            if (background && !force) pendingRefresh = true
            if (!background || force) return !loadFailed
            // A background first-page call waits for the running holder, which also serves the
            // pending request, then reports its result.
            refreshMutex.withLock { return !loadFailed }
        }
        try {
            var nextForce = force
            var nextBackground = background
            var success = true
            while (true) {
                // A skipped refresh ends the loop with the last result, leaving any pending request unserved.
                success = refreshOnce(nextForce, nextBackground) ?: return success
                if (!pendingRefresh) return success
                pendingRefresh = false
                nextForce = false
                nextBackground = true
            }
        } finally {
            refreshMutex.unlock()
        }
    }

    /** Returns null when the refresh was skipped. */
    private suspend fun refreshOnce(force: Boolean, background: Boolean): Boolean? {
        if (!currentCoroutineContext().isActive) return null
        // Load-more is skipped once the server reports no further pages.
        if (force && !_hasMore.value) return null
        // A plain foreground reload is skipped within 60 seconds of the last success unless the
        // previous attempt failed, so a reload 30 seconds after success returns null.
        if (!force && !background && !_loadFailed.value && lastRefreshTime > 0 &&
            System.currentTimeMillis() - lastRefreshTime < 60_000L) return null
        _isRefreshing.value = true
        _loadFailed.value = false
        return try {
            val offset = if (force) totalCount else 0
            val page = api.featuredHotPresets(offset)
            val current = if (force) _presets.value else emptyList()
            val officialPage = page.presets.filter { it.source == "official" }
            val merged = (current + officialPage).distinctBy { it.id }
            _presets.value = merged
            totalCount = offset + page.presets.size
            // An empty page ends paging even if the server still claims more.
            _hasMore.value = page.hasMore && page.presets.isNotEmpty()
            lastRefreshTime = System.currentTimeMillis()
            // Only first-page results are written to the cache; appended pages are not persisted.
            if (!force) {
                withContext(kotlinx.coroutines.Dispatchers.IO) {
                    runCatching {
                        cacheFile.parentFile?.mkdirs()
                        cacheFile.writeText(json.encodeToString(HotPresetPage(merged)))
                    }
                }
            }
            true
        } catch (e: CancellationException) {
            // Rethrown so cancellation propagates; the finally block still clears the refreshing
            // flag.
            throw e
        } catch (e: Exception) {
            _loadFailed.value = true
            false
        } finally {
            _isRefreshing.value = false
            // Set after every attempt, including failures.
            _hasPresets.value = true
        }
    }
}
