/*
 * LoginResult for a failure, keyed by a code string, with equality and hashing based on that code
 * alone.
 */
package app.auth;


public final class FailedResult implements LoginResult {

    public FailedResult(String code) {
        this.code = code;
    }

    public final String code;

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof FailedResult) {
                // A null code throws NullPointerException here and in hashCode, and a CodeResult
                // with the same code is never equal.
                if (this.code.equals(((FailedResult) obj).code)) {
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
        return "Failed(code=" + this.code + ")";
    }
}
