/*
 * Packs one of several small UI callbacks into a single Function0, and the actionType byte picks
 * which one invoke runs. payload, target and flag are the inputs that case reads. A caller builds
 * it through whichever constructor matches its argument shapes. invoke later casts payload and
 * target to the types its case expects, so the byte and the stored objects must agree or the cast
 * throws ClassCastException. Side-effect cases return the unit value; the others return whatever
 * their delegate returns.
 */
package app.video.capture;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.DisposableSaveableStateRegistry_androidKt;

import app.image.BitmapUtils;

import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.ui.video.VideoCaptureController;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

public final class CaptureAction implements Function0 {
    public final byte actionType;
    public final Object payload;
    public final Object target;
    public final boolean flag;

    /**
     * Fixes actionType to 7, so flag picks between the two callbacks: the first argument runs when
     * flag is true, the second when it is false.
     */
    public CaptureAction(Function0 target, Function0 payload, boolean flag) {
        this.actionType = 7;
        this.flag = flag;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        byte actionType = this.actionType;
        a.jc.af unit = a.jc.af.a;
        Object target = this.target;
        Object payload = this.payload;
        boolean z = this.flag;
        // Any byte above 7 falls to default, which expects a String payload and a MutableState
        // target.
        switch (actionType) {
            case 0:
                VideoCaptureController controller = (VideoCaptureController) payload;
                Function0 function0 = (Function0) target;
                // Acts as a toggle: an active recording is stopped regardless of flag; when
                // nothing is recording, the callback runs only if flag is false.
                if (controller.getRecordingActive()) {
                    controller.stopRecording();
                } else if (!z) {
                    function0.invoke();
                }
                return unit;
            case 1:
                return NavigationDrawerKt.a(z, (DrawerState) payload, (a.nd.ab) target);
            case 2:
                File file = (File) payload;
                Integer num = (Integer) target;
                return BitmapUtils.INSTANCE.decodeFileLegacy(file, num, z);
            case 3:
                byte[] bArr = (byte[]) payload;
                Integer num2 = (Integer) target;
                return BitmapUtils.INSTANCE.decodeBytesLegacy(bArr, num2, z);
            case 4:
                return Http2Connection.ReaderRunnable.d((Http2Connection.ReaderRunnable) payload, z, (Settings) target);
            case 5:
                return DisposableSaveableStateRegistry_androidKt.c(z, (a.g7.f) payload, (String) target);
            case 6:
                List list = (List) payload;
                MutableState mutableState = (MutableState) target;
                Set set;
                // With flag true the state gets the shared value a.kc.ac.a_5. With flag false it
                // gets a set built from the id of every project in the list, in list order, so
                // duplicate ids collapse into one entry.
                if (z) {
                    set = a.kc.ac.a_5;
                } else {
                    Iterable iterable = (Iterable) list;
                    ArrayList ids = new ArrayList<>(a.kc.u.o(iterable, 10));
                    for (StudioProject project : (Iterable<StudioProject>) iterable) {
                        ids.add(project.getId());
                    }
                    set = a.kc.t.bo(ids);
                }
                mutableState.setValue(set);
                return unit;
            case 7:
                Function0 function02 = (Function0) target;
                Function0 function03 = (Function0) payload;
                if (z) {
                    function02.invoke();
                } else {
                    function03.invoke();
                }
                return unit;
            default:
                String str = (String) payload;
                MutableState mutableState2 = (MutableState) target;
                // The text is written into the state only when flag is false; with flag true the
                // call has no effect.
                if (!z) {
                    mutableState2.setValue(str);
                }
                return unit;
        }
    }

    /**
     * Argument order here is payload, flag, target, type. Each constructor fills the same four
     * fields in a different order, so the byte must match the case the arguments were built for.
     */
    public CaptureAction(Object obj, boolean flag, Object obj2, byte actionType) {
        this.actionType = actionType;
        this.payload = obj;
        this.flag = flag;
        this.target = obj2;
    }

    /**
     * Serves the decode cases 2 and 3: a File or a byte array is Serializable and becomes payload,
     * and the Integer becomes target.
     */
    public CaptureAction(Serializable serializable, Integer integer, boolean flag, byte actionType) {
        this.actionType = actionType;
        this.payload = serializable;
        this.target = integer;
        this.flag = flag;
    }

    /**
     * In this constructor the byte parameter named target becomes actionType, and the boolean
     * named action becomes flag.
     */
    public CaptureAction(boolean action, Object obj, Object obj2, byte target) {
        this.actionType = target;
        this.flag = action;
        this.payload = obj;
        this.target = obj2;
    }
}
