/*
 * Accepts batches of events and keeps only those newer than the last accepted sequence. Accepted
 * events go to two buffers: a history capped at 128 entries and a pending queue that next drains
 * one event at a time. ingest, next and reset share lastSequence and both buffers. reset returns
 * everything to the empty starting state, so a following batch that starts at 1 counts as
 * contiguous.
 */
package app.filter;

import com.pelvavan.app.data.IxvoRioDIEvent;

import kotlin.collections.ArrayDeque;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public final class DiEventQueue {
    public static final int $stable = 8;
    private final List<IxvoRioDIEvent> history = new ArrayList();
    private int lastSequence;
    private final ArrayDeque<IxvoRioDIEvent> pending = new ArrayDeque<>();

    public final boolean getHasEvents() {
        return !this.history.isEmpty();
    }

    public final boolean getHasPending() {
        return !this.pending.isEmpty();
    }

    public final List<IxvoRioDIEvent> getHistory() {
        return this.history;
    }

    /**
     * Example: lastSequence is 5 and the batch is 9, 8, 10, where 9 is a pass with a plan. Sorting
     * gives 8, 9, 10. Since 8 > 6 there is a gap, and the search from the end finds 9. Pending is
     * cleared, 9 and 10 are appended, and lastSequence ends at 10.
     */
    public final void ingest(List<IxvoRioDIEvent> list) {
        list.getClass();
        Iterable iterable = (Iterable) CollectionsKt.sortedWith((Iterable) list, new SequenceComparator());
        ArrayList arrayList = new ArrayList();
        List events = arrayList;
        for (Object next : iterable) {
            if (((IxvoRioDIEvent) next).getSequence() > this.lastSequence) {
                arrayList.add(next);
            }
        }
        IxvoRioDIEvent first = (IxvoRioDIEvent) CollectionsKt.firstOrNull(events);
        if (first != null) {
            // On a gap in the sequence, resume from the latest "pass" event that carries a plan
            if (first.getSequence() > this.lastSequence + 1) {
                ListIterator listIterator = arrayList.listIterator(arrayList.size());
                int i;
                while (true) {
                    if (!listIterator.hasPrevious()) {
                        i = -1;
                        break;
                    }
                    IxvoRioDIEvent candidate = (IxvoRioDIEvent) listIterator.previous();
                    if (Intrinsics.areEqual(candidate.getKind(), "pass") && candidate.getPlan() != null) {
                        i = listIterator.nextIndex();
                        break;
                    }
                }
                // When there is a gap and no pass event with a plan, the whole batch is skipped,
                // but lastSequence still moves to its highest sequence so those events are never
                // accepted later.
                if (i < 0) {
                    this.lastSequence = ((IxvoRioDIEvent) CollectionsKt.last(events)).getSequence();
                    return;
                }
                this.pending.clear();
                // This interim value is overwritten below once the remaining events are appended.
                this.lastSequence = ((IxvoRioDIEvent) arrayList.get(i)).getSequence() - 1;
                events = CollectionsKt.drop(events, i);
            }
            if (!events.isEmpty()) {
                this.lastSequence = ((IxvoRioDIEvent) CollectionsKt.last(events)).getSequence();
                CollectionsKt.addAll(this.history, events);
                // Oldest entries are removed from the front until 128 remain.
                if (this.history.size() > 128) {
                    int size = this.history.size() - 128;
                    for (int index = 0; index < size; index++) {
                        this.history.remove(0);
                    }
                }
                CollectionsKt.addAll(this.pending, events);
            }
        }
    }

    /**
     * Returns null when nothing is pending. Otherwise it removes and returns the oldest pending
     * event.
     */
    public final IxvoRioDIEvent next() {
        if (this.pending.isEmpty()) {
            return null;
        }
        return this.pending.removeFirst();
    }

    public final void reset() {
        this.history.clear();
        this.pending.clear();
        this.lastSequence = 0;
    }
}
