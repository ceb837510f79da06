/*
 * Keeps a set of favorite filter keys for each account, publishes the current owner's set through
 * a StateFlow and syncs it with the server API. setAccount and toggle change state under a monitor
 * lock and then call publish, which emits the owner's set and passes the whole state to saveState.
 * toggle also starts a background sync on an IO scope. sync runs one at a time, snapshots owner
 * and session first, and writes results back only while isCurrent still holds, so replies for a
 * replaced account or session are dropped. The Context constructor stores the state as JSON in
 * SharedPreferences.
 */
package app.ixvorio

import android.content.Context
import com.pelvavan.app.data.FilterFavoritesState
import com.pelvavan.app.data.PelvaVanApi
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class FilterFavoritesRepository(
    private val api: PelvaVanApi,
    state: FilterFavoritesState = FilterFavoritesState(),
    private val saveState: (FilterFavoritesState) -> Unit = {},
) {
    constructor(context: Context, api: PelvaVanApi) : this(
        api,
        context.loadFavoritesState(),
        { context.saveFavoritesToPrefs(it) },
    )
    // Guards state, owner and session. It is a JVM monitor, so sync holds it only in short blocks
    // and never across a suspending call.
    private val lock = Any()
    // Serializes whole sync runs, so rapid toggles that each launch a sync never send pending
    // changes concurrently.
    private val syncMutex = Mutex()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private var state = state
    private var owner = "guest"
    // Holds the API session version current when the owner was last set; toggle refuses edits once
    // the API version moves on, until setAccount runs again.
    private var session = api.sessionVersion()
    private val _favorites = MutableStateFlow(this.state.favorites(owner))
    val favorites: StateFlow<Set<String>> = _favorites.asStateFlow()

    // True only while target is still the owner, the captured version equals both the stored one
    // and the API's current one, and the API reports a session. Example: a sync for "a" starts at
    // version 3; if setAccount("b") runs meanwhile, owner no longer matches and writes are
    // skipped.
    private fun isCurrent(target: String, targetSession: Long): Boolean = synchronized(lock) {
        owner == target && session == targetSession && session == api.sessionVersion() && api.hasSession()
    }

    // Every caller holds lock here. With the default saveState nothing is persisted.
    private fun publish() {
        _favorites.value = state.favorites(owner)
        saveState(state)
    }

    fun setAccount(account: String?) {
        synchronized(lock) {
            owner = account ?: "guest"
            session = api.sessionVersion()
            // A null account maps to "guest", and adoptGuest runs only for a real account.
            if (account != null) state = state.adoptGuest(account)
            publish()
        }
    }

    suspend fun sync() {
        syncMutex.withLock {
            val target: String
            val targetSession: Long
            synchronized(lock) {
                target = owner
                targetSession = session
            }
            // Guest favorites are never sent to the server.
            if (target == "guest" || !isCurrent(target, targetSession)) return
            try {
                api.withCurrentSession {
                    // Unsent changes go first, each acknowledged once the server took it; then the
                    // server's list is merged under the changes still pending.
                    synchronized(lock) { state.pending(target) }.forEach { (id, value) ->
                        setFilterFavorite(id, value)
                        synchronized(lock) { if (isCurrent(target, targetSession)) { state = state.acknowledge(id, value, target); publish() } }
                    }
                    val ids = filterFavorites()
                    synchronized(lock) { if (isCurrent(target, targetSession)) { state = state.applyRemote(ids, target); publish() } }
                }
            } catch (e: CancellationException) {
                // Rethrown so coroutine cancellation still propagates instead of being swallowed
                // by the general catch below.
                throw e
            } catch (_: Exception) {
                // Failed syncs are dropped silently.
            }
        }
    }

    // Returns whether key is in the published set after the change, or false with no change when
    // the session is stale. A blank key or one longer than 128 characters throws
    // IllegalArgumentException.
    fun toggle(key: String): Boolean {
        synchronized(lock) {
            require(key.isNotBlank() && key.length <= 128)
            if (session != api.sessionVersion()) return false
            state = state.toggle(key, owner)
            publish()
            // Fire-and-forget: toggle does not wait, and any failure ends inside sync's catch.
            scope.launch { sync() }
            return _favorites.value.contains(key)
        }
    }

    companion object {
        private const val PREFS = "pelvavan.filter-favorites"
        private const val KEY = "state.v1"
        private val json = Json { ignoreUnknownKeys = true }

         /**
          * Any read or decode failure falls back to an empty default state.
          */
         private fun Context.loadFavoritesState(): FilterFavoritesState {
            return runCatching {
                getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                    .getString(KEY, null)
                    ?.let { json.decodeFromString(FilterFavoritesState.serializer(), it) }
                    ?: FilterFavoritesState()
            }.getOrDefault(FilterFavoritesState())
        }

         /**
          * apply() commits in memory and writes to disk asynchronously.
          */
         private fun Context.saveFavoritesToPrefs(state: FilterFavoritesState) {
            getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY, json.encodeToString(FilterFavoritesState.serializer(), state))
                .apply()
        }
    }
}
