/*
 * Stand-in for androidx.lifecycle.LiveData (the lifecycle-livedata AAR is not served here), with
 * the members the app calls: the current value, and observers tied to a LifecycleOwner that get
 * each new value on the main thread while their owner is at least STARTED and are dropped once it
 * is DESTROYED. The camera stand-in publishes zoom states through it.
 */
package androidx.lifecycle;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

public class LiveData<T> {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<Observer<? super T>, LifecycleOwner> observers = new LinkedHashMap<>();
    private volatile T value;

    public LiveData(T value) {
        this.value = value;
    }

    public LiveData() {
    }

    public T getValue() {
        return value;
    }

    public void observe(LifecycleOwner owner, Observer<? super T> observer) {
        synchronized (observers) {
            observers.put(observer, owner);
        }
        if (value != null) main.post(() -> dispatch(observer, owner));
    }

    public void removeObserver(Observer<? super T> observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    /** Sets the value from any thread; observers hear of it on the main thread. */
    protected void postValue(T next) {
        value = next;
        Map<Observer<? super T>, LifecycleOwner> current;
        synchronized (observers) {
            current = new LinkedHashMap<>(observers);
        }
        main.post(() -> current.forEach(this::dispatch));
    }

    private void dispatch(Observer<? super T> observer, LifecycleOwner owner) {
        Lifecycle.State state = owner.getLifecycle().getCurrentState();
        if (state == Lifecycle.State.DESTROYED) {
            removeObserver(observer);
        } else if (state.isAtLeast(Lifecycle.State.STARTED) && value != null) {
            observer.onChanged(value);
        }
    }
}
