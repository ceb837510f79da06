/*
 * Stand-in for androidx.core.util.Consumer (the AndroidX core AAR isn't served here).
 */
package androidx.core.util;

public interface Consumer<T> {
    void accept(T t);
}
