/*
 * Adapts a stored content function to the scope-taking item callback of lazy grids and lists, with
 * the branch chosen by the variant byte set in the constructor. Variant 0 expects a grid item
 * scope and wraps the content in a Box layout node aligned top-center. Every other variant expects
 * a list item scope and calls the content directly without emitting a node. Both paths hand the
 * raw changed flags to composer.shouldExecute, skip to the group end when it returns false, and
 * return the same a.ic.af.a value.
 */
package app.ui.studio;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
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

import app.flow3.ComposeNodeHelper;
import app.ui.compose.UiHelpers;

import kotlin.jvm.functions.Function0;

/**
 * Instances are immutable, and one class serves both item shapes, so the caller picks the expected
 * scope type by choosing the variant byte.
 */
public final class LazyItemLambda implements a.xc.e {
    public final byte variant;
    public final a.xc.d content;

    /**
     * scopeArg must be a LazyGridItemScope when variant is 0 and a LazyItemScope otherwise, or the
     * cast throws ClassCastException; changedArg must be a Number.
     */
    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        int variant = this.variant;
        a.ic.af unit = a.ic.af.a;
        a.xc.d content = this.content;
        switch (variant) {
            case 0: {
                LazyGridItemScope lazyGridItemScope = (LazyGridItemScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // Only bits 0 and 4 of the flags decide the first argument: changed=16 gives
                // false, while 0, 17 or 1 give true; the low bit is passed on as the second
                // argument.
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-933965260, intValue, -1, "com.pelvavan.app.ui.studio.FilterPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioFilterPanel.kt:191)");
                    }
                    // Emits a top-centered Box node around the content.
                    Alignment topCenter = Alignment.Companion.getTopCenter();
                    Modifier.Companion companion = Modifier.Companion;
                    // The second argument false means the Box does not pass its minimum
                    // constraints on to its child, and the helper may return a shared cached
                    // policy for this alignment instead of a new one.
                    MeasurePolicy policy = BoxKt.maybeCachedBoxMeasurePolicy(topCenter, false);
                    // The key hash, the composition locals and the materialized modifier are all
                    // read from the composer before the node starts, because they describe the
                    // current position in the composition.
                    int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer, 0));
                    CompositionLocalMap currentCompositionLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier modifier = ComposedModifierKt.materializeModifier(composer, companion);
                    ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
                    Function0 constructor = nodeCompanion.getConstructor();
                    // Emitting a node needs an applier, so a null applier is sent to
                    // invalidApplier before startReusableNode is reached.
                    if (composer.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer.startReusableNode();
                    // On first insertion a fresh node is built from the ComposeUiNode constructor;
                    // on recomposition the node already at this position is reused.
                    if (composer.getInserting()) {
                        composer.createNode(constructor);
                    } else {
                        composer.useNode();
                    }
                    Composer nodeComposer = Updater.constructor_impl(composer);
                    ComposeNodeHelper.setMeasurePolicyAndLocals(nodeCompanion, nodeComposer, policy, nodeComposer, currentCompositionLocalMap);
                    Updater.set_impl_2(nodeComposer, modifier, UiHelpers.updateCompositeKeyHash(nodeCompanion, nodeComposer, hashCode, nodeComposer));
                    BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                    // The content receives changed flags 6, and here traceEventEnd depends on the
                    // helper's boolean result instead of on isTraceInProgress as in the other
                    // branch.
                    if (UiHelpers.invokeContentAndEndNode(content, composer, 6)) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                // Any variant other than 0 ends up here, not only 1, so this path casts to
                // LazyItemScope and lets the content draw straight into the item with no wrapping
                // node.
                LazyItemScope lazyItemScope = (LazyItemScope) scopeArg;
                Composer composer = (Composer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                if (composer.shouldExecute((intValue & 0x11) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(511591115, intValue, -1, "com.pelvavan.app.ui.studio.FilterPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioFilterPanel.kt:198)");
                    }
                    content.invoke(composer, 6);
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

    /**
     * Both fields are set only here, so the branch taken in invoke stays the same for the life of
     * the object.
     */
    public LazyItemLambda(a.xc.d content, byte variant) {
        this.variant = variant;
        this.content = content;
    }
}
