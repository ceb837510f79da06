/*
 * Routes a two-argument call to one of thirty fixed actions chosen by the byte given at
 * construction, so one class serves many unrelated call sites. Most branches cast both arguments
 * and return whatever the named Compose method returns. Branches 4 to 9 are composable bodies that
 * draw one localized text or icon and follow Compose's skip and trace protocol. Branch 10 turns a
 * VideoProject into a JSON string, and the last five branches pass a LayoutNode and a second value
 * on to AndroidView_androidKt.
 */
package app.ui.lambda;

import app.icons.DeleteIcons;
import app.ui.I18n;
import a.xd.j;
import a.yc.d;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.gestures.AnchoredDraggableState;
import androidx.compose.foundation.text.selection.Selectable;
import androidx.compose.foundation.text.selection.SelectionManager;
import androidx.compose.foundation.text.selection.SelectionRegistrarImpl;
import androidx.compose.foundation.text.selection.SelectionState;
import androidx.compose.material3.BottomAppBarState;
import androidx.compose.material3.DrawerState;
import androidx.compose.material3.ExposedDropdownMenuPositionProvider;
import androidx.compose.material3.IconKt;
import androidx.compose.material3.RangeSliderState;
import androidx.compose.material3.SearchBarState;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SliderState;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TopAppBarState;
import androidx.compose.material3.WideNavigationRailState;
import androidx.compose.material3.WideNavigationRailStateImpl;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.IntRect;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import com.pelvavan.app.video.VideoProject;

import kotlinx.serialization.builtins.BuiltinSerializersKt;

/** 合并后的双参数 lambda，按 opKind 选择要执行的分支（状态保存、界面文字、布局节点回调）。 */
public final class ComposeSaverDispatcher implements d {
    /**
     * Fixed for the instance's lifetime. Values 0 to 28 each pick their own branch; any other
     * byte, negative ones included, falls through to the default branch.
     */
    public final byte opKind;

    public ComposeSaverDispatcher(byte opKind) {
        this.opKind = opKind;
    }

