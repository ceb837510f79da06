/*
 * Supplies three-argument content for three call sites, chosen by a variant byte: a measure step
 * for variant 0, a row with an optional progress spinner and a fixed label for variant 1, and a
 * single text whose label depends on two boolean states for other variants. The three arguments
 * change meaning with the variant. For 0 they are MeasureScope, Measurable and Constraints, and
 * for the composable variants they are RowScope, Composer and an int of flags. The state and
 * trailingState fields are typed Object and recast in each branch, so the constructor used must
 * match the variant. The composable branches check the flags first and skip their whole body when
 * the composer allows it.
 */
package app.ui.compose2;

import app.lang.Unit;
import app.theme.ThemeColors;
import app.functions.ComposableFunction3;
import app.account.session.LoginUiState;
import app.ui.compose.UiHelpers;
import app.flow3.ComposeNodeHelper;
import app.ui3.I18n;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.unit.Constraints;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import kotlin.jvm.functions.Function0;

public final class RowContentLambda implements ComposableFunction3 {
    public final byte variant;
    public final Object state;
    public final boolean enabled;
    public final Object trailingState;

    /**
     * The caller picks the variant. For variant 0 both states must be MutableIntState instances,
     * and for variants other than 0 and 1 they must hold Boolean values, or the casts in invoke
     * throw.
     */
    public RowContentLambda(boolean enabled, MutableState mutableState, MutableState trailingMutableState, byte variant) {
        this.variant = variant;
        this.enabled = enabled;
        this.state = mutableState;
        this.trailingState = trailingMutableState;
    }

    /**
     * Variant 1 only: state holds the login UI state and trailingState holds the theme colors.
     */
    public RowContentLambda(LoginUiState loginUiState, boolean enabled, ThemeColors themeColors) {
        this.variant = (byte) 1;
        this.state = loginUiState;
        this.enabled = enabled;
        this.trailingState = themeColors;
    }

