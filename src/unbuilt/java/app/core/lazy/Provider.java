/*
 * Common type for this package's providers; it adds nothing to its parent.
 */
package app.core.lazy;

public interface Provider extends a.hc.a_2 {
}
