/*
 * Shuts down a channel holder. A non-forced close waits for the camera holder and then cancels its
 * scope. A forced close first marks the handle closed under its lock, dispatching CLOSED with a
 * reason, and then waits.
 */
package app.flow3

import app.camera.pipeline.SessionState
import app.camera.status.CloseReason
import app.util.Log
import kotlinx.coroutines.cancel

internal suspend fun closeChannel(holder: ChannelHolder, force: Boolean) {
    if (!force) {
        holder.cameraHolder.awaitCompletion()
        holder.scopeHolder.scope.cancel(null)
        return
    }
    val handle = holder.handle
    val reason = CloseReason(8)
    // Closes the handle only once, recording and dispatching the CLOSED state.
    synchronized(handle.lock) {
        if (!handle.closed) {
            Log.log(3, "CXCP")
            handle.closed = true
            val state = SessionState.CLOSED
            handle.state = state
            handle.closeReason = reason
            handle.dispatchState(state, reason)
            handle.current = null
        }
    }
    // Unlike the non-forced path, the forced path does not cancel the scope.
    holder.cameraHolder.awaitCompletion()
}
