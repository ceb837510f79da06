/*
 * Runs one of nine small jobs, chosen by the kind byte set at construction, with arg and task
 * carrying that job's inputs. The jobs are: copying a finished Future's outcome into a result
 * holder, resuming a coroutine continuation from an export request, chaining task continuations,
 * reporting a failure to a canceled listener, finishing a sign-in by installing an account
 * accessor, draining a dispatch queue, passing a value to a consumer, and adding a pending result
 * to a list. Only kind 0 has its own toString form.
 */
package app.async2;

import app.apiclient.ConnectionState;
import app.util.ToStringHelper;
import app.lang.Failure;
import app.connection.ConnectionResult;
import app.tasks.CanceledListener;
import app.tasks.ContinuationTask;
import app.tasks.CancellableTask;
import app.tasks.Task;
import app.tasks.TaskCompletionSource;
import app.tasks.TaskExecutionException;
import app.tasks.Tasks;
import app.client.ConnectionClient;
import app.signin.SignInHandler;
import app.common.AccountAccessor;
import app.common.AccountAccessorProxy;
import app.common.Checks;
import app.common.GradeChannel;
import app.common.ResolveResult;
import app.auth.SignInResponse;
import app.coroutines.AppDispatchers;
import app.dispatch.Dispatcher;
import app.dispatch.DispatchQueue;
import app.consumers.ValueConsumer;
import app.results.ResultList;
import app.pending.PendingResult;
import app.executors.CallbackExecutor;
import app.camera.FutureResults;
import app.network.retry.CaptureCallback;
import app.studio.chain.ActiveState;
import app.studio.chain.CancellableContinuation;
import app.studio.chain.CoroutineLauncher;

import android.os.IBinder;
import android.os.IInterface;

import com.google.mlkit.common.internal.model.zzd;

