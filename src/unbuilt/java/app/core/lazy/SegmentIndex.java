/*
 * Holds one list used in two ways. The first is a timeline of entries ordered by start field b,
 * with end field d and payload a_5. It answers next and previous change times, returns the payload
 * active at a time, inserts in order, and prunes entries. The second is a plain collector (add,
 * addAll, snapshot) whose kind byte decides whether nulls are refused. The time queries assume
 * start order, which c keeps; add and addAll append without sorting. An end equal to
 * -9223372036854775807 is treated throughout as having no end.
 */
package app.core.lazy;

import app.util.ta;
import app.range.ac;
import app.range.al;
import app.range.bg;
import app.range.p;
import a.qe.ae;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class SegmentIndex implements a.i5.a_2 {
    public final ArrayList items;
    public final byte kind;

    public SegmentIndex(byte kind) {
        this.kind = kind;
        // Kind 0 comes only through this constructor; the int constructor always sets kind 3.
        switch (kind) {
            case 1:
                this.items = new ArrayList();
                new HashMap();
                new HashMap();
                return;
            case 2:
                this.items = new ArrayList();
                return;
            default:
                this.items = new ArrayList(9);
                return;
        }
    }

    @Override
    public long a(long timeUs) {
        ArrayList arrayList = this.items;
        if (!arrayList.isEmpty()) {
            if (timeUs < ((a.l6.a_2) arrayList.get(0)).b) {
                return ((a.l6.a_2) arrayList.get(0)).b;
            }
            for (int i = 1; i < arrayList.size(); i++) {
                long startTimeUs = ((a.l6.a_2) arrayList.get(i)).b;
                if (timeUs < startTimeUs) {
                    long previousEndTimeUs = ((a.l6.a_2) arrayList.get(i - 1)).d;
                    if (previousEndTimeUs == -9223372036854775807L || previousEndTimeUs <= timeUs || previousEndTimeUs >= startTimeUs) {
                        return startTimeUs;
                    }
                    return previousEndTimeUs;
                }
            }
            long lastEndTimeUs = ((a.l6.a_2) p.k(arrayList)).d;
            if (lastEndTimeUs != -9223372036854775807L && timeUs < lastEndTimeUs) {
                return lastEndTimeUs;
            }
        }
        return Long.MIN_VALUE;
    }

    @Override
    public al b(long timeUs) {
        // find counts entries starting at or before timeUs, so the candidate is the
        // latest-starting of those.
        int find = findIndex(timeUs);
        if (find == 0) {
            ac ignored = al.b;
            return bg.e;
        }
        a.l6.a_2 entry = (a.l6.a_2) this.items.get(find - 1);
        long endTimeUs = entry.d;
        // The payload is returned only while timeUs is before the entry's end; an ended entry
        // gives bg.e, the same as no entry at all.
        if (endTimeUs == -9223372036854775807L || timeUs < endTimeUs) {
            return entry.a_5;
        }
        ac ignored = al.b;
        return bg.e;
    }

    @Override
    public boolean c(a.l6.a_2 entry, long timeUs) {
        long startTimeUs = entry.b;
        ta.g(startTimeUs != -9223372036854775807L);
        long endTimeUs = entry.d;
        boolean active = startTimeUs <= timeUs && (endTimeUs == -9223372036854775807L || timeUs < endTimeUs);
        ArrayList arrayList = this.items;
        int size = arrayList.size() - 1;
        while (true) {
            if (size >= 0) {
                if (startTimeUs >= ((a.l6.a_2) arrayList.get(size)).b) {
                    arrayList.add(size + 1, entry);
                    break;
                }
                if (((a.l6.a_2) arrayList.get(size)).b <= timeUs) {
                    active = false;
                }
                size--;
            } else {
                arrayList.add(0, entry);
                break;
            }
        }
        return active;
    }

    @Override
    public void clear() {
        this.items.clear();
    }

    @Override
    public long d(long timeUs) {
        ArrayList arrayList = this.items;
        if (arrayList.isEmpty() || timeUs < ((a.l6.a_2) arrayList.get(0)).b) {
            return -9223372036854775807L;
        }
        for (int i = 1; i < arrayList.size(); i++) {
            long startTimeUs = ((a.l6.a_2) arrayList.get(i)).b;
            if (timeUs == startTimeUs) {
                return startTimeUs;
            }
            if (timeUs < startTimeUs) {
                a.l6.a_2 previous = (a.l6.a_2) arrayList.get(i - 1);
                long previousEndTimeUs = previous.d;
                return (previousEndTimeUs == -9223372036854775807L || previousEndTimeUs > timeUs) ? previous.b : previousEndTimeUs;
            }
        }
        a.l6.a_2 last = (a.l6.a_2) p.k(arrayList);
        long lastEndTimeUs = last.d;
        return (lastEndTimeUs == -9223372036854775807L || timeUs < lastEndTimeUs) ? last.b : lastEndTimeUs;
    }

    @Override
    public void e(long timeUs) {
        int find = findIndex(timeUs);
        if (find == 0) {
            return;
        }
        ArrayList arrayList = this.items;
        long previousEndTimeUs = ((a.l6.a_2) arrayList.get(find - 1)).d;
        arrayList.subList(0, (previousEndTimeUs == -9223372036854775807L || previousEndTimeUs >= timeUs) ? find - 1 : find).clear();
    }

    public final void add(Object obj) {
        // Kind 0 refuses null and hands the message to ae.g instead of adding; every other kind
        // stores null as is.
        switch (this.kind) {
            case 0:
                if (obj != null) {
                    this.items.add(obj);
                    return;
                }
                ae.g("Set contributions cannot be null");
                return;
            default:
                this.items.add(obj);
                return;
        }
    }

    /**
     * Null is ignored. Arrays are appended in one step after reserving capacity. Collections,
     * Iterables and Iterators are appended in their iteration order, and an Iterator is consumed
     * in the process. Any other type throws.
     */
    public final void addAll(Object spread) {
        if (spread == null) {
            return;
        }
        if (spread instanceof Object[]) {
            Object[] array = (Object[]) spread;
            if (array.length > 0) {
                ArrayList arrayList = this.items;
                arrayList.ensureCapacity(arrayList.size() + array.length);
                Collections.addAll(arrayList, array);
                return;
            }
            return;
        }
        ArrayList arrayList2 = this.items;
        if (spread instanceof Collection) {
            arrayList2.addAll((Collection) spread);
        } else if (spread instanceof Iterable) {
            Iterator it = ((Iterable) spread).iterator();
            while (it.hasNext()) {
                arrayList2.add(it.next());
            }
        } else if (spread instanceof Iterator) {
            while (((Iterator) spread).hasNext()) {
                arrayList2.add(((Iterator) spread).next());
            }
        } else {
            throw new UnsupportedOperationException("Don't know how to spread " + spread.getClass());
        }
    }

    public final List snapshot() {
        // An empty list yields the shared immutable EMPTY_LIST, so callers must not add to the
        // result.
        if (this.items.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        Object mutex = this.items;
        // Copying while holding the list's own monitor gives callers a separate list that later
        // changes do not affect.
        synchronized (mutex) {
            return new ArrayList(this.items);
        }
    }

    /**
     * Linear scan returning how many entries start at or before the given time, which is past all
     * equal starts. Starts 0 and 20 with time 20 give 2.
     */
    public final int findIndex(long startTimeUs) {
        int index = 0;
        while (true) {
            ArrayList arrayList = this.items;
            if (index >= arrayList.size()) {
                return arrayList.size();
            }
            if (startTimeUs < ((a.l6.a_2) arrayList.get(index)).b) {
                return index;
            }
            index++;
        }
    }

    /**
     * Pre-sizes the list, sets kind 3, and so accepts nulls in add.
     */
    public SegmentIndex(int capacity) {
        this.kind = (byte) 3;
        this.items = new ArrayList(capacity);
    }
}
