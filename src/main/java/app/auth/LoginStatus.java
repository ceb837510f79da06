/*
 * Marker interface with no methods, implemented by FailedLoginStatus.
 */
package app.auth;

public interface LoginStatus {
}
