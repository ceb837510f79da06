/*
 * Holds the saved-preset list for the current owner, either a guest (null) or an account id, and
 * runs every store operation and cloud sync in viewModelScope. Each operation captures the owner
 * and store when it starts and resolves a store, opening one on IO if none is cached. It then
 * works on Dispatchers.IO and publishes to the UI only if the owner has not changed meanwhile. The
 * busy flag allows one operation at a time. setAccount cancels the running job, clears the state
 * and reloads, and when moving from guest to an account it first copies guest presets into an
 * empty account store.
 */
package com.pelvavan.app.data

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.filter.PresetUiState
import com.pelvavan.app.data.ApiException.HttpStatusException
import com.pelvavan.app.PelvaVanApplication
import com.pelvavan.filtercore.ImageTransform
import com.pelvavan.filtercore.PhotoAdjustments
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import java.io.File
import java.util.UUID
import kotlin.coroutines.coroutineContext

class PresetViewModel(application: Application) : AndroidViewModel(application) {
    private val container = application as PelvaVanApplication
    /**
     * A null owner means the guest store is in use.
     */
    private var owner: String? = null
    /**
     * Opening can fail here and leave null; resolveStore then opens the store lazily on the first
     * operation.
     */
    private var store: PresetStore? = storeOrNull(null)

    private val _ui = MutableStateFlow(PresetUiState())
    val ui: StateFlow<PresetUiState> get() = _ui
    private val json = Json { encodeDefaults = true }
    /**
     * The most recently launched operation; setAccount cancels it.
     */
    private var job: Job? = null

    init {
        reload()
    }

    private fun updateUi(transform: PresetUiState.() -> PresetUiState) = _ui.update(transform)

    // Zones and transform are kept on this device only, so they are left out of the match key.
    internal fun cloudKey(name: String, adjustments: PhotoAdjustments): String =
        name + "\n" + json.encodeToString(
            PhotoAdjustments.serializer(),
            adjustments.copy(zones = emptyList(), transform = ImageTransform()),
        )

    fun setAccount(accountId: String?) {
        // Setting the same account again is a no-op and does not reload.
        if (owner == accountId) return
        job?.cancel()
        val previousOwner = owner
        val next = storeOrNull(accountId)
        owner = accountId
        store = next
        // Reset before reloading so the previous owner's items are never shown under the new
        // owner.
        _ui.value = PresetUiState()
        // Migration happens only when going from guest to an account whose store opened
        // successfully.
        reloadWithOptionalGuestMigration(
            accountId,
            previousOwner == null && accountId != null && next != null,
        )
    }

    /**
     * The action is empty, so this only loads the list.
     */
    fun reload() = perform(null) {}

    fun save(name: String, adjustments: PhotoAdjustments) = perform("已保存到我的预设") { it.save(name, adjustments) }

    /**
     * check turns a false result from the store into an exception, which surfaces as the generic
     * failure message.
     */
    fun rename(preset: SavedPreset, name: String) = perform("预设名称已更新") { check(it.rename(preset.id, name)) }

    fun delete(preset: SavedPreset) = perform("预设已删除") { check(it.delete(preset.id)) }

    fun dismissMessage() = updateUi { copy(message = null) }

    private fun perform(message: String?, action: (PresetStore) -> Unit) {
        // While busy, further calls are dropped, not queued.
        if (_ui.value.busy) return
        updateUi { copy(busy = true, message = null) }
        val scopedOwner = owner
        val scopedStore = store
        job = viewModelScope.launch {
            try {
                val actions = resolveStore(scopedStore, scopedOwner)
                val items = withContext(Dispatchers.IO) { action(actions); actions.load() }
                // If the account changed while this ran, the result belongs to the old owner and
                // is discarded.
                if (owner == scopedOwner) updateUi { copy(items = items, busy = false, message = message) }
            } catch (throwable: CancellationException) {
                // Cancellation is rethrown so a job cancelled by setAccount is not reported as a
                // failure.
                throw throwable
            } catch (throwable: Exception) {
                if (owner == scopedOwner) updateUi { copy(busy = false, message = "预设操作失败，请重试。") }
            }
        }
    }

    fun sync() {
        // Guests have nothing to sync.
        val userId = owner ?: return
        if (_ui.value.busy) return
        val scopedStore = store
        updateUi { copy(busy = true, message = "正在同步预设…") }
        job = viewModelScope.launch {
            try {
                val actions = resolveStore(scopedStore, userId)
                syncWithSession(actions, userId)
            } catch (throwable: CancellationException) {
                throw throwable
            } catch (throwable: Exception) {
                // Steps already completed stay applied; nothing is rolled back.
                if (owner == userId) updateUi { copy(busy = false, message = "同步失败，本机预设已保留，请重试。") }
            }
        }
    }

