/*
 * Pairs an Android Context with a volatile ready flag visible across threads.
 */
package app.data.queue;

import android.content.Context;

public final class ContextHolder {
    public final Context context;
    public volatile boolean ready;

    public ContextHolder(Context context) {
        this.context = context;
    }
}
