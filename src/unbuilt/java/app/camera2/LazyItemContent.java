/*
 * Draws one item of a lazy list or lazy grid inside Compose, chosen by variant. Variant 0 reads a
 * Pair2 from items and shows a CameraCategoryPill with the translated label. The pill is selected
 * when the shared state equals the pair's first value, and a click sets the state to that value.
 * The other variant reads a FilmProfile and shows a FilterTile whose click runs SetModelSelection
 * with the profile and state. Both fold the parameters' change bits, skip if nothing changed, and
 * otherwise build or reuse the click action and draw.
 */
package app.camera2;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.grid.LazyGridItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function0;

import app.callbacks.ComposableFunction4;
import app.core.Pair2;
import app.core.UnitValue;
import app.ixvorio.FilmProfile;
import app.ui3.I18n;
import app.ui.presets.PresetsScreenKt;
import app.ui.presets.SetModelSelection;
import app.runtime.Objects2;

public final class LazyItemContent implements ComposableFunction4 {
    // 0 renders a category pill row item, anything else a film grid tile.
    public final byte variant;
    public final MutableState state;
    public final List items;

    /**
     * The list's element type must match the variant: a Pair2 of two strings for 0, a FilmProfile
     * otherwise. Variant 0 also casts the list to ArrayList.
     */
    public LazyItemContent(byte b, MutableState state, List list) {
        this.variant = b;
        this.items = list;
        this.state = state;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        int intValue;
        Composer composer;
        int intValue2;
        UnitValue unit = UnitValue.INSTANCE;
        final MutableState selection = this.state;
        final List list = this.items;
        switch (this.variant) {
            case 0:
                LazyItemScope lazyItemScope = (LazyItemScope) obj;
                intValue = ((Number) obj2).intValue();
                composer = (Composer) obj3;
                intValue2 = ((Number) obj4).intValue();
                // Bits 6 cover the scope and bits 48 the index. When the caller passes no
                // information, each is marked changed (4 or 32) or unchanged (2 or 16) by asking
                // the composer.
                if ((intValue2 & 6) == 0) {
                    intValue2 |= composer.changed(lazyItemScope) ? 4 : 2;
                }
                if (!((intValue2 & 48) != 0)) {
                    intValue2 |= composer.changed(intValue) ? 32 : 16;
                }
                // Under mask 147, the value 146 means both parameters are unchanged. The composer
                // may then skip and reuse the previous output through skipToGroupEnd.
                if (composer.shouldExecute((intValue2 & 147) != 146, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(802480018, intValue2, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
                    }
                    Pair2 pair = (Pair2) ((ArrayList) list).get(intValue);
                    composer.startReplaceGroup(-1919088826);
                    final String str2 = (String) pair.first;
                    String translate2 = I18n.translate(composer, 0, (String) pair.second);
                    boolean selected = Objects2.equal((String) selection.getValue(), str2);
                    boolean changed = composer.changed(str2);
                    Object rememberedValue = composer.rememberedValue();
                    // The click action is rebuilt only when the id has changed or nothing is
                    // remembered yet, so recompositions hand the pill the same function object.
                    if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new SetValueAction(str2, selection);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    CameraLensChrome.CameraCategoryPill(translate2, selected, (Function0) rememberedValue, composer, 0);
                    composer.endReplaceGroup();
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            default:
                LazyGridItemScope lazyGridItemScope = (LazyGridItemScope) obj;
                intValue = ((Number) obj2).intValue();
                composer = (Composer) obj3;
                intValue2 = ((Number) obj4).intValue();
                if ((intValue2 & 6) == 0) {
                    intValue2 |= composer.changed(lazyGridItemScope) ? 4 : 2;
                }
                if (!((intValue2 & 48) != 0)) {
                    intValue2 |= composer.changed(intValue) ? 32 : 16;
                }
                // Uses the same skip rule as the list variant.
                if (composer.shouldExecute((intValue2 & 147) != 146, intValue2 & 1)) {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(-1117249557, intValue2, -1, "androidx.compose.foundation.lazy.grid.items.<anonymous> (LazyGridDsl.kt:539)");
                    }
                    FilmProfile filmProfile = (FilmProfile) list.get(intValue);
                    composer.startReplaceGroup(1733691468);
                    // changedInstance compares the profile by identity, so a new but equal
                    // FilmProfile still gets a fresh SetModelSelection.
                    boolean changedInstance = composer.changedInstance(filmProfile);
                    Object remembered = composer.rememberedValue();
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new SetModelSelection(filmProfile, selection);
                        composer.updateRememberedValue(remembered);
                    }
                    PresetsScreenKt.FilterTile(filmProfile, (Function0) remembered, composer, FilmProfile.$stable);
                    composer.endReplaceGroup();
                    // Each trace start is paired with its end under the same isTraceInProgress
                    // check.
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                        return unit;
                    }
                    return unit;
                }
                composer.skipToGroupEnd();
                return unit;
        }
    }
}
