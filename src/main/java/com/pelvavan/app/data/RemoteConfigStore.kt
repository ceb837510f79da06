/*
 * Keeps server-driven settings, the current announcement, a classic-filter override profile and
 * remote lens entries in memory, with copies in JSON files under cacheDir and in
 * SharedPreferences. Construction reloads the lens, classic and sync caches from disk, so callers
 * see the last known state before any network call. refresh then runs config, announcement,
 * classic profile, creative catalog and hot presets in that order under one mutex. Classic and
 * lens changes bump revision StateFlows so collectors know to re-read mergedLooks, the recipe
 * overrides or the filter metadata. Lens state is guarded by this object's monitor, and cache
 * files are written to a ".next" sibling and then renamed into place.
 */
package com.pelvavan.app.data

import android.content.SharedPreferences
import app.filter2.LutFileReader
import app.filter2.RecipeOverride
import app.filter2.RecipeRepository
import app.ixvorio.RemoteFilterMetadata
import app.ixvorio.LookPayloadMapper
import com.pelvavan.app.creative.CreativeCatalogStore
import com.pelvavan.app.ui.camera.CameraLook
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.Calendar
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromJsonElement
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * buildNumber is read on every refresh and sent with the announcement request. When filterCatalog
 * or creativeStore is null, the steps that use it are skipped.
 */
