/*
 * Empty marker type shared by CodeResult and FailedResult to describe a login outcome.
 */
package app.auth;

public interface LoginResult {

}
