/*
 * Flow whose collect behaviour is chosen by mode. Mode 0 collects the source flow through an
 * aborting collector and treats its own abort as normal completion. Other modes run the source as
 * a suspend block against a SafeCollector bound to the caller's coroutine context.
 */
package app.flow2

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector

class ScopedFlow(@JvmField val source: Any?, @JvmField val mode: Byte) : Flow<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun collect(collector: FlowCollector<Any?>) {
        when (mode.toInt()) {
            0 -> {
                // Aborts carrying this marker end the collection; any other abort passes through
                val ownershipMarker = Any()
                val counter = a.yc.ah()
                try {
                    (source as Flow<Any?>).collect(AbortingCollector(counter, collector, ownershipMarker, 2))
                } catch (e: AbortFlowException) {
                    if (e.owner !== ownershipMarker) {
                        throw e
                    }
                }
            }
            else -> {
                val safeCollector = SafeCollector(collector, currentCoroutineContext())
                try {
                    (source as suspend (FlowCollector<Any?>) -> Unit)(safeCollector)
                } finally {
                    // Released in finally so the intercepted continuation is freed even when the
                    // block throws or is cancelled.
                    safeCollector.releaseIntercepted()
                }
            }
        }
    }
}
