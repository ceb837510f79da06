/*
 * Two kinds of account failure, each a bare constant with no attached data.
 */
package app.auth;

public enum AccountErrorKind {
    NetworkUnstable,
    SessionExpired
}
