/*
 * Shared flow that also exposes a current value through getValue.
 */
package app.flow2;

public interface StateSource extends SharedFlowBase {
    Object getValue();
}
