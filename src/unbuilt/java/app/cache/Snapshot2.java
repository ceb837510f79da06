/*
 * Reader handle on an Entry. Its first close lowers the entry's lockCount under the cache lock and
 * removes an aborted entry once the count reaches 0. With two snapshots of an aborted entry, the
 * first close leaves 1 and the second removes the entry.
 */
package app.cache;

public final class Snapshot2 implements AutoCloseable {

    public final Entry entry;
    public final DiskLruCache2 cache;
    public boolean closed;

    public Snapshot2(DiskLruCache2 cache, Entry entry) {
        this.cache = cache;
        this.entry = entry;
    }

    @Override
    public final void close() {
        // Repeat closes return early, so lockCount drops only once per snapshot.
        if (!this.closed) {
            this.closed = true;
            DiskLruCache2 cache = this.cache;
            synchronized (cache.lock) {
                Entry entry = this.entry;
                int count = entry.lockCount - 1;
                entry.lockCount = count;
                if (count == 0 && entry.aborted) {
                    cache.removeEntry(entry);
                }
            }
            return;
        }
    }
}
