/*
 * Holds a single value of any type, possibly null, in a final field.
 */
package app.studio;

public final class ResultWrapper {
    public final Object value;

    public ResultWrapper(Object value) {
        this.value = value;
    }
}
