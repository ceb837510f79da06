/*
 * Single-method callback that hands back a value of any type on request.
 */
package app.callbacks;

public interface ValueSupplier {
    Object get();
}
