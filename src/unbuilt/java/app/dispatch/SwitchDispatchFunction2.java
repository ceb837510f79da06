/*
 * Adapts many unrelated two-argument callbacks to the single a.yc.d interface. Each instance holds
 * one captured object and a kind byte. invoke switches on kind, casts captured, first and second
 * to the types that branch expects, and then either forwards them to a library or app helper or
 * runs a small composable body inline. The composable branches all take a Composer as first and a
 * changed bit mask as second, skip their body when the composer allows it, and return the shared
 * a.jc.af.a value. A kind paired with the wrong argument types fails with ClassCastException, so
 * the kind given at construction must match how the instance is called.
 */
package app.dispatch;

import app.filter.FeatureLimit;
import a.nc.e;
import app.studio.chain.bh;
import app.studio.chain.bi;
import app.studio.chain.bv;
import a.yc.d;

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
import androidx.compose.material3.ButtonKt;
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

import com.pelvavan.app.data.PresetViewModel;
import com.pelvavan.app.data.RemoteAnnouncement;
import com.pelvavan.app.data.StudioProject;
import com.pelvavan.app.ui.video.VideoCaptureController;
import com.pelvavan.app.video.VideoLook;
import com.pelvavan.filtercore.PhotoAdjustments;

import java.util.ArrayList;
import java.util.Set;

import kotlin.jvm.functions.Function0;

import app.filter.FreeExportQuota;
import app.internal.UnsafeHolder;
import app.ui.I18n;
import app.util.StringConcat;
import app.video.capture.ComposableLambdas;
import app.video.capture.VideoCaptureAction;

// Two-argument callback whose behaviour is selected by kind.
public final class SwitchDispatchFunction2 implements d {

    /**
     * Selects the branch in invoke and is final, so one instance always dispatches the same way
     * for its whole life.
     */
    public final byte kind;
    /**
     * The one value every branch closes over; its runtime type must match the kind, for example a
     * VideoCaptureController for kind 2 or a char[] for kind 14.
     */
    public final Object captured;

