/* Stand-in for Play services' RuntimeExecutionException (see Task): a task's failure, wrapped. */
package com.google.android.gms.tasks;

public class RuntimeExecutionException extends RuntimeException {
    public RuntimeExecutionException(Throwable cause) {
        super(cause);
    }
}
