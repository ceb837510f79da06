/*
 * LoginResult carrying a code string. Two CodeResults are equal when their codes match, and a
 * CodeResult never equals a FailedResult with the same code.
 */
package app.auth;


public final class CodeResult implements LoginResult {
    public CodeResult(String code) {
        this.code = code;
    }

    public final String code;

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CodeResult) {
                // this.code is dereferenced, so code must not be null here or in hashCode.
                if (this.code.equals(((CodeResult) obj).code)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        return this.code.hashCode();
    }

    public String toString() {
        return "Code(code=" + this.code + ")";
    }
}
