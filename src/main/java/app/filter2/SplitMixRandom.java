/*
 * Each nextDouble call advances the public seed by a fixed step and then mixes it. The same
 * starting seed therefore always yields the same sequence, and a new instance starts from seed 0.
 */
package app.filter2;

/**
 * 64-bit SplitMix generator producing doubles in [0, 1).
 */
public final class SplitMixRandom {
    public long seed;

    public double nextDouble() {
        seed += -7046029254386353131L;
        long z = seed;
        z = (z ^ (z >>> 30)) * -4658895280553007687L;
        z = (z ^ (z >>> 27)) * -7723592293110705685L;
        z = z ^ (z >>> 31);
        // The top 53 bits are non-negative and convert to double exactly.
        return (double) (z >>> 11) / 9007199254740992.0;
    }
}
