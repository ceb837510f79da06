/*
 * Dispatches a two-argument call to one of thirty bodies chosen by the byte index fixed at
 * construction, so one class can stand in for many separate function objects. Most indices cast
 * both arguments and forward them to a single static or companion method of a Compose library
 * class. Indices 11 to 15 combine an accumulator with an element. Index 27, index 28 and the
 * default branch emit composable text content. Each branch's casts assume the caller pairs the
 * index with matching argument types; a mismatch throws ClassCastException.
 */
package app.ui.lambda;

import app.ui.compose.UiHelpers;
import app.ui3.I18n;
import app.flow3.ComposeNodeHelper;

import a.ic.af;
import a.mc.b;
import a.mc.g;
import a.mc.h;
import a.md.w;
import a.xc.d;

import android.graphics.Matrix;
import android.view.View;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent;
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope;
import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl;
import androidx.compose.runtime.ComposableSingletons$CompositionKt;
import androidx.compose.runtime.ComposableSingletons$RecomposerKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.saveable.SaverScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ComposableSingletons$SubcomposeLayoutKt;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.LookaheadScopeImpl;
import androidx.compose.ui.layout.LookaheadScopeKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.ComposableSingletons$Wrapper_androidKt;
import androidx.compose.ui.platform.DeviceRenderNode;
import androidx.compose.ui.platform.RenderNodeLayer;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.platform.ViewLayer;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.jvm.functions.Function0;

/**
 * Two-argument lambda whose body is selected by {@code index}.
 */
public final class ComposeContentDispatcher implements d {
    /**
     * Branch selector: values 0 to 28 pick the matching case, and every other byte value,
     * including negatives, runs the default composable body.
     */
    public final byte index;

