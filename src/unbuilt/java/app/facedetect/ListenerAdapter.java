/*
 * Bridges task completion to an ApiClient. onComplete runs a CompletionRunnable tagged 2
 * synchronously on the calling thread, while the success, cancel and failure callbacks forward
 * straight to the client's deliver methods; the zzg client is only stored.
 */
package app.facedetect;

import com.google.mlkit.common.sdkinternal.zzg;

import app.futures.CompletionRunnable;

public final class ListenerAdapter implements TaskListener, SuccessListener, FailureListener, CompletionListener {
    public final zzg client;
    public final ApiClient listener;
    public ListenerAdapter(zzg client, ApiClient listener) {
        this.client = client;
        this.listener = listener;
    }
    @Override
    public final void onComplete(TaskResult task) {
        (new CompletionRunnable(this, false, task, (byte) 2)).run();
    }

    @Override
    public final void onSuccess(Object obj) {
        this.listener.deliverSuccess(obj);
    }

    @Override
    public final void onCancel() {
        this.listener.deliverCancel();
    }

    @Override
    public final void onFailure(Exception e) {
        this.listener.deliverFailure(e);
    }
}
