/*
 * Captures four padding values and hands them to PaddingKt.b when $$kind is 0, or to PaddingKt.c
 * otherwise, together with the InspectorInfo passed on each call.
 */
package app.layout.adapter;

import app.functions.ValueCallback;

import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.ui.platform.InspectorInfo;

public final class PaddingInspectorLambda implements ValueCallback {
    public final float bottom;
    public final float end;
    // Selects which body invoke() runs.
    public final byte $$kind;
    public final float start;
    public final float top;

    /**
     * The arguments map to start, top, end and bottom in that order, which differs from the order
     * the fields are declared. invoke passes them on in the same start-first order.
     */
    public PaddingInspectorLambda(float f, float f2, float f3, float f4, byte b) {
        this.$$kind = b;
        this.start = f;
        this.top = f2;
        this.end = f3;
        this.bottom = f4;
    }

    @Override // app.functions.ValueCallback
    public final Object invoke(Object obj) {
        switch (this.$$kind) {
            case 0:
                return PaddingKt.b(this.start, this.top, this.end, this.bottom, (InspectorInfo) obj);
            default:
                return PaddingKt.c(this.start, this.top, this.end, this.bottom, (InspectorInfo) obj);
        }
    }
}
