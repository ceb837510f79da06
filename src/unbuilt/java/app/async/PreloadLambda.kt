/*
 * A coroutine body that calls preload on its target and returns Unit, taking the same path for
 * every mode value.
 */
package app.async

import kotlinx.coroutines.CoroutineScope

class PreloadLambda(
    private val target: Preloader,
    private val mode: Byte,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(coroutineScope: CoroutineScope): Any? {
        when (mode.toInt()) {
            0 -> target.preload()
            else -> target.preload()
        }
        return Unit
    }
}
