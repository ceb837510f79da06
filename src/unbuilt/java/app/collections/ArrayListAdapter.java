/*
 * Presents a caller-supplied ArrayList in reverse order. Every index is mapped through
 * CollectionsKt helpers before reaching the backing list, and iteration uses
 * ReversibleListIterator, which walks the backing list from its end.
 */
package app.collections;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

public final class ArrayListAdapter extends MutableListBase {
    /**
     * Holds the constructor argument itself, not a copy, so changes made through this adapter and
     * changes made directly on the list are seen by both.
     */
    public final ArrayList list;

    public ArrayListAdapter(ArrayList arrayList) {
        super(0);
        this.list = arrayList;
    }

    @Override
    public final void add(int i, Object obj) {
        // Insertion maps its position through reverseIteratorIndex, the same mapping the iterators
        // use for cursor positions, while get, set and removeAt use reverseElementIndex.
        this.list.add(CollectionsKt.reverseIteratorIndex(i, this), obj);
    }

    @Override
    public final void clear() {
        this.list.clear();
    }

    @Override
    public final Object get(int i) {
        return this.list.get(CollectionsKt.reverseElementIndex(i, this));
    }

    @Override
    public final int getSize() {
        return this.list.size();
    }

    @Override
    public final Iterator iterator() {
        return new ReversibleListIterator(this, 0);
    }

    @Override
    public final ListIterator listIterator() {
        return new ReversibleListIterator(this, 0);
    }

    @Override
    public final Object removeAt(int i) {
        return this.list.remove(CollectionsKt.reverseElementIndex(i, this));
    }

    @Override
    public final Object set(int i, Object obj) {
        return this.list.set(CollectionsKt.reverseElementIndex(i, this), obj);
    }

    @Override
    public final ListIterator listIterator(int i) {
        return new ReversibleListIterator(this, i);
    }
}
