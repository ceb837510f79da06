package app.camera2;

public final class RefCounter {
    public volatile int _count;

    // Decrements the count without going below zero
    public final void release() {
        // The lock makes the check and the decrement one step, so two releases at 1 cannot both
        // pass.
        synchronized (this) {
            if (_count > 0) {
                _count--;
            }
        }
    }
}
