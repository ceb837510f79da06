/*
 * Common supertype for the flow views, sinks and state sources in this package.
 */
package app.flow2;

public interface SharedFlowBase extends a.pd.h {
}