class RemoteConfigStore(
    private val api: PelvaVanApi,
    private val recipes: RecipeRepository,
    private val prefs: SharedPreferences,
    private val cacheDir: File,
    private val filterCatalog: AppCatalog? = null,
    private val creativeStore: CreativeCatalogStore? = null,
    /** Downloads a new batch of hot presets. */
    private val onHotPresetsChanged: (suspend () -> Any?)? = null,
    private val buildNumber: () -> Int,
) {
    /**
     * Unknown keys in server or cache JSON are ignored, so an extra field does not make decoding
     * fail and throw away a whole payload.
     */
    private val json: Json = Json {
        ignoreUnknownKeys = true
    }

    private val _announcement = MutableStateFlow<RemoteAnnouncement?>(null)
    val announcement: StateFlow<RemoteAnnouncement?> = _announcement.asStateFlow()

    /**
     * Incremented whenever the recipe overrides are replaced and never reset; only a change in the
     * value matters, not the value itself.
     */
    private val _classicRevision = MutableStateFlow(0)
    val classicRevision: StateFlow<Int> = _classicRevision.asStateFlow()

    /**
     * Incremented on lens changes and also on classic override changes, because merged looks
     * depend on both.
     */
    private val _lensRevision = MutableStateFlow(0)
    val lensRevision: StateFlow<Int> = _lensRevision.asStateFlow()

    /**
     * Unified server-driven configuration. Defaults to [ServerConfig]
     * (every key off) until a fresh config arrives.
     */
    private val _serverConfig = MutableStateFlow(ServerConfig())
    val serverConfig: StateFlow<ServerConfig> = _serverConfig.asStateFlow()

    private val lensItemsByID = LinkedHashMap<String, RemoteLensEntry>()
    /**
     * Maps a look id to its sort rank for pinned entries. It is replaced whole by applyLensItems,
     * clearLensCacheAndPublish and mergedLooks, and it is volatile so pinnedRank() can read it
     * without the lock.
     */
    @Volatile private var pinnedRank: Map<String, Int> = emptyMap()
    /**
     * Serializes whole refresh runs, so two callers never interleave downloads or override swaps.
     */
    private val refreshMutex = Mutex()
    /**
     * Holds ids marked in this process only. It is empty again after a restart, while prefs keep
     * the persisted seen flags.
     */
    private val dismissedAnnouncements: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private var cachedLensVersion: String? = null
    private var cachedActiveLensIds: Set<String>? = null

    /** Persisted sync state; `null` until loaded or synced. */
    private var cachedSyncTokens: SyncTokens? = null

    /** Set once the creative catalog was fetched successfully in this process. */
    @Volatile private var didSyncCreativeThisLaunch: Boolean = false

    /** Set once the hot presets were fetched successfully in this process. */
    @Volatile private var didSyncHotPresetsThisLaunch: Boolean = false

    @Volatile private var lastRefreshAtMs: Long = 0L

    /**
     * Reads the caches synchronously on the constructing thread, so a cold start already has the
     * last lens entries and the overrides whose LUTs are on disk.
     */
    init {
        loadLensCache()
        loadClassicCache()
        loadSyncTokens()
    }

    /**
     * Per-announcement pref keys: a seen flag for one-time announcements and a seenAt timestamp
     * for daily ones.
     */
    private fun seenKey(id: String) = "announcement.seen.$id"
    private fun seenAtKey(id: String) = "announcement.seenAt.$id"

    // ── Loading ─────────────────────────────────────────────────

    private fun loadLensCache() {
        val file = File(cacheDir, "lenses.json")
        // A missing file and corrupt JSON both end in null, which leaves the lens state empty.
        val cache = runCatching {
            json.decodeFromString<LensCache>(file.readText(Charsets.UTF_8))
        }.getOrNull() ?: return
        // The version is set here directly because applyLensItems is called without it.
        cachedLensVersion = cache.version
        applyLensItems(cache.items, cache.activeIds)
    }

    private fun loadSyncTokens() {
        val file = File(cacheDir, "sync.json")
        if (!file.isFile) return
        // A corrupt file leaves cachedSyncTokens null instead of throwing out of the constructor.
        cachedSyncTokens = runCatching {
            json.decodeFromString<SyncTokens>(file.readText(Charsets.UTF_8))
        }.getOrNull()
    }

    // ── Refresh ─────────────────────────────────────────────────

    /**
     * Pull the server configuration and the remote overlays. [forced]
     * makes the hot presets re-fetch even if they were already pulled
     * in this process.
     */
    suspend fun refresh(forced: Boolean = true) {
        // Each step below is independent, so a failure in one step only skips that step.
        withContext(Dispatchers.Default) {
            refreshMutex.withLock {
                // A failure keeps the previous config. runCatching would otherwise catch
                // CancellationException, so it is rethrown to let cancelling the caller stop the
                // refresh.
                runCatching { api.config() }
                    .onSuccess { config ->
                        _serverConfig.value = config
                    }
                    .onFailure { t -> if (t is CancellationException) throw t }
                runCatching { api.announcement(buildNumber()) }
                    .onSuccess { announcement ->
                        _announcement.value = announcement
                    }
                    .onFailure { t -> if (t is CancellationException) throw t }

                // When the fetch or decode fails, it returns before touching the overrides, so
                // earlier ones stay in effect.
                applyClassicProfile()

                val store = creativeStore
                // The flag takes the Boolean returned by store.refresh. A false result or an
                // exception means the sync is tried again on the next refresh, while a true result
                // is not repeated in this process.
                if (store != null && !didSyncCreativeThisLaunch) {
                    runCatching { store.refresh() }
                        .onSuccess { synced -> didSyncCreativeThisLaunch = synced }
                        .onFailure { t -> if (t is CancellationException) throw t }
                }

                // With forced false, the callback runs until it first succeeds in this process;
                // with the default true, it runs on every refresh. Success is recorded even when
                // the callback is null.
                if (forced || !didSyncHotPresetsThisLaunch) {
                    runCatching { onHotPresetsChanged?.invoke() }
                        .onSuccess { didSyncHotPresetsThisLaunch = true }
                        .onFailure { t -> if (t is CancellationException) throw t }
                }

                // Stamped only after all steps have run, while the lock is still held.
                lastRefreshAtMs = System.currentTimeMillis()
            }
        }
    }

    // ── Classic profile ───────────────────────────────────────

    /**
     * Fetches the classic engine profile and applies its overrides.
     * Returns `false` when the profile could not be fetched or decoded,
     * or when not every LUT could be prepared.
     */
    private suspend fun applyClassicProfile(): Boolean {
        // Any error other than cancellation becomes null and returns false before any state
        // changes.
        val profiles = try {
            api.engineProfiles("classic")
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        } ?: return false
        if (profiles.isEmpty()) {
            // No profile on the server: drop every remote override.
            filterCatalog?.updateRemoteMetadata(emptyMap())
            if (recipes.overrides.isNotEmpty()) {
                recipes.updateOverrides(emptyMap())
                _classicRevision.value++
                _lensRevision.value++
            }
            // The cache file and every LUT file are removed, so the next launch also starts
            // without overrides.
            runCatching { File(cacheDir, "classic.json").delete() }
            cleanupUnusedLuts(emptySet())
            return true
        }
        val detail = try {
            // Only the first profile in the list is used.
            api.engineProfileDetail(profiles.first().id)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        } ?: return false
        // The engine must be "classic", the payload must be present and decode, and schemaVersion
        // must be 1. Any mismatch returns false without changing state.
        if (detail.engine != "classic") return false
        val payloadJson = detail.payload ?: return false
        val payload = runCatching { json.decodeFromJsonElement<RemoteClassicProfilePayload>(payloadJson) }
            .getOrNull()
            ?: return false
        if (payload.schemaVersion != 1) return false
        // LUTs are prepared before applying, so each override carries a LUT path only when its
        // file is already on disk.
        val (lutPaths, allLutsReady) = prepareRemoteLuts(payload)
        applyDecodedClassicPayload(payload, lutPaths)
        // Keeps only the file names just prepared. An older file for the same key under a
        // different hash name is deleted.
        cleanupUnusedLuts(lutPaths.values.mapTo(HashSet()) { it.name })
        // The cache is saved even when some LUTs are missing. The return value reports LUT
        // completeness, but the overrides are applied either way.
        saveClassicCache(payload)
        return allLutsReady
    }

    /**
     * Rebuilds the override map from the cached `classic.json`, using
     * only LUT files that are already on disk.
     */
    private fun loadClassicCache() {
        val file = File(cacheDir, "classic.json")
        if (!file.isFile) return
        val payload = runCatching { json.decodeFromString<RemoteClassicProfilePayload>(file.readText(Charsets.UTF_8)) }
            .getOrNull()
            ?: return
        if (payload.schemaVersion != 1) return
        val luts = File(cacheDir, "luts")
        val lutPaths = HashMap<String, File>()
        // Only keys with a non-blank lutUrl get a LUT path. The file name follows the same key and
        // hash rule as prepareRemoteLuts, so it finds the same file without downloading anything.
        payload.overrides.forEach { (key, override) ->
            val remote = override.remote ?: return@forEach
            val url = remote.lutUrl?.takeIf { it.isNotBlank() } ?: return@forEach
            val sha = (remote.lutHash ?: remote.lutSha256)?.takeIf { it.isNotBlank() }
            val cached = safeLutFile(luts, key, sha)
            // Files of 16 bytes or less are treated as absent.
            if (cached.isFile && cached.length() > 16) lutPaths[key] = cached
        }
        applyDecodedClassicPayload(payload, lutPaths)
    }

    /**
     * Maps a decoded `RemoteClassicProfilePayload` into the recipe
     * overrides and the filter metadata, shared by the cache load and
     * the network apply.
     */
    private fun applyDecodedClassicPayload(
        payload: RemoteClassicProfilePayload,
        lutPaths: Map<String, File>,
    ) {
        val metadata = hashMapOf<String, RemoteFilterMetadata>()
        val overrides = payload.overrides.mapValues { (key, override) ->
            val categories = override.categories ?: override.category?.let { listOf(it) }
            val blurb = override.blurb ?: override.description
            val lutHash = override.remote?.lutHash ?: override.remote?.lutSha256
            val sha = lutHash?.takeIf { it.isNotBlank() }
            // A metadata entry is made only when at least one display field is set. A key that
            // sets only params, hidden or sortOrder gets an override but no metadata.
            if (override.name != null || override.englishName != null || override.subtitle != null ||
                blurb != null || override.editorNote != null || categories != null || override.era != null ||
                override.moods != null || override.tones != null || override.featured != null
            ) {
                metadata[key] = RemoteFilterMetadata(
                    name = override.name,
                    englishName = override.englishName,
                    subtitle = override.subtitle,
                    description = blurb,
                    editorNote = override.editorNote,
                    categories = categories,
                    era = override.era,
                    moods = override.moods,
                    tones = override.tones,
                    featured = override.featured,
                )
            }
            // This is null for keys without a ready file, and the override then carries no LUT
            // path.
            val lutPath = lutPaths[key]
            RecipeOverride(
                override.hidden,
                override.sortOrder,
                override.featured,
                override.name,
                blurb,
                override.postColorFade,
                override.params,
                lutPath?.absolutePath,
                sha,
            )
        }
        // Both maps are replaced whole, so a key missing from this payload loses its earlier
        // override and metadata.
        filterCatalog?.updateRemoteMetadata(metadata)
        recipes.updateOverrides(overrides)
        _classicRevision.value++
        _lensRevision.value++
    }

    /**
     * Downloads, verifies and stores every LUT the payload refers to.
     * Returns the ready files by filter key and whether all of them
     * could be prepared.
     */
    private suspend fun prepareRemoteLuts(payload: RemoteClassicProfilePayload): Pair<Map<String, File>, Boolean> {
        val dir = File(cacheDir, "luts")
        val paths = HashMap<String, File>()
        var allLutsReady = true
        payload.overrides.forEach { (key, override) ->
            val remote = override.remote ?: return@forEach
            val url = remote.lutUrl?.takeIf { it.isNotBlank() } ?: return@forEach
            val sha = (remote.lutHash ?: remote.lutSha256)?.takeIf { it.isNotBlank() }
            // The directory is created only when some entry has a URL.
            dir.mkdirs()
            val out = safeLutFile(dir, key, sha)
            // An existing file under the hash-specific name is reused without downloading or
            // checking it again. Because the hash is part of the name, a new hash leads to a new
            // file.
            if (out.isFile && out.length() > 16) {
                paths[key] = out
                return@forEach
            }
            val bytes = try {
                api.downloadBytes(url)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                null
            }
            // A failed download marks the set incomplete, and the loop goes on with the remaining
            // keys.
            if (bytes == null) {
                allLutsReady = false
                return@forEach
            }
            // Only lutSha256 is compared, and only when it is 64 hex characters. When it is absent
            // or another shape, the bytes go straight to the parse check.
            val expectedSha = remote.lutSha256
                ?.takeIf { value ->
                    value.length == 64 && value.all { ch -> ch in '0'..'9' || ch in 'a'..'f' || ch in 'A'..'F' }
                }
            if (expectedSha != null) {
                // Formats the 32-byte digest as 64 lowercase hex characters; the comparison
                // ignores case, so an uppercase expected value still matches.
                val actualSha = MessageDigest.getInstance("SHA-256")
                    .digest(bytes)
                    .joinToString("") { byte -> "%02x".format(byte) }
                if (!actualSha.equals(expectedSha, ignoreCase = true)) {
                    allLutsReady = false
                    return@forEach
                }
            }
            // The parsed result only decides validity; the raw bytes are what get written.
            val parsed = runCatching { LutFileReader.read(bytes) }.getOrNull()
            if (parsed == null) {
                allLutsReady = false
                return@forEach
            }
            runCatching {
                // Writing a ".next" file and renaming it means readers never see a partly written
                // LUT, and fd.sync flushes the bytes first. A failed rename throws from check, and
                // that marks the set incomplete.
                val tmp = File(dir, "${out.name}.next")
                FileOutputStream(tmp).use {
                    it.write(bytes)
                    it.fd.sync()
                }
                check(tmp.renameTo(out))
                paths[key] = out
            }
                .onFailure { allLutsReady = false }
        }
        return paths to allLutsReady
    }

    private fun safeLutFile(dir: File, key: String, sha: String?): File {
        // Every character outside letters, digits, dot, underscore and hyphen becomes "_". For
        // example, key "warm film/2" with sha "ab12" gives "warm_film_2-ab12.fdxl", a null sha
        // gives "warm_film_2.fdxl", and an empty key gives "filter.fdxl".
        val safeKey = key.replace(Regex("[^a-zA-Z0-9._-]"), "_").ifEmpty { "filter" }
        val safeSha = sha
            ?.replace(Regex("[^a-zA-Z0-9._-]"), "_")
            ?.takeIf { it.isNotEmpty() }
        val name = if (safeSha == null) "$safeKey.fdxl" else "$safeKey-$safeSha.fdxl"
        return File(dir, name)
    }

    /** Deletes every file in the LUT directory whose name is not in [keep]. */
    private fun cleanupUnusedLuts(keep: Set<String>) {
        // listFiles returns null when the directory is missing, and then there is nothing to
        // delete. Subdirectories are skipped and delete errors are ignored.
        val files = File(cacheDir, "luts").listFiles() ?: return
        for (file in files) {
            if (file.isFile && file.name !in keep) {
                runCatching { file.delete() }
            }
        }
    }

    private fun saveClassicCache(payload: RemoteClassicProfilePayload) {
        val file = File(cacheDir, "classic.json")
        // Uses the same temp-and-rename steps as the LUT write. Any failure leaves the previous
        // classic.json in place.
        runCatching {
            cacheDir.mkdirs()
            val tmp = File(cacheDir, "classic.json.next")
            FileOutputStream(tmp).use {
                it.write(json.encodeToString(payload).toByteArray(Charsets.UTF_8))
                it.fd.sync()
            }
            check(tmp.renameTo(file))
        }
    }

    // ── Lenses ──────────────────────────────────────────────────

    @Synchronized
    private fun applyLensItems(
        items: List<RemoteLensEntry>,
        activeIds: List<String>? = null,
        version: String? = null,
    ) {
        // Pruning runs before the upsert. With activeIds [a, b] and stored {a, c}, c is removed,
        // and then items replace or add entries by id. A kept entry that is absent from items
        // keeps its old data.
        if (activeIds != null) {
            val active = activeIds.toHashSet()
            cachedActiveLensIds = active
            for (id in lensItemsByID.keys.toList()) {
                if (id !in active) lensItemsByID.remove(id)
            }
        }
        for (entry in items) {
            lensItemsByID[entry.id] = entry
        }
        if (version != null) {
            cachedLensVersion = version
        }
        // Rebuilt from all entries after every change, so it matches the map until mergedLooks
        // overwrites it.
        pinnedRank = lensItemsByID.values.filter { it.pinned }.associate { it.id to it.sortOrder }
        _lensRevision.value++
    }

    /** Writes the current lens state to `lenses.json`. */
    private fun saveLensCache() {
        val file = File(cacheDir, "lenses.json")
        // Takes the snapshot under the lock and does the file I/O outside it, so lens readers are
        // not blocked during the write.
        val cache = synchronized(this) {
            LensCache(cachedLensVersion, cachedActiveLensIds?.toList(), lensItemsByID.values.toList())
        }
        runCatching {
            cacheDir.mkdirs()
            val tmp = File(cacheDir, "lenses.json.next")
            FileOutputStream(tmp).use {
                it.write(json.encodeToString(cache).toByteArray(Charsets.UTF_8))
                it.fd.sync()
            }
            check(tmp.renameTo(file))
        }
    }

    private fun saveSyncTokens(tokens: SyncTokens) {
        val file = File(cacheDir, "sync.json")
        // Uses the same temp-and-rename steps as the other cache writes, and failures are ignored.
        runCatching {
            cacheDir.mkdirs()
            val tmp = File(cacheDir, "sync.json.next")
            FileOutputStream(tmp).use {
                it.write(json.encodeToString(tokens).toByteArray(Charsets.UTF_8))
                it.fd.sync()
            }
            check(tmp.renameTo(file))
        }
    }

    /** Clear persisted, in-memory, and overlay-derived lens state. */
    @Synchronized
    private fun clearLensCacheAndPublish() {
        lensItemsByID.clear()
        cachedLensVersion = null
        cachedActiveLensIds = null
        pinnedRank = emptyMap()
        // The file is deleted as well, so the cleared state also holds after a restart.
        runCatching { File(cacheDir, "lenses.json").delete() }
        _lensRevision.value++
    }

    @Synchronized
    private fun currentLensVersion(): String? = cachedLensVersion

    @androidx.annotation.VisibleForTesting
    internal fun lensOverlayCount(): Int = synchronized(this) { lensItemsByID.size }

    /** Returns [id] only if the recipe repository knows such a filter. */
    private fun validFilterId(id: String?): String? {
        // A filter counts as known when buildRecipe returns non-null for it.
        if (id != null && recipes.buildRecipe(id) != null) return id
        return null
    }

    @Synchronized
    fun activeLensIds(): Set<String>? = cachedActiveLensIds?.toSet()

    /**
     * Unknown ids count as visible; only an entry with hidden set to true hides a look.
     */
    @Synchronized
    fun isLensVisible(id: String): Boolean = lensItemsByID[id]?.hidden != true

    @Synchronized
    fun lensDecade(id: String): String? =
        lensItemsByID[id]?.payload?.decade?.takeIf { it.isNotBlank() }

    /**
     * Reads the volatile field without the lock, so it may reflect the last mergedLooks call
     * rather than the last applyLensItems call.
     */
    fun pinnedRank(): Map<String, Int> = pinnedRank

    /**
     * Overlays the remote lens entries onto [base]: hidden entries are
     * dropped, known looks are patched, new looks are appended, and
     * pinned looks move to the front ordered by their rank.
     */
    @Synchronized
    fun mergedLooks(base: List<CameraLook>): List<CameraLook> {
        // associateBy keeps the last look for a repeated id, and distinct keeps the first position
        // of that id.
        val looksById = LinkedHashMap(base.associateBy { it.id })
        val order = ArrayList(base.map { it.id }.distinct())
        val hidden = HashSet<String>()
        val pinned = HashMap<String, Int>()
        // Sorting by sortOrder and then id makes the merge deterministic regardless of insertion
        // order.
        val entries = lensItemsByID.values.sortedWith(compareBy({ it.sortOrder }, { it.id }))
        for (entry in entries) {
            // Pinned ranks are recorded even for hidden entries, but hidden looks are removed from
            // the result.
            if (entry.pinned) {
                pinned[entry.id] = entry.sortOrder
            }
            if (entry.hidden) {
                hidden.add(entry.id)
                continue
            }
            val existing = looksById[entry.id]
            val merged = if (existing != null) {
                // When the mapper returns null, a known look stays as in base and a new id is not
                // added.
                LookPayloadMapper.applyTo(entry.payload, existing, ::validFilterId)
            } else {
                LookPayloadMapper.asLook(entry.payload, entry.id, entry.kind, ::validFilterId)
            }
            if (merged != null) {
                looksById[entry.id] = merged
                if (existing == null) order.add(entry.id)
            }
        }
        pinnedRank = pinned
        val visible = order.mapNotNull { looksById[it] }.filter { it.id !in hidden }
        if (pinned.isEmpty()) return visible
        val pinnedIds = pinned.keys
        // Example: base [a, b, c], with b hidden, c pinned at rank 5 and a new pinned d at rank 1.
        // Order is [a, b, c, d], visible is [a, c, d], and the result is [d, c, a].
        val pinnedLooks = visible.filter { it.id in pinnedIds }.sortedBy { pinned[it.id] }
        return pinnedLooks + visible.filter { it.id !in pinnedIds }
    }

    // ── Announcements ───────────────────────────────────────────

    private fun isSameDay(first: Long, second: Long): Boolean {
        // Compares calendar dates in the default time zone, not a 24-hour window, so 23:50 and
        // 00:10 on the next day count as different days.
        val a = Calendar.getInstance()
        a.timeInMillis = first
        val b = Calendar.getInstance()
        b.timeInMillis = second
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) &&
            a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR)
    }

    /** Caller-safe announcement image URL resolver. */
    fun announcementImageUrl(imagePath: String?): String? =
        imagePath?.let { api.hotEffectCoverUrl(it) }

    /**
     * Host of an announcement action link; `null` unless the link is a
     * valid HTTPS URL without user info.
     */
    fun announcementActionUrl(rawUrl: String?): String? {
        if (rawUrl == null) return null
        // Unparsable text, http links and links with a username or password all give null. Only
        // the host is returned, not the full URL.
        val url = rawUrl.toHttpUrlOrNull() ?: return null
        if (!url.isHttps || url.username.isNotEmpty() || url.password.isNotEmpty()) {
            return null
        }
        return url.host
    }

    /** Mark an announcement as presented for `shouldPresent`. */
    fun markPresented(id: String) {
        // The in-memory set blocks the announcement for the rest of the process whatever its
        // frequency, while prefs keep the flag and time across restarts. apply() writes
        // asynchronously.
        dismissedAnnouncements.add(id)
        prefs.edit()
            .putBoolean(seenKey(id), true)
            .putLong(seenAtKey(id), System.currentTimeMillis())
            .apply()
    }

    fun shouldPresent(announcement: RemoteAnnouncement): Boolean {
        if (dismissedAnnouncements.contains(announcement.id)) return false
        // For "always", only a markPresented call in this process blocks it. For "daily", it is
        // blocked after being seen on the same local day. Any other value, including an unknown
        // one, means it is shown once ever.
        when (announcement.frequency) {
            "always" -> Unit
            "daily" -> {
                val seenAt = prefs.getLong(seenAtKey(announcement.id), 0L)
                if (seenAt > 0L && isSameDay(seenAt, System.currentTimeMillis())) return false
            }
            else -> if (prefs.getBoolean(seenKey(announcement.id), false)) return false
        }
        return true
    }

    /**
     * Shape of lenses.json. The defaults let an empty or partial object decode.
     */
    @Serializable
    data class LensCache(
        val version: String? = null,
        val activeIds: List<String>? = null,
        val items: List<RemoteLensEntry> = emptyList(),
    )
}
