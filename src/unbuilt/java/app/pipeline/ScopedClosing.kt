/*
 * Passes the items to an external call and, when flag is set, resets the owner's scroll state to
 * 0. It then either waits or starts a pooled resource, depending on the other flags.
 */
package app.pipeline

import app.util.Log

class ScopedClosing(
    private val items: List<Any>,
    private val flag: Boolean,
    private val owner: HotEffectsLoader,
    private val immediate: Boolean,
    private val bounded: Boolean,
    private val count: Int,
) {
    suspend fun run() {
        Log.isLoggable(3, "CXCP")
        a.md.ad.x(items)
        Log.isLoggable(3, "CXCP")
        if (flag) {
            Log.isLoggable(3, "CXCP")
            owner.scrollState.reset(0)
            Log.isLoggable(3, "CXCP")
        }
        if (!immediate) {
            // Without immediate, the one-second (1,000,000,000 ns) wait happens only when bounded
            // is set and count is zero; otherwise the method returns at once.
            if (bounded && count == 0) {
                Log.isLoggable(3, "CXCP")
                owner.awaitNanos(1000000000L)
                Log.isLoggable(3, "CXCP")
            }
            return
        }
        Log.isLoggable(3, "CXCP")
        val resource = owner.resourcePool.current().acquire()
        // use closes the resource whether start returns or throws, and start receives true only
        // when count is zero.
        resource.use {
            resource.start(count == 0)
        }
    }
}
