/*
 * LoginResult variant for a failure that holds a code string: instances are equal exactly when
 * their codes are equal, the hash comes from the code, and toString renders "Failed(code=...)".
 */
package app.auth;

import app.flow3.ComposeNodeHelper;

public final class FailedLoginResult implements LoginResult {
    public final String code;

    public FailedLoginResult(String code) {
        this.code = code;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // A null code throws NullPointerException here, and hashCode does the same.
            return (obj instanceof FailedLoginResult) && this.code.equals(((FailedLoginResult) obj).code);
        }
        return true;
    }

    public final int hashCode() {
        return this.code.hashCode();
    }

    public final String toString() {
        return ComposeNodeHelper.concat("Failed(code=", this.code, ")");
    }
}
