/*
 * Holds one volatile reference and updates it atomically with Unsafe operations at an offset found
 * once in the static initializer.
 */
package app.atomic;

import a.a.a_2;

import java.lang.reflect.Field;

import sun.misc.Unsafe;

public final class AtomicReference2 {
    // Looked up by name "a" for its field offset
    public volatile Object a;

    private static final RefCompanion Companion = new RefCompanion();

    public static final long OFFSET;

    /**
     * Compares by reference identity, not equals. After a failed swap it rereads the field: a
     * different value returns false, while the same reference, as after a spurious failure, sends
     * it round to try again.
     */
    public final boolean cas(Object expected, Object update) {
        Unsafe unsafe = a_2.a_5;

        while (true) {
            if (unsafe.compareAndSwapObject(this, OFFSET, expected, update))
                return true;

            Object current = unsafe.getObjectVolatile(this, OFFSET);

            if (current != expected)
                return false;
        }
    }

    /**
     * Swaps in newValue atomically and returns the value it replaced.
     */
    public final Object getAndSet(Object newValue) {
        Unsafe safe = a_2.a_5;
        return safe.getAndSetObject(this, OFFSET, newValue);
    }

    @Override
    public final String toString() {
        return String.valueOf(this.a);
    }

    static {
        Object object;

        try {
            Unsafe unsafe = a_2.a_5;
            Field field = AtomicReference2.class.getDeclaredField("a");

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
