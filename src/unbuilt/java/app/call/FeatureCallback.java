/*
 * Adapts a feature-gated remote request to a CompletionSource. The call reports the spec's
 * required features and auto-resolve flag, and executeCall unwraps the spec's delegate chain to an
 * Acceptor, handing it the service client and the completion source. Failures end on that same
 * source, except DeadObjectException, which propagates to the caller. A RemoteException is turned
 * into a Status and then into ApiStatusException or ApiException. registerCall records the source
 * in a shared map and attaches a listener to its task.
 */
package app.call;

import app.api.ApiException;
import app.api.ApiStatusException;
import app.api.ServiceClient;
import app.buffer.ByteBufferPool;
import app.camera.executor.DispatchingExecutor;
import app.facedetect.ApiClient;
import app.facedetect.CompletionSource;
import app.facedetect.ExecutorListener;
import app.facedetect.TaskConstants;
import app.feature.Feature;
import app.layout.adapter.Logger;
import media.codec.MediaCodecAdapterImpl;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

import java.util.Map;

public final class FeatureCallback extends CallBase {
    public final CompletionSource completionSource;
    public final FeatureSpec feature;
    public final ByteBufferPool holder;

    /**
     * The int goes to CallBase as the call type; type 2 combined with an auto-resolving spec is
     * rejected through Logger.illegalArgument.
     */
    public FeatureCallback(int i, FeatureSpec featureSpec, CompletionSource completionSource, ByteBufferPool byteBufferPool) {
        super(i);
        this.completionSource = completionSource;
        this.feature = featureSpec;
        this.holder = byteBufferPool;
        if (i == 2 && featureSpec.autoResolve) {
            Logger.illegalArgument("Best-effort write calls cannot pass methods that should auto-resolve missing features.");
            throw null;
        }
    }

    @Override // app.call.CallBase
    public final boolean shouldAutoResolve(RequestCall dVar) {
        return this.feature.autoResolve;
    }

    @Override // app.call.CallBase
    public final Feature[] getRequiredFeatures(RequestCall dVar) {
        return this.feature.features;
    }

    @Override // app.call.CallBase
    public final void onStatus(Status status) {
        boolean z;
        ByteBufferPool byteBufferPool = this.holder;
        // getClass() here throws NullPointerException when holder is null.
        byteBufferPool.getClass();
        // Field c of the status picks the exception type: non-null gives ApiStatusException, null
        // gives plain ApiException, and either way the completion source fails with it.
        if (status.c != null) {
            z = true;
        } else {
            z = false;
        }
        ApiException apiException = z ? new ApiStatusException(status) : new ApiException(status);
        this.completionSource.setException(apiException);
    }

    @Override // app.call.CallBase
    public final void onException(Exception exc) {
        this.completionSource.setException(exc);
    }

    @Override // app.call.CallBase
    public final void executeCall(RequestCall dVar) throws DeadObjectException {
        CompletionSource completionSource = this.completionSource;
        try {
            // Lets the compiler accept the DeadObjectException handler below.
            if (false) {
                throw (DeadObjectException) null;
            }
            FeatureSpec featureSpec = this.feature;
            ServiceClient client = dVar.client;
            // The spec's delegate must itself be a FeatureSpec whose delegate is an Acceptor; any
            // other type fails here with ClassCastException, which the RuntimeException handler
            // routes to the completion source.
            Acceptor acceptor = (Acceptor) ((FeatureSpec) featureSpec.delegate).delegate;
            acceptor.accept(client, completionSource);
        } catch (DeadObjectException e) {
            throw e;
        } catch (RemoteException e2) {
            onStatus(CallBase.statusFromException(e2));
        } catch (RuntimeException e3) {
            completionSource.setException(e3);
        }
    }

    @Override // app.call.CallBase
    public final void registerCall(MediaCodecAdapterImpl mediaCodecAdapterImpl, boolean z) {
        Boolean bool;
        // The adapter's secondary field is used as a Map keyed by completion source, with the
        // boolean flag as the value; a second call for the same source replaces the earlier flag.
        Map map = (Map) mediaCodecAdapterImpl.secondary;
        CompletionSource completionSource = this.completionSource;
        if (z) {
            bool = Boolean.TRUE;
        } else {
            bool = Boolean.FALSE;
        }
        map.put(completionSource, bool);
        ApiClient apiClient = completionSource.task;
        // The new adapter wraps the original adapter and the source; it is attached through an
        // ExecutorListener on the default dispatching executor, and the task's listeners are
        // flushed right after the enqueue.
        MediaCodecAdapterImpl mediaCodecAdapterImpl2 = new MediaCodecAdapterImpl(mediaCodecAdapterImpl, completionSource, false);
        apiClient.getClass();
        DispatchingExecutor dispatchingExecutor = TaskConstants.DEFAULT_EXECUTOR;
        ExecutorListener executorListener = new ExecutorListener(dispatchingExecutor, mediaCodecAdapterImpl2);
        apiClient.listenerQueue.enqueue(executorListener);
        apiClient.flushListeners();
    }
}
