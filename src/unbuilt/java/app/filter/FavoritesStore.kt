/*
 * Keeps favorite filter IDs per account in one state object, shows the current owner's set through
 * a StateFlow and passes every change to a save callback. A plain lock guards owner, session and
 * state, and a mutex lets only one sync run at a time. A toggle changes local state first and then
 * starts a background sync. The sync fetches the remote list, merges it and pushes the merged list
 * back. It does so only while the account and session it captured at its start are still current.
 * Until setAccount gets a non-null account the owner is "guest", and sync does nothing.
 */
package app.filter

import android.content.Context
import com.pelvavan.app.data.FilterFavoritesState
import com.pelvavan.app.data.PelvaVanApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class FavoritesStore(
  private val api: PelvaVanApi,
  initial: FilterFavoritesState = FilterFavoritesState(),
  private val saveState: (FilterFavoritesState) -> Unit = {},
) {
  private val lock = Any()
  private val syncMutex = Mutex()
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
  private var state = initial
  private var owner = "guest"
  // Captured whenever the owner is set, so toggle and sync can tell when the API session has moved
  // on.
  private var session = api.sessionVersion()
  private val _favorites = MutableStateFlow(state.favorites(owner))

  val favorites = _favorites.asStateFlow()

  // Restores state from SharedPreferences and writes every published state back there.
  constructor(context: Context, api: PelvaVanApi) : this(
    api = api,
    initial = restoreState(context),
    saveState = { state -> initPersistence(context, state) },
  )

  // Null maps back to "guest". Re-reading the session version makes any sync still using the old
  // identity fail isCurrent and drop its result.
  fun setAccount(account: String?) = synchronized(lock) {
    owner = account ?: "guest"
    session = api.sessionVersion()
    if (account != null) state = state.adoptGuest(account)
    publish()
  }

  suspend fun sync() {
    syncMutex.withLock {
      // Snapshot taken under the lock, so later checks notice any account or session change made
      // during the network calls.
      val identity = synchronized(lock) { owner to session }
      if (identity.first == "guest" || !isCurrent(identity)) return
      try {
        api.withCurrentSession { token, _ ->
          val authorization = token.toString()
          val remote = api.favorites(authorization).getOrNull() ?: return@withCurrentSession
          val merged = synchronized(lock) {
            // Checked again inside the lock, so a remote list fetched under an old identity is
            // never merged.
            if (!isCurrent(identity)) return@withCurrentSession
            state = state.merge(identity.first, remote)
            publish()
            state.favorites(identity.first).sorted()
          }
          if (isCurrent(identity)) api.syncFavorites(authorization, merged)
        }
      } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates instead of being swallowed with
        // other failures.
        throw e
      } catch (e: Exception) {
        // Failed syncs are ignored; the local favorites stay as they are.
      }
    }
  }

  fun toggle(filterId: String): Boolean = synchronized(lock) {
    // IDs must be 1 to 128 characters, otherwise IllegalArgumentException.
    require(filterId.isNotBlank() && filterId.length <= 128)
    val currentSession = session
    // Returns false and leaves state alone if the session changed since the owner was last set.
    if (currentSession != api.sessionVersion()) return@synchronized false
    state = state.toggle(filterId, owner)
    publish()
    // The launched sync has to take the lock itself, so it waits until this block returns. The
    // result is true when the ID is now in the owner's set.
    scope.launch { sync() }
    _favorites.value.contains(filterId)
  }

  private fun isCurrent(sessionIdentity: Pair<String, Long>): Boolean = synchronized(lock) {
    val (account, sessionVersion) = sessionIdentity
    // Also requires the API to report a live session.
    owner == account && session == sessionVersion && sessionVersion == api.sessionVersion() && api.hasSession()
  }

  // All callers hold the lock, so the flow and saved state always reflect the same snapshot.
  private fun publish() {
    _favorites.value = state.favorites(owner)
    saveState(state)
  }

  companion object {
    private const val PREFS = "pelvavan.filter-favorites"
    private const val KEY = "state.v1"

    private val json = Json { ignoreUnknownKeys = true }

    private fun initPersistence(context: Context, state: FilterFavoritesState) {
      val preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
      // Every write goes through the single-threaded persistScope.
      persistScope.launch {
        preferences.edit().putString(
          KEY,
          json.encodeToString(FilterFavoritesState.serializer(), state),
        ).apply()
      }
    }

    // Writes run one at a time so a later state never gets overwritten by an earlier one.
    private val persistScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

    private fun restoreState(context: Context): FilterFavoritesState = runCatching {
      // A missing key, an unreadable value or any decode failure all yield an empty state.
      val text = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY, null) ?: return FilterFavoritesState()
      json.decodeFromString(FilterFavoritesState.serializer(), text)
    }.getOrDefault(FilterFavoritesState())
  }

}