import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class TaskRunnable implements Runnable {
    /**
     * Job input whose type depends on kind, for example a ResultHolder for kind 0 or a
     * DispatchQueue for kind 6.
     */
    public final Object arg;
    // Selects which of the tasks below this runnable performs.
    public final byte kind;
    /**
     * Not final because kind 6 replaces it with each runnable it polls, so a rescheduled worker
     * resumes with the runnable already dequeued.
     */
    public Object task;

    /**
     * The boolean is ignored; obj becomes arg and obj2 becomes task, the reverse of the other
     * constructor.
     */
    public TaskRunnable(Object obj, boolean z, Object obj2, byte b) {
        this.kind = b;
        this.arg = obj;
        this.task = obj2;
    }

    /**
     * The first argument becomes task and the second arg, so callers must match the order to the
     * constructor they use.
     */
    public TaskRunnable(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.task = obj;
        this.arg = obj2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every kind except 6 finishes in a single pass; default handles kind 8 and any other
        // unmatched value.
        switch (this.kind) {
            case 0:
                ResultHolder holder = (ResultHolder) this.arg;
                Future future = (Future) this.task;
                // Fast path: a failed StringResolver already holds its cause in a FailedValue, so
                // that cause goes to the holder without awaiting the future.
                if (future instanceof ToolIcons) {
                    ToolIcons toolIcons = (ToolIcons) future;
                    Throwable failure = null;
                    if (toolIcons instanceof StringResolver) {
                        Object value = toolIcons.value;
                        if (value instanceof FailedValue) {
                            failure = ((FailedValue) value).cause;
                        }
                    }
                    if (failure != null) {
                        holder.setException(failure);
                        return;
                    }
                }
                Object await;
                // An ExecutionException is unwrapped so the holder gets the underlying failure;
                // any other throwable is passed unchanged, and only a normal return becomes the
                // result.
                try {
                    await = FutureResults.await(future);
                } catch (ExecutionException e) {
                    holder.setException(e.getCause());
                    return;
                } catch (Throwable t) {
                    holder.setException(t);
                    return;
                }
                holder.setResult(await);
                return;
            case 1:
                CancellableContinuation cancellableContinuation = (CancellableContinuation) this.task;
                // Resumes only while the continuation is still active, so one that has already
                // completed or been cancelled is left alone.
                if (cancellableContinuation.getState() instanceof ActiveState) {
                    try {
                        cancellableContinuation.resumeWith(((ExportRequest) this.arg).get());
                    } catch (Exception e) {
                        // Prefers the exception's cause and falls back to the exception itself.
                        // For example, an ExecutionException wrapping an IOException resumes with
                        // Failure(IOException).
                        Throwable cause = e.getCause();
                        Throwable error = cause != null ? cause : e;
                        cancellableContinuation.resumeWith(new Failure(error));
                    }
                }
                return;
            case 2:
                ContinuationTask continuationTask = (ContinuationTask) this.arg;
                TaskCompletionSource taskCompletionSource = continuationTask.completionSource;
                Task continuationResult;
                try {
                    // A TaskExecutionException whose cause is an Exception is unwrapped before
                    // failing the completion source; any other cause leaves the wrapper as the
                    // failure.
                    continuationResult = (Task) continuationTask.continuation.then((Task) this.task);
                } catch (TaskExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        taskCompletionSource.setException((Exception) e.getCause());
                        return;
                    } else {
                        taskCompletionSource.setException(e);
                        return;
                    }
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
                // A continuation must return a task, so a null result fails the continuation task
                // instead of being chained.
                if (continuationResult == null) {
                    continuationTask.onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                // continuationTask listens for success, failure and cancellation of the returned
                // task, so the returned task's outcome reaches it.
                CallbackExecutor callbackExecutor = Tasks.executor;
                continuationResult.addOnSuccessListener(callbackExecutor, continuationTask);
                continuationResult.addOnFailureListener(callbackExecutor, continuationTask);
                continuationResult.addOnCanceledListener(callbackExecutor, continuationTask);
                return;
            case 3:
                // The listener is read and called while holding the task's guard lock; a null
                // target means nothing is reported.
                synchronized (((CancellableTask) this.arg).guard) {
                    CanceledListener canceledListener = (CanceledListener) ((CancellableTask) this.arg).target;
                    if (canceledListener != null) {
                        Exception exception = ((Task) this.task).getException();
                        // This job is for failed tasks only, so a missing exception stops here
                        // instead of reaching the listener as null.
                        Checks.checkNotNull(exception);
                        canceledListener.onFailure(exception);
                    }
                }
                return;
            case 4:
                CancellableTask cancellableTask = (CancellableTask) this.arg;
                TaskCompletionSource taskCompletionSource2 = (TaskCompletionSource) cancellableTask.target;
                Task successResult;
                try {
                    // Here guard holds the continuation and target the completion source. The
                    // continuation is applied to the task's result, not the task.
                    successResult = ((zzd) cancellableTask.guard).then(((Task) this.task).getResult());
                } catch (TaskExecutionException e) {
                    if (e.getCause() instanceof Exception) {
                        cancellableTask.onFailure((Exception) e.getCause());
                        return;
                    } else {
                        taskCompletionSource2.setException(e);
                        return;
                    }
                } catch (CancellationException e) {
                    cancellableTask.cancel();
                    return;
                } catch (Exception e) {
                    taskCompletionSource2.setException(e);
                    return;
                }
                // A null continuation result fails the completion source directly with a
                // NullPointerException.
                if (successResult == null) {
                    taskCompletionSource2.setException(new NullPointerException("Continuation returned null"));
                    return;
                }
                CallbackExecutor callbackExecutor2 = Tasks.executor;
                successResult.addOnSuccessListener(callbackExecutor2, cancellableTask);
                successResult.addOnFailureListener(callbackExecutor2, cancellableTask);
                successResult.addOnCanceledListener(callbackExecutor2, cancellableTask);
                return;
            case 5:
                SignInHandler signInHandler = (SignInHandler) this.arg;
                SignInResponse signInResponse = (SignInResponse) this.task;
                ConnectionResult connectionResult = signInResponse.connectionResult;
                // A status code of 0 counts as success. Any other outer code fails the connection
                // state with that result.
                if (connectionResult.statusCode == 0) {
                    ResolveResult resolveResult = signInResponse.resolveResult;
                    Checks.checkNotNull(resolveResult);
                    ConnectionResult connectionResult2 = resolveResult.result;
                    // The outer sign-in can succeed while the inner account resolution fails; in
                    // that case the connection fails with the inner result.
                    if (connectionResult2.statusCode != 0) {
                        String message = "Sign-in succeeded with resolve account failure: ".concat(String.valueOf(connectionResult2));
                        new Exception();
                        signInHandler.connectionState.fail(connectionResult2);
                    } else {
                        ConnectionState connectionState = signInHandler.connectionState;
                        IBinder iBinder = resolveResult.binder;
                        AccountAccessor accountAccessor = null;
                        // queryLocalInterface returns the in-process implementation when there is
                        // one; otherwise the binder is wrapped in a proxy with the same
                        // descriptor.
                        if (iBinder != null) {
                            int code = GradeChannel.code;
                            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
                            if (localInterface instanceof AccountAccessor) {
                                accountAccessor = (AccountAccessor) localInterface;
                            } else {
                                accountAccessor = new AccountAccessorProxy(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", (byte) 1);
                            }
                        }
                        Set set = signInHandler.scopes;
                        // Without both an accessor and scopes the connection fails with status 4.
                        if (accountAccessor == null || set == null) {
                            new Exception();
                            connectionState.fail(new ConnectionResult(4));
                        } else {
                            // Account and scopes are stored in any case, but the client is
                            // notified immediately only if the state is already connected.
                            connectionState.account = accountAccessor;
                            connectionState.scopes = set;
                            if (connectionState.connected) {
                                ((ConnectionClient) connectionState.client).onAccountAvailable(accountAccessor, set);
                            }
                        }
                    }
                } else {
                    signInHandler.connectionState.fail(connectionResult);
                }
                // Runs on every outcome of the sign-in, so release happens whether it succeeded or
                // failed.
                signInHandler.release.release();
                return;
            case 6:
                // Runs queued tasks; after 16 in a row, hands this worker back to the dispatcher if it agrees.
                try {
                    // Counts runnables dequeued during this turn of the worker.
                    int i = 0;
                    while (true) {
                        try {
                            ((Runnable) this.task).run();
                        } catch (Throwable t) {
                            // A failing task is reported and the loop goes on, so one error does
                            // not stall the rest of the queue.
                            CoroutineLauncher.report(AppDispatchers.context, t);
                        }
                        Runnable runnable = ((DispatchQueue) this.arg).poll();
                        // An empty queue ends this worker.
                        if (runnable == null) {
                            return;
                        }
                        this.task = runnable;
                        // When i reaches 16, the 17th runnable has been polled and stored in task.
                        // If tryStart agrees, this worker is rescheduled and runs that runnable
                        // first; otherwise the loop continues on the same thread.
                        if (++i >= 16) {
                            DispatchQueue dispatchQueue = (DispatchQueue) this.arg;
                            if (Dispatcher.tryStart(dispatchQueue.dispatcher, dispatchQueue)) {
                                Dispatcher.scheduleNext(dispatchQueue.dispatcher, dispatchQueue, this);
                                return;
                            }
                        }
                    }
                } catch (Throwable t) {
                    // A throwable escaping the loop, from polling or rescheduling, decrements the
                    // running-worker count under the queue lock before it is rethrown, so the
                    // count stays accurate.
                    DispatchQueue dispatchQueue = (DispatchQueue) this.arg;
                    synchronized (dispatchQueue.lock) {
                        DispatchQueue.runningWorkers.decrementAndGet(dispatchQueue);
                    }
                    throw t;
                }
            case 7:
                ((ValueConsumer) this.task).accept(this.arg);
                return;
            default:
                ResultList resultList = (ResultList) this.task;
                PendingResult pendingResult = (PendingResult) this.arg;
                // Synchronizes on the list. While items is null, results are not yet being
                // collected, so the pending result is queued; otherwise its value is appended at
                // once.
                synchronized (resultList) {
                    if (resultList.items == null) {
                        resultList.pending.add(pendingResult);
                    } else {
                        resultList.items.add(pendingResult.get());
                    }
                }
                return;
        }
    }

    @Override // java.lang.Object
    public String toString() {
        switch (this.kind) {
            case 0:
                // Builds the description from the simple class name with the holder appended as
                // one linked value node.
                ToStringHelper toStringHelper = new ToStringHelper(TaskRunnable.class.getSimpleName(), (byte) 2);
                ResultHolder holder = (ResultHolder) this.arg;
                CaptureCallback captureCallback = new CaptureCallback();
                ((CaptureCallback) toStringHelper.tail).next = captureCallback;
                toStringHelper.tail = captureCallback;
                captureCallback.value = holder;
                return toStringHelper.toString();
            default:
                return super.toString();
        }
    }
}
