/*
 * Decides whether a candidate is supported. Instances of a.w4.g and a.w4.f always pass. Instances
 * of a.w4.h pass only when both bounds fit in 32 unsigned bits, and instances of a.w4.a_2 pass
 * when d_2 is 1 or 23.
 */
package app.pipeline;

public abstract class SupportChecker implements a.i3.j {
    public static boolean isSupported(a.s4.ak candidate) {
        boolean ret = false;
        if (candidate instanceof a.w4.g) {
            ret = true;
        } else if (candidate instanceof a.w4.f) {
            ret = true;
        } else if (candidate instanceof a.w4.h) {
            a.w4.h range = (a.w4.h) candidate;
            // Both bounds must fit in an unsigned 32-bit value.
            if (range.a_5 <= 4294967295L && range.b <= 4294967295L) {
                ret = true;
            }
        }
        // This check runs after the chain above, so an a_2 whose d_2 is 1 or 23 passes even if an
        // earlier branch rejected it, and any other a_2 keeps the earlier result.
        if (candidate instanceof a.w4.a_2) {
            int i = ((a.w4.a_2) candidate).d_2;
            if (i == 1 || i == 23) {
                return true;
            }
        }
        return ret;
    }

}
