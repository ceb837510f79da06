/*
 * Walks a list in both directions from a starting index, rejecting add and set.
 */
package app.camera.format;

import app.checks.PreconditionChecks;
import app.util.BaseIterator;

import java.util.ListIterator;

/**
 * Read-only list iterator over a list whose size is taken at creation.
 */
public final class FixedListIterator extends BaseIterator implements ListIterator {

    public final ImmutableCollection list;
    public int index;
    public final int size;

    public FixedListIterator(ImmutableCollection list, int index) {
        super((byte) 1);
        // The size is read once; hasNext compares against this stored value, not the list's
        // current size.
        int size = list.size();
        // The start index is checked against that size before any field is assigned.
        IndexChecks.checkIndex(index, size);
        this.size = size;
        this.index = index;
        this.list = list;
    }

    public final Object elementAt(int index) {
        return list.get(index);
    }

    @Override
    public final void add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean hasNext() {
        return index < size;
    }

    @Override
    public final boolean hasPrevious() {
        return index > 0;
    }

    @Override
    public final Object next() {
        if (hasNext()) {
            // Reads, then advances. Example: with size 3 and index 2, this returns element 2,
            // index becomes 3 and hasNext turns false.
            return elementAt(index++);
        } else {
            // If the fail call returns, null is handed back and index is unchanged.
            PreconditionChecks.fail();
            return null;
        }
    }

    @Override
    public final int nextIndex() {
        return index;
    }

    @Override
    public final Object previous() {
        if (hasPrevious()) {
            // Steps back before reading, so calling previous right after next returns the same
            // element.
            return elementAt(--index);
        } else {
            PreconditionChecks.fail();
            return null;
        }
    }

    @Override
    public final int previousIndex() {
        return index - 1;
    }

    @Override
    public final void set(Object obj) {
        throw new UnsupportedOperationException();
    }
}
