package com.pelvavan.app

import keystore.AndroidKeyStoreStandIn
import mediastore.MediaStoreStandIn
import org.robolectric.Robolectric
import kotlinx.coroutines.runBlocking
import server.BackendServer

/**
 * Puts the host's stand-ins in place before the application is created: the backend stand-in on a
 * free port, its address as the client's setting (and the semantic model's download address), and
 * the keystore stand-in. Call from @BeforeClass.
 */
object BackendStandIn {
    fun start(): BackendServer {
        val server = BackendServer.start(0)
        System.setProperty("pelvavan.server.url", server.url())
        // The semantic model is asked of this machine too; the stand-in has none to give.
        System.setProperty("pelvavan.model.url", server.url() + "/models/upernet-ade20k-0911322f.onnx.gz")
        AndroidKeyStoreStandIn.install()
        return server
    }

    /** The gallery: the media provider's stand-in under the "media" authority; call once the application exists. */
    fun installGallery() {
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, "media")
    }

    /** Signs in with an SMS code through the app's own api, reading captcha and code off the stand-in. */
    fun signIn(app: PelvaVanApplication, server: BackendServer, phone: String) = runBlocking {
        val api = app.api
        val captcha = api.smsCaptcha(phone, "test-device")
        val challenge = api.sendSmsCode(phone, "test-device", captcha.captchaId, server.captchaAnswer(captcha.captchaId))
        api.smsLogin(phone, "test-device", challenge.challengeId, server.lastSmsCode(phone), app.client.tokenGeneration)
    }
}
