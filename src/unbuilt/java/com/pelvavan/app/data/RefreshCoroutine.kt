package com.pelvavan.app.data

import com.pelvavan.app.creative.CreativeCatalogStore
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock

/**
 * Refresh body for [RemoteConfigStore]: debounces, fetches the server config and syncs every
 * category whose version token moved since the last successful sync.
 */
internal class RefreshCoroutine(
    private val force: Boolean,
    private val store: RemoteConfigStore,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val now = System.currentTimeMillis()
        // Fast path without the lock. Forced refreshes bypass the 3 s debounce.
        if (!force && now - store.lastRefreshAtMs < 3_000L) {
            return
        }
        store.refreshMutex.withLock {
            val innerNow = System.currentTimeMillis()
            // Checks again under the lock because another caller may have refreshed while this one
            // waited; without it, queued callers would each fetch.
            if (!force && innerNow - store.lastRefreshAtMs < 3_000L) {
                return
            }
            // Stamped before the fetch, so a failed fetch still holds off non-forced refreshes for
            // 3 s.
            store.lastRefreshAtMs = innerNow

            // Cancellation is rethrown; any other failure leaves the config unchanged.
            val serverResult: Result<ServerConfig> = try {
                Result.success(store.api.config())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure(e)
            }
            if (serverResult.isSuccess) {
                store._serverConfig.value = serverResult.getOrThrow()
            }

            // Fetch-scale-down: skip a category's network round trip when the server's
            // version token hasn't moved since the last successful sync.
            val newTokens = serverResult.getOrNull()?.sync
            val cachedTokens = store.cachedSyncTokens
            // When the config fetch failed, newTokens is null, so no category is skipped,
            // everything syncs, and no tokens are saved.
            val skipAnnouncements = newTokens != null
                && cachedTokens != null
                && newTokens.announcementsVersion == cachedTokens.announcementsVersion
            val skipLenses = newTokens != null
                && cachedTokens != null
                && newTokens.lensesVersion == cachedTokens.lensesVersion
                && (newTokens.lensesVersion == null || store.lensOverlayCount() != 0)
            val skipClassic = newTokens != null
                && cachedTokens != null
                && newTokens.classicVersion == cachedTokens.classicVersion
                && newTokens.filtersVersion == cachedTokens.filtersVersion
            // Creative is only gated when the store is actually wired; otherwise there is nothing
            // to sync and its token must not hold the token persistence back.
            // Also don't skip the first refresh this launch, so sync() runs at least once.
            val skipCreative = store.creativeStore == null || (
                newTokens != null && cachedTokens != null && store.didSyncCreativeThisLaunch
                && newTokens.creativeVersion == cachedTokens.creativeVersion)
            // Hot presets: same shape as creative; a null callback means nothing is wired,
            // so there is nothing to fetch.
            val skipHotPresets = store.onHotPresetsChanged == null
                || (newTokens != null && cachedTokens != null && store.didSyncHotPresetsThisLaunch
                && newTokens.hotPresetsVersion == cachedTokens.hotPresetsVersion)

            // A category's token may advance when it was skipped or once its sync has finished.
            var announcementsSynced = skipAnnouncements
            var lensesSynced = skipLenses
            var classicSynced = skipClassic
            var creativeSynced = skipCreative
            var hotPresetsSynced = skipHotPresets

            // Waits for every launched sync before the tokens are merged. A child that throws
            // cancels its siblings and exits before tokens are saved.
            coroutineScope {
                if (!skipAnnouncements) launch {
                    store.fetchAnnouncements()
                    announcementsSynced = true
                }
                if (!skipLenses) launch {
                    // A false result keeps the cached lenses token, so the next refresh retries.
                    lensesSynced = store.syncLenses()
                }
                if (!skipClassic) launch {
                    // Sorted so pack order doesn't change the signature; one entry looks like
                    // "appId:Name:3:12".
                    val packSignature = store.allPacks.value
                        .map { "${it.appId}:${it.displayName}:${it.version}:${it.hueCount}" }
                        .sorted()
                        .joinToString(" ")
                    val classicSync = store.syncClassicContent(knownPackSignature = packSignature)
                    if (classicSync.packsChanged) {
                        val allPacks = classicSync.knownPacks
                            .sortedWith(compareByDescending<LocalPack> { it.version }.thenBy { it.displayName })
                        store._allPacks.value = allPacks
                        store._cases.value = store.buildCases(allPacks)
                        if (classicSync.downloadedHues.isNotEmpty()) {
                            store._allHues.value = classicSync.downloadedHues
                            store._hues.value = store.interleaveSpecialHues(store.mark(classicSync.downloadedHues, "classic"))
                        }
                        // Persisted only when packs changed; a selection-only change writes
                        // nothing.
                        store.persistCache()
                    }
                    if (classicSync.selectionChanged) store.hueRing.refreshSelection()
                    classicSynced = true
                }
                // Creative sync runs in addition to the lens/classic work, not instead of it.
                val activeStore: CreativeCatalogStore? = store.creativeStore
                if (activeStore != null && !skipCreative) launch {
                    val creativeSync = CreativeSyncController(activeStore, store.api)
                    creativeSync.sync()
                    // Set only after sync() returns, so a throwing sync leaves the next refresh
                    // unskipped.
                    store.didSyncCreativeThisLaunch = true
                    creativeSynced = true
                }
                // Hot presets sync alongside creative, with the same once-per-launch guard.
                if (!skipHotPresets) {
                    // Read into a local so the launched block captures one non-null callback.
                    val onHotPresetsChanged = store.onHotPresetsChanged
                    if (onHotPresetsChanged != null) launch {
                        HotPresetsSyncController(store.context, store.api, onHotPresetsChanged).sync()
                        store.didSyncHotPresetsThisLaunch = true
                        hotPresetsSynced = true
                    }
                }
            }
            // Advance each category's token only when it was skipped or its sync finished;
            // otherwise keep the cached one.
            if (newTokens != null) {
                val merged = SyncTokens(
                    announcementsVersion = if (announcementsSynced) newTokens.announcementsVersion else cachedTokens?.announcementsVersion,
                    lensesVersion = if (lensesSynced) newTokens.lensesVersion else cachedTokens?.lensesVersion,
                    classicVersion = if (classicSynced) newTokens.classicVersion else cachedTokens?.classicVersion,
                    ixvoRioVersion = newTokens.ixvoRioVersion ?: cachedTokens?.ixvoRioVersion,
                    creativeVersion = if (creativeSynced) newTokens.creativeVersion else cachedTokens?.creativeVersion,
                    hotPresetsVersion = if (hotPresetsSynced) newTokens.hotPresetsVersion else cachedTokens?.hotPresetsVersion,
                    filtersVersion = if (classicSynced) newTokens.filtersVersion else cachedTokens?.filtersVersion,
                )
                store.cachedSyncTokens = merged
                store.saveSyncTokens(merged)
            }
        }
    }
}
