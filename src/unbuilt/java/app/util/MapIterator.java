/*
 * Walks a CompactHashMap or a RangeMap by slot index, from 0 up to size minus 1, with -1 as the
 * finished state. Subclasses choose what a slot yields through keyAt and valueAt. Each next and
 * remove call first compares the map's modification count with a snapshot taken at construction
 * and reports a mismatch through LogSink. remove deletes the entry from the last next call and
 * moves the snapshot and the cursor in step with it. Calls must alternate: each remove needs a
 * next call since the previous remove.
 */
package app.util;

import java.util.AbstractMap;
import java.util.Iterator;

import app.collections.RangeMap;
import app.layout.adapter.Logger;
import app.media.LogSink;
import app.preconditions.PreconditionChecks;

// mapKind 0 iterates a CompactHashMap, 1 a RangeMap.
public abstract class MapIterator implements Iterator {
    public final byte mapKind;
    public final AbstractMap map;
    /**
     * Snapshot of the map's metadata or modCount, checked on every next and remove call.
     */
    public int expectedModCount;
    /**
     * Slot the next call will read, or a negative value once iteration is finished.
     */
    public int nextIndex;
    /**
     * Slot returned by the last next call, or -1 when remove is not allowed.
     */
    public int lastReturnedIndex;

    public MapIterator(CompactHashMap compactHashMap) {
        this.mapKind = 0;
        this.map = compactHashMap;
        this.expectedModCount = compactHashMap.metadata;
        // An empty map starts at -1, so hasNext is false at once.
        this.nextIndex = compactHashMap.isEmpty() ? -1 : 0;
        this.lastReturnedIndex = -1;
    }

    public abstract Object keyAt(int index);

    public abstract Object valueAt(int index);

    @Override
    public final boolean hasNext() {
        switch (this.mapKind) {
            case 0:
                return this.nextIndex >= 0;
            default:
                return this.nextIndex >= 0;
        }
    }

    @Override
    public final Object next() {
        Object objValueAt;
        switch (this.mapKind) {
            case 0: {
                AbstractMap abstractMap = this.map;
                if (((CompactHashMap) abstractMap).metadata != this.expectedModCount) {
                    // Reports the change. If that call returns, next yields null and the cursor
                    // stays where it was.
                    LogSink.concurrentModification();
                    objValueAt = null;
                } else if (hasNext()) {
                    int index = this.nextIndex;
                    this.lastReturnedIndex = index;
                    // The CompactHashMap branch yields valueAt for the slot, whereas the RangeMap
                    // branch below yields keyAt.
                    objValueAt = valueAt(index);
                    int following = this.nextIndex + 1;
                    // The cursor moves to -1 once it passes the size read at this moment. Example:
                    // with size 3, returning slot 2 gives following = 3, so the cursor becomes -1.
                    this.nextIndex = following < ((CompactHashMap) abstractMap).size ? following : -1;
                } else {
                    // Called past the end; if the check returns, next yields null.
                    PreconditionChecks.noSuchElement();
                    objValueAt = null;
                }
                return objValueAt;
            }
            default: {
                AbstractMap abstractMap = this.map;
                if (((RangeMap) abstractMap).modCount != this.expectedModCount) {
                    LogSink.concurrentModification();
                    objValueAt = null;
                } else if (hasNext()) {
                    int index = this.nextIndex;
                    this.lastReturnedIndex = index;
                    // The RangeMap branch returns keyAt rather than valueAt.
                    objValueAt = keyAt(index);
                    int following = this.nextIndex + 1;
                    this.nextIndex = following < ((RangeMap) abstractMap).size ? following : -1;
                } else {
                    PreconditionChecks.noSuchElement();
                    objValueAt = null;
                }
                return objValueAt;
            }
        }
    }

    @Override
    public final void remove() {
        switch (this.mapKind) {
            case 0: {
                CompactHashMap compactHashMap = (CompactHashMap) this.map;
                if (compactHashMap.metadata != this.expectedModCount) {
                    LogSink.concurrentModification();
                    return;
                }
                // The slot is -1 before the first next call and right after a remove, so a second
                // remove in a row is refused here.
                if (this.lastReturnedIndex < 0) {
                    Logger.error("no calls to next() since the last call to remove()");
                    return;
                }
                // The snapshot is raised by 32 before the removal. The next check passes only if
                // the map's own removal advances its count by that same amount.
                this.expectedModCount += 32;
                // The entry is removed by the key read from the slot, not by index.
                compactHashMap.remove(compactHashMap.getKeys()[this.lastReturnedIndex]);
                // The cursor steps back one, so the next call rereads the removed entry's slot.
                // Example: after returning slot 0 of 3, the cursor goes from 1 to 0. After the
                // last slot it goes from -1 to -2, which still ends iteration.
                this.nextIndex--;
                this.lastReturnedIndex = -1;
                return;
            }
            default: {
                RangeMap rangeMap = (RangeMap) this.map;
                if (rangeMap.modCount != this.expectedModCount) {
                    LogSink.concurrentModification();
                    return;
                }
                // The RangeMap branch enforces the same alternation through Checks.checkState
                // rather than a logged error.
                Checks.checkState("no calls to next() since the last call to remove()", this.lastReturnedIndex >= 0);
                this.expectedModCount += 32;
                int index = this.lastReturnedIndex;
                Object notFound = RangeMap.NOT_FOUND;
                // As in the other branch, the removal goes by the key at the slot, here read from
                // keySlots.
                rangeMap.remove(rangeMap.keySlots()[index]);
                this.nextIndex--;
                this.lastReturnedIndex = -1;
                return;
            }
        }
    }

    public MapIterator(RangeMap rangeMap) {
        this.mapKind = 1;
        this.map = rangeMap;
        this.expectedModCount = rangeMap.modCount;
        this.nextIndex = rangeMap.isEmpty() ? -1 : 0;
        this.lastReturnedIndex = -1;
    }
}
