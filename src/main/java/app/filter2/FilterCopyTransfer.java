/*
 * Plain holder of two cube interpolators and a weight; the constructor stores the references
 * without copying or checking them.
 */
package app.filter2;

public final class FilterCopyTransfer {
    public final CubeInterpolator sourceMap;

    public final CubeInterpolator targetMap;

    public final float weight;

    public FilterCopyTransfer(CubeInterpolator sourceMap, CubeInterpolator targetMap, float weight) {
        this.sourceMap = sourceMap;
        this.targetMap = targetMap;
        this.weight = weight;
    }
}
