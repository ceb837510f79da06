package app.alipay

import app.auth.CodeResult
import app.auth.FailedResult
import app.auth.LoginResult

/** Reads the map the Alipay SDK's sign-in call answers. */
object FriendlyErrorMapper {
    /**
     * Status 9000 with a successful result string gives its auth_code; 6001 (the user left) gives
     * null; any other status fails as ALIPAY_SDK_<status>, so 6002 names a network failure.
     */
    fun authorizationResult(result: Map<String, String>): LoginResult? {
        val status = result["resultStatus"]
        if (status == "6001") return null
        if (status != "9000") return FailedResult("ALIPAY_SDK_$status")
        val fields = result["result"].orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=', "") }
        val authCode = fields["auth_code"]
        return if (fields["result_code"] == "200" && !authCode.isNullOrBlank()) CodeResult(authCode) else FailedResult("OAUTH_FAILED")
    }
}
