/*
 * Account messages: an unstable network or an expired session.
 */
package app.auth;

public enum AccountError {
    NetworkUnstable,
    SessionExpired
}
