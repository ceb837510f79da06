/*
 * Packs many two-argument callbacks into one class: the constructor stores a target and a kind
 * byte, and invoke switches on kind, casts target and both arguments to the types that branch
 * expects, then forwards them to a static helper or runs a short body inline. The inline bodies
 * are a character search (8), one step of a counting fold with an emission check (15), and
 * composable text blocks (20 to 22, 26 to 28 and default) that follow the Composer skip and trace
 * protocol. The kind given at construction has to match the target's type, because no branch
 * checks before casting.
 */
package app.compose.lambda;

import a.mc.e;
import a.md.bg;
import a.md.bh;
import a.md.bu;
import a.xc.d;
import app.pipeline.ba;

import android.graphics.RectF;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.foundation.draganddrop.DragAndDropSourceNode;
import androidx.compose.foundation.gestures.AbstractScrollableNode;
import androidx.compose.foundation.layout.WrapContentElement;
import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.foundation.text.CommonContextMenuAreaKt;
import androidx.compose.foundation.text.LongPressTextDragObserverKt;
import androidx.compose.foundation.text.TextContextMenuItems;
import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState;
import androidx.compose.foundation.text.selection.Selectable;
import androidx.compose.foundation.text.selection.SelectionRegistrar;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.material3.DatePickerKt;
import androidx.compose.material3.ModalBottomSheetKt;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SliderKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MovableContent;
import androidx.compose.runtime.MovableContentKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.composer.RememberManager;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.compose.runtime.snapshots.SnapshotStateObserver;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.draganddrop.DragAndDropStartTransferScope;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.input.pointer.PointerInputChange;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.platform.AbstractComposeView;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.text.AndroidParagraph;
import androidx.compose.ui.text.TextInclusionStrategy;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.IntSize;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.window.AndroidDialog_androidKt;

import app.studio.FailureReason;
import app.studio.SaveResult;
import app.ui3.I18n;
import app.ixvorio.FilmProfile;

import com.pelvavan.app.data.RemoteAnnouncement;
import com.pelvavan.app.data.SavedPreset;
import com.pelvavan.app.data.StudioProject;

import java.util.ArrayList;
import java.util.Set;

