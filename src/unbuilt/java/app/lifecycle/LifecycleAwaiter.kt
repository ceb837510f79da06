/*
 * Suspends a coroutine until a Lifecycle reaches STARTED. It registers a StartedObserver bound to
 * a cancellable continuation, then unregisters that observer on the way out.
 */
package app.lifecycle

import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.suspendCancellableCoroutine

object LifecycleAwaiter {
    /**
     * 挂起直到 [lifecycle] 至少到达 STARTED。已达 STARTED 则立即返回。
     * 无论正常恢复还是抛出异常，都会移除注册过的观察者。
     */
    suspend fun awaitState(lifecycle: Lifecycle) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) return
        var registered: StartedObserver? = null
        try {
            suspendCancellableCoroutine<Unit> { cont ->
                val observer = StartedObserver(cont)
                // The observer is stored outside the lambda so the finally block can remove it
                // even when cancellation ends the wait.
                registered = observer
                lifecycle.addObserver(observer)
            }
        } finally {
            registered?.let { lifecycle.removeObserver(it) }
        }
    }
}
