/*
 * Runs the post-login sync as one fixed sequence. The session version is captured first, and
 * checkSession runs again after each later remote call, so a session change during an await stops
 * the sync before that call's result is stored.
 */
package com.pelvavan.app.data

/** 登入后依次校验会话、绑定账号、认领同一会话身份下的匿名登记，恢复并提交登记，最后刷新 proof。 */
internal suspend fun CameraTrialManager.sessionSync(api: PelvaVanApi) {
    val sessionVersion = api.sessionVersion()
    val anonymous = api.sessionIdentity()
    checkSession(sessionVersion)
    val account = api.me().id
    checkSession(sessionVersion)
    verifiedAccount = account to sessionVersion
    bindAccount(account, sessionVersion)
    /* 只认领同一会话身份下尚无归属的匿名登记。 */
    journal!!.entries.filter {
        it.owner.isEmpty() &&
            it.sessionIdentity == anonymous
    }.forEach { put(it.copy(owner = account)) }
    recover(account)
    replayUnknown(account)
    flush(account)
    val proof = api.cameraEntitlement()
    checkSession(sessionVersion)
    updateProof(account, proof)
}
