/*
 * Composable content lambdas that share one onClick and differ by variant. Variants 0, 2, 3 and
 * the default each emit a single text button with a fixed label from SheetLambdas or
 * StudioLambdas2. Variant 1 emits a column holding a translated notice followed by a sign-in text
 * button, building the layout node by hand through the composer. Each branch runs only when the
 * changed mask or the composer says it must, and otherwise skips to the group end.
 */
package app.camera2;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Dp;

import app.core.Unit;
import app.flow3.ComposeNodeHelper;
import app.lambda.Function2;
import app.ui.compose.UiHelpers;
import app.ui.login.LoginLambdas;
import app.ui.studio.StudioLambdas2;
import app.ui3.I18n;

import kotlin.jvm.functions.Function0;

public final class TextButtonContent implements Function2 {
    /**
     * 0 to 3 pick their own branches; any other byte falls to the default, which uses the tertiary
     * label.
     */
    public final byte variant;
    public final Function0 onClick;

    public TextButtonContent(Function0 onClick, byte variant) {
        this.variant = variant;
        this.onClick = onClick;
    }

    @Override // app.lambda.Function2
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // Never called here; it is only handed to whichever button the branch emits.
        Function0 onClick = this.onClick;
        switch (this.variant) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The body runs unless the low two bits of intValue equal 2 and the composer
                // agrees to skip; for example 2 may skip, while 0 or 3 always run.
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(802754578, intValue, -1, "com.pelvavan.app.ui.camera.CameraCreativeSheet.<anonymous> (CameraCreativeSheet.kt:71)");
                    }
                    // Only onClick and the label are set; the null and false arguments take the
                    // button's defaults.
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, SheetLambdas.sheetButtonLabel, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-2013999556, intValue, -1, "com.pelvavan.app.ui.login.SignInScreen.<anonymous> (SignInScreen.kt:204)");
                    }
                    // Children are spaced 12 dp apart and aligned to the start edge.
                    Arrangement.HorizontalOrVertical spacing = Arrangement.INSTANCE.spacedBy_0680j_4(Dp.constructor_impl(12.0F));
                    Modifier.Companion companion = Modifier.Companion_2;
                    MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(spacing, Alignment.Companion_2.getStart(), composer, 6);
                    // The composite key hash is folded from long to int with Long.hashCode before
                    // it is stored on the node.
                    int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                    Modifier materializeModifier = ComposedModifierKt.materializeModifier(composer, companion);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion_2;
                    Function0 constructor = nodeCompanion.getConstructor();
                    // Without an applier there is no tree to add a node to, so invalidApplier
                    // fails before any node work starts.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    // Opens the node group that endNode closes below; the text and button emitted
                    // in between become the column's children.
                    composer.startReusableNode();
                    // On first insertion a new layout node is created from the node constructor;
                    // on recomposition the existing node is reused.
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    // The updater writes to the node just created or reused, so these calls must
                    // come after createNode or useNode and before the children.
                    Composer nodeComposer = Updater.constructor_impl(composer);
                    UiHelpers.updateNodeState(nodeCompanion, nodeComposer, columnMeasurePolicy, nodeComposer, localMap);
                    Updater.set_impl_2(nodeComposer, materializeModifier, ComposeNodeHelper.withCompositeKeyHash(nodeCompanion, nodeComposer, hashCode, nodeComposer));
                    ColumnScopeInstance columnScope = ColumnScopeInstance.INSTANCE;
                    // The notice string is passed through I18n.translate before display.
                    TextKt.Text_Nvy7gAk(I18n.translate(composer, 6, "Android 版需通过支付宝识别账号后使用。继续将调用支付宝 SDK，处理授权和设备网络信息；Lumora 服务器验证应用专属身份并保存登录会话。登录不会上传照片。"), null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, LoginLambdas.signInButtonLabel, composer, 805306368, 510);
                    // Must pair with startReusableNode above; an early return between them would
                    // leave the node group open.
                    composer.endNode();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping keeps the previously built column and its children unchanged.
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1698072897, intValue, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:261)");
                    }
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, StudioLambdas2.primaryActionLabel, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1501130009, intValue, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:269)");
                    }
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, StudioLambdas2.secondaryActionLabel, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            // Reached by any byte above 3 and by negative bytes as well.
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-523757340, intValue, -1, "com.pelvavan.app.ui.studio.StudioScreen.<anonymous>.<anonymous> (StudioScreen.kt:286)");
                    }
                    ButtonKt.TextButton(onClick, null, false, null, null, null, null, null, null, StudioLambdas2.tertiaryActionLabel, composer, 805306368, 510);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
