/*
 * Holds the state of one cache key: two clean files with two matching .tmp dirty files, their
 * sizes, the current Editor and a count of open Snapshot2 readers. newSnapshot gives a reader only
 * when the entry is committed, has no editor and is not aborted, and only while every clean file
 * still exists. Each snapshot raises lockCount, and Snapshot2.close lowers it again.
 */
package app.cache;

import a.qe.am;

import java.io.IOException;
import java.util.ArrayList;

public final class Entry {

    public final String key;
    public final long[] sizes;
    public final ArrayList cleanFiles;
    public final ArrayList dirtyFiles;
    public final DiskLruCache2 cache;
    public boolean committed;
    public Editor editor;
    public int lockCount;
    public boolean aborted;

    public Entry(DiskLruCache2 cache, String key) {
        this.cache = cache;
        this.key = key;
        this.sizes = new long[2];
        this.cleanFiles = new ArrayList(2);
        this.dirtyFiles = new ArrayList(2);
        // For key "abc", the prefix "abc." of length 4 is kept. Slot 0 yields "abc.0" and
        // "abc.0.tmp", and slot 1 yields "abc.1" and "abc.1.tmp", each passed through directory.f.
        StringBuilder sb = new StringBuilder(key);
        sb.append('.');
        int length = sb.length();
        for (int i = 0; i < 2; i++) {
            sb.append(i);
            ArrayList arrayList = this.cleanFiles;
            DiskLruCache2 owner = this.cache;
            arrayList.add(owner.directory.f(sb.toString()));
            sb.append(".tmp");
            this.dirtyFiles.add(owner.directory.f(sb.toString()));
            sb.setLength(length);
        }
    }

    public final Snapshot2 newSnapshot() {
        if (!this.committed || this.editor != null || this.aborted) {
            return null;
        }
        ArrayList arrayList = this.cleanFiles;
        int size = arrayList.size();
        int i = 0;
        while (true) {
            DiskLruCache2 owner = this.cache;
            if (i < size) {
                am file = (am) arrayList.get(i);
                // If any clean file is missing, the whole entry is removed from the cache and null
                // is returned.
                if (!owner.fileSystem.exists(file)) {
                    try {
                        owner.removeEntry(this);
                    } catch (Exception e) {
                        // only I/O failures are ignored here
                        if (!(e instanceof IOException)) {
                            throw e;
                        }
                    }
                    return null;
                } else {
                    i++;
                }
            } else {
                this.lockCount++;
                return new Snapshot2(owner, this);
            }
        }
    }
}
