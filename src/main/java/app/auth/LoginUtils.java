/*
 * Empty final class with no members; only the default constructor exists.
 */
package app.auth;

public final class LoginUtils {
}
