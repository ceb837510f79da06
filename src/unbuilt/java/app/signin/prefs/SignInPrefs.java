/*
 * Reads strings from the private SharedPreferences file named com.google.android.gms.signin and
 * returns null for missing keys. Each read holds the per-instance lock, so reads through one
 * instance never overlap.
 */
package app.signin.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.locks.ReentrantLock;

public final class SignInPrefs {
    public static SignInPrefs instance;
    public final SharedPreferences prefs;
    public final ReentrantLock lock = new ReentrantLock();
    public static final ReentrantLock instanceLock = new ReentrantLock();

    public SignInPrefs(Context context) {
        this.prefs = context.getSharedPreferences("com.google.android.gms.signin", 0);
    }

    public final String getString(String str) {
        ReentrantLock reentrantLock = this.lock;
        reentrantLock.lock();
        try {
            return this.prefs.getString(str, null);
        } finally {
            reentrantLock.unlock();
        }
    }
}
