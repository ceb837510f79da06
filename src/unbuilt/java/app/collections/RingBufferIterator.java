/*
 * Iterates a RingBuffer from its startIndex for the size counted at construction, wrapping
 * position modulo capacity. With capacity 4, start 3 and size 3 it yields slots 3, 0 and 1, then
 * sets state to 2.
 */
package app.collections;

public final class RingBufferIterator extends BaseIterator {
    public final RingBuffer buffer;
    public int position;
    public int remaining;

    public RingBufferIterator(RingBuffer ringBuffer) {
        this.buffer = ringBuffer;
        this.remaining = ringBuffer.size();
        this.position = ringBuffer.startIndex;
    }

    @Override
    public final void computeNext() {
        int count = this.remaining;
        if (count == 0) {
            this.state = 2;
            return;
        }
        RingBuffer ringBuffer = this.buffer;
        Object[] elements = ringBuffer.buffer;
        int index = this.position;
        this.nextValue = elements[index];
        this.state = 1;
        this.position = (index + 1) % ringBuffer.capacity;
        this.remaining = count - 1;
    }
}
