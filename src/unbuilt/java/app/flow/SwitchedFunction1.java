/*
 * Single-argument callback whose payload and kind byte are fixed at construction. Each invocation
 * casts the payload to the type its kind needs, so a mismatched pair fails with
 * ClassCastException.
 */
package app.flow;

import a.ac.az;
import app.tasks.r;
import app.camera.pipeline.be;
import a.ic.af;
import app.flow3.ab;
import app.pipeline.ah;
import app.pipeline.an;
import app.pipeline.t;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.io.File;

import okhttp3.internal.connection.RealCall;

public final class SwitchedFunction1 implements a.xc.b {
    public final byte kind;
    public final Object payload;

    public SwitchedFunction1(Object payload, byte kind) {
        this.kind = kind;
        this.payload = payload;
    }

    // The kind chosen at construction decides what is done with the payload.
    @Override
    public final Object invoke(Object arg) {
        byte kind = this.kind;
        af unit = af.a;
        Object payload = this.payload;
        switch (kind) {
            // Kind 0 ignores the throwable and cancels the RealCall.
            case 0: {
                Throwable cause = (Throwable) arg;
                ((RealCall) payload).cancel();
                return unit;
            }
            // Kind 1 sets the payload string as the receiver's content description.
            case 1: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) arg;
                receiver.getClass();
                SemanticsPropertiesKt.setContentDescription(receiver, (String) payload);
                return unit;
            }
            // Kind 2 deletes the file and ignores whether the delete succeeded.
            case 2: {
                Throwable cause = (Throwable) arg;
                ((File) payload).delete();
                return unit;
            }
            // Kind 3 pairs source.b() with the owner in an ah, wraps that with the owner's n field
            // in an ab, and returns be.a of the result with true; the frame number it reads is
            // discarded.
            case 3: {
                az source = (az) arg;
                source.getClass();
                an owner = (an) payload;
                r result = source.b();
                ah handler = new ah(result, owner);
                t state = owner.n;
                result.a_5.getFrameNumber();
                return be.a(new ab(state, handler), true);
            }
            default: {
                Throwable cause = (Throwable) arg;
                ((a.sa.r) payload).cancel(false);
                return unit;
            }
        }
    }
}
