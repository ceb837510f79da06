package app.task;

/**
 * Unchecked failure that carries a message and its cause.
 */
public final class ComputeException extends RuntimeException {
  /**
   * Keeps the original cause attached so its stack trace survives the rethrow.
   */
  public ComputeException(String message, Throwable cause) { super(message, cause); }
}
