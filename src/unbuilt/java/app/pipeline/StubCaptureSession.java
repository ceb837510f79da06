/*
 * Implements a.ac.j0 with fixed answers. It builds one request in the constructor, af and a return
 * null, ay returns 0, ag returns true and y returns a.jc.ab.a_5. Both c and a throw
 * NullPointerException for a null event before answering.
 */
package app.pipeline;

import java.util.Map;

public final class StubCaptureSession implements a.ac.j0 {
    public final a.ac.h0 request;

    public StubCaptureSession() {
        // The request is created once, so getRequest returns the same instance on every call.
        this.request = new a.ac.h0(a.jc.aa.a_5, null, null, null, null, 62);
    }

    @Override
    public final Object c(a.ac.bl cameraEvent, a.ap.b1 cameraState) {
        if (cameraEvent != null) {
            // For a non-null event, c hands back the second argument unchanged.
            return cameraState;
        }
        throw new NullPointerException("event is null");
    }

    @Override
    public final Object af(a.yc.k cls) {
        return null;
    }

    @Override
    public final Object a(a.ac.bl cameraEvent) {
        if (cameraEvent != null) {
            return null;
        }
        throw new NullPointerException("event is null");
    }

    @Override
    public final boolean ag() {
        return true;
    }

    @Override
    public final long ay() {
        return 0L;
    }

    @Override
    public final a.ac.h0 getRequest() {
        return this.request;
    }

    @Override
    public final Map y() {
        return a.jc.ab.a_5;
    }
}
