/*
 * Chooses a controller read by mode: 0 reads directly, 1 awaits the primary async read, and any
 * other value awaits the secondary one.
 */
package app.pipeline

class TypedFetcher(
    private val mode: Byte,
    private val owner: Resource,
) {
    suspend fun fetch(): Any? {
        return when (mode.toInt()) {
            0 -> owner.controller().read()
            1 -> owner.controller().readPrimaryAsync().await()
            else -> owner.controller().readSecondaryAsync().await()
        }
    }
}
