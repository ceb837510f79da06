/*
 * Runs zone detection on the default dispatcher one call at a time, by running a ZoneDetector
 * built from the context and image bytes while holding a shared mutex.
 */
package app.filter3

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object CategoryDetector
{
    // Held for the whole of each detection call, so a second caller waits until the first result
    // is back.
    private val mutex = Mutex()
    @JvmField
    internal val categoryNames = arrayOf("天空", "人物", "植物", "建筑", "地面", "水面", "车辆", "其他")

    @Suppress("UNCHECKED_CAST")
    suspend fun detectCategories(context: Context, data: ByteArray): List<SubjectZone>?
    {
        return mutex.withLock { withContext(Dispatchers.Default, ZoneDetector(context, data, null) as suspend CoroutineScope.() -> List<SubjectZone>?) }
    }
}
