/*
 * Empty class with a no-argument constructor; AtomicLong2 holds one static instance.
 */
package app.atomic;

public final class LongCompanion {
    public LongCompanion() {
    }
}