    @Override // app.functions.ComposableFunction3
    public final Object invoke(Object p1, Object p2, Object p3) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        // Starts true and is cleared only by the flags check in the composable branches.
        boolean shouldRun = true;
        boolean enabled = this.enabled;
        Object state = this.state;
        Object trailingState = this.trailingState;
        switch (variant) {
            case 0:
                MutableIntState intState = (MutableIntState) state;
                MutableIntState trailingIntState = (MutableIntState) trailingState;
                MeasureScope measureScope = (MeasureScope) p1;
                Measurable measurable = (Measurable) p2;
                Constraints constraints = (Constraints) p3;
                // Forwards enabled and both int states along with the measure arguments, and
                // returns that call's result as the measure result.
                return ExposedDropdownMenuKt$ExposedDropdownMenuBox$scope$1$1.h(this.enabled, intState, trailingIntState, measureScope, measurable, constraints);
            case 1:
                LoginUiState loginUiState = (LoginUiState) state;
                ThemeColors themeColors = (ThemeColors) trailingState;
                RowScope rowScope = (RowScope) p1;
                Composer composer = (Composer) p2;
                int intValue = ((Integer) p3).intValue();
                // With flags 16, 16 & 17 = 16, so shouldRun becomes false; with flags 17 or 0 it
                // stays true. shouldExecute then decides, together with the lowest flag bit,
                // whether the body runs.
                if ((intValue & 17) == 16) {
                    shouldRun = false;
                }
                if (!composer.shouldExecute(shouldRun, intValue & 1)) {
                    // Skipping ends the current group so the composer stays balanced; neither the
                    // body nor its trace calls run.
                    composer.skipToGroupEnd();
                    return unit;
                }
                // A trace section starts only while tracing is active, and the matching end before
                // the return uses the same check so that start and end stay paired.
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(-1618485704, intValue, -1, "com.pelvavan.app.ui.login.SignInScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SignInScreen.kt:165)");
                }
                Alignment.Vertical centerVertically = Alignment.Companion_2.getCenterVertically();
                Arrangement arrangement = Arrangement.INSTANCE;
                Arrangement.HorizontalOrVertical spacedBy = arrangement.spacedBy_0680j_4(Dp.constructor_impl(10));
                Modifier.Companion companion = Modifier.Companion_2;
                // Row children are spaced 10 dp apart and centered vertically.
                MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(spacedBy, centerVertically, composer, 54);
                int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier modifier = ComposedModifierKt.materializeModifier(composer, companion);
                ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion_2;
                Function0 constructor = nodeCompanion.getConstructor();
                // Reports an invalid applier when the composer has none, before any node is
                // created.
                if (composer.getApplier() == null) {
                    ComposablesKt.invalidApplier();
                }
                // The reusable node opened here is closed by endNode after the text, so everything
                // emitted between them becomes a child of this row node.
                composer.startReusableNode();
                // While inserting, a new node is built from the constructor; on recomposition the
                // existing node is reused instead.
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Composer nodeComposer = Updater.constructor_impl(composer);
                // The measure policy, composition locals, composite key hash and materialized
                // modifier are applied to the node after it has been created or reused.
                UiHelpers.setPolicyAndLocals(nodeCompanion, nodeComposer, rowMeasurePolicy, nodeComposer, currentCompositionLocalMap);
                Updater.set_impl_2(nodeComposer, modifier, ComposeNodeHelper.setCompositeKeyHash(nodeCompanion, nodeComposer, hashCode, nodeComposer));
                RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
                // The spinner shows when the login is busy or enabled is true. Its color is
                // primary when busy and secondary otherwise, so enabled alone gives a
                // secondary-colored spinner.
                if (loginUiState.busy || enabled) {
                    // Both branches open and close a replace group with distinct keys, which lets
                    // the composer tell the spinner and no-spinner layouts apart.
                    composer.startReplaceGroup(912841959);
                    ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(18)), loginUiState.busy ? themeColors.primary : themeColors.secondary, Dp.constructor_impl(2), 0L, 0, 0.0f, composer, 390, 56);
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(913025510);
                    composer.endReplaceGroup();
                }
                // The label is translated during composition and drawn at 17 sp, semibold and
                // center aligned, after the optional spinner in the row.
                TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "支付宝登录"), null, 0L, null, TextUnitKt.getSp(17), null, FontWeight.Companion.getSemiBold(), null, 0L, null, TextAlign.box_impl(TextAlign.Companion.getCenter_e0LSkKk()), 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 261038);
                composer.endNode();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return unit;
            default:
                MutableState originalTaskState = (MutableState) state;
                MutableState reanalyzeState = (MutableState) trailingState;
                RowScope rowScope2 = (RowScope) p1;
                Composer composer2 = (Composer) p2;
                int intValue2 = ((Integer) p3).intValue();
                if ((intValue2 & 17) == 16) {
                    shouldRun = false;
                }
                if (!composer2.shouldExecute(shouldRun, intValue2 & 1)) {
                    composer2.skipToGroupEnd();
                    return unit;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(483525022, intValue2, -1, "com.pelvavan.app.ui.ixvorio.IxvoRioWorkbench.<anonymous>.<anonymous> (IxvoRioHost.kt:474)");
                }
                // The label is chosen in this order. Original task on and enabled false gives the
                // first string, and original task on with enabled true gives the second. Otherwise
                // reanalyze on gives the third, and with both states false the fourth is used. For
                // example, original task false and reanalyze true gives the third string.
                TextKt.Text_Nvy7gAk(I18n.translate(composer2, 0, ((Boolean) originalTaskState.getValue()).booleanValue() && !enabled ? "处理原任务" : ((Boolean) originalTaskState.getValue()).booleanValue() ? "同意并处理原任务" : ((Boolean) reanalyzeState.getValue()).booleanValue() ? "同意并重新分析" : "同意并开始 AI 调色"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
                return unit;
        }
    }
}
