/*
 * Single-argument function on Objects whose apply may throw any checked exception.
 */
package app.function;

public interface ThrowingFunction {
  Object apply(Object input) throws Exception;
}
