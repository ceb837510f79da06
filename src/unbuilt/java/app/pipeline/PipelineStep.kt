/*
 * Wraps a slice of the output list and a source into a FilterScreen, then either queues it on the
 * pipeline when there is no ready active source or dispatches it to that source.
 */
package app.pipeline

import app.util.Log

class PipelineStep(
    private val output: ArrayList<FilterScreen>,
    private val offset: Int,
    private val count: Int,
    private val source: a.md.r,
    private val pipeline: PhotoSource,
) {
    suspend fun run() {
        val snapshot = FilterScreen(output, offset, count, source)
        // The active source is read once, so the readiness check and the dispatch use the same
        // object.
        val current = pipeline.active
        if (current == null || !current.isReady()) {
            // No ready source: queue the snapshot under the pipeline's lock
            val lock: a.vd.c = pipeline.lock
            lock.f()
            // The lock is released in finally, so a failing add cannot leave it held.
            try {
                pipeline.pending.add(snapshot)
            } finally {
                lock.h(null)
            }
            if (Log.isLoggable(3, "CXCP")) {
                snapshot.toString()
            }
            return
        }
        val task = pipeline.dispatch(snapshot, current)
        // The pipeline is called back with the same task, snapshot and source captured here once
        // the task completes.
        task.invokeOnCompletion {
            pipeline.onDispatchCompleted(task, snapshot, current)
        }
    }
}