    /**
     * Takes the captured value before the kind; neither is checked here, so a mismatch only shows
     * up as a ClassCastException on the first invoke.
     */
    public SwitchDispatchFunction2(Object captured, byte kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte kind = this.kind;
        // Returned by every branch that acts only through side effects, such as the composable
        // bodies and the preset save.
        a.jc.af unit = a.jc.af.a;
        Object captured = this.captured;
        switch (kind) {
            case 0:
                // Kinds 0, 1 and 5 to 10 only unpack and forward their arguments, and the helper's
                // return value passes through unchanged.
                return SelectionRegistrarImpl.b((LayoutCoordinates) captured, (Selectable) first, (Selectable) second);
            case 1:
                return AndroidContentCaptureManager.c((AndroidContentCaptureManager) captured, (Integer) first, (SemanticsNode) second);
            case 2: {
                VideoCaptureController videoCaptureController = (VideoCaptureController) captured;
                Composer composer = (Composer) first;
                int changed = ((Number) second).intValue();
                // Bits 0 and 1 of changed come from the caller. When changed & 3 equals 2, the
                // first argument is false and the composer may skip the body: changed = 6 gives 6
                // & 3 = 2, while changed = 1 gives 1 and forces execution.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Trace events are recorded only while a trace is running; the key number and
                    // label identify this group in the trace.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1935850339, changed, -1, "com.pelvavan.app.ui.video.VideoCaptureScreen.<anonymous>.<anonymous> (VideoCaptureScreen.kt:406)");
                    }
                    // The click lambda is cached in the composition slot and rebuilt only when the
                    // controller instance differs from the last one seen or the slot is still
                    // empty, so recomposing with the same controller reuses the same
                    // VideoCaptureAction.
                    boolean changedInstance = composer.changedInstance(videoCaptureController);
                    Object onClick = composer.rememberedValue();
                    if (changedInstance || onClick == Composer.Companion.getEmpty()) {
                        // Built with kind 2, which selects its behaviour inside
                        // VideoCaptureAction.
                        onClick = new VideoCaptureAction(videoCaptureController, (byte) 2);
                        composer.updateRememberedValue(onClick);
                    }
                    // The trailing ints are flag masks passed straight to TextButton; the button's
                    // content comes from ComposableLambdas.textButtonContent, not from the
                    // controller.
                    ButtonKt.TextButton((Function0) onClick, null, false, null, null, null, null, null, null, ComposableLambdas.textButtonContent, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Reached when the composer chose to skip; the content emitted earlier for
                    // this group is left as it was.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                FreeExportQuota freeExportQuota = (FreeExportQuota) captured;
                Composer composer = (Composer) first;
                int changed = ((Number) second).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-411150644, changed, -1, "com.pelvavan.app.ui.video.VideoReviewScreen.<anonymous> (VideoReviewScreen.kt:307)");
                    }
                    // Reads the number of exports FreeExportQuota has counted under
                    // FeatureLimit.VideoExport at the moment this body runs, and hands it with two
                    // fixed text pieces to StringConcat.wrap to build the message.
                    TextKt.Text_Nvy7gAk(StringConcat.wrap(freeExportQuota.usedCount(FeatureLimit.VideoExport), "本机已成功导出 ", " 个视频。你可以继续免费使用，或查看会员权益。"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                VideoLook videoLook = (VideoLook) captured;
                Composer composer = (Composer) first;
                int changed = ((Number) second).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1562792380, changed, -1, "com.pelvavan.app.ui.video.VideoReviewScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (VideoReviewScreen.kt:272)");
                    }
                    // The look's label is resolved through I18n.stringResource with the current
                    // composer each time this body executes.
                    TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 0, videoLook.label), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5:
                return DragAndDropSourceNode.b((DragAndDropSourceNode) captured, (DragAndDropStartTransferScope) first, (Offset) second);
            case 6:
                // Both floats are unboxed here, so a null in either argument fails with a
                // NullPointerException before the scroll node is reached.
                return AbstractScrollableNode.d((AbstractScrollableNode) captured, ((Float) first).floatValue(), ((Float) second).floatValue());
            case 7:
                return DatePickerKt.j((FiniteAnimationSpec) captured, (IntSize) first, (IntSize) second);
            case 8:
                return ModalBottomSheetKt.j((SheetState) captured, (IntSize) first, (Constraints) second);
            case 9:
                // The second argument is read as any Number, so an Integer is accepted as well as
                // a Float.
                return SliderKt.p((a.zc.ag) captured, (PointerInputChange) first, ((Number) second).floatValue());
            case 10:
                return AndroidDialog_androidKt.a((State) captured, (Composer) first, (Integer) second);
            case 11: {
                // static helpers, reached through a null companion reference
                WrapContentElement.Companion companion = null;
                Alignment.Horizontal horizontal = (Alignment.Horizontal) captured;
                return companion.a(horizontal, (IntSize) first, (LayoutDirection) second);
            }
            case 12: {
                WrapContentElement.Companion companion = null;
                Alignment.Vertical vertical = (Alignment.Vertical) captured;
                return companion.c(vertical, (IntSize) first, (LayoutDirection) second);
            }
            case 13: {
                WrapContentElement.Companion companion = null;
                Alignment alignment = (Alignment) captured;
                return companion.b(alignment, (IntSize) first, (LayoutDirection) second);
            }
            case 14: {
                char[] chars = (char[]) captured;
                CharSequence charSequence = (CharSequence) first;
                int startIndex = ((Number) second).intValue();
                // a.jd.o.y receives the text, the captured characters, the start index and false;
                // a negative result means no hit, and the branch then returns null.
                int index = a.jd.o.y(charSequence, chars, startIndex, false);
                if (index >= 0) {
                    // The second value is always 1, whichever captured char produced the index.
                    return new a.jc.j(Integer.valueOf(index), Integer.valueOf(1));
                }
                return null;
            }
            case 15:
                // The second argument is passed on as a plain Object without a cast.
                return ComposerKt.a((RememberManager) captured, (Integer) first, second);
            case 16:
                return MovableContentKt.p((MovableContent) captured, (Composer) first, ((Number) second).intValue());
            case 17:
                return AbstractComposeView.a((AbstractComposeView) captured, (Composer) first, ((Number) second).intValue());
            // Hands the string and the adjustments to PresetViewModel.save, discards anything save
            // returns, and returns the a.jc.af.a value.
            case 18:
                ((PresetViewModel) captured).save((String) first, (PhotoAdjustments) second);
                return unit;
            case 19: {
                // Checks that every emission comes from the collecting coroutine.
                a.rd.r collector = (a.rd.r) captured;
                // first is a running count and second one element; the returned Integer is the
                // updated count.
                int count = ((Number) first).intValue();
                e element = (e) second;
                a.nc.f key = element.getKey();
                // The element stored under the same key in collector.b is what the incoming
                // element is checked against.
                e collectElement = collector.b.get(key);
                // Elements under the bh.a key go through the parent walk below instead of the
                // plain identity check used for every other key.
                if (key == bh.a) {
                    bi collectJob = (bi) collectElement;
                    bi emissionJob = (bi) element;
                    Object emissionParent;
                    // Climbs from the incoming element through its parents while each one is an
                    // a.sd.t, reading the parent handle with a volatile read at offset bv.a_5. The
                    // walk stops at the collector's element, at the first element that is not an
                    // a.sd.t, or at null.
                    while (true) {
                        if (emissionJob != null) {
                            if (emissionJob == collectJob || !(emissionJob instanceof a.sd.t)) {
                                emissionParent = emissionJob;
                                break;
                            }
                            a.nd.o parentHandle = (a.nd.o) UnsafeHolder.unsafe.getObjectVolatile((a.sd.t) emissionJob, bv.a_5);
                            emissionJob = parentHandle != null ? parentHandle.getParent() : null;
                        } else {
                            emissionParent = null;
                            break;
                        }
                    }
                    // Any stop point other than the collector's own element throws, including null
                    // when the collector does have one, so the count is never updated for a
                    // mismatched origin.
                    if (emissionParent != collectJob) {
                        throw new IllegalStateException(("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emissionParent + ", expected child of " + collectJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'").toString());
                    }
                    // When the collector has no element under this key, the walk must end at null
                    // to pass, and the count is then left unchanged.
                    if (collectJob != null) {
                        count++;
                    }
                } else if (element != collectElement) {
                    // Integer.MIN_VALUE marks a mismatch, and later increments of at most one per
                    // element keep the total negative, so a single mismatch can be told apart from
                    // a full match.
                    count = Integer.MIN_VALUE;
                } else {
                    count++;
                }
                return Integer.valueOf(count);
            }
            case 20:
                return BasicTextKt.u((SelectionRegistrar) captured, (SaverScope) first, ((Number) second).longValue());
            case 21:
                return CommonContextMenuAreaKt.f((a.nd.ab) captured, (TextFieldSelectionState) first, (TextContextMenuItems) second);
            case 22:
                return LongPressTextDragObserverKt.a((TextDragObserver) captured, (PointerInputChange) first, (Offset) second);
            case 23:
                return RememberSaveableKt.c((Saver) captured, (SaverScope) first, (MutableState) second);
            case 24:
                return DefaultTextContextMenuDropdownProvider_androidKt.c((TextContextMenuItem) captured, (Composer) first, ((Number) second).intValue());
            case 25: {
                RemoteAnnouncement remoteAnnouncement = (RemoteAnnouncement) captured;
                Composer composer = (Composer) first;
                int changed = ((Number) second).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1847398763, changed, -1, "com.pelvavan.app.ui.home.AnnouncementPopup.<anonymous> (AnnouncementPopup.kt:43)");
                    }
                    // Shows the announcement title as plain text, with every other Text parameter
                    // left at its default.
                    TextKt.Text_Nvy7gAk(remoteAnnouncement.getTitle(), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 26: {
                StudioProject studioProject = (StudioProject) captured;
                Composer composer = (Composer) first;
                int changed = ((Number) second).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2031867383, changed, -1, "com.pelvavan.app.ui.home.HomeScreen.<anonymous>.<anonymous> (HomeScreen.kt:337)");
                    }
                    // The project's name is passed to I18n.formatString, together with the
                    // composer, as the argument for the %@ placeholder.
                    TextKt.Text_Nvy7gAk(I18n.formatString("%@的编辑记录和本机项目文件将删除，原始相册照片不会受影响。", new Object[]{studioProject.getName()}, composer), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 27: {
                ArrayList selected = (ArrayList) captured;
                Composer composer = (Composer) first;
                int changed = ((Number) second).intValue();
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-840112861, changed, -1, "com.pelvavan.app.ui.home.HomeScreen.<anonymous> (HomeScreen.kt:351)");
                    }
                    // The list's size is read when this body runs, not when the callback was
                    // built, so the count in the message tracks any change to the captured list.
                    TextKt.Text_Nvy7gAk(I18n.formatString("选中的 %ld 个编辑项目及其本机文件将删除，原始相册照片不会受影响。", new Object[]{selected.size()}, composer), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 28:
                return SnapshotStateObserver.b((SnapshotStateObserver) captured, (Set) first, (Snapshot) second);
            default:
                // Every kind not listed, including negative byte values, ends here and treats
                // captured as a TextInclusionStrategy.
                return AndroidParagraph.a((TextInclusionStrategy) captured, (RectF) first, (RectF) second);
        }
    }
}
