/*
 * Closes a channel in one of two ways chosen by mode: zero marks the holder's tracker closed and
 * then waits on the close signal, while any other value waits on the signal first and then cancels
 * the owner's scope.
 */
package app.hue.preset

import app.studio.chain.CoroutineLauncher
import app.error.ErrorCode
import app.status.CHState
import app.camera.DebugLog

class ChannelCloser internal constructor(private val holder: ChannelHolder, private val mode: Byte) {
    suspend fun run() {
        if (mode.toInt() == 0) {
            val tracker = holder.tracker
            val channel = ErrorCode(8)
            // The closed check and every field write happen under the same tracker lock, so two
            // concurrent callers cannot both see closed as false.
            synchronized(tracker.lock) {
                // Only the first close records the state and notifies
                if (!tracker.closed) {
                    DebugLog.log(3, "CXCP")
                    tracker.closed = true
                    val closed = CHState.CLOSED
                    tracker.state = closed
                    tracker.closeCause = channel
                    tracker.notifyState(closed, channel)
                    tracker.current = null
                }
            }
            val dispatch = holder.closeSignal
            dispatch.await()
            return
        }
        val dispatch = holder.closeSignal
        dispatch.await()
        CoroutineLauncher.cancel(holder.owner.scope, null)
    }
}
