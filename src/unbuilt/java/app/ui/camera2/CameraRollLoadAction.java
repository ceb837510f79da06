/*
 * Zero-argument click callback for the camera roll, with two constructors that store values of
 * different types in the same Object fields. Kinds 0 and 1 come from the second constructor and
 * forward every stored value to CameraRollPicker.applySelection, differing only in the final flag.
 * Kind 2 comes from the first constructor and launches an import of camera roll uris. invoke casts
 * each field back to the type its kind stored, so the kind must match the constructor used.
 */
package app.ui.camera2;

import android.app.Activity;
import android.content.Context;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.cameraroll.ImportCameraRollUrisTask;
import app.ui.PurchaseScreenKt;
import app.studio.chain.CoroutineLauncher;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.MembershipPurchaseManager;
import com.pelvavan.app.data.PelvaVanApi;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CoroutineScope;

public final class CameraRollLoadAction implements Function0 {
    public final byte kind;
    /**
     * These fields are typed Object because each constructor stores different types in them; for
     * example, context holds a List for kinds 0 and 1 and a Context for kind 2.
     */
    public final Object context;
    public final Object scope;
    public final MutableState showDialog;
    public final Object application;
    public final Object api;
    public final MutableState busy;
    public final Object items;
    public final Object selectedIds;

    public CameraRollLoadAction(CoroutineScope coroutineScope, Context context, MutableState showDialogState, MutableState busyState, MutableState resultState, PelvaVanApplication pelvaVanApplication, MembershipPurchaseManager membershipPurchaseManager, PelvaVanApi pelvaVanApi) {
        this.kind = 2;
        this.context = context;
        this.scope = coroutineScope;
        this.showDialog = showDialogState;
        this.application = membershipPurchaseManager;
        this.api = pelvaVanApplication;
        this.busy = busyState;
        this.items = pelvaVanApi;
        this.selectedIds = resultState;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Object selectedIds = this.selectedIds;
        Object items = this.items;
        Object api = this.api;
        Object application = this.application;
        Object scope = this.scope;
        Object context = this.context;
        switch (kind) {
            case 0:
                CameraRollPicker.applySelection((List) context, this.showDialog, this.busy, (State) scope, (State) application, (Set) selectedIds, (State) api, (State) items, false);
                return unit;
            case 1:
                CameraRollPicker.applySelection((List) context, this.showDialog, this.busy, (State) scope, (State) application, (Set) selectedIds, (State) api, (State) items, true);
                return unit;
            default:
                Context appContext = (Context) context;
                CoroutineScope coroutineScope = (CoroutineScope) scope;
                MembershipPurchaseManager membershipPurchaseManager = (MembershipPurchaseManager) application;
                PelvaVanApplication pelvaVanApplication = (PelvaVanApplication) api;
                PelvaVanApi pelvaVanApi = (PelvaVanApi) items;
                MutableState resultState = (MutableState) selectedIds;
                // The dialog is closed before the activity check, so it closes even when no import
                // starts.
                this.showDialog.setValue(Boolean.FALSE);
                Activity activity = PurchaseScreenKt.findActivity(appContext);
                // The import starts only when the context leads to an Activity that is neither
                // finishing nor destroyed; otherwise the click only closes the dialog.
                if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                    // The task is launched on the given coroutine scope and receives the busy
                    // state and resultState, together with the purchase manager, application and
                    // api.
                    CoroutineLauncher.launch(coroutineScope, null, null, new ImportCameraRollUrisTask(membershipPurchaseManager, pelvaVanApplication, appContext, this.busy, pelvaVanApi, resultState, null), 3);
                }
                return unit;
        }
    }

    public CameraRollLoadAction(List list, MutableState showDialogState, MutableState busyState, State state, State state2, Set set, State state3, State state4, byte kind) {
        this.kind = kind;
        this.context = list;
        this.showDialog = showDialogState;
        this.busy = busyState;
        this.scope = state;
        this.application = state2;
        this.selectedIds = set;
        this.api = state3;
        this.items = state4;
    }
}
