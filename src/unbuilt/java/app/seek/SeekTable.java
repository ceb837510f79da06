/*
 * Maps timestamps in timesUs to table indices through floor and ceiling lookups, beside per-entry
 * block, size and flag arrays of equal length. Fixed-rate tables search timesUs directly with
 * BinarySearch. Other tables binary-search positions in sortedOrder, which must list indices by
 * ascending timesUs, and return -1 when no entry qualifies.
 */
package app.seek;

import app.util.Checks;
import app.v4.BinarySearch;

public final class SeekTable {

    public final long[] blocks;

    public final Track header;

    public final long[] timesUs;

    public final int maxSampleSize;

    public final int[] sizes;

    public final int[] syncFlags;

    /**
     * Table indices ordered by their entry in {@link #timesUs}.
     */
    public final int[] sortedOrder;

    /**
     * True if {@link #timesUs} is searched directly instead of through {@link #sortedOrder}.
     */
    public final boolean isFixedRate;

    public final long durationUs2;

    public final int numSamples;

    public SeekTable(Track header, long[] blocks, int[] sizes, int maxSampleSize, long[] timesUs, int[] syncFlags, int[] sortedOrder, boolean isFixedRate,
                     long durationUs2, int numSamples) {
        // Only blocks, sizes and syncFlags are checked against the length of timesUs.
        Checks.checkArgument(sizes.length == timesUs.length);
        Checks.checkArgument(blocks.length == timesUs.length);
        Checks.checkArgument(syncFlags.length == timesUs.length);
        this.header = header;
        this.blocks = blocks;
        this.sizes = sizes;
        this.maxSampleSize = maxSampleSize;
        this.timesUs = timesUs;
        this.syncFlags = syncFlags;
        this.sortedOrder = sortedOrder;
        this.isFixedRate = isFixedRate;
        this.durationUs2 = durationUs2;
        this.numSamples = numSamples;

        // Flag the last entry.
        if (syncFlags.length > 0) {
            // This writes into the caller's array, so anyone holding syncFlags sees the flag; an
            // empty table gets none.
            syncFlags[syncFlags.length - 1] |= 0x2000_0000;
        }
    }

    public final int indexOfFloor(long frameIndex) {
        if (isFixedRate) {
            // Fixed-rate tables skip sortedOrder and search timesUs itself, which then must be in
            // ascending order for a binary search.
            return BinarySearch.floor(timesUs, frameIndex, false);
        }
        // Binary search over the timestamps in sorted order.
        int lo;
        int hi;
        int mid;
        long midSampleIndex;

        lo = 0;
        hi = sortedOrder.length - 1;
        // Position in sortedOrder of the last timestamp not above frameIndex, or -1 while none is
        // found.
        int floorIndex = -1;
        while (lo <= hi) {
            mid = lo + ((hi - lo) / 2);
            midSampleIndex = timesUs[sortedOrder[mid]];

            if (midSampleIndex <= frameIndex) {
                floorIndex = mid;
                lo = mid + 1;
            } else {
                hi = mid - 1;
            }
        }

        // Reached when every timestamp exceeds frameIndex or sortedOrder is empty.
        if (floorIndex == -1) {
            return -1;
        }

        final long frameValue = timesUs[sortedOrder[floorIndex]];
        // On an exact hit, steps back to the first equal timestamp: with sorted times 0, 10, 10,
        // 20, frameIndex 10 ends the search at position 2 and the walk moves to 1, while 15 stays
        // at 2.
        if (frameValue == frameIndex) {
            while (floorIndex > 0 && timesUs[sortedOrder[floorIndex - 1]] == frameValue) {
                floorIndex--;
            }
        }

        return sortedOrder[floorIndex];
    }

    public final int indexOfCeil(long frameIndex) {
        if (isFixedRate) {
            return BinarySearch.ceil(timesUs, frameIndex, true);
        }
        // Binary search over the timestamps in sorted order.
        int lo;
        int hi;
        int mid;
        long midSampleIndex;

        lo = 0;
        hi = sortedOrder.length - 1;
        // Position in sortedOrder of the first timestamp not below frameIndex, or -1 while none is
        // found.
        int ceilIndex = -1;
        while (lo <= hi) {
            mid = lo + ((hi - lo) / 2);
            midSampleIndex = timesUs[sortedOrder[mid]];

            if (midSampleIndex >= frameIndex) {
                ceilIndex = mid;
                hi = mid - 1;
            } else {
                lo = mid + 1;
            }
        }

        if (ceilIndex == -1) {
            return -1;
        }

        final long frameValue = timesUs[sortedOrder[ceilIndex]];
        // Mirrors indexOfFloor but steps forward to the last equal timestamp: with times 0, 10,
        // 10, 20, frameIndex 10 gives position 2, and 5 gives position 1.
        if (frameValue == frameIndex) {
            while (ceilIndex < sortedOrder.length - 1 && timesUs[sortedOrder[ceilIndex + 1]] == frameValue) {
                ceilIndex++;
            }
        }

        return sortedOrder[ceilIndex];
    }
}
