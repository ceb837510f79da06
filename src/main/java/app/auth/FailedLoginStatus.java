/*
 * Immutable LoginStatus that carries a failure code string and compares by value, so two instances
 * are equal exactly when their codes are equal.
 */
package app.auth;


public final class FailedLoginStatus implements LoginStatus {
    public final String code;

    public FailedLoginStatus(String code) {
        this.code = code;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            // A null code makes equals and hashCode throw NullPointerException, since both call
            // methods on it directly.
            return (obj instanceof FailedLoginStatus) && this.code.equals(((FailedLoginStatus) obj).code);
        }
        return true;
    }

    public final int hashCode() {
        return this.code.hashCode();
    }

    public final String toString() {
        return "Failed(code=" + this.code + ")";
    }
}