    private suspend fun syncWithSession(actions: PresetStore, userId: String) {
        container.api.withCurrentSession {
            // Stops the sync once the signed-in account no longer matches the one being synced.
            suspend fun checkpoint() {
                coroutineContext.ensureActive()
                // me() asks the server which account the session belongs to; because it suspends,
                // owner is checked again after it.
                check(owner == userId && container.api.me().id == userId)
                coroutineContext.ensureActive()
                check(owner == userId)
            }
            var unsynced = 0
            // Tombstoned (deleted) presets are included so their deletions can be pushed.
            checkpoint(); val local = withContext(Dispatchers.IO) { actions.load(includeDeleted = true) }
            for (deleted in local.filter(SavedPreset::deleted)) {
                deleted.remoteId?.let {
                    checkpoint()
                    // A 404 means the remote copy is already gone, so the tombstone is still
                    // forgotten locally.
                    try { container.api.deletePreset(it) } catch (error: HttpStatusException) { if (error.status != 404) throw error }
                }
                withContext(Dispatchers.IO) { actions.forget(deleted.id) }
            }
            // Linked presets edited locally are pushed and then marked clean.
            for (preset in local.filter { !it.deleted && it.dirty && it.remoteId != null }) {
                val remoteId = preset.remoteId ?: continue
                checkpoint(); val request = PresetRequest(preset.name, preset.adjustments.filterId, preset.adjustments)
                container.api.updatePreset(remoteId, request); withContext(Dispatchers.IO) { actions.put(preset.copy(dirty = false)) }
            }
            // Unlinked presets are imported in batches of 200, so 450 presets take three calls
            // (200, 200, 50). They are linked later by the merge below.
            for (batch in local.filter { !it.deleted && it.remoteId == null }.chunked(200)) {
                checkpoint(); container.api.importPresets(container.installId, batch.map { ImportPreset(it.id, it.name, it.adjustments.filterId, it.adjustments) })
            }
            checkpoint(); val remote = container.api.presets(); coroutineContext.ensureActive(); check(owner == userId)
            // Only remote presets that are not deleted can be claimed by key, and each one is
            // claimed at most once.
            val remoteById = remote.associateBy { it.id }; val remoteUnclaimed = remote.filterTo(mutableListOf()) { it.deletedAt == null }
            withContext(Dispatchers.IO) {
                for (preset in actions.load()) {
                    // Matching is by remoteId first, then by the first unclaimed remote preset
                    // with the same name and cloud-relevant adjustments.
                    val mapped = preset.remoteId?.let { remoteById[it] } ?: remoteUnclaimed.firstOrNull { cloudKey(it.name, it.adjustments) == cloudKey(preset.name, preset.adjustments) }
                    // Unmatched presets count as unsynced. Presets whose remote copy was deleted
                    // are removed locally.
                    if (mapped == null) { unsynced++; continue }; if (mapped.deletedAt != null) { actions.forget(preset.id); continue }
                    // Remote name and adjustments win, but zones and transform are kept from the
                    // local copy.
                    remoteUnclaimed.removeAll { it.id == mapped.id }; val adjustments = mapped.adjustments.copy(zones = preset.adjustments.zones, transform = preset.adjustments.transform)
                    actions.put(preset.copy(name = mapped.name.take(40), adjustments = adjustments, remoteId = mapped.id, dirty = false))
                }
                // Remaining remote-only presets are added up to 500 in total; with 480 local
                // presets, at most 20 are added.
                for (preset in remoteUnclaimed.take(500 - actions.load().size)) {
                    // Skips presets whose filter is unknown locally (except "filter-copy") or
                    // whose adjustments name a different filter.
                    if ((container.catalog.app(preset.filterId) == null && preset.filterId != "filter-copy") || preset.adjustments.filterId != preset.filterId) continue
                    // The remote id is reused as the local id and as the remoteId, so the preset
                    // arrives already linked and clean.
                    actions.put(SavedPreset(preset.id, preset.name.take(40), preset.adjustments, System.currentTimeMillis(), preset.id, false))
                }
            }
            val items = withContext(Dispatchers.IO) { actions.load() }
            coroutineContext.ensureActive(); check(owner == userId)
            updateUi {
                copy(
                    items = items,
                    busy = false,
                    message = if (unsynced == 0) "预设已同步；裁剪和分区蒙版仅保存在本机。" else "部分预设未同步，本机内容已保留。",
                )
            }
        }
    }

    private fun reloadWithOptionalGuestMigration(accountId: String?, migrateGuest: Boolean) {
        // Without migration this is an ordinary reload.
        if (!migrateGuest) return reload()
        val scopedOwner = owner
        val scopedStore = store
        updateUi { copy(busy = true, message = null) }
        job = viewModelScope.launch {
            try {
                val actions = resolveStore(scopedStore, scopedOwner)
                val items = withContext(Dispatchers.IO) {
                    // Guest presets are copied only into an empty account store; failures are ignored.
                    if (accountId != null) runCatching {
                        val local = storeFor(null).load()
                        if (local.isNotEmpty() && actions.load().isEmpty()) {
                            // Copies are marked dirty so they count as local changes for the next
                            // sync.
                            local.forEach { actions.put(it.copy(dirty = true)) }
                        }
                    }
                    actions.load()
                }
                if (owner == scopedOwner) updateUi { copy(items = items, busy = false, message = null) }
            } catch (throwable: CancellationException) {
                throw throwable
            } catch (throwable: Exception) {
                if (owner == scopedOwner) updateUi { copy(busy = false, message = "预设操作失败，请重试。") }
            }
        }
    }

    private suspend fun resolveStore(scopedStore: PresetStore?, accountId: String?): PresetStore {
        // Reuse the store captured when the operation began.
        scopedStore?.let { return it }
        val openedStore = withContext(Dispatchers.IO) { storeFor(accountId) }
        // Cache the opened store only if the owner is unchanged and no store was set meanwhile.
        if (owner == accountId && store == null) store = openedStore
        return openedStore
    }

    internal fun storeFor(accountId: String?): PresetStore {
        // The account id becomes a name-based UUID, so the same id always maps to the same
        // directory without appearing in the path. A null id maps to "guest".
        val name = accountId?.let { "account-${UUID.nameUUIDFromBytes(it.toByteArray()).toString()}" } ?: "guest"
        // Presets live under noBackupFilesDir, which Android excludes from automatic backup.
        return PresetStore(File(container.noBackupFilesDir, "PelvaVanPresets/$name"))
    }
    private fun storeOrNull(accountId: String?): PresetStore? = try { storeFor(accountId) } catch (e: Exception) { null }
}
