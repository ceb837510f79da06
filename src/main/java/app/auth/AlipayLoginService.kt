/*
 * Alipay login: prepareAlipayLogin takes a code challenge, completeAlipayLogin the code, state,
 * verifier and a revision; sessionVersion is a plain call.
 */
package app.auth

import com.pelvavan.app.data.AlipayLoginPreparation

/**
 * Both login calls are suspend functions.
 */
interface AlipayLoginService {
    suspend fun completeAlipayLogin(code: String, state: String, codeVerifier: String, revision: Long)

    suspend fun prepareAlipayLogin(codeChallenge: String): AlipayLoginPreparation

    fun sessionVersion(): Long
}
