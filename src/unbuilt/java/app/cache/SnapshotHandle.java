/*
 * Closing this handle closes its Snapshot2, whose own flag absorbs repeat closes.
 */
package app.cache;

public final class SnapshotHandle implements AutoCloseable {

    public final Snapshot2 snapshot;

    public SnapshotHandle(Snapshot2 snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public final void close() {
        this.snapshot.close();
    }
}
