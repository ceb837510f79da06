/*
 * Tracks free camera trial uses per account in a persisted journal and settles them with the
 * server through PelvaVanApi. A capture gets a ticket from acquire (server reservation) or
 * startCapture (local entry). It then passes through beginCapture or started, optionally
 * validateCapture, and ends in finish or parkCapture. Leftover entries are later resolved by
 * recover, replayUnknown and flush, which settle them with the server and delete them. Every
 * journal change goes through mutateJournal under journalLock, while the suspending mutex
 * serialises the server round trips in refresh, acquire, validateCapture and reconcileLocal. The
 * in-memory sets active and activeMedia mark captures still running, so recovery and clearing
 * leave their entries and media alone.
 */
package com.pelvavan.app.data

import android.content.Context
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import app.ixvorio.CameraTrialJournalStore
import app.ixvorio.CameraTrialTicket
import com.pelvavan.app.data.ApiException.HttpStatusException
import java.io.File
import java.io.RandomAccessFile
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * When mediaValidator is given, it replaces the built-in JPEG and video checks in hasOriginal for
 * every kind.
 */
class CameraTrialManager(
    private val receipts: CameraTrialJournalStore,
    private val api: PelvaVanApi,
    private val mediaValidator: ((File, String) -> Boolean)? = null,
    private val mutex: Mutex = Mutex(),
) {
    /**
     * Loaded once at construction, and a failed load leaves it null. Nothing in this class reloads
     * it, so the checks in acquire, reconcileLocal and startCapture keep failing, and
     * mutateJournal throws through requireNotNull.
     */
    @Volatile
    private var journal: CameraTrialJournal? = runCatching { receipts.load() }.getOrNull()

    /**
     * noBackupFilesDir is excluded from Android auto backup, so the receipts stay on this device.
     */
    constructor(
        context: Context,
        api: PelvaVanApi,
    ) : this(
        receipts = CameraTrialJournalStore(File(context.noBackupFilesDir, "CameraTrials/receipts.json")),
        api = api,
    )

    /**
     * Guards the read-transform-save-swap in mutateJournal and the duplicate check in
     * startCapture. JVM monitors are reentrant, so startCapture can call mutateJournal while
     * already holding this lock.
     */
    private val journalLock = Any()
    /**
     * Runs the fire-and-forget reconcileLocal after finish and parkCapture. SupervisorJob keeps
     * one failed launch from cancelling the others.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Ids of entries whose capture is still running; recover, replayUnknown and clearRejectedMedia
     * skip these.
     */
    private val active = ConcurrentHashMap.newKeySet<String>()
    /**
     * Maps a ticket id to the media path its capture is writing. beginCapture uses it to refuse a
     * second, different path for the same ticket.
     */
    private val activeMedia = ConcurrentHashMap<String, String>()
    private val _entitlement = MutableStateFlow<CameraTrialEntitlement?>(null)

    /**
     * Bumped by parkCapture, finish, reject and authorize, so observers know to re-ask
     * hasAuthorizedMedia and hasRejectedMedia.
     */
    private val _captureRevision = MutableStateFlow(0L)
    val captureRevision: StateFlow<Long>
        get() = _captureRevision

    val entitlement: StateFlow<CameraTrialEntitlement?>
        get() = _entitlement
    /**
     * Both pair an account id with the session version it was bound under. verifiedAccount is only
     * ever set from a me() response.
     */
    @Volatile private var account: Pair<String, Long>? = null
    @Volatile private var verifiedAccount: Pair<String, Long>? = null

    /**
     * Binds under whatever session version the api reports right now.
     */
    fun setAccount(id: String?) {
        bindAccount(id, api.sessionVersion())
    }

    /**
     * Returns early when the pair is unchanged, so the entitlement flow is not re-read. The stored
     * proof is only published while the session is still current. For example, binding under
     * version 3 while the api already reports 4 publishes null.
     */
    private fun bindAccount(id: String?, session: Long) {
        val next = id?.let { it to session }
        if (account == next) return
        account = next
        _entitlement.value = id?.takeIf { session == api.sessionVersion() }?.let { journal?.proofs?.get(it) }
    }

    /**
     * Callers run this after each network step, so a result that arrives after a logout or account
     * switch is thrown away as a 409 instead of being applied.
     */
    private fun checkSession(session: Long) {
        if (session != api.sessionVersion() || !api.hasSession()) {
            throw HttpStatusException(
                409,
                "SESSION_CHANGED",
                "登录状态已改变，请重试。",
            )
        }
    }

    /**
     * Without a session this only unbinds the account. Otherwise, under the mutex, it fetches the
     * account, adopts unowned shots, settles leftovers and stores the fresh proof.
     */
    suspend fun refresh() {
        withContext(Dispatchers.IO) {
            if (!api.hasSession()) {
                setAccount(null)
                return@withContext
            }
            mutex.withLock {
                api.withCurrentSession SessionSync@{
                    val me = me()
                    verifiedAccount = me.id to api.sessionVersion()
                    bindAccount(me.id, api.sessionVersion())
                    // Shots begun before the account was known belong to it when their session
                    // identity is this session's.
                    journal!!.entries.filter { it.owner.isEmpty() && it.sessionIdentity == api.sessionIdentity() }
                        .forEach { put(it.copy(owner = me.id)) }
                    // recover runs before flush because it turns stale authorized and capturing
                    // entries into released or succeeded, the only phases flush settles.
                    recover(me.id)
                    flush(me.id)
                    // The proof is refreshed last, so it counts the uses just settled.
                    updateProof(me.id, cameraEntitlement())
                }
            }
        }
    }

    @Throws(HttpStatusException::class)
    suspend fun acquire(kind: String): CameraTrialTicket {
        require(kind == "photo" || kind == "video")
        // Checked before taking the lock so paid accounts never wait on the mutex, and checked
        // again inside because the proof may change while waiting.
        paidTicket(kind)?.let { return it }
        mutex.withLock {
            check(journal != null) { "试拍记录无法读取，请恢复记录后重试。" }
            if (!api.hasSession()) {
                throw HttpStatusException(
                    401,
                    "AUTH_REQUIRED",
                    "免费试拍需要登录 Lumora 账户并联网，账户累计可拍 10 张照片、5 段视频。",
                )
            }
            // Captured once, so every later checkSession compares against the session this acquire
            // began under.
            val session = api.sessionVersion()
            paidTicket(kind)?.let { return it }
            return api.withCurrentSession current@{
                // A cached verifiedAccount is reused only if it came from this same session
                // version; otherwise me() is called and its result cached.
                val accountId = verifiedAccount?.takeIf { it.second == session }?.first
                    ?: me().also {
                        checkSession(session)
                        verifiedAccount = it.id to session
                    }.id
                checkSession(session)
                bindAccount(accountId, session)
                recover(accountId)
                flush(accountId)
                // A reserving entry without media is one whose reserve call ended with an unknown
                // outcome. Reusing its id makes a retried acquire send the same reservation again
                // instead of taking a second use.
                val entry = journal!!.entries.firstOrNull {
                    it.owner == accountId &&
                        it.kind == kind &&
                        it.phase == "reserving" &&
                        it.mediaPath == null
                } ?: CameraTrialEntry(id = UUID.randomUUID().toString(), owner = accountId, kind = kind).also { put(it) }
                // Other unknown reservations are resolved first, and the entry being reserved now
                // is excluded so it is not sent twice.
                replayUnknown(accountId, exceptId = entry.id)
                flush(accountId)
                val reserved = try {
                    reserveCameraUse(entry.id, kind)
                } catch (error: HttpStatusException) {
                    // Only a definite rejection drops the entry. A timeout, conflict, rate limit
                    // or 5xx leaves it reserving for the retry above.
                    if (isDefiniteCaptureRejection(error)) remove(entry.id)
                    throw error
                }
                checkSession(session)
                check(reserved.id == entry.id && reserved.status == "reserved") {
                    "试拍记录状态已改变，请刷新后重试。"
                }
                reserved.entitlement?.let { updateProof(accountId, it) }
                // Marking the entry active keeps recover from releasing it while the camera is in
                // use.
                put(entry.copy(phase = "authorized"))
                active += entry.id
                CameraTrialTicket(entry.id, accountId, kind, session)
            }
        }
    }

    /**
     * Grants a ticket only when the bound account belongs to the live session and its stored proof
     * reports paidAt(). The ticket gets a fresh random id and the localPaid flag, and no journal
     * entry is written.
     */
    private fun paidTicket(kind: String): CameraTrialTicket? {
        val session = api.sessionVersion()
        val accountId = account?.takeIf { it.second == session && api.hasSession() }?.first ?: return null
        val proof = journal?.proofs?.get(accountId) ?: return null
        if (!proof.paidAt()) return null
        return CameraTrialTicket(UUID.randomUUID().toString(), accountId, kind, session, true)
    }

    suspend fun beginCapture(
        ticketId: String,
        kind: String,
        path: String,
    ): File = withContext(Dispatchers.IO) {
        // Repeating the same path is allowed, so beginCapture can be retried for one ticket.
        activeMedia[ticketId]?.let { current ->
            if (current != path) {
                throw HttpStatusException(
                    409,
                    "CAMERA_TRIAL_CONFLICT",
                    "试拍记录状态已改变，请刷新后重试。",
                )
            }
        }
        val entry = journal?.entries?.firstOrNull { it.id == ticketId && it.kind == kind }
            ?: throw HttpStatusException(
                409,
                "CAMERA_TRIAL_CONFLICT",
                "试拍记录状态已改变，请刷新后重试。",
            )
        // The capturing phase with a path is what lets recover later decide between succeeded and
        // released by inspecting the file.
        put(entry.copy(phase = "capturing", mediaPath = path))
        activeMedia[ticketId] = path
        val media = File(path)
        // Returns the temporary sibling file. For example, /x/IMG_1.jpg gives /x/IMG_1.capture,
        // which is also where hasOriginal looks for a photo not yet moved into place.
        File(media.parentFile, "${media.nameWithoutExtension}.capture")
    }

    suspend fun started(
        ticket: CameraTrialTicket,
        path: String,
    ) {
        withContext(NonCancellable + Dispatchers.IO) {
            // For trial tickets the entry must exist. The != false comparison treats a null
            // journal as a missing entry as well.
            if (!ticket.localPaid && journal?.entries?.none { it.id == ticket.id } != false) {
                throw HttpStatusException(
                    409,
                    "CAMERA_TRIAL_CONFLICT",
                    "试拍记录状态已改变，请刷新后重试。",
                )
            }
            activeMedia[ticket.id] = path
        }
    }

    /**
     * Only drops the in-memory marks and leaves the journal untouched, so the reconcileLocal
     * launched here can recover the entry from what reached disk.
     */
    suspend fun parkCapture(ticketId: String) = withContext(NonCancellable + Dispatchers.IO) {
        active -= ticketId
        activeMedia -= ticketId
        _captureRevision.update { it + 1 }
        scope.launch { runCatching { reconcileLocal() } }
    }

    suspend fun finish(
        ticket: CameraTrialTicket,
        authorized: Boolean,
    ) = withContext(NonCancellable + Dispatchers.IO) {
        // The path from activeMedia takes precedence because it is the one the camera actually
        // wrote, and the journal path is the fallback.
        val mediaPath = activeMedia[ticket.id]
        // Paid tickets have no entry, so for them only the in-memory marks are cleared.
        if (!ticket.localPaid) {
            journal?.entries?.firstOrNull { it.id == ticket.id }?.let { entry ->
                if (authorized) {
                    // succeeded goes through authorize so the media path is also added to
                    // authorizedMedia; released only updates the entry.
                    authorize(entry.copy(phase = "succeeded", mediaPath = mediaPath ?: entry.mediaPath))
                } else {
                    put(entry.copy(phase = "released", mediaPath = mediaPath ?: entry.mediaPath))
                }
            }
        }
        activeMedia -= ticket.id
        active -= ticket.id
        _captureRevision.update { it + 1 }
        scope.launch { runCatching { reconcileLocal() } }
    }

    /**
     * Reserves again with the same ticket id just before the capture is kept. The server answers
     * reserved only if the use is still held, and any other answer raises a 409.
     */
    suspend fun validateCapture(ticket: CameraTrialTicket): CameraTrialTicket = withContext(Dispatchers.IO) {
        try {
            checkSession(ticket.session)
            // Paid tickets need only a live session and make no server call.
            if (ticket.localPaid) return@withContext ticket
            mutex.withLock {
                api.withCurrentSession {
                    val reserved = reserveCameraUse(ticket.id, ticket.kind)
                    checkSession(ticket.session)
                    if (reserved.id != ticket.id || reserved.status != "reserved") {
                        throw HttpStatusException(
                            409,
                            "SESSION_CHANGED",
                            "试拍授权已改变，请刷新后重新拍摄。",
                        )
                    }
                    ticket
                }
            }
        } catch (error: HttpStatusException) {
            // A definite rejection drops the entry and moves its media into rejectedMedia so the
            // caller can discard it.
            if (isDefiniteCaptureRejection(error)) {
                journal?.entries?.firstOrNull { it.id == ticket.id }?.let { reject(it) }
            }
            throw error
        }
    }

    /**
     * For example, 401 and 403 count as definite. 408, 409 and 429 and every 5xx are treated as
     * retryable, so the entry is kept.
     */
    private fun isDefiniteCaptureRejection(error: HttpStatusException): Boolean =
        error.status in 400..499 && error.status !in setOf(408, 409, 429)

    /**
     * A path counts as authorized if it is listed in authorizedMedia, or if an entry still in
     * capturing or succeeded owns it.
     */
    fun hasAuthorizedMedia(path: String): Boolean =
        journal?.let { data ->
            path in data.authorizedMedia ||
                data.entries.any { it.mediaPath == path && it.phase in setOf("capturing", "succeeded") }
        } ?: false

    /**
     * Recoverable media must be authorized and not held by any running capture, whether tracked by
     * path or by entry id.
     */
    fun hasRecoverableAuthorizedMedia(path: String): Boolean =
        hasAuthorizedMedia(path) &&
            path !in activeMedia.values &&
            journal?.entries?.none { it.mediaPath == path && it.id in active } != false

    fun hasRejectedMedia(path: String): Boolean =
        journal?.rejectedMedia?.contains(path) == true

    suspend fun clearAuthorizedMedia(path: String) = withContext(NonCancellable + Dispatchers.IO) {
        // Throws IllegalStateException while a running capture still writes to this path.
        check(active.none { activeMedia[it] == path })
        mutateJournal { it.copy(authorizedMedia = it.authorizedMedia - path) }
    }

    suspend fun clearRejectedMedia(path: String) = withContext(NonCancellable + Dispatchers.IO) {
        // Only the first entry with this path is removed, and only if it is not active; the path
        // is dropped from both media sets in any case.
        mutateJournal { next ->
            val entry = next.entries.firstOrNull { it.mediaPath == path }
            next.copy(
                entries = entry?.takeIf { it.id !in active }?.let { next.entries - it } ?: next.entries,
                authorizedMedia = next.authorizedMedia - path,
                rejectedMedia = next.rejectedMedia - path,
            )
        }
    }

    /**
     * Runs recover for every owner in the journal, including the empty owner of unadopted shots.
     * No server call is made, so it also works offline.
     */
    suspend fun reconcileLocal() {
        withContext(Dispatchers.IO) {
            mutex.withLock {
                check(journal != null) { "试拍记录无法读取，请恢复记录后重试。" }
                val owners = journal!!.entries
                    .map { it.owner }.toSet()
                owners.forEach { recover(it) }
            }
        }
    }

    private suspend fun remove(entryId: String) = withContext(Dispatchers.IO) {
        mutateJournal { j -> j.copy(entries = j.entries.filterNot { entry -> entry.id == entryId }) }
    }

    /**
     * Drops the entry, moves its media from authorized to rejected and clears its in-memory marks.
     * An entry without media only loses the entry itself.
     */
    private suspend fun reject(entry: CameraTrialEntry) {
        mutateJournal { source ->
            source.copy(
                entries = source.entries.filter { it.id != entry.id },
                authorizedMedia = source.authorizedMedia - listOfNotNull(entry.mediaPath),
                rejectedMedia = source.rejectedMedia + listOfNotNull(entry.mediaPath),
            )
        }
        active -= entry.id
        activeMedia -= entry.id
        _captureRevision.update { it + 1 }
    }

    /**
     * Active entries are skipped. authorized means the camera never wrote anything, so it becomes
     * released. capturing is judged by the file on disk, and capturing without a path and all
     * other phases stay as they are.
     */
    private suspend fun recover(account: String) {
        withContext(Dispatchers.IO) {
            journal!!.entries.filter { it.owner == account && it.id !in active }.forEach { entry ->
                when (entry.phase) {
                    "authorized" -> put(entry.copy(phase = "released"))
                    "capturing" -> entry.mediaPath?.let { put(entry.copy(phase = if (hasOriginal(File(it), entry.kind)) "succeeded" else "released")) }
                }
            }
        }
    }

    /**
     * Sends each unknown reservation again and lets the server's answer decide the phase. For
     * example, reserved with a complete file becomes succeeded and authorized, while reserved with
     * no file becomes released.
     */
    private suspend fun replayUnknown(account: String, exceptId: String? = null) {
        journal!!.entries.filter {
            it.owner == account && it.phase == "reserving" && it.id != exceptId && it.id !in active
        }.forEach { entry ->
            val session = api.sessionVersion()
            val result = try {
                api.reserveCameraUse(entry.id, entry.kind)
            } catch (error: HttpStatusException) {
                // Non-definite errors abort the whole replay, leaving this and later entries
                // reserving for the next call.
                if (!isDefiniteCaptureRejection(error)) throw error
                if (entry.mediaPath != null) reject(entry) else remove(entry.id)
                return@forEach
            }
            checkSession(session)
            check(result.id == entry.id) { "试拍记录不一致，请重试。" }
            check(result.status in setOf("reserved", "succeeded", "released"))
            val mediaPath = entry.mediaPath
            val hasOriginalMedia = mediaPath != null && hasOriginal(File(mediaPath), entry.kind)
            if (hasOriginalMedia && result.status != "released") {
                authorize(entry.copy(phase = "succeeded"))
            } else {
                val phase = if (result.status == "reserved") "released" else result.status
                put(entry.copy(phase = phase))
                // A server release of a shot that has media rejects it, which removes the entry
                // just written and marks its file rejected.
                if (entry.mediaPath != null && result.status == "released") reject(entry)
            }
            result.entitlement?.let { updateProof(account, it) }
        }
    }

    /**
     * Each entry is deleted only after the server echoes the same id and status. The first failure
     * throws and leaves the remaining entries for the next flush.
     */
    private suspend fun flush(account: String) {
        journal!!.entries.filter {
            it.owner == account && it.phase in setOf("succeeded", "released")
        }.forEach { entry ->
            val result = api.settleCameraUse(entry.id, entry.phase)
            check(result.id == entry.id && result.status == entry.phase) { "试拍结算状态不一致，请稍后重试。" }
            remove(entry.id)
        }
    }

    private fun hasOriginal(file: File, kind: String): Boolean {
        mediaValidator?.let { return it(file, kind) }
        if (kind == "photo") {
            // A photo may still sit in its temporary capture file next to the target.
            val source = if (!file.isFile) File(file.parentFile, "${file.nameWithoutExtension}.capture") else file
            // Four bytes is the minimum needed to hold both two-byte markers read below.
            if (!source.isFile || source.length() < 4) return false
            return runCatching {
                // Accept only a complete JPEG: SOI marker at the start, EOI marker at the end.
                RandomAccessFile(source, "r").use { input ->
                    if (input.readUnsignedShort() != 0xffd8) return false
                    input.seek(source.length() - 2)
                    if (input.readUnsignedShort() != 0xffd9) return false
                }
                // inJustDecodeBounds reads only the header dimensions without allocating pixels. A
                // zero or negative size means the decoder could not parse the image.
                val options = BitmapFactory.Options().also { it.inJustDecodeBounds = true }
                BitmapFactory.decodeFile(source.path, options)
                options.outWidth > 0 && options.outHeight > 0
            }.getOrDefault(false)
        }
        // Every kind other than photo is checked as video and must report a positive duration; a
        // missing or unparsable duration counts as 0.
        if (!file.isFile || file.length() == 0L) return false
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(file.path)
            (retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                ?.toLongOrNull() ?: 0L) > 0L
        } catch (error: Exception) {
            false
        } finally {
            // The retriever is released on every path, including a failed setDataSource.
            retriever.release()
        }
    }

    /**
     * Replaces the entry by id, which moves it to the end of the list, and adds its media path to
     * authorizedMedia.
     */
    private suspend fun authorize(entry: CameraTrialEntry) {
        mutateJournal { source ->
            source.copy(
                entries = source.entries.filter { it.id != entry.id } + entry,
                authorizedMedia = source.authorizedMedia + listOfNotNull(entry.mediaPath),
            )
        }
        _captureRevision.update { it + 1 }
    }

    private suspend fun updateProof(account: String, entitlement: CameraTrialEntitlement) {
        withContext(Dispatchers.IO) {
            mutateJournal { next ->
                val proof = next.proofs[account]?.let { current ->
                    val canonical = entitlement.revision != 0 ||
                        entitlement.expiresAt != 0L ||
                        entitlement.plan == "pending"
                    if (canonical) {
                        // An older canonical revision returns the journal unchanged, so nothing is
                        // saved or published. A newer one replaces the proof outright, and an
                        // equal one keeps the lower remaining counts. For example, stored photo 7
                        // and incoming photo 8 at the same revision stay at 7.
                        if (entitlement.revision < current.revision) return@mutateJournal next
                        entitlement.takeIf { it.revision > current.revision } ?: entitlement.copy(
                            photoRemaining = minOf(current.remainingFor("photo"), entitlement.remainingFor("photo")),
                            videoRemaining = minOf(current.remainingFor("video"), entitlement.remainingFor("video")),
                        )
                    } else {
                        entitlement.copy(
                            photoRemaining = minOf(current.remainingFor("photo"), entitlement.remainingFor("photo")),
                            videoRemaining = minOf(current.remainingFor("video"), entitlement.remainingFor("video")),
                        )
                    }
                } ?: entitlement
                next.copy(proofs = next.proofs + (account to proof)).also {
                    // Published only if the account is the one bound to the current session, so a
                    // proof fetched under a stale session is stored but not shown.
                    if (account == this@CameraTrialManager.account?.first &&
                        this@CameraTrialManager.account?.second == this@CameraTrialManager.api.sessionVersion()
                    ) {
                        _entitlement.value = proof
                    }
                }
            }
        }
    }

    /**
     * The journal is saved before the in-memory reference is swapped, so if save throws the
     * previous journal stays in place.
     */
    private fun mutateJournal(transform: (CameraTrialJournal) -> CameraTrialJournal) {
        synchronized(journalLock) {
            val next = transform(requireNotNull(journal))
            receipts.save(next)
            journal = next
        }
    }

    suspend fun startCapture(kind: String, id: String, mediaPath: String): CameraTrialTicket {
        require(kind in listOf("photo", "video"))
        // Accepts only the canonical lowercase UUID form, because the string must survive a parse
        // and print round trip unchanged; an uppercase id fails the require.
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
        // Holding journalLock makes the duplicate-id check and the append atomic against
        // concurrent startCapture calls.
        return synchronized(journalLock) {
            checkNotNull(journal) { "试拍记录无法读取，请恢复记录后重试。" }
            if (!api.hasSession()) {
                throw HttpStatusException(401, "AUTH_REQUIRED", "免费试拍需要登录 PelvaVan 账户并联网，账户累计可拍 10 张照片、5 段视频。")
            }
            val session = api.sessionVersion()
            // The owner is only taken from an account cached for the current session.
            val sessionOwner = account?.takeIf { it.second == session }?.first ?: verifiedAccount?.takeIf { it.second == session }?.first.orEmpty()
            // The owner may be empty; refresh later adopts such an entry when its sessionIdentity
            // matches the session it sees.
            val journalEntry = CameraTrialEntry(
                id = id,
                owner = sessionOwner,
                kind = kind,
                mediaPath = mediaPath,
                sessionIdentity = api.sessionIdentity(),
            )
            checkSession(session)
            val current = journal!!
            check(current.entries.none { it.id == id })
            active += id
            activeMedia[id] = mediaPath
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

    // Replaces any entry with the same id by the given one.
    suspend fun replaceEntry(entry: CameraTrialEntry) {
        // Unlike put, this runs on the caller's dispatcher.
        mutateJournal { current -> current.copy(entries = current.entries.filterNot { it.id == entry.id } + entry) }
    }


    /**
     * Replaces any entry with the same id and appends the new one, switching to the IO dispatcher
     * for the journal file write.
     */
    private suspend fun put(entry: CameraTrialEntry) {
        withContext(Dispatchers.IO) {
            mutateJournal { it.copy(entries = it.entries.filterNot { item -> item.id == entry.id } + entry) }
        }
    }
}
