/*
 * Immutable list over the first size slots of an array that may be longer than size. Reads and
 * copies are bounded by size, and EMPTY uses a zero-length array with size 0.
 */
package app.camera.format;

import java.util.Objects;

public final class ImmutableObjectList extends ImmutableCollection {
    public final transient int size;
    public final transient Object[] elements;
    public static final ImmutableObjectList EMPTY = new ImmutableObjectList(new Object[0], 0);

    @Override
    public final Object get(int index) {
        // Checked against size, not elements.length, so spare capacity past size is unreachable.
        Preconditions.checkIndex(index, size);
        Object element = elements[index];
        // A null slot inside the range throws NullPointerException.
        Objects.requireNonNull(element);
        return element;
    }

    @Override
    public final int size() {
        return size;
    }

    public ImmutableObjectList(Object[] elements, int size) {
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final int copyInto(Object[] dest) {
        Object[] array = elements;
        int count = size;
        // dest must hold at least size slots, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(array, 0, dest, 0, count);
        return count;
    }

    @Override
    public final int end() {
        return size;
    }

    /**
     * With end, marks the valid range [0, size) of internalArray, which returns the backing array
     * itself.
     */
    @Override
    public final int offset() {
        return 0;
    }

    @Override
    public final Object[] internalArray() {
        return elements;
    }
}
