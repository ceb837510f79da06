/*
 * Passes its binder, string and byte unchanged to the a.x9.a_2 constructor.
 */
package app.signin.client;

import android.os.IBinder;

public final class BinderChannel extends a.x9.a_2 {
    public BinderChannel(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
