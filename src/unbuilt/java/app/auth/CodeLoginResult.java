/*
 * LoginResult variant that carries a code string and compares by value on it; toString builds
 * "Code(code=...)" through ComposeNodeHelper.concat.
 */
package app.auth;

import app.flow3.ComposeNodeHelper;

public final class CodeLoginResult implements LoginResult {
    public final String code;

    public CodeLoginResult(String code) {
        this.code = code;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // After the identity check, only another CodeLoginResult with an equal code matches,
            // and a null code throws here.
            return (obj instanceof CodeLoginResult) && this.code.equals(((CodeLoginResult) obj).code);
        }
        return true;
    }

    public final int hashCode() {
        return this.code.hashCode();
    }

    public final String toString() {
        return ComposeNodeHelper.concat("Code(code=", this.code, ")");
    }
}
