/*
 * Abstract base that implements Closeable and adds no members, so each subclass supplies close
 * itself.
 */
package app.io;

import java.io.Closeable;

public abstract class AbstractCloseable implements Closeable {
}
