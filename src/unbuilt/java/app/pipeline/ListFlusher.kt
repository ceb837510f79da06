/*
 * Passes the item list to an external call, then applies the stored limit to the target loader.
 */
package app.pipeline

import app.util.Log

class ListFlusher(
    private val items: List<Any>,
    private val target: HotEffectsLoader,
    private val limit: Int,
) {
    suspend fun flush() {
        Log.isLoggable(3, "CXCP")
        a.md.ad.x(items)
        Log.isLoggable(3, "CXCP")
        target.applyLimit(limit)
    }
}
