/*
 * Double-precision helpers that work from a double's exponent and bit pattern: tests for whole
 * numbers and powers of two, and a base-2 logarithm rounded up. log2Ceiling calls isPowerOfTwo to
 * decide whether to add one to the exponent, and it calls itself once for subnormal inputs.
 */
package app.math;

import app.camera.Checks;
import app.camera.DoubleUtils;
import app.camera.Preconditions;

import java.math.RoundingMode;

public abstract class DoubleMath {
    public static final int ZERO;

    static {
        ZERO = 0;
        Math.log(2.0d);
    }

    public static boolean isWholeNumber(double x) {
        // Infinite and NaN inputs return false, and zero returns true before any bits are
        // examined.
        return DoubleUtils.isFinite(x) && (x == 0.0d || 52 - Long.numberOfTrailingZeros((DoubleUtils.rawBits(x) & 0xfffffffffffffL) | 0x10000000000000L) <= Math.getExponent(x));
    }

    public static boolean isPowerOfTwo(double x) {
        if (x > 0.0d && DoubleUtils.isFinite(x)) {
            long lRawBits = Math.getExponent(x) < -1022 ? DoubleUtils.rawBits(x) & 0xfffffffffffffL : (DoubleUtils.rawBits(x) & 0xfffffffffffffL) | 0x10000000000000L;
            if ((lRawBits & (lRawBits - 1)) == 0) {
                return true;
            }
        }
        return false;
    }

    public static int log2Ceiling(double d) {
        RoundingMode mode = RoundingMode.CEILING;
        boolean increment = false;
        // Zero, negatives, infinity and NaN are rejected by this check before any exponent is
        // read.
        Preconditions.checkArgument("x must be positive and finite", d > 0.0d && DoubleUtils.isFinite(d));
        int exponent = Math.getExponent(d);
        // Subnormal values are scaled up by 2^52 and the result corrected afterwards.
        if (Math.getExponent(d) < -1022) {
            // For example, the smallest positive double, 2^-1074, becomes 2^-1022 after scaling,
            // which gives -1022; subtracting 52 then yields -1074.
            return log2Ceiling(d * 4.503599627370496E15d) - 52;
        }
        switch (mode) {
            case UNNECESSARY:
                Checks.checkState(isPowerOfTwo(d));
                break;
            case FLOOR:
                break;
            case CEILING:
                increment = !isPowerOfTwo(d);
                break;
            case DOWN:
                if (exponent < 0) {
                    increment = true;
                }
                increment &= !isPowerOfTwo(d);
                break;
            case UP:
                if (exponent >= 0) {
                    increment = true;
                }
                increment &= !isPowerOfTwo(d);
                break;
            case HALF_EVEN:
            case HALF_UP:
            case HALF_DOWN:
                // Significand scaled into [1, 2); its square above 2 means rounding up.
                double dLongBitsToDouble = Double.longBitsToDouble((Double.doubleToRawLongBits(d) & 0xfffffffffffffL) | 0x3ff0000000000000L);
                if (dLongBitsToDouble * dLongBitsToDouble > 2.0d) {
                    increment = true;
                }
                break;
            default:
                throw new AssertionError();
        }
        // With mode CEILING, 5.0 has exponent 2 and isPowerOfTwo reports false, so the result is
        // 3.
        return increment ? exponent + 1 : exponent;
    }
}
