package app.tasks

/** Suspends until [target] finishes its capture; every [kind] does the same. */
class DeferredRunner(
    private val target: CaptureSession,
    private val kind: Byte,
) {
    suspend fun run() {
        // Both branches await the same capture, so kind never changes the outcome.
        when (kind.toInt()) {
            0 -> target.awaitCapture()
            else -> target.awaitCapture()
        }
    }
}