public final class DispatchFunction2 implements d {
    /**
     * Selects the branch in invoke: 0 to 28 each have a case, and every other value falls to
     * default, which treats target as a SaveResult.
     */
    public final byte kind;
    /**
     * Held as Object; each branch casts it to its own type, so a target that doesn't fit the kind
     * fails with ClassCastException only when invoke runs.
     */
    public final Object target;
    public DispatchFunction2(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object invoke(Object o1, Object o2) {
        // Fetched once per call and returned by every composable branch, whether it drew or
        // skipped.
        a.ic.af u = a.ic.af.a;
        // Stays null unless case 15 sets it; case 8 returns it on a miss, and cases 28 and default
        // return it for an unknown ordinal.
        Object r = null;
        switch (kind){
            // DispatchComparator kind 0 casts its own target to this class and hands it to
            // SelectionRegistrarImpl.c, so an instance built here can end up driving a sort.
            case 0: { return androidx.compose.foundation.text.selection.SelectionRegistrarImpl.b((LayoutCoordinates) target, (Selectable) o1, (Selectable) o2);
            }
            case 1: { return AndroidContentCaptureManager.c((AndroidContentCaptureManager) target, (Integer) o1, (SemanticsNode) o2);
            }
            case 2: { return DragAndDropSourceNode.b((DragAndDropSourceNode) target, (DragAndDropStartTransferScope) o1, (Offset) o2);
            }
            case 3: { return AbstractScrollableNode.d((AbstractScrollableNode) target, (Float) o1, (Float) o2);
            }
            case 4: { return androidx.compose.material3.DatePickerKt.j((FiniteAnimationSpec) target, (IntSize) o1, (IntSize) o2);
            }
            case 5: { return androidx.compose.material3.ModalBottomSheetKt.j((SheetState) target, (IntSize) o1, (Constraints) o2);
            }
            case 6: { return SliderKt.p((a.yc.ag) target, (PointerInputChange) o1, (Float) o2);
            }
            case 7: { return AndroidDialog_androidKt.a((State) target, (Composer) o1, (Integer) o2);
            }
            case 8: { char[] arr=(char[])target; CharSequence chars=(CharSequence)o1; Integer i2=(Integer)o2;
                // Passes the sequence, the char array from target, the start index from o2 and
                // false to a.id.n.y.
                int index = a.id.n.y(chars, arr, i2, false);
                // A non-negative index is wrapped with 1 in a.ic.j, so a hit at 7 gives a.ic.j(7,
                // 1); a negative result falls through and the call returns null.
                if (index >= 0) { return new a.ic.j(index, 1);
                }
                return r;
            }
            case 9: { return ((WrapContentElement.Companion) null).a((Alignment.Horizontal) target, (IntSize) o1, (LayoutDirection) o2);
            }
            case 10: { return ((WrapContentElement.Companion) null).c((Alignment.Vertical) target, (IntSize) o1, (LayoutDirection) o2);
            }
            case 11: { return ((WrapContentElement.Companion) null).b((Alignment) target, (IntSize) o1, (LayoutDirection) o2);
            }


            case 12: { return ComposerKt.a((RememberManager) target, (Integer) o1, o2);
            }
            case 13: { return MovableContentKt.p((MovableContent) target, (Composer) o1, (Integer) o2);
            }
            case 14: { return AbstractComposeView.a((AbstractComposeView) target, (Composer) o1, (Integer) o2);
            }
            // One step of a fold: o1 is the count so far, o2 the next element, and h.b holds what
            // each element is compared against.
            case 15: {
                a.qd.r h = (a.qd.r) target;
                int acc = (Integer) o1;
                e key = (e)o2;
                a.mc.f jobKey = key.getKey();
                // Looks up what h.b holds under the incoming element's own key, so each element is
                // only ever checked against its counterpart.
                e element = h.b.get(jobKey);
                // Elements under bg.a get an ancestry check instead of an identity check: the
                // incoming element passes if it is expectedChild or reaches it by climbing
                // parents.
                if (jobKey == bg.a) {
                    bh expectedChild = (bh) element;
                    bh actualChild = (bh) key;
                    // climb through scoped coroutines via their parent handles
                    while (actualChild != null) {
                        // The climb stops at expectedChild or at the first element that is not an
                        // a.rd.t, and that stopping element becomes r.
                        if (actualChild == expectedChild || !(actualChild instanceof a.rd.t)) { r = actualChild; break; }
                        // Reads the current element's parent handle through getObjectVolatile with
                        // bu.a_5; a null handle ends the climb with r still null.
                        a.md.o parentHandle = (a.md.o) a.a.a_2.a_5.getObjectVolatile((a.rd.t) actualChild, bu.a_5);
                        if (parentHandle != null) { actualChild = parentHandle.getParent(); continue; }
                        actualChild = null;
                    }
                    // Any stopping point other than expectedChild throws; with a null
                    // expectedChild the check passes only when the climb runs out of parent
                    // handles.
                    if (r != expectedChild) throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + r + ", expected child of " + expectedChild + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    // The count rises only when h.b had an element under this key: acc 2 becomes
                    // 3, or stays 2 if expectedChild is null.
                    return expectedChild == null ? Integer.valueOf(acc): Integer.valueOf(acc + 1);
                }
                // Any other key must hold the very same element: with acc 2, a different element
                // returns Integer.MIN_VALUE in place of a count and a match returns 3.
                if (key != element) return Integer.MIN_VALUE;
                return acc + 1;
            }
            case 16: { return BasicTextKt.u((SelectionRegistrar) target, (SaverScope) o1, (Long) o2);
            }
            case 17: { return CommonContextMenuAreaKt.f((a.md.aa) target, (TextFieldSelectionState) o1, (TextContextMenuItems) o2);
            }
            case 18: { return LongPressTextDragObserverKt.a((TextDragObserver) target, (PointerInputChange) o1, (Offset) o2);
            }
            case 19: { return RememberSaveableKt.c((Saver) target, (SaverScope) o1, (MutableState) o2);
            }
            case 20: { RemoteAnnouncement it = (RemoteAnnouncement) target;
                Composer $composer = (Composer) o1;
                int $changed = (Integer) o2;
                // Bit 0 of $changed goes through as is, and the first argument is true unless the
                // low two bits equal 2; when shouldExecute returns false nothing is drawn and the
                // group is skipped.
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    // Start and end are both guarded by isTraceInProgress, so the pair opens and
                    // closes together around the Text call.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1847398763, $changed, -1, "com.pelvavan.app.ui.home.AnnouncementPopup.<anonymous> (AnnouncementPopup.kt:42)");
                    }
                    // Shows the announcement's getTitle() as one Text with the composer threaded
                    // through.
                    TextKt.Text_Nvy7gAk(it.getTitle(), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return u;
                }
                // Lets the composer keep this group's earlier output; the same value u comes back
                // either way.
                $composer.skipToGroupEnd();
                return u;
            } case 21: { StudioProject it = (StudioProject) target;
                Composer $composer = (Composer) o1;
                int $changed = (Integer) o2;
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1900313284, $changed, -1, "com.pelvavan.app.ui.home.HomeScreen.<anonymous>.<anonymous> (HomeScreen.kt:326)");
                    }
                    // The project name fills the %@ placeholder; translateFormat also receives the
                    // composer.
                    TextKt.Text_Nvy7gAk(I18n.translateFormat("%@的编辑记录和本机项目文件将删除，原始相册照片不会受影响。", new Object[]{it.getName()}, $composer), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return u;
                }
                $composer.skipToGroupEnd();
                return u;
            } case 22: { ArrayList it = (ArrayList) target;
                Composer $composer = (Composer) o1;
                int $changed = (Integer) o2;
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1570916062, $changed, -1, "com.pelvavan.app.ui.home.HomeScreen.<anonymous> (HomeScreen.kt:340)");
                    }
                    // The list size fills the %ld placeholder, so three selected projects format
                    // with 3.
                    TextKt.Text_Nvy7gAk(I18n.translateFormat("选中的 %ld 个编辑项目及其本机文件将删除，原始相册照片不会受影响。", new Object[]{it.size()}, $composer), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return u;
                }
                $composer.skipToGroupEnd();
                return u;
            } case 23: { return DefaultTextContextMenuDropdownProvider_androidKt.c((TextContextMenuItem) target, (Composer) o1, (Integer) o2);
            }
            case 24: { return SnapshotStateObserver.b((SnapshotStateObserver) target, (Set) o1, (Snapshot) o2);
            }
            case 25: { return AndroidParagraph.a((TextInclusionStrategy) target, (RectF) o1, (RectF) o2);
            }
            case 26: { FilmProfile it = (FilmProfile) target;
                Composer $composer = (Composer) o1;
                int $changed = (Integer) o2;
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1861541338, $changed, -1, "com.pelvavan.app.ui.presets.FilterLibrary.<anonymous>.<anonymous> (PresetsScreen.kt:281)");
                    }
                    // Shows the film profile's getDisplayName() under the same skip and trace
                    // pattern as case 20.
                    TextKt.Text_Nvy7gAk(it.getDisplayName(), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return u;
                }
                $composer.skipToGroupEnd();
                return u;
            } case 27: { SavedPreset it = (SavedPreset) target;
                Composer $composer = (Composer) o1;
                int $changed = (Integer) o2;
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1317706558, $changed, -1, "com.pelvavan.app.ui.presets.MyPresets.<anonymous>.<anonymous> (PresetsScreen.kt:156)");
                    }
                    // Shows the saved preset's getName() under the same skip and trace pattern as
                    // case 20.
                    TextKt.Text_Nvy7gAk(it.getName(), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return u;
                }
                $composer.skipToGroupEnd();
                return u;
            } case 28: { FailureReason it = (FailureReason) target;
                Composer $composer = (Composer) o1;
                int $changed = (Integer) o2;
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-472489404, $changed, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:256)");
                    }
                    String message2;
                    // message picked by the position of the failure in its enum
                    int ordinal = it.ordinal();
                    if (ordinal == 0) message2 = "照片无法读取，请选择其他照片重试。";
                    else if (ordinal == 1) message2 = "照片文件太大，请选择较小的照片。";
                    else if (ordinal == 2) message2 = "预览生成失败，原图已保留。请减少效果或重试。";
                    else if (ordinal == 3) message2 = "项目保存失败，请检查设备存储空间。";
                    else { ba.b(); return r; }
                    // The chosen message is translated with the composer before Text draws it.
                    TextKt.Text_Nvy7gAk(I18n.translate($composer, 0, message2), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return u;
                }
                $composer.skipToGroupEnd();
                return u;
            } default: { SaveResult it = (SaveResult) target;
                Composer $composer = (Composer) o1;
                int $changed = (Integer) o2;
                if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2139606036, $changed, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:264)");
                    }
                    String message;
                    // message picked by the position of the result in its enum
                    int ordinal = it.ordinal();
                    if (ordinal == 0) message = "已保存";
                    else if (ordinal == 1) message = "照片已准备好，请在目标应用中完成操作。";
                    else if (ordinal == 2) message = "照片交付失败，请检查权限与存储空间后重试。";
                    else if (ordinal == 3) message = "导出失败。原图过大时，请选择 2048px 或 1200px。";
                    else { ba.b(); return r; }
                    TextKt.Text_Nvy7gAk(I18n.translate($composer, 0, message), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                    return u;
                }
                $composer.skipToGroupEnd();
                return u;
            }
        }
    }
}
