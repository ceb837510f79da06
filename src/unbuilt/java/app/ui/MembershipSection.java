/*
 * Renders a membership status card as a padded column holding a bold title, then a body chosen
 * from the captured flags, then an optional failure notice. While syncing it shows a small spinner
 * with a message, and when not logged in it shows a sign-in prompt. When logged in with an
 * entitlement it shows the tier label, the monthly remaining and limit counts, and whether
 * copy-filter export is available. The failure flag is read from a MutableState during
 * composition, so flipping it recomposes this body, while the other inputs are fixed when the
 * instance is built.
 */
package app.ui;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.TextUnitKt;

import com.pelvavan.app.data.BillingEntitlement;

import kotlin.jvm.functions.Function0;

import app.functions.Function2;
import app.modifiers.ModifierExt;
import app.nodes.ComposeNodeSetter;
import app.stdlib.Unit;
import app.theme.Palette;
import app.hue.preset.ComposeNodeHelper;

public final class MembershipSection implements Function2 {
    public final Palette $colors;
    public final BillingEntitlement $entitlement;
    public final boolean $loggedIn;
    public final boolean $syncing;
    public final MutableState<Boolean> $syncFailed;

    /**
     * The second argument is the syncing flag and the third is the logged-in flag, the reverse of
     * the field order above. Swapping them at a call site swaps which branch shows.
     */
    public MembershipSection(Palette palette, boolean z, boolean z2, BillingEntitlement billingEntitlement, MutableState<Boolean> mutableState) {
        this.$colors = palette;
        this.$syncing = z;
        this.$loggedIn = z2;
        this.$entitlement = billingEntitlement;
        this.$syncFailed = mutableState;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Bridges the generic two-argument interface to the typed body, unboxing the changed-flags
        // integer.
        return invoke((Composer) obj, ((Integer) obj2).intValue());
    }

