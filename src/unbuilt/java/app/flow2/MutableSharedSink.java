/*
 * Sink with a suspending emit, a non-suspending tryEmit and a reset.
 */
package app.flow2;

public interface MutableSharedSink extends SharedFlowBase, a.pd.i {
    @Override
    Object emit(Object obj, a.mc.c continuation);

    void reset();

    boolean tryEmit(Object obj);
}
