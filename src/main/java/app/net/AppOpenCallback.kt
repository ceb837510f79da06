/*
 * Answer to AnalyticsManager.sendAppOpen. The call leaves openCalls either way; a signed-in send
 * that the server refuses as unauthorized is sent again without the session.
 */
package app.net

import app.analytics.AnalyticsManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class AppOpenCallback(
    private val owner: AnalyticsManager,
    private val anonymous: Boolean,
    private val installationId: String,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        synchronized(owner.lock) { owner.openCalls.remove(call) }
    }

    override fun onResponse(call: Call, response: Response) {
        response.close()
        val removed = synchronized(owner.lock) { owner.openCalls.remove(call) }
        if (removed && response.code == 401 && !anonymous && owner.installationId == installationId) {
            owner.sendAppOpen(installationId, true)
        }
    }
}
