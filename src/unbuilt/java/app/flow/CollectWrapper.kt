/*
 * Adapts an untyped source into a Flow, choosing the path at collection time from state. A state
 * of zero collects source as an upstream flow through a ChannelCollector tagged with a fresh
 * owner. Any other state runs source as a collector block under a SafeCollector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

class CollectWrapper(
    private val source: Any,
    private val state: Byte,
) : kotlinx.coroutines.flow.Flow<Any?> {

    override suspend fun collect(collector: kotlinx.coroutines.flow.FlowCollector<Any?>) {
        if (state == 0.toByte()) {
            // A fresh identity on each collect call means nested or concurrent collections never
            // swallow each other's aborts.
            val owner = Any()
            val ref = kotlin.jvm.internal.Ref.ObjectRef<Any?>()
            try {
                @Suppress("UNCHECKED_CAST")
                (source as kotlinx.coroutines.flow.Flow<Any?>).collect(ChannelCollector(ref, collector, owner, 2))
            } catch (e: kotlinx.coroutines.flow.internal.AbortFlowException) {
                // Only the abort raised by this collector ends the collection quietly.
                if (e.owner !== owner) throw e
            }
        } else {
            val safeCollector = kotlinx.coroutines.flow.internal.SafeCollector(
                collector,
                kotlinx.coroutines.currentCoroutineContext(),
            )
            try {
                @Suppress("UNCHECKED_CAST")
                (source as suspend kotlinx.coroutines.flow.FlowCollector<Any?>.() -> Unit).invoke(safeCollector)
            } finally {
                // Runs on both normal and failing exits, so the intercepted continuation is always
                // released.
                safeCollector.releaseIntercepted()
            }
        }
    }
}
