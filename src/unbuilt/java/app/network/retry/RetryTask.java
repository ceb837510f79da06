/*
 * One retry step for a session. It posts an ap for session.d to the queue in session.f. It then
 * calls session.c with the same attempt when a network is connected, or queues a c carrying the
 * same arguments otherwise. An a_2 failure reports attempt plus one to session.a_5, and onFinally
 * runs in every case.
 */
package app.network.retry;

import a.a5.f;
import a.ap.n;
import a.bg.ap;
import a.bo.c;
import a.e9.g;
import a.f9.a_2;
import a.z8.b;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 重试任务包装
 */
public final class RetryTask implements Runnable {
    public final n session;

    public final b callback;

    public final int attempt;

    public final Runnable onFinally;

    public RetryTask(n session, b callback, int attempt, Runnable onFinally) {
        this.session = session;
        this.callback = callback;
        this.attempt = attempt;
        this.onFinally = onFinally;
    }

    @Override
    public final void run() {
        n session = this.session;
        g queue = (g) session.f;
        b callback = this.callback;
        int attempt = this.attempt;
        Runnable onFinally = this.onFinally;

        try {
            g worker = (g) session.d;
            queue.k(new ap(worker, (byte) 9));
            NetworkInfo networkInfo = ((ConnectivityManager) ((Context) session.b_3).getSystemService("connectivity")).getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when no network is active, and that case goes to
            // the queue branch, as does a network that is not connected.
            boolean isConnected = networkInfo != null && networkInfo.isConnected();
            if (isConnected) {
                session.c(callback, attempt);
            } else {
                queue.k(new c(session, callback, attempt));
            }
        } catch (a_2 e) {
            ((f) session.a_5).ai(callback, attempt + 1, false);
        } finally {
            // Runs after success, after an a_2 failure, and after any other exception.
            onFinally.run();
        }

    }
}
