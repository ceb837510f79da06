/*
 * Enumerates the five error values that LoginUiState can carry. Declaration order fixes their
 * ordinals.
 */
package app.account.session;

public enum LoginError {
    RateLimited,
    Network,
    AlipayUnavailable,
    AlipayExpired,
    AlipayFailed
}
