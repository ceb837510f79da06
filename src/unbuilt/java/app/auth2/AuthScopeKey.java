/*
 * Implements ApiOptions as one shared key, DEFAULT, whose equality and hash code read no instance
 * state.
 */
package app.auth2;

import app.api.ApiOptions;
import app.common.ObjectEquality;

import java.util.Arrays;

public final class AuthScopeKey implements ApiOptions {
    public static final AuthScopeKey DEFAULT = new AuthScopeKey();

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof AuthScopeKey)) {
            return false;
        }
        // Two AuthScopeKey instances are equal exactly when every ObjectEquality.equal(null, null)
        // call returns true; no fields are compared.
        return ObjectEquality.equal(null, null)
                && ObjectEquality.equal(null, null)
                && ObjectEquality.equal(null, null)
                && ObjectEquality.equal(null, null)
                && ObjectEquality.equal(null, null);
    }

    @Override
    public final int hashCode() {
        // The array is constant, so every instance produces the same hash code.
        Object[] hashFields = {
                false,
                false,
                null,
                false,
                false,
                null,
                null,
                null,
                null
        };
        return Arrays.hashCode(hashFields);
    }
}
