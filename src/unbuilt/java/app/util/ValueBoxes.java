/*
 * Each factory builds a fresh box and writes the argument straight into its value field.
 */
package app.util;

import app.atomic.AtomicCounter;
import app.atomic.AtomicFlag;
import app.atomic.AtomicReference2;

/** Factories for the value box wrappers. */
public abstract class ValueBoxes {
    public static final AtomicFlag boxBoolean(boolean value) {
        AtomicFlag box = new AtomicFlag();
        // The flag keeps an int, so true is stored as 1 and false as 0.
        box.value = value ? 1 : 0;
        return box;
    }

    public static final AtomicCounter boxInt(int value) {
        AtomicCounter box = new AtomicCounter();
        // A new box per call, so two callers never share a counter.
        box.value = value;
        return box;
    }

    public static final AtomicReference2 boxObject(Object value) {
        AtomicReference2 box = new AtomicReference2();
        box.value = value;
        return box;
    }
}
