/*
 * Turns a camera-trial ticket into an authorized capture: it resolves the signed-in account,
 * claims the matching journal entry for that account, reserves a camera use with the server and
 * records the resulting status. The session is checked again after each suspending call, so a
 * session change midway aborts the capture.
 */
package com.pelvavan.app.data

internal suspend fun CameraTrialManager.captureCoroutine(
    api: PelvaVanApi,
    ticket: CameraTrialTicket,
): CameraTrialTicket {
    checkSession(ticket.session)
    // Reuse the account verified for this session, otherwise ask the server once.
    val signedInAccount = verifiedAccount?.takeIf { it.second == ticket.session }?.first
        ?: api.me().id.also {
            // Checked again before caching, because the session may change while api.me() is
            // suspended.
            checkSession(ticket.session)
            verifiedAccount = Pair(it, ticket.session)
        }
    val entry = journal.entries.first { it.id == ticket.id }
        .takeIf { it.owner == signedInAccount || (it.owner.isEmpty() && it.sessionIdentity == this.api.sessionIdentity) }
        ?: error("登录状态已改变，请重试。")
    val authorizedEntry = entry.copy(owner = signedInAccount)
    put(authorizedEntry)
    val use = try {
        api.reserveCameraUse(entry.id, entry.kind)
    } catch (error: ApiException.HttpStatusException) {
        // Only definite rejections mark the entry rejected. Other HTTP failures are rethrown and
        // leave the claimed entry as put above.
        if (isDefiniteCaptureRejection(error)) reject(authorizedEntry)
        throw error
    }
    checkSession(ticket.session)
    if (use.id != authorizedEntry.id || use.status !in listOf("reserved", "succeeded")) {
        error("试拍记录状态已改变，请刷新后重试。")
    }
    use.entitlement?.let { updateProof(signedInAccount, it) }
    // A "succeeded" use keeps that status, and a "reserved" use becomes "capturing".
    authorize(authorizedEntry.copy(status = if (use.status == "succeeded") "succeeded" else "capturing"))
    return CameraTrialTicket(authorizedEntry.id, signedInAccount, entry.kind, ticket.session)
}
