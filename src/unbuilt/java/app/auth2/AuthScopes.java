/*
 * Exposes one shared AuthOptions instance, built with a zero byte when the class loads.
 */
package app.auth2;

import com.google.android.gms.common.api.Scope;

public abstract class AuthScopes {

    public static final AuthOptions defaultOptions = new AuthOptions((byte) 0);

    static {
        new Scope(1, "profile");
        new Scope(1, "email");
    }
}
