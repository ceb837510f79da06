/*
 * Wraps a single final Object reference of any type, null allowed.
 */
package app.studio.jobs;

public final class ValueHolder {
    public final Object value;

    public ValueHolder(Object value) {
        this.value = value;
    }
}
