/*
 * Immutable holder pairing two CubeInterpolator instances with a float weight; it adds no behavior
 * of its own.
 */
package app.filter2;

public final class TilePair {

    public final CubeInterpolator first;
    public final CubeInterpolator second;
    public final float weight;

    public TilePair(CubeInterpolator cubeInterpolator, CubeInterpolator cubeInterpolator2, float f) {
        this.first = cubeInterpolator;
        this.second = cubeInterpolator2;
        this.weight = f;
    }
}
