/*
 * Starts a capture. startCapture checks the session and paid status, records the ticket and its
 * media in the in-memory active state, and then persists the capturing state through
 * markCapturing.
 */
package com.pelvavan.app.data

import app.ixvorio.CameraTrialTicket

internal fun markCapturing(ticket: CameraTrialTicket, mediaPath: String, journal: CameraTrialJournal): CameraTrialJournal {
    /* 本地付费票据不占用登记；其余票据必须有同 id、同 owner 的登记。 */
    val entry = if (ticket.localPaid) null else journal.entries.first { it.id == ticket.id && it.owner == ticket.owner }
    val entries = entry?.let { target ->
        journal.entries.map { if (it.id == target.id) target.copy(state = "capturing", mediaUri = mediaPath) else it }
    } ?: journal.entries
    // The media path is authorized even for local paid tickets, which change no entry.
    return journal.copy(entries = entries, authorizedMedia = journal.authorizedMedia + mediaPath)
}

internal suspend fun CameraTrialManager.startCapture(ticket: CameraTrialTicket, mediaPath: String) {
    checkSession(ticket.session)
    /* 本地付费票据要求该账号的 proof 仍为已付费。 */
    if (ticket.localPaid && journal?.proofs?.get(ticket.owner)?.paidAt() != true) {
        error("会员状态已改变，请联网后重试。")
    }
    active += ticket.id
    activeMedia[ticket.id] = mediaPath
    /* 记录本次拍摄已开始，并把输出媒体加入授权清单。 */
    mutateJournal { markCapturing(ticket, mediaPath, it) }
}
