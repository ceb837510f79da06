/*
 * Sharing strategy whose instances all compare equal to one another, so hashCode has to return one
 * constant.
 */
package app.flow2;

public final class WhileSubscribed implements SharingStarted {
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof WhileSubscribed) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode(0) is 0, and Long.hashCode(Long.MAX_VALUE) folds the high and low halves
        // into 0x80000000, so every instance hashes to -2147483648.
        int stopTimeoutHash = Long.hashCode(0L) * 31;
        return Long.hashCode(Long.MAX_VALUE) + stopTimeoutHash;
    }

    @Override
    public final String toString() {
        a.kc.d params = a.ga.t9.c(new a.kc.d(2));
        return a.m1.a_2.r(new StringBuilder("SharingStarted.WhileSubscribed("), a.jc.t.ar(params, null, null, null, null, 63), ')');
    }
}
