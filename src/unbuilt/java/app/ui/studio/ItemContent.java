/*
 * Item lambda shared by a lazy grid (case 0) and a lazy list (every other switchId) that draw
 * FilmProfile entries. For each index it merges the caller's changed flags with the composer's own
 * comparison of the scope and the index, and skips when neither changed. Otherwise it looks up the
 * profile at that index and hands it to itemContent. The grid case also emits a top-centre Box
 * layout node around the content, creating or reusing the node and setting its measure policy,
 * composition locals, key hash and modifier before the content runs.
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
import app.ixvorio.FilmProfile;
import app.ui.compose.UiHelpers;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Item content for lazy grid items (case 0) and lazy list items.
 */
public final class ItemContent implements a.xc.f {
    public final byte switchId;

    /**
     * Backing list indexed by the lazy container; each element is cast to FilmProfile when read.
     */
    public final List items;
    /**
     * Draws one profile and receives the profile, the composer and the changed flags.
     */
    public final a.xc.e itemContent;

    public ItemContent(List list, a.xc.e itemContent, byte switchId) {
        this.switchId = switchId;
        this.items = list;
        this.itemContent = itemContent;
    }

    @Override
    public final Object invoke(Object receiver, Object index, Object composer, Object changed) {
        switch (switchId) {
            case 0: {
                LazyGridItemScope lazyGridItemScope = (LazyGridItemScope)receiver;
                int i = ((Number)index).intValue();
                Composer composer2 = (Composer)composer;
                int changed2 = ((Number)changed).intValue();
                // Bits 0x6 carry the scope's change state; when they are zero (unknown) the
                // composer is asked, storing 4 for changed or 2 for same.
                if ((changed2 & 6) == 0) {
                    changed2 = changed2
                            | (composer2.changed(lazyGridItemScope) ? 4 : 2);
                }
                // Bits 0x30 do the same for the index: 32 if it changed, 16 if it is the same.
                if ((changed2 & 0x30) == 0) {
                    changed2 = changed2 | (composer2.changed(i) ? 32 : 16);
                }
                // Skips only when the masked bits equal 146, meaning the same-bits 2, 16 and 128
                // are set and bit 0 is clear; for example changed = 0 with an unchanged scope and
                // a new index gives 2 | 32 = 34, so the body runs.
                if (composer2.shouldExecute(
                        (changed2 & 0x93) != 146, changed2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1117249557, changed2, -1, "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:539)");
                    }

                    // items.get throws IndexOutOfBoundsException if the index lies outside the
                    // list.
                    FilmProfile preset = (FilmProfile)this
                            .items.get(i);
                    // This replace group must be closed by endReplaceGroup below, after the node
                    // is finished.
                    composer2.startReplaceGroup(469749174);
                    Alignment alignment = Alignment.Companion
                            .getTopCenter();
                    boolean propagateMinConstraints = false;
                    Modifier modifier = Modifier.Companion;
                    // Top-centre alignment without propagating min constraints; the measure policy
                    // may come from a cache.
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(
                            alignment, propagateMinConstraints);
                    int compositeKeyHash = Long.hashCode(ComposablesKt.getCurrentCompositeKeyHashCode(
                            composer2, 0));
                    CompositionLocalMap localMap = composer2
                            .getCurrentCompositionLocalMap();
                    Modifier modifier2 = ComposedModifierKt.materializeModifier(
                            composer2, modifier);
                    ComposeUiNode.Companion companion = ComposeUiNode.Companion;
                    Function0 constructor = companion.getConstructor();
                    // Emitting a node needs an applier; if there is none, invalidApplier is called
                    // before any node is created.
                    if (composer2.getApplier() == null) {
                        ComposablesKt.invalidApplier();
                    }
                    composer2.startReusableNode();
                    // On first insertion a fresh node is built from the constructor; on
                    // recomposition the existing node is reused.
                    if (composer2.getInserting()) {
                        composer2.createNode(constructor);
                    } else {
                        composer2.useNode();
                    }
                    // Sets policy and locals first, then the key hash, then the modifier, all
                    // through the same updater.
                    Composer updater = Updater.constructor_impl(composer2);
                    ComposeNodeHelper.setPolicyAndLocals(companion, updater, measurePolicy, updater, localMap);
                    Updater.set_impl_2(updater, modifier2,
                            UiHelpers.setKeyHash(companion, updater, compositeKeyHash, updater));
                    BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                    // The content runs inside the node, before endNode closes it; its flags
                    // combine FilmProfile.$stable with 48.
                    itemContent.invoke(preset, composer2, Integer
                            .valueOf(FilmProfile.$stable | 48));
                    composer2.endNode();
                    composer2.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    // Nothing changed, so the existing item subtree is kept.
                    composer2.skipToGroupEnd();
                }

                return a.ic.af.a;
            }
            // List variant: it uses the same flag handling and skip rule, but the content runs
            // directly in a replace group with no wrapping node.
            default: {
                LazyItemScope lazyItemScope = (LazyItemScope)receiver;
                int i = ((Number)index).intValue();
                Composer composer2 = (Composer)composer;
                int changed2 = ((Number)changed).intValue();
                if ((changed2 & 6) == 0) {
                    changed2 = changed2
                            | (composer2.changed(lazyItemScope) ? 4 : 2);
                }
                if ((changed2 & 0x30) == 0) {
                    changed2 = changed2 | (composer2.changed(i) ? 32 : 16);
                }
                if (composer2.shouldExecute(
                        (changed2 & 0x93) != 146, changed2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(802480018, changed2, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }

                    FilmProfile preset = (FilmProfile)this
                            .items.get(i);
                    composer2.startReplaceGroup(847682065);
                    this.itemContent.invoke(preset, composer2, Integer
                            .valueOf(FilmProfile.$stable | 48));
                    composer2.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer2.skipToGroupEnd();
                }

                return a.ic.af.a;
            }
        }
    }
}