    private Unit invoke(Composer composer, int i) {
        // Skips the whole body and keeps the previous output when the flags show no input change
        // and skipping is allowed.
        if (!composer.shouldExecute((i & 3) != 2, i & 1)) {
            composer.skipToGroupEnd();
            return Unit.value;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1893303747, i, -1, "com.pelvavan.app.ui.PurchaseScreen.<anonymous>.<anonymous> (PurchaseScreen.kt:173)");
        }
        Modifier.Companion companion = Modifier.Companion_2;
        Modifier modifierPaddingKt_padding_3ABfNKs = PaddingKt.padding_3ABfNKs(companion, Dp.constructor_impl(20.0f));
        Arrangement.HorizontalOrVertical horizontalOrVerticalSpacedBy0680j_4 = Arrangement.INSTANCE.spacedBy_0680j_4(Dp.constructor_impl(12.0f));
        Alignment.Horizontal start = Alignment.Companion_2.getStart();
        // The 12 dp spacing between children and the start alignment feed the column's measure
        // policy, while the 20 dp padding goes on the modifier.
        MeasurePolicy columnmeasurePolicy = ColumnKt.columnMeasurePolicy(horizontalOrVerticalSpacedBy0680j_4, start, composer, 6);
        int currentCompositeKeyHashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
        CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
        Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, modifierPaddingKt_padding_3ABfNKs);
        ComposeUiNode.Companion companion2 = ComposeUiNode.Companion_2;
        Function0 constructor = companion2.getConstructor();
        if (composer.getApplier() == null) {
            ComposablesKt.invalidApplier();
        }
        // This is an inline expansion of a column layout. The node is created on first
        // composition, while inserting, and reused on recomposition, and it must be closed by the
        // endNode call after all children.
        composer.startReusableNode();
        if (composer.getInserting()) {
            composer.createNode(constructor);
        } else {
            composer.useNode();
        }
        Composer composerUpdater = Updater.constructor_impl(composer);
        // Pushes the measure policy, composition locals, composite key hash and materialized
        // modifier into the node, so it lays out with the settings built above.
        ComposeNodeSetter.setPolicyAndLocals(companion2, composerUpdater, columnmeasurePolicy, composerUpdater, currentCompositionLocalMap);
        Updater.set_impl_2(composerUpdater, materializedModifier, ComposeNodeHelper.updateCompositeKeyHash(companion2, composerUpdater, currentCompositeKeyHashCode, composerUpdater));
        ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
        String objStringResource = I18n.stringResource(composer, 6, "当前会员权益");
        Palette palette = this.$colors;
        long j = palette.titleColor;
        long jSp = TextUnitKt.getSp(18);
        FontWeight.Companion companion3 = FontWeight.Companion;
        TextKt.Text_Nvy7gAk(objStringResource, null, j, null, jSp, null, companion3.getBold(), null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 262058);
        // Syncing is tested first, so a logged-out user who is mid-sync sees the spinner, not the
        // sign-in prompt.
        if (this.$syncing) {
            // Each branch sits in its own replace group with a distinct key, so switching branches
            // replaces the content instead of reusing another branch's slots. The empty groups on
            // the fallback paths keep that pairing intact.
            composer.startReplaceGroup(200792525);
            ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(SizeKt.size_3ABfNKs(companion, Dp.constructor_impl(24.0f)), palette.accentColor, 0.0f, 0L, 0, 0.0f, composer, 6, 60);
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "正在同步会员状态…"), null, palette.mutedColor, null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
            composer.endReplaceGroup();
        } else if (!this.$loggedIn) {
            composer.startReplaceGroup(201009246);
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "请先在「我的」登录，以同步已有会员权益。"), null, palette.mutedColor, null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
            composer.endReplaceGroup();
        } else {
            BillingEntitlement billingEntitlement = this.$entitlement;
            if (billingEntitlement != null) {
                composer.startReplaceGroup(201183528);
                String tier = billingEntitlement.getTier();
                String obj;
                int i3;
                // Maps the tier string to a label, each with its own group key for groupedString.
                // Any tier not listed falls to the default label, which says the status still
                // awaits confirmation.
                switch (tier) {
                    case "lifetime+pro":
                        i3 = -1240428164;
                        obj = "终身会员 + Pro";
                        break;
                    case "pro":
                        i3 = -1240429896;
                        obj = "Pro 会员";
                        break;
                    case "free":
                        i3 = -1240432810;
                        obj = "免费账户";
                        break;
                    case "lifetime":
                        i3 = -1240431274;
                        obj = "终身会员";
                        break;
                    default:
                        i3 = -1240426631;
                        obj = "会员状态待确认";
                        break;
                }
                String objL = ModifierExt.groupedString(composer, i3, obj, composer, 6);
                long j2 = palette.accentColor;
                long jSp2 = TextUnitKt.getSp(22);
                FontWeight bold = companion3.getBold();
                int i4;
                TextKt.Text_Nvy7gAk(objL, null, j2, null, jSp2, null, bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 1597440, 0, 262058);
                int remaining = billingEntitlement.getRemaining();
                int limit = billingEntitlement.getLimit();
                // Negative counts are clamped to 0 before display, so remaining -1 with limit 30
                // shows "0 / 30", and remaining 5 with limit 20 shows "5 / 20". A single separator
                // character joins the label and the numbers.
                String str = I18n.stringResource(composer, 6, "本月 AI 剩余次数") + (char) 65306 + (remaining < 0 ? 0 : remaining) + " / " + (limit < 0 ? 0 : limit);
                long j3 = palette.mutedColor;
                TextKt.Text_Nvy7gAk(str, null, j3, null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
                // The same local is reused for the export label, with a matching group key picked
                // in each branch.
                if (billingEntitlement.getCanExportCopyFilter()) {
                    i4 = -1240411875;
                    obj = "已开通复制滤镜导出权益";
                } else {
                    obj = "复制滤镜导出权益尚未开通";
                    i4 = -1240411170;
                }
                TextKt.Text_Nvy7gAk(ModifierExt.groupedString(composer, i4, obj, composer, 6), null, j3, null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
                composer.endReplaceGroup();
            } else {
                // With no entitlement yet, the logged-in path shows nothing beyond the title.
                composer.startReplaceGroup(202087829);
                composer.endReplaceGroup();
            }
        }
        // The failure notice is independent of the branch above, so it can appear alongside the
        // spinner, the sign-in prompt or the entitlement details.
        if (this.$syncFailed.getValue()) {
            composer.startReplaceGroup(202120224);
            TextKt.Text_Nvy7gAk(I18n.stringResource(composer, 6, "会员状态同步失败，请检查网络后重试。"), null, palette.mutedColor, null, TextUnitKt.getSp(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 24576, 0, 262122);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(202232661);
            composer.endReplaceGroup();
        }
        // Closes the column node opened by startReusableNode, whose children are everything
        // emitted since then.
        composer.endNode();
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
        return Unit.value;
    }
}
