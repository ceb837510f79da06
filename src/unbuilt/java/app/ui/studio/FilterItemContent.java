/*
 * Supplies the per-item content lambda for the filter panel's lazy list and lazy grid, choosing
 * the layout by mode. Mode 0 runs the wrapped content directly inside a lazy list item. Any other
 * mode places the content in a top-centre aligned Box node inside a lazy grid item, emitting that
 * node inline through the composer. Both paths skip their body when Compose reports that nothing
 * changed, and they bracket the work with trace events only while tracing is on.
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

import app.compose.ComposeNodeSetter;
import app.hue.preset.ComposeNodeHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class FilterItemContent implements Function3 {

    /**
     * Selects the branch in invoke: 0 for list items, any other value for grid items.
     */
    public final byte mode;
    /**
     * Content emitted for each item; it is called with the composer and the changed flags 6.
     */
    public final Function2 content;

    public FilterItemContent(Function2 function2, byte b) {
        this.mode = b;
        this.content = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        byte b = this.mode;
        Function2 function2 = this.content;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                Composer composer = (Composer) obj2;
                int intValue = ((Integer) obj3).intValue();
                // Throws NullPointerException if the item scope is null; the scope is not used
                // otherwise.
                lazyItemScope.getClass();
                // The body runs when the bits under mask 17 differ from 16, which marks the inputs
                // as possibly changed; the low bit, passed as the second argument, forces
                // execution.
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(1735263275, intValue, -1, "com.example.app.ui.studio.FilterPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioFilterPanel.kt:213)");
                    }
                    function2.invoke(composer, 6);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Skipping leaves the group's previous content in place.
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                LazyGridItemScope lazyGridItemScope = (LazyGridItemScope) obj;
                Composer composer2 = (Composer) obj2;
                int intValue2 = ((Integer) obj3).intValue();
                lazyGridItemScope.getClass();
                if (composer2.shouldExecute((intValue2 & 17) != 16, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1878509214, intValue2, -1, "com.example.app.ui.studio.FilterPanel.<anonymous>.<anonymous>.<anonymous>.<anonymous> (StudioFilterPanel.kt:206)");
                    }
                    Alignment topCenter = Alignment.Companion.getTopCenter();
                    Modifier.Companion companion = Modifier.Companion;
                    // Box measure policy for top-centre alignment that does not propagate minimum
                    // constraints; the cached variant may return a shared instance.
                    MeasurePolicy maybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(topCenter, false);
                    // The composite key hash is read before the node is started, and it is later
                    // stored on the node together with the modifier.
                    int hashCode = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(composer2, 0));
                    CompositionLocalMap currentCompositionLocalMap = composer2.getCurrentCompositionLocalMap();
                    Modifier materializeModifier = ComposedModifierKt.materializeModifier(composer2, companion);
                    ComposeUiNode.Companion companion2 = ComposeUiNode.Companion;
                    Function0 constructor = companion2.getConstructor();
                    // A missing applier raises Compose's invalid-applier error before any node is
                    // started.
                    if (composer2.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer2.startReusableNode();
                    // On first insertion a new UI node is built from the constructor; on
                    // recomposition the existing node is reused.
                    if (composer2.getInserting()) {
                        composer2.createNode(constructor);
                    } else {
                        composer2.useNode();
                    }
                    Composer nodeComposer = Updater.constructor_impl(composer2);
                    // The setters run against the node's updater composer: the measure policy and
                    // composition locals are set here, then the key hash and modifier on the next
                    // line.
                    ComposeNodeSetter.setup(companion2, nodeComposer, maybeCachedBoxMeasurePolicy, nodeComposer, currentCompositionLocalMap);
                    Updater.set_impl_2(nodeComposer, materializeModifier, ComposeNodeHelper.setCompositeKeyHash(companion2, nodeComposer, hashCode, nodeComposer));
                    BoxScopeInstance boxScopeInstance = BoxScopeInstance.INSTANCE;
                    // The trace end runs only when invokeContent returns true, so there is no
                    // separate isTraceInProgress check here.
                    if (ComposeNodeHelper.invokeContent(function2, composer2, 6)) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
        }
    }
}
