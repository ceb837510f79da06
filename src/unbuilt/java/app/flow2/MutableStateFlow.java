/*
 * Combines a readable current value with the sink's emit, tryEmit and reset.
 */
package app.flow2;

public interface MutableStateFlow extends StateSource, MutableSharedSink {
}
