/*
 * Renders one lazily built item for Compose in one of two shapes, chosen by kind: kind 0 draws a
 * lazy-list row from a key/label Pair, and any other kind draws a grid cell for a FilterPreset.
 * Both shapes share selectedState. List rows compare it with their key to show selection and write
 * their key into it on click, while grid cells hand it to SelectFilterAction. Each click callback
 * is remembered in the composition and rebuilt only when its key or preset changes.
 */
package app.ui.camera2;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import app.common.LocalStrings;
import app.filter.FilterPreset;
import app.ui.presets.PresetsScreen;
import app.ui.presets.SelectFilterAction;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class LazyItemsContent implements Function4 {
    /**
     * 0 selects the list-row shape and every other value selects the grid-cell shape, so this
     * value fixes which scope type and item type invoke expects.
     */
    public final byte kind;
    public final List items;
    public final MutableState selectedState;

    public LazyItemsContent(byte kind, MutableState selectedState, List items) {
        this.kind = kind;
        this.items = items;
        this.selectedState = selectedState;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object changedArg) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MutableState selectedState = this.selectedState;
        List items = this.items;
        switch (kind) {
            case 0:
            {
                LazyItemScope scope = (LazyItemScope) scopeArg;
                int index = ((Number) indexArg).intValue();
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                int dirty;
                // If the low flag bits of changed do not already say whether scope changed, the
                // composer is asked and the answer is recorded in dirty.
                if ((changed & 6) == 0) {
                    dirty = changed | (composer.changed(scope) ? 4 : 2);
                } else {
                    dirty = changed;
                }
                // The same step is repeated for the index, using the next pair of flag bits.
                if ((changed & 0x30) == 0) {
                    dirty |= composer.changed(index) ? 32 : 16;
                }
                // When the flags show that nothing this item depends on has changed, the composer
                // may skip the body and jump to the group end.
                if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(802480018, dirty, -1,
                                "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    // Here items must be an ArrayList of Pair of String and String. An index
                    // outside the list throws.
                    Pair entry = (Pair) ((ArrayList) items).get(index);
                    composer.startReplaceGroup(-1919088826);
                    String key = (String) entry.getFirst();
                    // The second element is passed to LocalStrings.resolve, and its result becomes
                    // the visible label.
                    String label = LocalStrings.resolve(composer, 0, (String) entry.getSecond());
                    // A row counts as selected only when selectedState equals its key, so several
                    // rows that share one key are all marked selected together.
                    boolean selected = Intrinsics.areEqual((String) selectedState.getValue(), key);
                    boolean keyChanged = composer.changed(key);
                    Object onClick = composer.rememberedValue();
                    // The remembered callback is reused across recompositions and replaced only
                    // when the key differs from last time or nothing was remembered yet, so a
                    // click always writes the row's current key.
                    if (keyChanged || onClick == Composer.Companion.getEmpty()) {
                        onClick = new SetFilterTextAction(key, selectedState);
                        composer.updateRememberedValue(onClick);
                    }
                    Dimens.SelectableOption(label, selected, (Function0) onClick, composer, 0);
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default:
            {
                // The grid shape handles the flags the same way, but its scope is a grid item
                // scope and its items are FilterPreset objects.
                LazyGridItemScope scope = (LazyGridItemScope) scopeArg;
                int index = ((Number) indexArg).intValue();
                Composer composer = (Composer) composerArg;
                int changed = ((Number) changedArg).intValue();
                int dirty;
                if ((changed & 6) == 0) {
                    dirty = changed | (composer.changed(scope) ? 4 : 2);
                } else {
                    dirty = changed;
                }
                if ((changed & 0x30) == 0) {
                    dirty |= composer.changed(index) ? 32 : 16;
                }
                if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1117249557, dirty, -1,
                                "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:539)");
                    }
                    FilterPreset preset = (FilterPreset) items.get(index);
                    composer.startReplaceGroup(1733691468);
                    // changedInstance compares by reference, so a new but equal preset object
                    // still rebuilds the SelectFilterAction.
                    boolean presetChanged = composer.changedInstance(preset);
                    Object onClick = composer.rememberedValue();
                    if (presetChanged || onClick == Composer.Companion.getEmpty()) {
                        onClick = new SelectFilterAction(preset, selectedState);
                        composer.updateRememberedValue(onClick);
                    }
                    PresetsScreen.FilterTile(preset, (Function0) onClick, composer, FilterPreset.$stable);
                    composer.endReplaceGroup();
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
