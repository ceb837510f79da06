/*
 * Awaits a deferred list, then awaits the deferred element at the stored index and returns its
 * value.
 */
package app.pipeline

import kotlinx.coroutines.Deferred

class ListItemFetcher(
    private val source: Deferred<*>,
    private val index: Int,
) {
    suspend fun fetch(): Any? {
        val list = source.await() as List<*>
        val position = index
        // An index at or past the list's end returns null instead of throwing.
        if (position >= list.size) {
            return null
        }
        val item = list[position] as Deferred<*>
        return item.await()
    }
}