    /**
     * Each branch casts first and second to the types it expects, so a caller that pairs an opKind
     * with the wrong argument types gets a ClassCastException. Branches that unbox second as an
     * Integer throw a NullPointerException when it is null.
     */
    @Override
    public final Object invoke(Object first, Object second) {
        // This value is what the composable branches (4 to 9) and nothing else yield, since they
        // only emit UI and compute no result.
        a.jc.af unit = a.jc.af.a;
        return switch (opKind) {
            // Branches 0 to 3 do no work of their own: the casts pick the overload, and the
            // callee's return value is handed back unchanged.
            case 0 -> ScrollState.b((SaverScope) first, (ScrollState) second);
            case 1 -> SelectionManager.i((Selectable) first, (Boolean) second);
            case 2 -> SelectionRegistrarImpl.d((SaverScope) first, (SelectionRegistrarImpl) second);
            case 3 -> SelectionState.b((SaverScope) first, (SelectionState) second);
            // Branches 4 to 9 share one shape. first is the current Composer and second is the
            // changed bit mask; a key and a label are reported to tracing, and one text or icon is
            // emitted. They differ only in the key, the label and the literal.
            case 4 -> {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                // Example: changed = 2 gives (2 & 3) == 2, so the first argument is false and
                // changed & 1 is 0, which lets the composer skip. changed = 3 gives 3 & 3 = 3, not
                // 2, so the first argument is true and the body runs.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // Start and end are guarded by the same check, so a trace section is opened
                    // only when tracing is active and is always closed before the branch returns.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(671060317, changed, -1,
                                "com.pelvavan.app.ui.video.ComposableSingletons$VideoCaptureScreenKt.lambda$671060317.<anonymous> (VideoCaptureScreen.kt:385)");
                    }
                    // The escaped literal goes through I18n.text together with the composer, and
                    // the returned string is what Text displays. Every other Text parameter is
                    // left at its zero or null placeholder.
                    TextKt.Text_Nvy7gAk(I18n.text(composer, 6, "\u89c6\u9891\u8bbe\u7f6e"), null, 0L, null, 0L, null,
                            null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // The skip path must still consume this group, so that the composer's group
                    // structure stays aligned with the previous composition.
                    composer.skipToGroupEnd();
                }
                yield unit;
            }
            // Same pattern as branch 4 with a different key, label and literal.
            case 5 -> {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1897306108, changed, -1,
                                "com.pelvavan.app.ui.video.ComposableSingletons$VideoCaptureScreenKt.lambda$1897306108.<anonymous> (VideoCaptureScreen.kt:396)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.text(composer, 6, "\u5141\u8bb8\u65e0\u58f0\u5f55\u5236\uff1f"), null, 0L,
                            null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0,
                            0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                yield unit;
            }
            // Same pattern again. The longer literal is still resolved through I18n.text before
            // display.
            case 6 -> {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1432098371, changed, -1,
                                "com.pelvavan.app.ui.video.ComposableSingletons$VideoCaptureScreenKt.lambda$-1432098371.<anonymous> (VideoCaptureScreen.kt:397)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.text(composer, 6,
                            "\u9ea6\u514b\u98ce\u672a\u6388\u6743\uff0c\u53ef\u4ee5\u524d\u5f80\u8bbe\u7f6e\u5f00\u542f\uff0c\u6216\u9009\u62e9\u65e0\u58f0\u5f55\u5236\u3002"),
                            null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                yield unit;
            }
            // Unlike the other composable branches, this one draws an icon and not text: the
            // DeleteIcons vector, with a content description resolved through I18n.text and a
            // fixed light gray tint.
            case 7 -> {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-45489927, changed, -1,
                                "com.pelvavan.app.ui.video.ComposableSingletons$VideoReviewScreenKt.lambda$-45489927.<anonymous> (VideoReviewScreen.kt:397)");
                    }
                    IconKt.Icon_ww6aTOc_3(DeleteIcons.vector(), I18n.text(composer, 6, "\u5220\u9664\u9879\u76ee"), null,
                            Color.Companion.getLightGray_0d7_KjU(), composer, 3072, 4);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                yield unit;
            }
            // Same text pattern as branch 4, under a VideoReviewScreen label.
            case 8 -> {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1959503319, changed, -1,
                                "com.pelvavan.app.ui.video.ComposableSingletons$VideoReviewScreenKt.lambda$1959503319.<anonymous> (VideoReviewScreen.kt:406)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.text(composer, 6, "\u5220\u9664\u9879\u76ee\uff1f"), null, 0L, null, 0L,
                            null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0,
                            262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                yield unit;
            }
            // Same text pattern as branch 4. Its label points at an earlier source position than
            // branch 8.
            case 9 -> {
                Composer composer = (Composer) first;
                int changed = (Integer) second;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(451153517, changed, -1,
                                "com.pelvavan.app.ui.video.ComposableSingletons$VideoReviewScreenKt.lambda$451153517.<anonymous> (VideoReviewScreen.kt:306)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.text(composer, 6, "\u89c6\u9891\u5bfc\u51fa\u6b21\u6570\u63d0\u793a"), null,
                            0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                yield unit;
            }
            // first is ignored here, so callers may pass anything for it; only second is read, and
            // it must be a VideoProject.
            case 10 -> {
                // 将项目序列化为 JSON 字符串以便保存
                VideoProject project = (VideoProject) second;
                a.de.c json = a.de.c.Default;
                json.getSerializersModule();
                // The encoded String is returned as the call's result. A project that cannot be
                // encoded makes the exception from encodeToString propagate to the caller.
                yield json.encodeToString((j) BuiltinSerializersKt.c(VideoProject.Companion.serializer()), project);
            }
            // In branches 11 to 24, first is a SaverScope in every case except 16, and second is
            // the state object named in the cast. The call's result is returned as is.
            case 11 -> ((AnchoredDraggableState.Companion) null).a((SaverScope) first, (AnchoredDraggableState) second);
            case 12 -> ((AnchoredDraggableState.Companion) null).b((SaverScope) first, (AnchoredDraggableState) second);
            case 13 -> ((AnchoredDraggableState.Companion) null).d((SaverScope) first, (AnchoredDraggableState) second);
            case 14 -> BottomAppBarState.Companion.a((SaverScope) first, (BottomAppBarState) second);
            case 15 -> ((DrawerState.Companion) null).b((SaverScope) first, (DrawerState) second);
            // Here both arguments are IntRect values, not a scope and a state.
            case 16 -> ExposedDropdownMenuPositionProvider.a((IntRect) first, (IntRect) second);
            case 17 -> ((RangeSliderState.Companion) null).b((SaverScope) first, (RangeSliderState) second);
            case 18 -> ((SearchBarState.Companion) null).a((SaverScope) first, (SearchBarState) second);
            case 19 -> ((SheetState.Companion) null).c((SaverScope) first, (SheetState) second);
            case 20 -> ((SliderState.Companion) null).b((SaverScope) first, (SliderState) second);
            case 21 -> ((SwipeToDismissBoxState.Companion) null).d((SaverScope) first, (SwipeToDismissBoxState) second);
            case 22 -> ((SwipeToDismissBoxState.Companion) null).b((SaverScope) first, (SwipeToDismissBoxState) second);
            case 23 -> TopAppBarState.a((SaverScope) first, (TopAppBarState) second);
            case 24 -> ((WideNavigationRailStateImpl.Companion) null).a((SaverScope) first, (WideNavigationRailState) second);
            // In branches 25 to 27 the arguments are passed in swapped order: second, the a.yc.b
            // value, goes first and the LayoutNode goes second.
            case 25 -> {
                LayoutNode node = (LayoutNode) first;
                yield AndroidView_androidKt.e((a.yc.b) second, node);
            }
            case 26 -> {
                LayoutNode node = (LayoutNode) first;
                yield AndroidView_androidKt.j((a.yc.b) second, node);
            }
            case 27 -> {
                LayoutNode node = (LayoutNode) first;
                yield AndroidView_androidKt.i((a.yc.b) second, node);
            }
            // Branch 28 keeps the argument order: the node first, then the Modifier.
            case 28 -> AndroidView_androidKt.l((LayoutNode) first, (Modifier) second);
            // Reached for every opKind outside 0 to 28, so an unexpected selector ends up casting
            // second to Density.
            default -> AndroidView_androidKt.h((LayoutNode) first, (Density) second);
        };
    }
}
