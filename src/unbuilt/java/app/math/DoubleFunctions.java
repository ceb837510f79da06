/*
 * Tests doubles through their bit patterns: whether a value is an integer, whether it is a power
 * of two, and a base-2 logarithm that log2 builds on isPowerOfTwo. Non-finite input is false for
 * both tests and is rejected by log2's argument check.
 */
package app.math;

import app.util.Checks;
import app.util.DoubleBits;

import java.math.RoundingMode;

public abstract class DoubleFunctions {
    public static final int ZERO_VALUE;

    static {
        ZERO_VALUE = 0;
        Math.log(2.0d);
    }

    public static boolean isMathematicalInteger(double x) {
        // For finite nonzero x, this compares how many fractional significand bits x needs with
        // its exponent. 3.0 needs 1 and has exponent 1, so it is an integer. 2.5 needs 2 with
        // exponent 1, so it is not. Zero counts as an integer.
        return DoubleBits.isFinite(x) && (x == 0.0d || ((long) (52 - Long.numberOfTrailingZeros((DoubleBits.rawBits(x) & 4503599627370495L) | 4503599627370496L))) <= ((long) Math.getExponent(x)));
    }

    public static boolean isPowerOfTwo(double x) {
        if (!(x > 0.0d) || !DoubleBits.isFinite(x)) {
            return false;
        }
        // The leading significand bit is added only for normal exponents. The value is a power of
        // two exactly when a single bit is set: 0.5 gives true, 3.0 gives false.
        long j = (DoubleBits.rawBits(x) & 4503599627370495L) | (Math.getExponent(x) >= -1022 ? 4503599627370496L : 0L);
        return (j & (j - 1)) == 0;
    }

    public static int log2(double x) {
        boolean incrementExponent;
        Checks.checkArgument("x must be positive and finite", x > 0.0d && DoubleBits.isFinite(x));
        int exponent = Math.getExponent(x);
        if (Math.getExponent(x) < -1022) {
            // subnormal: scale by 2^52 and correct the result
            return log2(x * 4.503599627370496E15d) - 52;
        }
        // The switch is on a constant, so only the CEILING branch runs. For example, log2(5.0) has
        // exponent 2, 5.0 is not a power of two, and the result is 3. log2(8.0) returns 3.
        switch (RoundingMode.CEILING) {
            case UNNECESSARY:
                a.ga.tb.b(isPowerOfTwo(x));
                incrementExponent = false;
                break;
            case FLOOR:
                incrementExponent = false;
                break;
            case DOWN:
                incrementExponent = exponent < 0 && !isPowerOfTwo(x);
                break;
            case UP:
                incrementExponent = exponent >= 0 && !isPowerOfTwo(x);
                break;
            case HALF_EVEN:
            case HALF_UP:
            case HALF_DOWN:
                double xScaled = Double.longBitsToDouble((Double.doubleToRawLongBits(x) & 4503599627370495L) | 4607182418800017408L);
                incrementExponent = xScaled * xScaled > 2.0d;
                break;
            case CEILING:
                incrementExponent = !isPowerOfTwo(x);
                break;
            default:
                throw new AssertionError();
        }
        return incrementExponent ? exponent + 1 : exponent;
    }
}
