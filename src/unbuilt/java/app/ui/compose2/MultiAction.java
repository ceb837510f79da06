/*
 * Stores five untyped objects and a variant so that invoke() can run one of eight deferred
 * actions, casting each slot to what that branch expects. Variants 0, 1 and 3 forward the five
 * slots to library functions and return the result. The other variants drive app screens: starting
 * an AI camera analysis, opening an announcement link, finishing a picker, committing a note edit,
 * and dispatching a studio operation. These screen variants write MutableState objects in a fixed
 * order and return a.ic.af.a.
 */
package app.ui.compose2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.foundation.style.StyleOuterNode;
import androidx.compose.foundation.style.StyleProperties;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.NavigationDrawerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.window.AndroidPopup_androidKt;
import androidx.compose.ui.window.PopupLayout;
import androidx.compose.ui.window.PopupProperties;

import app.ui.home.AnnouncementPopupKt;
import app.ui.studio.StudioOperation;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.RemoteAnnouncement;
import com.pelvavan.app.data.SavedPreset;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class MultiAction implements Function0 {
    // Selects which captured action invoke() performs.
    public final byte variant;
    /**
     * The five slots carry no fixed type; each branch's casts define what the caller must store,
     * for example a Context, a link String, the application, a RemoteAnnouncement and a
     * MutableState for variant 4.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    public MultiAction(Object first, Object second, Object third, Object fourth, Object fifth, byte variant) {
        this.variant = variant;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        a.ic.af unit = a.ic.af.a;
        switch (this.variant) {
            case 0:
                return NavigationDrawerKt.p((DrawerState) this.first, (Density) this.second, (FiniteAnimationSpec) this.third, (FiniteAnimationSpec) this.fourth, (FiniteAnimationSpec) this.fifth);
            case 1:
                return AndroidPopup_androidKt.e((PopupLayout) this.first, (Function0) this.second, (PopupProperties) this.third, (String) this.fourth, (LayoutDirection) this.fifth);
            case 2:
                PelvaVanApplication app = (PelvaVanApplication) this.first;
                MutableState error = (MutableState) this.second;
                MutableState source = (MutableState) this.third;
                MutableState prompt = (MutableState) this.fourth;
                MutableState launch = (MutableState) this.fifth;
                // Without an API session only the error state is set to a login-required message,
                // and source, prompt and launch keep their values.
                if (!app.getApi().hasSession()) {
                    error.setValue("请先登录后使用 AI 拍摄建议。");
                } else {
                    // Source and prompt are filled before launch is set to true within the same
                    // call.
                    source.setValue("camera");
                    prompt.setValue(app.getClient().analysisPrompt);
                    launch.setValue(true);
                }
                return unit;
            case 3:
                return StyleOuterNode.b((StyleOuterNode) this.first, (Density) this.second, (StyleProperties) this.third, (StyleProperties) this.fourth, (a.yc.ah) this.fifth);
            case 4:
                Context context = (Context) this.first;
                String action = (String) this.second;
                PelvaVanApplication app2 = (PelvaVanApplication) this.third;
                RemoteAnnouncement announcement = (RemoteAnnouncement) this.fourth;
                MutableState note = (MutableState) this.fifth;
                // Uri.parse is inside the try as well, so a failure while parsing the link or
                // starting the VIEW activity is caught.
                try {
                    context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(action)));
                } catch (Throwable th) {
                    // The link could not be opened; the announcement is dismissed anyway.
                }
                AnnouncementPopupKt.dismissAnnouncement(app2, announcement, note);
                return unit;
            case 5:
                a.xc.b onPick = (a.xc.b) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                MutableState showPicker = (MutableState) this.third;
                MutableState shown = (MutableState) this.fourth;
                MutableState note2 = (MutableState) this.fifth;
                // If onPick throws, the three state resets below do not run.
                onPick.invoke(arrayList);
                Boolean false0 = false;
                // Both showPicker and shown end up false; Boolean.FALSE and the boxed false0 are
                // equal values.
                showPicker.setValue(Boolean.FALSE);
                shown.setValue(false0);
                note2.setValue(a.jc.ac.a_5);
                return unit;
            case 6:
                a.xc.b onNoteChange = (a.xc.b) this.first;
                MutableState pendingDrawerAction = (MutableState) this.second;
                State note3 = (MutableState) this.third;
                MutableState pendingNotePreset = (MutableState) this.fourth;
                a.xc.d onUpdateNote = (a.xc.d) this.fifth;
                // The boolean in pendingDrawerAction chooses between reporting through
                // onNoteChange and updating the saved preset; a null value here would fail on
                // unboxing.
                if (((Boolean) pendingDrawerAction.getValue()).booleanValue()) {
                    if (onNoteChange != null) {
                        // A null onNoteChange skips the report, but the resets after the branch
                        // still run.
                        onNoteChange.invoke(a.id.n.av((String) note3.getValue()).toString());
                    }
                } else {
                    // With no pending preset, nothing is reported and only the resets happen.
                    final SavedPreset saved = (SavedPreset) pendingNotePreset.getValue();
                    if (saved != null) {
                        onUpdateNote.invoke(saved, a.id.n.av((String) note3.getValue()).toString());
                    }
                }
                // Both resets run on every path, so the next invocation starts with no pending
                // flag or preset.
                pendingDrawerAction.setValue(false);
                pendingNotePreset.setValue(null);
                return unit;
            default:
                StudioOperation operation = (StudioOperation) this.first;
                Function0 onCrop = (Function0) this.second;
                a.xc.b callback = (a.xc.b) this.third;
                MutableState note4 = (MutableState) this.fourth;
                final State assetId = (MutableState) this.fifth;
                // note4 is cleared before dispatch, whichever operation is chosen.
                note4.setValue(null);
                // Crop runs the no-argument onCrop; every other StudioOperation sends the assetId
                // text, passed through a.id.n.av and toString, to callback.
                if (operation == StudioOperation.Crop) {
                    onCrop.invoke();
                } else {
                    callback.invoke(a.id.n.av((String) assetId.getValue()).toString());
                }
                return unit;
        }
    }
}
