/*
 * Returns a random long from the calling thread's generator, from 1 up to 4294967295 inclusive.
 */
package app.random;

import java.util.concurrent.ThreadLocalRandom;

public final class RandomLongSource extends a.dd.a_2 {
    @Override
    public final long b() {
        ThreadLocalRandom current;
        current = ThreadLocalRandom.current();
        return current.nextLong(1L, 4294967296L);
    }
}
