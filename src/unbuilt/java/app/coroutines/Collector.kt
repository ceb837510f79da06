/*
 * Calls its channel's f, then wraps that same channel in a new StateGate on each collect.
 */
package app.coroutines

import app.data.queue.StateGate

class Collector {
    @JvmField
    val channel = a.vd.c()

    suspend fun collect(): StateGate {
        channel.f()
        return StateGate(channel)
    }
}
