/*
 * Empty class with a no-argument constructor; SessionStore holds one static instance.
 */
package app.session;

public final class SessionCompanion {
    public SessionCompanion() {
    }
}
