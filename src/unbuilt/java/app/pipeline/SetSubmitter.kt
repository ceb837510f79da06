/*
 * Submits the entry set and the forced flag to the owner's controller and suspends until the
 * deferred result arrives.
 */
package app.pipeline

class SetSubmitter(
    private val owner: Resource,
    private val forced: Boolean,
    private val entries: LinkedHashSet<Any>,
) {
    suspend fun submit(): Any? {
        val controller = owner.controller()
        val isForced = forced
        val deferred = controller.submitEntriesAsync(entries, isForced)
        return deferred.await()
    }
}
