/*
 * Builds a type-4 call that holds a key and a completion source. Failures land on that source:
 * statuses become ApiException, runtime errors pass through unchanged, and a DeadObjectException
 * is reported as a status before being rethrown.
 */
package app.call;

import app.api.ApiException;
import app.facedetect.CompletionSource;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;

/**
 * Call of type 4 that removes the listener registered under its key and completes its task with
 * false.
 */
public final class SimpleCallback extends CallBase {
    public final CompletionSource completion;
    public final ParcelRecord key;

    public SimpleCallback(ParcelRecord parcelRecord, CompletionSource completionSource) {
        super(4);
        this.completion = completionSource;
        this.key = parcelRecord;
    }

    @Override // app.call.CallBase
    public final void onStatus(Status status) {
        this.completion.setException(new ApiException(status));
    }

    @Override // app.call.CallBase
    public final void onException(Exception exc) {
        this.completion.setException(exc);
    }

    public final void removeAndComplete(RequestCall dVar) {
        // A key with no entry just returns null here, and the task below is still completed with
        // false.
        Registration registration = (Registration) dVar.listenerMap.remove(this.key);
        Boolean bool = Boolean.FALSE;
        this.completion.task.setResult(bool);
    }

    @Override // app.call.CallBase
    public final void executeCall(RequestCall dVar) throws DeadObjectException {
        try {
            // Lets the compiler accept the remote exception handlers below.
            if (false) {
                throw (DeadObjectException) null;
            }
            removeAndComplete(dVar);
        } catch (DeadObjectException e) {
            onStatus(CallBase.statusFromException(e));
            throw e;
        } catch (RemoteException e2) {
            onStatus(CallBase.statusFromException(e2));
        } catch (RuntimeException e3) {
            this.completion.setException(e3);
        }
    }
}