    public ComposeContentDispatcher(byte index) {
        this.index = index;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        byte idx = index;
        // Shared return value for the three composable branches, which produce UI as a side effect
        // rather than a computed result.
        af result = af.a;
        // skipAll and skipRemaining feed only the ternary in case 28, where they yield the same
        // boolean as the inequality used by case 27 and the default branch.
        boolean skipAll = false;
        boolean skipRemaining = true;
        switch (idx) {
            case 0:
                return PullToRefreshStateImpl.a((SaverScope) p1, (PullToRefreshStateImpl) p2);
            case 1:
                return LazyGridIntervalContent.j((LazyGridItemSpanScope) p1, (Integer) p2);
            case 2:
                return LazyGridState.a((SaverScope) p1, (LazyGridState) p2);
            case 3:
                return LazyGridState.Companion.b((SaverScope) p1, (LazyGridState) p2);
            case 4:
                return LazyGridState.Companion.a((SaverScope) p1, (LazyGridState) p2);
            case 5:
                return ComposableSingletons$CompositionKt.b((Composer) p1, (Integer) p2);
            case 6:
                return ComposableSingletons$CompositionKt.a((Composer) p1, (Integer) p2);
            case 7:
                return ComposableSingletons$RecomposerKt.a((Composer) p1, (Integer) p2);
            case 8:
                return ComposableSingletons$SubcomposeLayoutKt.a((Composer) p1, (Integer) p2);
            case 9:
                return LookaheadScopeKt.c((Placeable.PlacementScope) p1, (LayoutCoordinates) p2);
            case 10:
                return LookaheadScopeKt.f((LayoutNode) p1, (LookaheadScopeImpl) p2);
            // Folds elements into a comma-separated string; an empty accumulator yields just the
            // element text, so folding A then B gives "A" and then "A, B".
            case 11: {
                String str = (String) p1;
                a.mc.e elem = (a.mc.e) p2;
                // These getClass calls throw NullPointerException on a null argument before any
                // work is done.
                str.getClass();
                elem.getClass();
                if (str.length() == 0) {
                    return elem.toString();
                }
                return new StringBuilder(str).append(", ").append(elem).toString();
            }
            // Adds elem to ctx by first removing any entry with elem's key; if nothing else
            // remains, elem alone is returned.
            case 12: {
                g ctx = (g) p1;
                a.mc.e elem = (a.mc.e) p2;
                g result2 = elem;
                ctx.getClass();
                result2.getClass();
                g left = ctx.minusKey(elem.getKey());
                h empty = h.a;
                if (left != empty) {
                    // The entry stored under a.mc.d.a, if present, is lifted out and wrapped
                    // outermost, so it stays at the head of the combined chain whatever order
                    // elements arrive in.
                    a.mc.d contKey = a.mc.d.a;
                    w interceptor = (w) left.get(contKey);
                    // No such entry, so elem is simply paired with the remainder.
                    if (interceptor == null) {
                        result2 = new b(elem, left);
                    } else {
                        g leftWithout = left.minusKey(contKey);
                        // Only the lifted entry and elem remain, so they are paired directly
                        // without an empty tail.
                        if (leftWithout == empty) {
                            result2 = new b(interceptor, elem);
                        } else {
                            result2 = new b(interceptor, new b(elem, leftWithout));
                        }
                    }
                }
                return result2;
            }
            // Returns the accumulator unchanged and ignores the element, so a fold using this step
            // keeps its starting value.
            case 13: {
                boolean acc = (Boolean) p1;
                a.mc.e elem = (a.mc.e) p2;
                return acc;
            }
            case 14:
                return ((g) p1).plus((a.mc.e) p2);
            // Same call as index 14.
            case 15:
                return ((g) p1).plus((a.mc.e) p2);
            case 16:
                return LazyStaggeredGridState.a((SaverScope) p1, (LazyStaggeredGridState) p2);
            case 17:
                return ComposeUiNode.Companion.e((ComposeUiNode) p1, (Modifier) p2);
            case 18:
                return ComposeUiNode.Companion.f((ComposeUiNode) p1, (Density) p2);
            case 19:
                return ComposeUiNode.Companion.g((ComposeUiNode) p1, (CompositionLocalMap) p2);
            case 20:
                return ComposeUiNode.Companion.i((ComposeUiNode) p1, (MeasurePolicy) p2);
            case 21:
                return ComposeUiNode.Companion.d((ComposeUiNode) p1, (LayoutDirection) p2);
            case 22:
                return ComposeUiNode.Companion.h((ComposeUiNode) p1, (ViewConfiguration) p2);
            case 23:
                return ComposeUiNode.Companion.a((ComposeUiNode) p1, (Integer) p2);
            case 24:
                return ComposableSingletons$Wrapper_androidKt.a((Composer) p1, (Integer) p2);
            case 25:
                return RenderNodeLayer.a((DeviceRenderNode) p1, (Matrix) p2);
            case 26:
                return ViewLayer.a((View) p1, (Matrix) p2);
            case 27: {
                Composer composer = (Composer) p1;
                int changed = (Integer) p2;
                // The low two bits of changed report argument stability, and only the value 2
                // passes false so shouldExecute may skip. For example, changed 2 gives (2 & 3) ==
                // 2 and the group can be skipped, while changed 3 forces execution; bit 0 is
                // passed separately.
                boolean unchanged = (changed & 3) != 2;
                int startFlag = changed & 1;
                if (composer.shouldExecute(unchanged, startFlag)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-989690708, changed, -1, "com.palettra.app.ui.ComposableSingletons$PurchaseScreenKt.lambda$-989690708.<anonymous> (PurchaseScreen.kt:211)");
                    }
                    // The final mask 262142 marks every parameter after the first as defaulted, so
                    // only the translated string is supplied.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "\u786e\u8ba4\u8ba2\u5355"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // A skipped group still has to advance past its recorded content, which keeps
                    // the composition aligned with the previous pass.
                    composer.skipToGroupEnd();
                }
                return result;
            }
            case 28: {
                Composer composer2 = (Composer) p1;
                int changed2 = (Integer) p2;
                // The ternary gives false only when the low bits equal 2, matching the other
                // composable branches.
                boolean unchanged2 = (changed2 & 3) == 2 ? skipAll : skipRemaining;
                int startFlag2 = changed2 & 1;
                if (composer2.shouldExecute(unchanged2, startFlag2)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1282076533, changed2, -1, "com.palettra.app.ui.ComposableSingletons$PurchaseScreenKt.lambda$-1282076533.<anonymous> (PurchaseScreen.kt:212)");
                    }
                    // Column children are spaced 8 dp apart and aligned to the start edge.
                    Arrangement.HorizontalOrVertical spacedBy = Arrangement.INSTANCE.spacedBy_0680j_4(Dp.constructor_impl(8));
                    Modifier.Companion companion = Modifier.Companion;
                    MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(spacedBy, Alignment.Companion.getStart(), composer2, 6);
                    // The composite key hash is a long; Long.hashCode folds it to an int for the
                    // node.
                    int hash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer2, 0));
                    CompositionLocalMap locals = composer2.getCurrentCompositionLocalMap();
                    Modifier colModifier = ComposedModifierKt.materializeModifier(composer2, companion);
                    ComposeUiNode.Companion uiNodeCompanion = ComposeUiNode.Companion;
                    Function0 uiNodeFactory = uiNodeCompanion.getConstructor();
                    // Emitting a node needs an applier, so a missing one is reported before any
                    // node is created.
                    if (composer2.getApplier() == null) ComposablesKt.invalidApplier();
                    // Opens a node that must be closed by the endNode call after the two texts;
                    // skipping that call would leave the group unbalanced.
                    composer2.startReusableNode();
                    // On first insertion a new layout node comes from the companion constructor;
                    // on recomposition the existing node is reused.
                    if (composer2.getInserting()) {
                        composer2.createNode(uiNodeFactory);
                    } else {
                        composer2.useNode();
                    }
                    Composer updater = Updater.constructor_impl(composer2);
                    // Measure policy and composition locals are written to the node first, then
                    // the modifier together with the composite key hash.
                    UiHelpers.updateNodeState(uiNodeCompanion, updater, measurePolicy, updater, locals);
                    Updater.set_impl_2(updater, colModifier, ComposeNodeHelper.applyCompositeKeyHash(uiNodeCompanion, updater, hash, updater));
                    ColumnScopeInstance instance = ColumnScopeInstance.INSTANCE;
                    TextKt.Text_Nvy7gAk(I18n.translate(composer2, 6, "palettra PRO 30 \u5929\u4f1a\u5458 \u00a56.00\n\u5355\u6b21\u8d2d\u4e70\uff0c\u5230\u671f\u4e0d\u81ea\u52a8\u7eed\u8d39\n\u786e\u8ba4\u540e\u5c06\u6253\u5f00\u652f\u4ed8\u5b9d\u5b8c\u6210\u652f\u4ed8\u3002"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                    // Same text call with a 12 sp font size. Its mask 262126 clears the bit worth
                    // 16 that 262142 sets, so the fifth argument is used instead of its default.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer2, 6, "支付宝 SDK 将处理支付所需的设备和网络信息。支付结果由 Palettra 服务器核实。"), null, 0L, null, TextUnitKt.getSp(12), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 24576, 0, 262126);
                    // Closes the node opened by startReusableNode; both texts above are emitted as
                    // its children.
                    composer2.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return result;
            }
            // Covers every index outside 0 to 28 and follows the same skip rule as case 27, with a
            // different title string.
            default: {
                Composer composer3 = (Composer) p1;
                int changed3 = (Integer) p2;
                boolean unchanged3 = (changed3 & 3) != 2;
                int startFlag3 = changed3 & 1;
                if (composer3.shouldExecute(unchanged3, startFlag3)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1076857795, changed3, -1, "com.palettra.app.ui.ComposableSingletons$UsageAnalyticsConsentDialogKt.lambda$1076857795.<anonymous> (UsageAnalyticsConsentDialog.kt:23)");
                    }
                    TextKt.Text_Nvy7gAk(I18n.translate(composer3, 6, "允许分享使用统计？"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer3, 0, 0, 262142);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer3.skipToGroupEnd();
                }
                return result;
            }
        }
    }
}
