/*
 * Wraps one of two camera-screen actions as a no-argument function, picked by mode when it is
 * built. Mode 0 backs out of a selection or stops capture, and mode 1 starts a generation run with
 * an export task. The same generic fields carry different objects per mode and invoke casts them
 * to match, so each field's type depends on which constructor ran.
 */
package app.camera2;

import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import app.filter3.ExportTask;
import app.ui.ixvorio.IxvoRioHostKt;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.ProjectRepository;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class CreativeSheetAction implements Function0 {
    public final byte mode;
    /**
     * context, store, list and callback are typed Object because their contents differ per mode.
     * In mode 0, context holds the extra MutableState, store the SnapshotStateList and list the
     * List. In mode 1, list holds the CoroutineScope and callback the application.
     */
    public final Object context;
    public final MutableState expandedState;
    public final Object store;
    public final Object list;
    public final MutableState toggled;
    public final MutableState refreshing;
    public final Object callback;
    public final State stateRef;
    public final MutableState dialogOpen;
    public final MutableState errorState;

    public CreativeSheetAction(MutableState expandedState, MutableState toggled, 
            SnapshotStateList store, List list, Function0 callback, 
            State stateRef, MutableState refreshing, MutableState dialogOpen, 
            MutableState errorState, MutableState extra) {
        this.mode = 0;
        this.expandedState = expandedState;
        this.toggled = toggled;
        this.store = store;
        this.list = list;
        this.callback = callback;
        this.stateRef = stateRef;
        this.refreshing = refreshing;
        this.dialogOpen = dialogOpen;
        this.errorState = errorState;
        // The last argument lands in context, which mode 0 later casts back to MutableState for
        // stopCapturing.
        this.context = extra;
    }

    public CreativeSheetAction(Context context, MutableState expandedState, 
            ProjectRepository store, CoroutineScope scope, 
            MutableState toggled, MutableState refreshing, 
            PelvaVanApplication callback, State stateRef, 
            MutableState dialogOpen, MutableState errorState) {
        this.mode = 1;
        this.context = context;
        this.expandedState = expandedState;
        this.store = store;
        this.list = scope;
        this.toggled = toggled;
        this.refreshing = refreshing;
        this.callback = callback;
        this.stateRef = stateRef;
        this.dialogOpen = dialogOpen;
        this.errorState = errorState;
    }

    @Override
    public final Object invoke() {
        byte mode = this.mode;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                MutableState expanded = expandedState;
                MutableState selected = toggled;
                // Nothing happens while expanded is true. Otherwise a set toggled flag is cleared
                // first, and only a later call with it already false stops capturing.
                if (!(Boolean) expanded.getValue()) {
                    if ((Boolean) selected.getValue()) {
                        selected.setValue(Boolean.FALSE);
                    } else {
                        CameraScreenKt.stopCapturing((SnapshotStateList) store, (List) list, 
                            (Function0) callback, stateRef, refreshing, dialogOpen, errorState, 
                            (MutableState) context);
                    }
                }
                return unit;
            }
            // Only the two constructors set mode, to 0 or 1, so this branch runs for mode 1, and
            // its casts hold only for objects from the second constructor.
            default: {
                // The task is built from the same context and expandedState that startGeneration
                // also receives, with null and code 8 as given.
                ExportTask task = new ExportTask((Context) context, expandedState, null, (byte) 8);
                IxvoRioHostKt.startGeneration((ProjectRepository) store, (CoroutineScope) list, 
                    toggled, refreshing, (PelvaVanApplication) callback, stateRef, 
                    (Context) context, expandedState, dialogOpen, errorState, task);
                return unit;
            }
        }
    }
}
