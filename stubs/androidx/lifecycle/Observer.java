/*
 * Stand-in for androidx.lifecycle.Observer (the lifecycle-livedata AAR is not served here): the
 * callback a LiveData hands each new value to.
 */
package androidx.lifecycle;

public interface Observer<T> {
    void onChanged(T value);
}
