/*
 * Draws the membership panel of a purchase screen as composable content: a padded column with a
 * heading, then a block chosen from the loading flag, the signed-in flag and the entitlement, then
 * an optional sync-error line. Every input except the sync-error state is captured when the
 * content is created. The error flag is read from MutableState during composition, so toggling it
 * recomposes this content. The branches are checked in a fixed order, with loading ahead of
 * signed-out and signed-out ahead of the entitlement; when none applies, nothing is drawn between
 * the heading and the error line.
 */
package app.ui3;

import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import com.pelvavan.app.data.BillingEntitlement;

import kotlin.jvm.functions.Function0;

import app.core.EmptyResult;
import app.flow3.ComposeNodeHelper;
import app.functions.PairCallback;
import app.ui.compose.UiHelpers;
import app.text.ModifierExt;
import app.theme.ThemeColors;

public final class PurchaseMembershipContent implements PairCallback {
    public final ThemeColors $c;
    public final BillingEntitlement $entitlement;
    public final boolean $loading;
    public final boolean $signedIn;
    public final MutableState $syncError;

    public PurchaseMembershipContent(ThemeColors themeColors, boolean z, boolean z2, BillingEntitlement billingEntitlement, MutableState mutableState) {
        this.$c = themeColors;
        this.$loading = z;
        this.$signedIn = z2;
        this.$entitlement = billingEntitlement;
        this.$syncError = mutableState;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        String str;
        String str2;
        int tierKey;
        int exportKey;
        Composer composer = (Composer) o;
        int i = (Integer) o1;
        androidx.compose.runtime.Composer composer2 = composer;
        int i2 = i;
        // The low bits of the changed value let the composer skip this body: for changed = 2, 2 &
        // 3 equals 2, so the first argument is false, and if the composer agrees the whole group
        // is skipped through skipToGroupEnd.
        if (!composer2.shouldExecute((i2 & 3) != 2, i2 & 1)) {
            composer2.skipToGroupEnd();
        } else {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(1893303747, i2, -1, "com.pelvavan.app.ui.PurchaseScreen.<anonymous>.<anonymous> (PurchaseScreen.kt:148)");
            }
            androidx.compose.ui.Modifier.Companion companion = androidx.compose.ui.Modifier.Companion_2;
            // Children are stacked from the start edge with 12 dp between them, and the column
            // gets 20 dp of padding on every side.
            MeasurePolicy columnMeasurePolicy = androidx.compose.foundation.layout.ColumnKt.columnMeasurePolicy(androidx.compose.foundation.layout.Arrangement.INSTANCE.spacedBy_0680j_4(Dp.constructor_impl(12.0f)), androidx.compose.ui.Alignment.Companion_2.getStart(), composer2, 6);
            // The composite key hash is taken before the node starts and is stored on the node
            // further down.
            int n = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer2, 0));
            androidx.compose.runtime.CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
            androidx.compose.ui.Modifier modifierMaterializeModifier = androidx.compose.ui.ComposedModifierKt.materializeModifier(composer2, androidx.compose.foundation.layout.PaddingKt.padding_3ABfNKs(companion, Dp.constructor_impl(20.0f)));
            ComposeUiNode.Companion companion2 = ComposeUiNode.Companion_2;
            Function0 constructor = companion2.getConstructor();
            // Throws when there is no applier, because the layout node below cannot be created
            // without one.
            if (composer2.getApplier() == null) {
                ComposablesKt.invalidApplier();
            }
            composer.startReusableNode();
            // A new node is created only while inserting; on recomposition the existing node is
            // reused and only updated.
            if (composer.getInserting()) {
                composer2.createNode(constructor);
            } else {
                composer.useNode();
            }
            Composer composerConstructor_impl = Updater.constructor_impl(composer2);
            // Writes the measure policy and composition locals to the node, then the modifier and
            // the key hash.
            UiHelpers.updateNodeState(companion2, composerConstructor_impl, columnMeasurePolicy, composerConstructor_impl, currentCompositionLocalMap);
            Updater.set_impl_2(composerConstructor_impl, modifierMaterializeModifier, ComposeNodeHelper.compositeKeyHashSetter(companion2, composerConstructor_impl, n, composerConstructor_impl));
            androidx.compose.foundation.layout.ColumnScopeInstance columnScopeInstance = androidx.compose.foundation.layout.ColumnScopeInstance.INSTANCE;
            androidx.compose.material3.TextKt.Text_Nvy7gAk(I18n.translate(composer2, 6, "\u5f53\u524d\u4f1a\u5458\u6743\u76ca"), null, this.$c.textPrimary, null, TextUnitKt.getSp(18), null, androidx.compose.ui.text.font.FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 1597440, 0, 262058);
            // Each branch opens a replace group with its own key, so switching branches replaces
            // the earlier content instead of reusing it.
            if (this.$loading) {
                composer2.startReplaceGroup(200792525);
                // A 24 dp spinner in the accent color is shown while loading; the entitlement is
                // not shown in this state even if one is present.
                androidx.compose.material3.ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(androidx.compose.foundation.layout.SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(24.0f)), this.$c.accent, 0.0f, 0L, 0, 0.0f, composer2, 6, 60);
                androidx.compose.material3.TextKt.Text_Nvy7gAk(I18n.translate(composer2, 6, "\u6b63\u5728\u540c\u6b65\u4f1a\u5458\u72b6\u6001\u2026"), null, this.$c.textSecondary, null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 24576, 0, 262122);
                composer.endReplaceGroup();
            } else if (!this.$signedIn) {
                composer2.startReplaceGroup(201009246);
                androidx.compose.material3.TextKt.Text_Nvy7gAk(I18n.translate(composer2, 6, "\u8bf7\u5148\u5728\u300c\u6211\u7684\u300d\u767b\u5f55\uff0c\u4ee5\u540c\u6b65\u5df2\u6709\u4f1a\u5458\u6743\u76ca\u3002"), null, this.$c.textSecondary, null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 24576, 0, 262122);
                composer.endReplaceGroup();
            } else if (this.$entitlement != null) {
                composer2.startReplaceGroup(201183528);
                String tier = this.$entitlement.getTier();
                // A Java switch on a String throws for a null tier; any tier other than the four
                // listed falls to the default label and its own key.
                switch (tier) {
                    case "free":
                        str = "\u514d\u8d39\u8d26\u6237";
                        tierKey = -1240432810;
                        break;
                    case "pro":
                        str = "Pro \u4f1a\u5458";
                        tierKey = -1240429896;
                        break;
                    case "lifetime+pro":
                        str = "\u7ec8\u8eab\u4f1a\u5458 + Pro";
                        tierKey = -1240428164;
                        break;
                    case "lifetime":
                        str = "\u7ec8\u8eab\u4f1a\u5458";
                        tierKey = -1240431274;
                        break;
                    default:
                        str = "\u4f1a\u5458\u72b6\u6001\u5f85\u786e\u8ba4";
                        tierKey = -1240426631;
                        break;
                }
                // The tier label and its paired key go to keyedText, and the result is shown in 22
                // sp bold in the accent color.
                androidx.compose.material3.TextKt.Text_Nvy7gAk(ModifierExt.keyedText(composer2, tierKey, str, composer2, 6), null, this.$c.accent, null, TextUnitKt.getSp(22), null, androidx.compose.ui.text.font.FontWeight.Companion.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 1597440, 0, 262058);
                String translate = I18n.translate(composer2, 6, "\u672c\u6708 AI \u5269\u4f59\u6b21\u6570");
                // Both counts are clamped at zero before display, so remaining -3 with limit 50
                // shows as 0 / 50; only the leading label is translated.
                String str3 = translate + "\uff1a" + Math.max(0, this.$entitlement.getRemaining()) + " / " + Math.max(0, this.$entitlement.getLimit());
                androidx.compose.material3.TextKt.Text_Nvy7gAk(str3, null, this.$c.textSecondary, null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 24576, 0, 262122);
                // Picks one of two fixed texts, each with its own key, depending on whether the
                // copy-filter export right is granted.
                if (this.$entitlement.getCanExportCopyFilter()) {
                    str2 = "已开通复制滤镜导出权益";
                    exportKey = -1240411875;
                } else {
                    str2 = "复制滤镜导出权益尚未开通";
                    exportKey = -1240411170;
                }
                androidx.compose.material3.TextKt.Text_Nvy7gAk(ModifierExt.keyedText(composer2, exportKey, str2, composer2, 6), null, this.$c.textSecondary, null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 24576, 0, 262122);
                composer.endReplaceGroup();
            } else {
                // Signed in but with no entitlement: an empty group keeps this case under its own
                // key.
                composer2.startReplaceGroup(202087829);
                composer.endReplaceGroup();
            }
            // The error line is checked after every branch, so it can also appear below the
            // spinner or the sign-in prompt.
            if (((Boolean) this.$syncError.getValue()).booleanValue()) {
                composer2.startReplaceGroup(202120224);
                androidx.compose.material3.TextKt.Text_Nvy7gAk(I18n.translate(composer2, 6, "\u4f1a\u5458\u72b6\u6001\u540c\u6b65\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5\u3002"), null, this.$c.textSecondary, null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 24576, 0, 262122);
                composer.endReplaceGroup();
            } else {
                composer2.startReplaceGroup(202232661);
                composer.endReplaceGroup();
            }
            // Closes the column node opened by startReusableNode; every path through the body
            // reaches this point.
            composer.endNode();
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        }
        return EmptyResult.INSTANCE;
    }
}
