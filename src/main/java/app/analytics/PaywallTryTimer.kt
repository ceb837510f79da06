/*
 * The timer of AnalyticsManager.startTimer: after 800 ms the paywall entry for the key is dropped
 * if it still holds this timer's job, and a "try" is counted while consent allows it.
 */
package app.analytics

import kotlinx.coroutines.delay

class PaywallTryTimer(
    private val owner: AnalyticsManager,
    private val key: String,
    private val itemId: String,
    private val job: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
) {
    suspend fun run() {
        delay(800L)
        synchronized(owner.lock) {
            // A newer call registered under the same key stays in place.
            if (owner.paywallCalls[key] === job.element) owner.paywallCalls.remove(key)
            if (owner.state.consent != ConsentState.ALLOWED || owner.state.installationId == null) return
        }
        AnalyticsManager.track(owner, key, itemId, "try")
    }
}
