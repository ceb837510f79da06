/*
 * Deferred call bound to an HTTP/2 connection, a stream id and an error code; invoke passes all
 * three to a static Http2Connection method chosen by kind.
 */
package app.http;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class Http2Task implements Function0 {
    public final byte kind;

    public final Http2Connection connection;

    public final int streamId;

    public final ErrorCode errorCode;

    public Http2Task(Http2Connection connection, int i, ErrorCode errorCode, byte kind) {
        this.kind = kind;

        this.connection = connection;
        this.streamId = i;
        this.errorCode = errorCode;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            // Kind 0 selects v; every other kind falls through to h.
            case 0:
                return Http2Connection.v(this.connection, this.streamId, this.errorCode);
            default:
                return Http2Connection.h(this.connection, this.streamId, this.errorCode);
        }
    }
}
