/*
 * Supplies read-only List behaviour for index-addressed lists, building searching, equality,
 * hashing, iteration and sub-views on the subclass's size() and get(int). Each mutator declared
 * here throws UnsupportedOperationException. Iterators are IndexedListIterator instances, with one
 * shared iterator reused for every empty list. subList returns SubListView windows over this list
 * rather than copies.
 */
package app.util;

import app.errors.ArgumentErrors;
import app.media.LogSink;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

public abstract class ImmutableListBase extends ImmutableCollectionBase implements List, RandomAccess {

    /**
     * Returned by listIterator for any empty list, so empty lists never allocate an iterator.
     */
    public static final IndexedListIterator EMPTY_ITERATOR = new IndexedListIterator(ArrayBackedList.EMPTY, 0);

    /**
     * Wraps one non-null element in a one-slot ArrayBackedList. A null element is reported through
     * ArgumentErrors.reportNull with the "at index 0" message, and if that call returns, null
     * comes back instead of a list.
     */
    public static ArrayBackedList of(Object element) {
        Object[] elements = new Object[]{element};
        if (element != null) {
            return new ArrayBackedList(elements, 1);
        }
        ArgumentErrors.reportNull("at index 0");
        return null;
    }

    /**
     * Writes elements 0 to size-1 into dest starting at index 0 and returns how many it wrote;
     * dest must have at least size() slots.
     */
    @Override
    public int copyInto(Object[] dest) {
        int size = this.size();

        for (int i = 0; i < size; ++i) {
            dest[i] = this.get(i);
        }

        return size;
    }

    @Override
    public final void add(int index, Object element) {
        throw (new UnsupportedOperationException());
    }

    @Override
    public final boolean addAll(int index, Collection elements) {
        throw (new UnsupportedOperationException());
    }

    @Override
    public final boolean contains(Object element) {
        return this.indexOf(element) >= 0;
    }

    @Override
    public ImmutableListBase subList(int fromIndex, int toExclusive) {
        IndexChecks.checkIndexes(fromIndex, toExclusive, this.size());
        // Example on a size-5 list: subList(0, 5) returns this, subList(2, 2) returns the shared
        // empty list, and subList(1, 3) returns a SubListView that starts at 1 with length 2.
        int length = toExclusive - fromIndex;
        if (length == this.size()) {
            return this;
        } else if (length == 0) {
            return ArrayBackedList.EMPTY;
        } else {
            return new SubListView(this, fromIndex, length);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof List)) {
            return false;
        } else {
            List list = (List) other;
            int size = this.size();
            if (size != list.size()) {
                return false;
            } else if (list instanceof RandomAccess) {
                // Lists that implement RandomAccess are compared index by index; any other list is
                // walked with its iterator, so it is never indexed repeatedly.
                for (int i = 0; i < size; ++i) {
                    if (!Equality.areEqual(this.get(i), list.get(i))) {
                        return false;
                    }
                }

                return true;
            } else {
                IndexedListIterator iterator1 = this.listIterator(0);
                Iterator iterator2 = list.iterator();

                while (iterator1.hasNext()) {
                    if (!iterator2.hasNext() || !Equality.areEqual(iterator1.next(), iterator2.next())) {
                        return false;
                    }
                }

                // Equal only if the other list's iterator is exhausted at the same point.
                return !iterator2.hasNext();
            }
        }
    }

    @Override
    public final IndexedListIterator listIterator(int index) {
        int size = this.size();
        // The index may equal size, which places the cursor after the last element.
        if (index >= 0 && index <= size) {
            return this.isEmpty() ? EMPTY_ITERATOR : new IndexedListIterator(this, index);
        } else {
            // An out-of-range index is reported through LogSink.report with a message naming the
            // index and the size; if that call returns, the result is null.
            LogSink.report(IndexChecks.indexMessage(index, size, "index"));
            return null;
        }
    }

    @Override
    public final int hashCode() {
        int hashCode = 1;

        for (int i = 0; i < this.size(); ++i) {
            // Uses the same 31-based formula as java.util.List.hashCode, so this hash matches that
            // of an equal list from any other implementation; for example, [1, 2] gives 31 * (31 +
            // 1) + 2 = 994.
            hashCode = 31 * hashCode + this.get(i).hashCode();
        }

        return hashCode;
    }

    @Override
    public final int indexOf(Object element) {
        // A null query returns -1 without scanning; otherwise the result is the first index whose
        // element equals the query.
        if (element == null) {
            return -1;
        } else {
            int i = 0;

            for (int size = this.size(); i < size; ++i) {
                if (element.equals(this.get(i))) {
                    return i;
                }
            }

            return -1;
        }
    }

    @Override
    public final Iterator iterator() {
        return this.listIterator(0);
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (element == null) {
            return -1;
        } else {
            // Scans from the end, so the last match is the one returned.
            for (int index = this.size() - 1; index >= 0; --index) {
                if (element.equals(this.get(index))) {
                    return index;
                }
            }

            return -1;
        }
    }

    @Override
    public final ListIterator listIterator() {
        return this.listIterator(0);
    }

    @Override
    public final Object remove(int index) {
        throw (new UnsupportedOperationException());
    }

    @Override
    public final Object set(int index, Object element) {
        throw (new UnsupportedOperationException());
    }
}
