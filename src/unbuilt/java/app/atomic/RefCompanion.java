/*
 * Empty class with a no-argument constructor; AtomicReference2 holds one static instance.
 */
package app.atomic;

public final class RefCompanion {
    public RefCompanion() {
    }
}
