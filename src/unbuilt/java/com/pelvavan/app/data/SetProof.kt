/*
 * Keeps one proof per account in the journal. It publishes that proof as the live entitlement only
 * when the stored account and session version pair still matches.
 */
package com.pelvavan.app.data

/**
 * Adding the pair to the map replaces any earlier proof for the same owner.
 */
internal fun putProof(owner: String, proof: CameraTrialEntitlement, journal: CameraTrialJournal): CameraTrialJournal =
    journal.copy(proofs = journal.proofs + (owner to proof))

/** 保存账号的 proof；若该账号仍是当前会话的账号，同时更新对外的 entitlement。 */
internal suspend fun CameraTrialManager.setProof(id: String, value: CameraTrialEntitlement) {
    mutateJournal { putProof(id, value, it) }
    if (account == id to api.sessionVersion()) _entitlement.value = value
}
