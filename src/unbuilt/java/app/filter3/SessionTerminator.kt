package app.filter3

import ai.onnxruntime.OrtSession
import kotlinx.coroutines.awaitCancellation

// Suspends until cancelled, then asks the running session to stop.
internal suspend inline fun terminateSession(lock: Any, finalize: OrtSession.RunOptions)
{
    try
    {
        awaitCancellation()
    }
    finally
    {
        // The stop flag is set under the lock, and any exception from setting it is discarded.
        synchronized(lock) { runCatching { finalize.setTerminate(true) } }
    }
}
