package com.pelvavan.app.data

import android.content.Context
import app.ixvorio.CameraTrialTicket
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CameraTrialManager(context: Context, private val api: PelvaVanApi, private val scope: CoroutineScope) {
    private val receipts = CameraTrialReceiptManager(context)
    private val journalLock = Any()
    private var account: Pair<String, Long>? = null
    private var verifiedAccount: Pair<String, Long>? = null
    private var journal: CameraTrialJournal? = CameraTrialJournal()
    private val active = ConcurrentHashMap.newKeySet<String>()
    private val activeMedia = mutableMapOf<String, String>()

    private val _captureRevision = MutableStateFlow(0L)
    val captureRevision: StateFlow<Long> = _captureRevision

    suspend fun startCapture(kind: String, id: String, mediaPath: String): CameraTrialTicket {
        require(kind in listOf("photo", "video"))
        // The id must already be in canonical lowercase UUID form, because uppercase or
        // unhyphenated ids fail the round-trip.
        require(UUID.fromString(id).toString() == id)
        // A paid ticket only authorizes the media; no trial entry is recorded.
        paidTicket(kind)?.let { ticket ->
            active += id
            activeMedia[id] = mediaPath
            try {
                checkSession(ticket.session)
                mutateJournal { it.copy(authorizedMedia = it.authorizedMedia + mediaPath) }
            } catch (e: Exception) {
                active -= id
                activeMedia -= id
                throw e
            }
            return ticket.copy(id = id)
        }
        return synchronized(journalLock) {
            checkNotNull(journal) { "试拍记录无法读取，请恢复记录后重试。" }
            if (!api.hasSession()) {
                throw PelvaVanApi.ApiException(401, "AUTH_REQUIRED", "免费试拍需要登录 PelvaVan 账户并联网，账户累计可拍 10 张照片、5 段视频。")
            }
            val session = api.sessionVersion()
            // The owner is only taken from an account cached for the current session.
            val sessionOwner = account?.takeIf { it.second == session }?.first ?: verifiedAccount?.takeIf { it.second == session }?.first.orEmpty()
            val journalEntry = CameraTrialEntry(
                id = id,
                owner = sessionOwner,
                kind = kind,
                mediaPath = mediaPath,
                sessionIdentity = api.sessionIdentity(),
            )
            // The session is checked before the id is marked active, so a stale session leaves no
            // trace.
            checkSession(session)
            val current = journal!!
            // Duplicate ids are rejected so one capture never holds two journal entries.
            check(current.entries.none { it.id == id })
            active += id
            activeMedia[id] = mediaPath
            // If the journal write fails, the active marks are rolled back so the id can be
            // retried.
            try {
                mutateJournal { it.copy(entries = it.entries + journalEntry) }
            } catch (e: Exception) {
                active -= id
                activeMedia -= id
                throw e
            }
            CameraTrialTicket(id = id, owner = sessionOwner, kind = kind, session = session)
        }
    }

    suspend fun finish(ticket: CameraTrialTicket, saved: Boolean) {
        if (ticket.localPaid && !saved) {
            // A discarded paid capture loses its media authorization.
            activeMedia[ticket.id]?.let { clearAuthorizedMedia(it) }
        }
        if (!ticket.localPaid) {
            synchronized(journalLock) {
                val current = journal!!
                // Both id and owner must match, so a ticket issued under another owner leaves the
                // journal unchanged.
                val entry = current.entries.firstOrNull { it.id == ticket.id && it.owner == ticket.owner }
                if (entry != null) {
                    try {
                        val updated = journal!!.finishing(entry.id, entry.owner, saved)
                        val finishedEntry = updated.entries.firstOrNull { it.id == entry.id }
                        val releasedToUser = finishedEntry?.phase == "released"
                        // Once the entry is released, its media path is no longer authorized.
                        val result = if (releasedToUser) updated.copy(authorizedMedia = updated.authorizedMedia - listOfNotNull(entry.mediaPath)) else updated
                        journal = result
                        receipts.save(result)
                    } finally {
                        active -= ticket.id
                    }
                }
            }
        }
        active -= ticket.id
        activeMedia -= ticket.id
        // The revision is bumped so observers re-read capture state.
        _captureRevision.update { it + 1L }
        // Refresh failures are swallowed, so finishing never fails because of them.
        scope.launch { runCatching { refresh() } }
    }

    suspend fun clearAuthorizedMedia(path: String) {
        if (journal?.authorizedMedia.orEmpty().contains(path)) {
            mutateJournal { it.copy(authorizedMedia = it.authorizedMedia - path) }
        }
    }

    suspend fun clearRejectedMedia(path: String) {
        mutateJournal { it.copy(rejectedMedia = it.rejectedMedia - path) }
    }

    // Replaces any entry with the same id by the given one.
    suspend fun replaceEntry(entry: CameraTrialEntry) {
        // The replacement is appended, so the entry moves to the end of the list.
        mutateJournal { current -> current.copy(entries = current.entries.filterNot { it.id == entry.id } + entry) }
    }

}
