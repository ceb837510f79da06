/*
 * A no-argument supplier that holds two ints and one object and, when invoked, passes them to a
 * list-state, grid-state or HTTP/2 reader helper according to the branch code. The stored object's
 * type must match the code: a list prefetch strategy for 0, a grid one for 1, and an
 * Http2Connection otherwise.
 */
package app.lazy;

import androidx.compose.foundation.lazy.LazyListPrefetchStrategy;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.lazy.grid.LazyGridPrefetchStrategy;
import androidx.compose.foundation.lazy.grid.LazyGridStateKt;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.Http2Connection;

public final class PrefetchStrategyFactory implements Function0 {
    public final byte kind;
    public final int first;
    public final int second;
    public final Object arg;

    /**
     * Fixes the code at 2, so objects built here can only reach the Http2Connection branch.
     */
    public PrefetchStrategyFactory(Http2Connection http2Connection, int i, int i2) {
        this.kind = (byte) 2;
        this.arg = http2Connection;
        this.first = i;
        this.second = i2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                return LazyListStateKt.c(this.first, this.second, (LazyListPrefetchStrategy) this.arg);
            case 1:
                return LazyGridStateKt.c(this.first, this.second, (LazyGridPrefetchStrategy) this.arg);
            default:
                return Http2Connection.ReaderRunnable.b((Http2Connection) this.arg, this.first, this.second);
        }
    }

    /**
     * General form: the caller picks the code and must pass an arg whose type suits it, or invoke
     * throws ClassCastException.
     */
    public PrefetchStrategyFactory(byte b, int i, int i2, Object obj) {
        this.kind = b;
        this.first = i;
        this.second = i2;
        this.arg = obj;
    }
}
