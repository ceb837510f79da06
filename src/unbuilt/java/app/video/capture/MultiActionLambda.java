/*
 * Packs up to five captured objects and a byte id into one no-argument callback, so many actions
 * share a single class. The typed constructors fix the id and place each argument in a particular
 * field; the general constructor stores its arguments in order. invoke casts the fields back to
 * the types its id expects. Some branches only change MutableState values, one hands work to
 * a.nd.ae.z on a scope, and three forward all five values to library functions.
 */
package app.video.capture;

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

import app.analytics.TaskCoroutine;
import app.ui.studio.AiActionType;
import app.video.export.VideoExportStore;

import com.pelvavan.app.PelvaVanApplication;
import com.pelvavan.app.data.SavedPreset;
import com.pelvavan.app.video.VideoProject;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * Shared no-argument action; {@link #id} selects which body runs on the captured values.
 */
public final class MultiActionLambda implements Function0 {
    /**
     * The meaning of each field depends on id. If the stored objects do not match the types the
     * branch casts to, invoke throws ClassCastException.
     */
    public final byte id;
    public final Object first;
    public final Object second;
    public final Object fourth;
    public final Object fifth;
    public final Object third;

    /**
     * Fixes id 0. store goes to fourth and result to third, not in argument order.
     */
    public MultiActionLambda(VideoExportStore store, a.nd.ab scope, MutableState busy, MutableState result,
            VideoProject project) {
        id = 0;
        first = scope;
        second = busy;
        fourth = store;
        fifth = project;
        third = result;
    }

    @Override
    public final Object invoke() {
        switch (id) {
            case 0:
                {
                    a.nd.ab scope = (a.nd.ab) first;
                    MutableState busy = (MutableState) second;
                    VideoExportStore store = (VideoExportStore) fourth;
                    VideoProject project = (VideoProject) fifth;
                    MutableState result = (MutableState) third;
                    // busy turns true before the TaskCoroutine is handed over. This branch does
                    // not check busy first, so the caller decides whether another run may start.
                    busy.setValue(Boolean.TRUE);
                    a.nd.ae.z(scope, null, null, new TaskCoroutine(store, project, busy, result, null, (byte) 1), 3);
                    return a.jc.af.a;
                }
            // Branches 1 to 3 only forward their five values and return whatever the callee
            // returns.
            case 1:
                return NavigationDrawerKt.p((DrawerState) first, (Density) second, (FiniteAnimationSpec) third,
                        (FiniteAnimationSpec) fourth, (FiniteAnimationSpec) fifth);
            case 2:
                return AndroidPopup_androidKt.e((PopupLayout) first, (Function0) second, (PopupProperties) third,
                        (String) fourth, (LayoutDirection) fifth);
            case 3:
                return StyleOuterNode.b((StyleOuterNode) first, (Density) second, (StyleProperties) third,
                        (StyleProperties) fourth, (a.zc.ah) fifth);
            case 4:
                {
                    PelvaVanApplication app = (PelvaVanApplication) first;
                    MutableState message = (MutableState) second;
                    MutableState mode = (MutableState) third;
                    MutableState contextText = (MutableState) fourth;
                    MutableState dialogVisible = (MutableState) fifth;
                    // Without a session, only message changes and the dialog stays closed. With a
                    // session, mode becomes "camera", the context text is copied from the camera
                    // info and the dialog opens. ScreenContentLambda branch 3 tests its mode state
                    // against the same literal.
                    if (!app.getAuth().hasSession()) {
                        message.setValue("\u8bf7\u5148\u767b\u5f55\u540e\u4f7f\u7528 AI \u62cd\u6444\u5efa\u8bae\u3002");
                    } else {
                        mode.setValue("camera");
                        contextText.setValue(app.getCameraInfo().text);
                        dialogVisible.setValue(Boolean.TRUE);
                    }
                    return a.jc.af.a;
                }
            case 5:
                {
                    a.yc.b callback = (a.yc.b) first;
                    ArrayList items = (ArrayList) fourth;
                    MutableState firstFlag = (MutableState) second;
                    MutableState secondFlag = (MutableState) third;
                    MutableState selection = (MutableState) fifth;
                    // The callback gets the same list object captured at construction. Afterwards
                    // both flags go false and selection becomes a.kc.ac.a_5, whatever the callback
                    // did.
                    callback.invoke(items);
                    Boolean off = Boolean.FALSE;
                    firstFlag.setValue(off);
                    secondFlag.setValue(off);
                    selection.setValue(a.kc.ac.a_5);
                    return a.jc.af.a;
                }
            case 6:
                {
                    a.yc.b onCreate = (a.yc.b) first;
                    MutableState creating = (MutableState) second;
                    State name = (MutableState) third;
                    MutableState editing = (MutableState) fourth;
                    a.yc.d onRename = (a.yc.d) fifth;
                    // In create mode the name goes to onCreate, which may be null, and then
                    // nothing is created. Otherwise a rename is issued only if a preset is being
                    // edited.
                    if ((Boolean) creating.getValue()) {
                        if (onCreate != null) {
                            onCreate.invoke(a.jd.o.av((String) name.getValue()).toString());
                        }
                    } else {
                        SavedPreset value = (SavedPreset) editing.getValue();
                        if (value != null) {
                            onRename.invoke(value, a.jd.o.av((String) name.getValue()).toString());
                        }
                    }
                    // Both states are reset on every path, so the dialog state ends cleared even
                    // when no callback ran.
                    creating.setValue(Boolean.FALSE);
                    editing.setValue(null);
                    return a.jc.af.a;
                }
            default:
                {
                    // Reached for id 7 and any id without its own branch.
                    AiActionType type = (AiActionType) first;
                    Function0 onCrop = (Function0) fourth;
                    a.yc.b onSubmit = (a.yc.b) fifth;
                    MutableState pending = (MutableState) second;
                    State prompt = (MutableState) third;
                    // pending is cleared before either callback runs, so a callback that reads
                    // pending sees null.
                    pending.setValue(null);
                    // Crop ignores the prompt. Every other action type passes the prompt text
                    // through a.jd.o.av and sends it to onSubmit.
                    if (type == AiActionType.Crop) {
                        onCrop.invoke();
                    } else {
                        onSubmit.invoke(a.jd.o.av((String) prompt.getValue()).toString());
                    }
                    return a.jc.af.a;
                }
        }
    }

    /**
     * Constructor for id 7. fourth holds onCrop and fifth holds onSubmit.
     */
    public MultiActionLambda(AiActionType type, Function0 onCrop, a.yc.b onSubmit, MutableState pending,
            MutableState prompt) {
        id = 7;
        first = type;
        fourth = onCrop;
        fifth = onSubmit;
        second = pending;
        third = prompt;
    }

    /**
     * Constructor for id 5. items goes to fourth, and the two flags go to second and third.
     */
    public MultiActionLambda(a.yc.b callback, ArrayList items, MutableState firstFlag, MutableState secondFlag,
            MutableState selection) {
        id = 5;
        first = callback;
        fourth = items;
        second = firstFlag;
        third = secondFlag;
        fifth = selection;
    }

    /**
     * General form used for the remaining ids. Arguments are stored first to fifth in order, so
     * callers must pass them in the order their branch reads them.
     */
    public MultiActionLambda(Object first, Object second, Object third, Object fourth, Object fifth, byte id) {
        this.id = id;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
