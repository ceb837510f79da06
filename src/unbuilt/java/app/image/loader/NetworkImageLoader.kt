/*
 * Loads an image by calling the repository scope's requester, under a semaphore permit that bounds
 * how many loads run at once.
 */
package app.image.loader

import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal class NetworkImageLoader(
    private val source: RepositoryScope,
    private val contextHolder: TransformParams,
    private val task: Semaphore,
    private val resources: ResourceHolder,
) : ImageLoader {

    override suspend fun load(): DecodedImage = task.withPermit {
        // runInterruptible interrupts the blocking call's thread if the coroutine is cancelled.
        runInterruptible {
            source.responseFlowRequester(resources)
        }
    }

    companion object
}
