/*
 * Wraps one volatile long named a and offers two ways to update it atomically from outside: a
 * field updater and its Unsafe field offset, both bound by the field's name.
 */
package app.atomic;

import a.a.a_2;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicLongFieldUpdater;

import sun.misc.Unsafe;

public final class AtomicLong2 {
    // Looked up by name "a" for its updater and field offset
    public volatile long a;

    private static final LongCompanion Companion = new LongCompanion();

    public static final AtomicLongFieldUpdater UPDATER = AtomicLongFieldUpdater.newUpdater(AtomicLong2.class, "a");
    public static final long OFFSET;

    @Override
    public final String toString() {
        return String.valueOf(this.a);
    }

    static {
        Object object;

        try {
            Unsafe unsafe = a_2.a_5;
            Field field = AtomicLong2.class.getDeclaredField("a");

            object = unsafe.objectFieldOffset(field);
        } catch (Throwable e) {
            // Any lookup failure is rethrown unchanged, so class initialization fails instead of
            // leaving OFFSET unset.
            throw rethrowUnchecked(e);
        }

        OFFSET = ((Number)object).longValue();
    }

    // Throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
