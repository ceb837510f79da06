package com.pelvavan.app

import keystore.AndroidKeyStoreStandIn
import mediastore.MediaStoreStandIn
import org.robolectric.Robolectric
import kotlinx.coroutines.runBlocking
import server.BackendServer

/**
 * Puts the host's stand-ins in place before the application is created: the backend stand-in on a
 * free port, its address as the client's setting, the keystore stand-in and the media provider's. Call from @BeforeClass.
 */
object BackendStandIn {
    fun start(): BackendServer {
        val server = BackendServer.start(0)
        System.setProperty("pelvavan.server.url", server.url())
        AndroidKeyStoreStandIn.install()
        // The gallery: the media provider's stand-in under the "media" authority.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
        return server
    }

    /** Signs in with an SMS code through the app's own api, reading captcha and code off the stand-in. */
    fun signIn(app: PelvaVanApplication, server: BackendServer, phone: String) = runBlocking {
        val api = app.api
        val captcha = api.smsCaptcha(phone, "test-device")
        val challenge = api.sendSmsCode(phone, "test-device", captcha.captchaId, server.captchaAnswer(captcha.captchaId))
        api.smsLogin(phone, "test-device", challenge.challengeId, server.lastSmsCode(phone), app.client.tokenGeneration)
    }
}
