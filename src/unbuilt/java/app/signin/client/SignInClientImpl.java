/*
 * Client that passes the constant 44 to its superclass and reports 12451000 from g and true from
 * k. p returns the stored extras Bundle, first adding the realClientPackageName entry when
 * clientOptions.e differs from the package name of c.
 */
package app.signin.client;

import app.camera.pipeline.n;
import a.l9.g;
import a.l9.h;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

public final class SignInClientImpl extends com.google.android.gms.common.internal.a_2 {
    public final n clientOptions;
    public final Bundle extras;
    public final Integer sessionId;
    public final boolean enabled = true;

    public SignInClientImpl(Context context, Looper looper, n clientOptions, Bundle extras, g callbacks, h failureListener) {
        super(context, looper, 44, clientOptions, callbacks, failureListener);
        this.clientOptions = clientOptions;
        this.extras = extras;
        // clientOptions.a_5 must hold an Integer or null, or this cast throws ClassCastException.
        this.sessionId = (Integer) clientOptions.a_5;
    }

    @Override
    public final int g() {
        return 12451000;
    }

    @Override
    public final boolean k() {
        return this.enabled;
    }

    @Override
    public final Bundle p() {
        n clientOptions = this.clientOptions;
        String str = (String) clientOptions.e;
        boolean equals = c.getPackageName().equals(str);
        Bundle bundle = this.extras;
        // The same Bundle is changed and returned on every call, so once the entry is written it
        // stays.
        if (!equals) {
            bundle.putString("com.google.android.gms.signin.internal.realClientPackageName", (String) clientOptions.e);
        }
        return bundle;
    }
}
