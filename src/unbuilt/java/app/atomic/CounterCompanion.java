/*
 * Empty class with a no-argument constructor; AtomicCounter holds one static instance.
 */
package app.atomic;

public final class CounterCompanion {
    public CounterCompanion() {
    }
}
