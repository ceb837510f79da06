/*
 * Stand-in for Google Play services' Task (com.google.android.gms.tasks, an AAR no registry here
 * serves), with the members kotlinx-coroutines-play-services' await calls. The ML Kit stand-in
 * hands out tasks already complete: a result, or the exception the work threw.
 */
package com.google.android.gms.tasks;

import java.util.concurrent.Executor;

public abstract class Task<T> {
    public abstract boolean isComplete();

    public abstract boolean isCanceled();

    public abstract T getResult();

    public abstract Exception getException();

    public abstract Task<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> listener);
}
