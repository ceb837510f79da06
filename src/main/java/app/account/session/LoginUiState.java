/*
 * Immutable pair of a busy flag and an optional LoginError, with value equality over both fields.
 * copy builds a changed instance from an old one under a bit mask instead of mutating it.
 */
package app.account.session;

public final class LoginUiState {

    public final boolean busy;

    public final LoginError error;

    /**
     * Idle state: not busy and no error.
     */
    public LoginUiState() {
        this(false, null);
    }

    public LoginUiState(boolean z, LoginError loginError) {
        this.busy = z;
        this.error = loginError;
    }

    // bit 1 of mask keeps the current busy flag (else false), bit 2 keeps the current error (else loginError)
    public static LoginUiState copy(LoginUiState loginUiState, LoginError loginError, int mask) {
        // For example, mask 1 with Network keeps busy and sets error to Network, while mask 0 with
        // null clears both.
        boolean z = (mask & 1) != 0 ? loginUiState.busy : false;
        LoginError newError = (mask & 2) != 0 ? loginUiState.error : loginError;
        return new LoginUiState(z, newError);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoginUiState)) {
            return false;
        }
        var loginUi = (LoginUiState) obj;
        if (this.busy != loginUi.busy) {
            return false;
        }
        return this.error == loginUi.error;
    }

    public final int hashCode() {
        // A null error counts as 0, which matches equals; equals compares errors by identity as
        // enum constants.
        return (this.error == null ? 0 : this.error.hashCode()) + (Boolean.hashCode(this.busy) * 31);
    }

    public final String toString() {
        return "LoginUi(busy=" + this.busy + ", error=" + this.error + ")";
    }
}
