package app.task;

/**
 * One unit of work that produces a result when executed.
 */
public interface Job {
  /**
   * Returns an untyped result; the caller decides what type to expect.
   */
  Object execute();
}
