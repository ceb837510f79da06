/*
 * Comparator over natural ordering with two shared instances, ascending and descending, that
 * reverse into each other.
 */
package app.sort;

import java.util.Comparator;

public final class SortOrder implements Comparator {
    public final byte order;

    public static final SortOrder ASCENDING = new SortOrder((byte)0);
    public static final SortOrder DESCENDING = new SortOrder((byte)1);

    public SortOrder(byte by) {
        this.order = by;
    }

    /**
     * Returns a shared instance, not a new comparator; any order other than 0 counts as
     * descending.
     */
    @Override
    public final Comparator reversed() {
        switch(this.order) {
            case 0:
                return DESCENDING;
            default:
                return ASCENDING;
        }
    }

    /**
     * Both arguments must be non-null Comparables, or NullPointerException or ClassCastException
     * is thrown. Example: compare(1, 2) is negative for ASCENDING, while DESCENDING computes
     * 2.compareTo(1), which is positive.
     */
    @Override
    public final int compare(Object a, Object b) {
        Comparable comparableA, comparableB;

        switch(this.order) {
            case 0:
                comparableA = (Comparable) a;
                comparableB = (Comparable) b;

                comparableA.getClass();
                comparableB.getClass();

                return comparableA.compareTo(comparableB);
            default:
                comparableA = (Comparable) a;
                comparableB = (Comparable) b;

                comparableA.getClass();
                comparableB.getClass();

                return comparableB.compareTo(comparableA);
        }
    }
}
