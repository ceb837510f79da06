/*
 * Answer to AnalyticsManager.sendProductEvents. The call leaves productCalls either way. A signed-in
 * batch refused as unauthorized is sent again without the session; a batch that did not arrive
 * (network failure or server error) is merged back into the pending counts of the same
 * installation, so it goes out with the next flush. A revoked consent drops it (mergeEvents checks).
 */
package app.tasks

import app.analytics.AnalyticsManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException

class ProductEventsCallback(
    private val owner: AnalyticsManager,
    private val installationId: String,
    private val batch: List<*>,
    private val anonymous: Boolean,
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        synchronized(owner.lock) {
            if (owner.productCalls.remove(call)) owner.mergeEvents(installationId, batch)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        response.close()
        synchronized(owner.lock) {
            if (!owner.productCalls.remove(call) || response.isSuccessful) return
            if (response.code != 401 || anonymous) {
                if (response.code >= 500) owner.mergeEvents(installationId, batch)
                return
            }
        }
        owner.sendProductEvents(batch, true, installationId)
    }
}
