/*
 * ListIterator that walks a backing list backwards: next and hasNext call previous and hasPrevious
 * on the backing iterator and the other way round, and indices are mirrored against the source
 * size. The kind byte, fixed by whichever constructor is used, selects behaviour. Kind 0, built
 * over an ArrayListAdapter, passes add, remove and set through, while kind 1, built over an
 * a.id.h, throws UnsupportedOperationException for them.
 */
package app.collections;

import java.util.List;
import java.util.ListIterator;

public final class ReversibleListIterator implements ListIterator, a.zc.a_2 {
    public final byte kind;
    public final Object source;
    public final ListIterator iterator;

    /**
     * The start index goes through reverseIteratorIndex so the backing cursor begins at the
     * mirrored position; the backing list is read from list.b.
     */
    public ReversibleListIterator(a.id.h list, int i) {
        this.kind = (byte) 1;
        this.source = list;
        this.iterator = ((List) list.b).listIterator(CollectionsKt.reverseIteratorIndex(i, list));
    }

    @Override // java.util.ListIterator
    public final void add(Object e) {
        switch (this.kind) {
            case 0:
                ListIterator listIterator = this.iterator;
                listIterator.add(e);
                listIterator.previous();
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.iterator.hasPrevious();
            default:
                return this.iterator.hasPrevious();
        }
    }

    @Override // java.util.ListIterator
    public final boolean hasPrevious() {
        byte b = this.kind;
        ListIterator listIterator = this.iterator;
        switch (b) {
            case 0:
                return listIterator.hasNext();
            default:
                return listIterator.hasNext();
        }
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final Object next() {
        switch (this.kind) {
            case 0:
                return this.iterator.previous();
            default:
                return this.iterator.previous();
        }
    }

    @Override // java.util.ListIterator
    public final int nextIndex() {
        switch (this.kind) {
            case 0:
                ListIterator listIterator = this.iterator;
                ArrayListAdapter arrayListAdapter = (ArrayListAdapter) this.source;
                return (arrayListAdapter.size() - 1) - listIterator.previousIndex();
            default:
                ListIterator listIterator2 = this.iterator;
                a.id.h list = (a.id.h) this.source;
                return (list.size() - 1) - listIterator2.previousIndex();
        }
    }

    @Override // java.util.ListIterator
    public final Object previous() {
        switch (this.kind) {
            case 0:
                return this.iterator.next();
            default:
                return this.iterator.next();
        }
    }

    @Override // java.util.ListIterator
    public final int previousIndex() {
        switch (this.kind) {
            case 0:
                ListIterator listIterator = this.iterator;
                ArrayListAdapter arrayListAdapter = (ArrayListAdapter) this.source;
                return (arrayListAdapter.size() - 1) - listIterator.nextIndex();
            default:
                ListIterator listIterator2 = this.iterator;
                a.id.h list = (a.id.h) this.source;
                return (list.size() - 1) - listIterator2.nextIndex();
        }
    }

    @Override // java.util.ListIterator, java.util.Iterator
    public final void remove() {
        switch (this.kind) {
            case 0:
                this.iterator.remove();
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override // java.util.ListIterator
    public final void set(Object e) {
        switch (this.kind) {
            case 0:
                this.iterator.set(e);
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public ReversibleListIterator(ArrayListAdapter arrayListAdapter, int i) {
        this.kind = (byte) 0;
        this.source = arrayListAdapter;
        this.iterator = arrayListAdapter.list.listIterator(CollectionsKt.reverseIteratorIndex(i, arrayListAdapter));
    }
}
