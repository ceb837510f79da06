/*
 * Empty class with a no-argument constructor; AtomicFlag holds one static instance.
 */
package app.atomic;

public final class FlagCompanion {
    public FlagCompanion() {
    }
}
