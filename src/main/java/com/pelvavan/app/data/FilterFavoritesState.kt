/*
 * Keeps favorite filter ids per user as immutable snapshots, and every change returns a new state.
 * A toggle updates favorites at once and records the intended value as pending. applyRemote
 * rebuilds favorites from a server list, then replays pending changes over it. acknowledge clears
 * a pending entry only when its value matches. adoptGuest merges the guest snapshot into an
 * account.
 */
package com.pelvavan.app.data

import kotlinx.serialization.Serializable

/**
 * Local favorite filters and unsent mutations, scoped by user.
 */
@Serializable
data class FilterFavoritesState(
    private val snapshots: Map<String, Snapshot> = emptyMap(),
) {
    /**
     * pending maps an id to the value still to be sent: true adds it, false removes it.
     */
    @Serializable
    data class Snapshot(
        val favorites: Set<String> = emptySet(),
        val pending: Map<String, Boolean> = emptyMap(),
    )

    fun favorites(userId: String): Set<String> = snapshots[userId]?.favorites ?: emptySet()
    fun pending(userId: String): Map<String, Boolean> = snapshots[userId]?.pending ?: emptyMap()

    /** Records the change as pending so that a later remote list does not overwrite it. */
    fun toggle(id: String, userId: String): FilterFavoritesState {
        val current = snapshots[userId] ?: Snapshot()
        /**
         * The value is true when the id was absent. Example: favorites {a}, toggling b gives {a,
         * b} and pending b=true.
         */
        val nextValue = id !in current.favorites
        val favorites = if (nextValue) current.favorites + id else current.favorites - id
        val snapshot = current.copy(
            favorites = favorites,
            pending = current.pending + (id to nextValue),
        )
        return copy(snapshots = snapshots + (userId to snapshot))
    }

    fun applyRemote(ids: List<String>, userId: String): FilterFavoritesState {
        val pending = pending(userId)
        val merged = ids.toMutableSet().apply {
            // Pending values win over the remote list. Remote [a, b] with pending b=false gives
            // {a}.
            pending.forEach { (id, value) -> if (value) add(id) else remove(id) }
        }
        return copy(snapshots = snapshots + (userId to Snapshot(merged, pending)))
    }

    fun acknowledge(id: String, value: Boolean, userId: String): FilterFavoritesState {
        val current = snapshots[userId] ?: return this
        // A stale acknowledgement, where the id was toggled again since, keeps the newer pending
        // entry.
        if (current.pending[id] != value) return this
        val snapshot = current.copy(pending = current.pending - id)
        return copy(snapshots = snapshots + (userId to snapshot))
    }

    fun adoptGuest(userId: String): FilterFavoritesState {
        if (userId == GUEST) return this
        val guest = snapshots[GUEST] ?: return this
        val account = snapshots[userId] ?: Snapshot()
        // Later entries override earlier ones, so guest pending beats guest favorites, which beat
        // account pending.
        val pending = account.pending + guest.favorites.associateWith { true } + guest.pending
        val favorites = (account.favorites + guest.favorites).toMutableSet()
        pending.forEach { (id, value) ->
            if (value) favorites.add(id) else favorites.remove(id)
        }
        // Dropping the guest snapshot means it is merged only once.
        return copy(
            snapshots = (snapshots - GUEST) + (userId to Snapshot(favorites, pending)),
        )
    }

    companion object {
        const val GUEST = "guest"
    }
}
