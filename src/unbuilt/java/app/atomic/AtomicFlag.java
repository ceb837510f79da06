/*
 * One-shot flag stored in a volatile int: tryAcquire flips it from 0 to 1 with an Unsafe
 * compare-and-swap at the offset computed once in the static initializer.
 */
package app.atomic;

import a.a.a_2;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class AtomicFlag {
    // Looked up by name "a" for its field offset
    public volatile int a;

    private static final FlagCompanion Companion = new FlagCompanion();
    public static final long OFFSET;

    public final boolean tryAcquire() {
        // Only the caller whose swap sees 0 gets true; nothing in this class sets it back to 0.
        return a_2.a_5.compareAndSwapInt(this, OFFSET, 0, 1);
    }

    public final boolean isSet() {
        return this.a != 0;
    }

    @Override
    public final String toString() {
        return String.valueOf(this.isSet());
    }

    static {
        Object object;

        try {
            Unsafe unsafe = a_2.a_5;
            Field field = AtomicFlag.class.getDeclaredField("a");

            object = unsafe.objectFieldOffset(field);
        } catch (Throwable e) {
            // Throwing here ends the catch path, so object is definitely assigned before the final
            // OFFSET is set.
            throw rethrowUnchecked(e);
        }

        OFFSET = ((Number)object).longValue();
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
