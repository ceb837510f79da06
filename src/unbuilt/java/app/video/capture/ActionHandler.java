/*
 * A one-argument callback whose behavior is picked by kind. Kinds 0, 1 and 3 ignore the argument
 * and cancel or delete the captured target. Kind 2 sets target as the content description of the
 * semantics receiver it is given. Every other kind treats the argument and the target as a job
 * value and a session.
 */
package app.video.capture;

import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.internal.connection.RealCall;

public final class ActionHandler implements Function1 {
    public final byte kind;
    public final Object target;

    public ActionHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object throwable) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((a.sa.r) target).cancel(false);
                return unit;
            case 1:
                ((RealCall) target).cancel();
                return unit;
            case 2:
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) throwable;
                SemanticsPropertiesKt.setContentDescription(receiver, (String) target);
                return unit;
            // The boolean that File.delete returns is dropped, so a file that is missing or cannot
            // be deleted goes unreported.
            case 3:
                ((File) target).delete();
                return unit;
            default:
                a.ac.az jobValue = (a.ac.az) throwable;
                a.z.an session = (a.z.an) target;
                a.ad.r job = jobValue.b();
                a.z.ah callback = new a.z.ah(job, session);
                a.z.t state = session.n;
                job.a_5.getFrameNumber();
                return a.ap.be.a(new a.u.ab(state, callback), true);
        }
    }
}
