/*
 * Packs ten deferred no-argument actions into one Function0. A constructor records a variant byte
 * plus a target, a value and a boolean, and invoke() switches on the variant. It casts the two
 * objects to the types that branch expects and forwards them. Variants 0 to 2 and 4 return the
 * result of a library or app call; the rest update a MutableState or call captured callbacks and
 * return a.ic.af.a. The variant must match the objects stored, because a mismatch appears only as
 * a ClassCastException when invoke() runs.
 */
package app.ui.compose2;

import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.platform.DisposableSaveableStateRegistry_androidKt;

import app.camera2.ProjectEntry;
import app.filter3.ImageCodec;

import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.studio.StudioViewModel;
import com.pelvavan.app.ui.video.VideoCaptureController;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.Http2Connection;
import okhttp3.internal.http2.Settings;

public final class ActionRunner implements Function0 {
    // Selects which captured action invoke() performs.
    public final byte variant;
    /**
     * Its runtime type depends on variant: a byte array in 1, a StudioViewModel in 3, a
     * ProjectEntry in 5, a List of StudioProject in 6, a Function0 in 7, a String in 8, and a
     * VideoCaptureController in the default branch.
     */
    public final Object target;
    /**
     * Steers several branches: it clears the project in 5, picks a.jc.ac.a_5 over the collected
     * ids in 6, picks onYes over onNo in 7 and blocks the write in 8.
     */
    public final boolean flag;
    public final Object value;

    /**
     * Sets the variant to 1, so invoke() on an instance built here always takes the ImageCodec
     * branch.
     */
    public ActionRunner(byte[] target, Integer value, boolean flag) {
        this.variant = 1;
        this.target = target;
        this.value = value;
        this.flag = flag;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Returned by each branch that only has side effects, so these branches all give the
        // caller the same object.
        a.ic.af unit = a.ic.af.a;
        switch (this.variant) {
            case 0:
                return NavigationDrawerKt.a(this.flag, (DrawerState) this.target, (a.md.aa) this.value);
            case 1:
                return ImageCodec.INSTANCE.decodeWithFactory((byte[]) this.target, (Integer) this.value, this.flag);
            case 2:
                return Http2Connection.ReaderRunnable.d((Http2Connection.ReaderRunnable) this.target, this.flag, (Settings) this.value);
            case 3:
                StudioViewModel viewModel = (StudioViewModel) this.target;
                viewModel.runExport(this.flag, (a.xc.e) this.value);
                return unit;
            case 4:
                return DisposableSaveableStateRegistry_androidKt.c(this.flag, (a.g7.f) this.target, (String) this.value);
            case 5:
                ProjectEntry project = (ProjectEntry) this.target;
                MutableState activeProject = (MutableState) this.value;
                // A true flag writes null; a false flag makes the captured project the state's
                // value.
                activeProject.setValue(this.flag ? null : project);
                return unit;
            case 6:
                List projects = (List) this.target;
                MutableState projectIds = (MutableState) this.value;
                Set ids;
                if (this.flag) {
                    ids = a.jc.ac.a_5;
                } else {
                    Iterable iterable = (Iterable) projects;
                    // Collects each project's id in list order; an element that is not a
                    // StudioProject fails the cast inside the loop.
                    ArrayList idList = new ArrayList<>(a.jc.u.p(iterable, 10));
                    for (StudioProject studioProject : (Iterable<StudioProject>) iterable) {
                        idList.add(studioProject.getId());
                    }
                    ids = a.jc.t.bp(idList);
                }
                // Both paths replace the whole state value in one write.
                projectIds.setValue(ids);
                return unit;
            case 7:
                Function0 onYes = (Function0) this.target;
                Function0 onNo = (Function0) this.value;
                if (this.flag) {
                    onYes.invoke();
                } else {
                    onNo.invoke();
                }
                return unit;
            case 8:
                String result = (String) this.target;
                MutableState result2 = (MutableState) this.value;
                // The string is stored only when flag is false; with flag true the state keeps its
                // previous value.
                if (!this.flag) {
                    result2.setValue(result);
                }
                return unit;
            default:
                VideoCaptureController controller = (VideoCaptureController) this.target;
                Function0 onStopped = (Function0) this.value;
                // A controller that reports it is stopping is told to stop recording, and
                // onStopped is skipped then even if flag is false.
                if (controller.isStopping()) {
                    controller.stopRecording();
                } else if (!this.flag) {
                    onStopped.invoke();
                }
                return unit;
        }
    }

    /**
     * Generic constructors take the variant explicitly and differ only in whether flag or target
     * comes first.
     */
    public ActionRunner(boolean flag, Object target, Object value, byte variant) {
        this.variant = variant;
        this.flag = flag;
        this.target = target;
        this.value = value;
    }

    public ActionRunner(Object target, boolean flag, Object value, byte variant) {
        this.variant = variant;
        this.target = target;
        this.flag = flag;
        this.value = value;
    }
}
