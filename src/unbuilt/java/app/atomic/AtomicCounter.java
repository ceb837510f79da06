/*
 * Holds one volatile int counter named a that can be changed atomically through a shared field
 * updater, and publishes its Unsafe field offset as OFFSET. The static initializer computes the
 * offset once and fails class loading if the field cannot be found.
 */
package app.atomic;

import a.a.a_2;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

import sun.misc.Unsafe;

public final class AtomicCounter {
    public static final AtomicIntegerFieldUpdater UPDATER = AtomicIntegerFieldUpdater.newUpdater(AtomicCounter.class, "a");
    // Looked up by name "a" for its updater and field offset
    public volatile int a;

    private static final CounterCompanion Companion = new CounterCompanion();
    public static final long OFFSET;

    public final int decrement() {
        // Atomically subtracts one and returns the new value, so 1 becomes 0 and 0 becomes -1.
        return UPDATER.decrementAndGet(this);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.a);
    }

    static {
        Object object;

        try {
            Unsafe unsafe = a_2.a_5;
            Field field = AtomicCounter.class.getDeclaredField("a");

            object = unsafe.objectFieldOffset(field);
        } catch (Throwable e) {
            throw rethrowUnchecked(e);
        }

        OFFSET = ((Number)object).longValue();
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
